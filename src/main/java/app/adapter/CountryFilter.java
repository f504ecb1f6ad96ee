/*
 * Narrows Places autocomplete predictions for CountrySearchAdapter to those in India and hands the
 * matching texts and place ids back to the adapter. performFiltering runs off the UI thread,
 * fetches predictions through the adapter and builds two parallel lists. publishResults runs on
 * the UI thread, copies those lists into the adapter's addressList and latLongList, and notifies
 * it.
 */
package app.adapter;

import android.widget.Filter;

public class CountryFilter extends Filter
{
	public final CountrySearchAdapter searchAdapter;
	
	public CountryFilter(CountrySearchAdapter countrySearchAdapter)
	{
	    searchAdapter = countrySearchAdapter;
	}
	
	@Override
	public CharSequence convertResultToString(Object resultValue) 
	{
		// A prediction becomes its full text with null styling, so the field shows plain text when
		// a suggestion is picked.
		if(resultValue instanceof com.google.android.gms.location.places.AutocompletePrediction)
		{
		   return ((com.google.android.gms.location.places.AutocompletePrediction) resultValue).getFullText(null);
		}
		else
		{
		   return super.convertResultToString(resultValue);
		}
	}
	
	@Override
	public FilterResults performFiltering(CharSequence constraint) 
	{	
		FilterResults filterResults = new FilterResults();

		// A null constraint returns empty results with count 0 and no values, which leaves the
		// adapter's lists untouched and invalidates it.
		if(constraint != null) 
		{
			/*  Retrieve the autocomplete results.    */
			searchAdapter.countryList = searchAdapter.fetchPredictions(constraint.toString());
			// Both lists are built together so that index i in addressList matches
			// index i in latLongList.
			java.util.ArrayList<String> addresses = new java.util.ArrayList<String>();
			java.util.ArrayList<String> placeIds = new java.util.ArrayList<String>();
			
			/* This loop checks the list of country from place object and
			 * if matches found then stores it in the addresses array
			 */
			for(int locationCounter = 0; locationCounter < searchAdapter.countryList.size(); locationCounter++)
			{
				// The match is case-sensitive and accepts only two spellings, "India" or "INDIA",
				// in the secondary text. For example, primary "MG Road" and secondary "Bengaluru,
				// Karnataka, India" add "MG Road, Bengaluru, Karnataka, India" and that
				// prediction's place id.
				if(((com.google.android.gms.location.places.AutocompletePrediction) searchAdapter.countryList.get(locationCounter)).getSecondaryText(searchAdapter.textStyle).toString().contains("India") 
						|| ((com.google.android.gms.location.places.AutocompletePrediction) searchAdapter.countryList.get(locationCounter)).getSecondaryText(searchAdapter.textStyle).toString().contains("INDIA"))
				{
					addresses.add(((com.google.android.gms.location.places.AutocompletePrediction) searchAdapter.countryList.get(locationCounter)).getPrimaryText(searchAdapter.textStyle) 
							+ ", " + ((com.google.android.gms.location.places.AutocompletePrediction) searchAdapter.countryList.get(locationCounter)).getSecondaryText(searchAdapter.textStyle));
					
					placeIds.add(((com.google.android.gms.location.places.AutocompletePrediction) searchAdapter.countryList.get(locationCounter)).getPlaceId());
				}
			}
		
			// The results hold new lists that are copied into the adapter in publishResults.
			filterResults.values = new Object[] { addresses, placeIds };
			filterResults.count = addresses.size();
		}
		return filterResults;
	}  

	@Override
	public void publishResults(CharSequence constraint, FilterResults results) 
	{
		if(results != null && results.values instanceof Object[])
		{
			Object[] lists = (Object[]) results.values;
			// The lists are cleared and refilled here on the UI thread, the same thread the views
			// read them from.
			searchAdapter.addressList.clear();
			searchAdapter.latLongList.clear();
			searchAdapter.addressList.addAll((java.util.List<String>) lists[0]);
			searchAdapter.latLongList.addAll((java.util.List<String>) lists[1]);
		}
		if(results != null && results.count > 0) 
		{     
			// With no matches the adapter is invalidated rather than notified of a change.
			searchAdapter.notifyDataSetChanged();
		}  
		else 
		{
			searchAdapter.notifyDataSetInvalidated();
		}
	}
}

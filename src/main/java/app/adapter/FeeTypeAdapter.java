/*
 * Lists fee types with their balances, and shows a fee's installments in one dialog that is built
 * when the adapter is created. getView binds each FeeType to a recycled row and stores the item on
 * the name view's tag. FeeTypeClickListener reads that tag, fills the adapter's installmentsText
 * and shows installmentsDialog.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.FeeType;

import com.dalbenia.diskompally.activity.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FeeTypeAdapter extends BaseAdapter
{
	public Context context;
	public Activity activity;
	public LayoutInflater inflater;
	/**
	 * Static, so every adapter instance shares one font, and each new adapter reloads it from
	 * assets.
	 */
	public static Typeface typeface;
	/**
	 * At most one fractional digit and no trailing zeros: 1500.0 formats as "1500" and 12.34 as
	 * "12.3".
	 */
	public DecimalFormat amountFormat = new DecimalFormat("###.#");
	public ArrayList<FeeType> feeTypes = new ArrayList<FeeType>();
	public Dialog installmentsDialog;
	public TextView installmentsText;
	public TextView okButton;
	
	public FeeTypeAdapter(Context context, Activity activity, ArrayList<FeeType> feeTypes)
	{
		this.context = context;
		this.activity = activity;
		this.feeTypes = feeTypes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
		// Must run after typeface is loaded, because the dialog's texts use it.
		setupInstallmentsDialog();
	}
	
	public final void setupInstallmentsDialog()
	{
		installmentsDialog = new Dialog(activity);
		installmentsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		installmentsDialog.setContentView(R.layout.dialog_fee_installments);
		// Not cancelable, so back presses and outside touches leave it open; the OK button's
		// listener is the only handler wired to it here.
		installmentsDialog.setCancelable(false);
		installmentsText = (TextView) installmentsDialog.findViewById(R.id.txv_installments);
		okButton = (TextView) installmentsDialog.findViewById(R.id.txv_ok);
		
		installmentsText.setTypeface(typeface);
		okButton.setTypeface(typeface, Typeface.BOLD);
		
		okButton.setOnClickListener(new OkClickListener(this));
	}

	@Override
	public int getCount()
	{
		return feeTypes.size();
	}

	@Override
	public FeeType getItem(int position) 
	{
		return feeTypes.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FeeTypeViewHolder feeTypeViewHolder;
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.list_item_fee_type, null);
			feeTypeViewHolder = new FeeTypeViewHolder();		
			feeTypeViewHolder.nameText = (TextView) convertView.findViewById(R.id.txv_fee_type);
			feeTypeViewHolder.balanceText = (TextView) convertView.findViewById(R.id.txv_fee_type_balance);
	
			feeTypeViewHolder.nameText.setTypeface(typeface);
			feeTypeViewHolder.balanceText.setTypeface(typeface);
			
			feeTypeViewHolder.nameText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			
			// One listener per inflated row; it finds the row's fee type from the tag, which is
			// refreshed on every bind.
			feeTypeViewHolder.nameText.setOnClickListener(new FeeTypeClickListener(this));
			
			convertView.setTag(feeTypeViewHolder);
		}
		else
		{
			feeTypeViewHolder = (FeeTypeViewHolder) convertView.getTag();
		}
		
		FeeType feeType = getItem(position);
		
		feeTypeViewHolder.nameText.setTag(feeType);
		String name = feeType.getName();
		
		// Extra info is appended only when it is non-empty and the extra amount is positive:
		// "Tuition" with "late fee" gives "Tuition(late fee)".
		if(feeType.getExtraInfo() != null && feeType.getExtraInfo().length() > 0 && feeType.getExtraAmount() > 0)
		{
			name = feeType.getName() + "(" + feeType.getExtraInfo() + ")";
		}
		feeTypeViewHolder.nameText.setText(name);
		feeTypeViewHolder.balanceText.setText("Rs." + amountFormat.format(feeType.getBalance()));
		
		return convertView;
	}
	
	class FeeTypeViewHolder
	{
		public TextView nameText, balanceText;
	}
}

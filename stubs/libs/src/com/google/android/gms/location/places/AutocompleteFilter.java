// Stand-in for the legacy Places AutocompleteFilter (see Places): a type only, no filter is set.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}

/*
 * Shows the drawer's account picker exactly as ProfileListAdapter shows profiles; it adds no
 * behaviour of its own.
 */
package app.adapter;

import android.content.Context;

import app.model.ProfileItem;

import java.util.ArrayList;

/**
 * The drawer's account picker: the stored students, shown as the profile list shows them.
 */
public class AccountAdapter extends ProfileListAdapter {

    public AccountAdapter(Context context, ArrayList<ProfileItem> items) {
        super(context, items);
    }
}

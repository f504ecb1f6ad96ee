/*
 * Keeps the FeeTypeAdapter so the dialog is read from it at click time, not when the listener is
 * made.
 */
package app.adapter;

import android.view.View;

/**
 * OK of the fee type adapter's installments dialog: closes it.
 */
public class OkClickListener implements View.OnClickListener {

    public final FeeTypeAdapter adapter;

    public OkClickListener(FeeTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // A null or already hidden dialog is left alone.
        if (adapter.installmentsDialog != null && adapter.installmentsDialog.isShowing()) {
            adapter.installmentsDialog.dismiss();
        }
    }
}

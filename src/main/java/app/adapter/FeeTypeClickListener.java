/*
 * Shows the installments of the tapped fee type in the adapter's shared dialog, reading the
 * FeeType from the tapped view's tag.
 */
package app.adapter;

import android.text.Html;
import android.view.View;

import app.model.FeeType;
import app.model.InstallmentItem;

import java.util.Iterator;
import java.util.List;

public class FeeTypeClickListener implements View.OnClickListener {

    public final FeeTypeAdapter adapter;

    public FeeTypeClickListener(FeeTypeAdapter feeTypeAdapter) {
        this.adapter = feeTypeAdapter;
    }

    @Override
    public void onClick(View view) {
        String str = "";
        FeeType feeType = (FeeType) view.getTag();
        List<InstallmentItem> installments = feeType.getInstallments();
        Iterator<InstallmentItem> it = installments.iterator();
        while (it.hasNext()) {
            InstallmentItem installmentItem = it.next();
            // Each installment adds "<br><b>name - </b>Rs.amount<br>", so "Term 1" at 5000 gives a
            // bold "Term 1 - " then "Rs.5000". With no installments the text stays empty.
            str = str + "<br><b>" + installmentItem.getName() + " - </b>Rs." + this.adapter.amountFormat.format(installmentItem.getAmount()) + "<br>";
        }
        this.adapter.installmentsText.setText(Html.fromHtml(str));
        // The text is replaced even when the dialog is already open; show is called only while it
        // is closed.
        if (this.adapter.installmentsDialog != null && !this.adapter.installmentsDialog.isShowing()) {
            this.adapter.installmentsDialog.show();
        }
    }
}

/*
 * Covers the online fee payment flow screen by screen against stubbed service replies. It tests
 * the fee details with three spinner views, the dues with their terms dialog, choosing a gateway
 * and posting the payment, and the gateway page's return to the receipt or cancel page. It also
 * tests the early-payment offer, transactions with an emailed receipt, payment statuses, and the
 * empty and declined cases. Static helpers, also used by FeeActivityTest, store a student's ids,
 * read table cells and dialog messages, build the intent the gateway screen expects, and start an
 * activity. Where a test must see every reply handled, drainTasks waits for AsyncTask's serial
 * executor; the @After hook drains too.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.adapter.DepositAdapter;
import app.adapter.FeeTypeAdapter;
import app.adapter.TransactionAdapter;
import app.announcement.ImpressAccountFragment;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class FeesTest extends ServiceTest {

    /**
     * Base of the gateway pages; loaded URLs and started intents are compared against paths under
     * it.
     */
    static final String PAYONLINE = "http://127.0.0.1:8089/PayOnline";

    /**
     * Every test starts as enrollment 21; the empty-case test switches to 22.
     */
    @Before
    public void signedIn() throws Exception {
        student("21");
    }

    /**
     * Draining here lets tasks still running from the test finish before the next one starts. The
     * spinner property is cleared so it only affects the test that sets it.
     */
    @After
    public void finishTasks() {
        drainTasks();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Lets every task started so far finish, its result included (they run one after another). */
    static void drainTasks() {
        // SERIAL_EXECUTOR runs tasks one after another, so a marker queued last runs only after
        // every earlier task's background work. Idling the main looper then runs what those tasks
        // posted to it.
        AtomicBoolean drained = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> drained.set(true));
        waitFor(drained::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the enrollment id varies. AcademicyearIdKey 5 is what the fee requests are expected to
     * send as AcademicYearID, and EnrollmentCode is expected as the UserName of the payment.
     */
    static void student(String enrollmentId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", enrollmentId).putString("AcademicyearIdKey", "5")
                .putString("ClassidKey", "3").putString("BranchSectionIDKey", "4").putString("orgnizationIdKey", "15")
                .putString("BranchIdKey", "2").putString("UseridKey", "7").putString("EnrollmentCode", "ENR21").commit();
    }

    /**
     * Casts the row to TableRow and the cell to TextView, so it only suits tables built that way.
     */
    static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Builds the extras the gateway screen reads: a one-item JSON fee array for the given account
     * paying 500, the matching display array, and the amount as a string with one decimal place.
     */
    static Intent gateways(String feeAccountId) {
        return new Intent(RuntimeEnvironment.getApplication(), SelectPaymentGateWayActivity.class)
                .putExtra("jsonarray", "[{\"FeeAccountID\":" + feeAccountId + ",\"PaidAmount\":500}]")
                .putExtra("array", "[{\"InstallmentName\":\"Term 1\",\"FeeType\":\"Tuition\",\"Balance\":500}]")
                .putExtra("payingAmount", "500.0");
    }

    /**
     * The raw Class lets buildActivity take any activity type; the cast back to T is unchecked.
     */
    static <T> T start(Class<T> type, Intent intent) {
        return (T) Robolectric.buildActivity((Class) type, intent).setup().get();
    }

    @Test
    public void feeDetailsSwitchBetweenDetailsDuesAndReceipts() throws Exception {
        serve("fees.json");
        // Selections reach the listener through the spinner's layout, once, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        FeeDetailsActivity activity = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        waitFor(() -> activity.listContainer.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.feeTable.getChildCount());
        assertEquals("Term 1-Tuition", cell(activity.feeTable, 1, 0));
        assertEquals("500", cell(activity.feeTable, 1, 3));

        // Position 1 switches to the dues summary and hides the list; the total and the fee-type
        // rows come from the second request.
        activity.feeTypeSpinner.setSelection(1);
        waitFor(() -> activity.summaryContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.listContainer.getVisibility());
        assertEquals("Total Due : Rs.3200", activity.totalText.getText().toString());
        FeeTypeAdapter dues = (FeeTypeAdapter) activity.feeTypesList.getAdapter();
        TextView name = dues.getView(0, null, activity.feeTypesList).findViewById(R.id.txv_fee_type);
        assertEquals("Tuition(Late fee)", name.getText().toString());
        // Clicking a fee type's name opens the adapter's installments dialog, which lists each
        // month with its amount; OK closes it.
        name.performClick();
        assertTrue(dues.installmentsDialog.isShowing());
        assertTrue(dues.installmentsText.getText().toString().contains("July - Rs.1500"));
        dues.okButton.performClick();
        assertFalse(dues.installmentsDialog.isShowing());

        // Position 2 shows the receipts in the same table, under their own header row.
        activity.feeTypeSpinner.setSelection(2);
        waitFor(() -> activity.listContainer.getVisibility() == View.VISIBLE);
        assertEquals("Receipt No", cell(activity.feeTable, 0, 0));
        assertEquals("R-102", cell(activity.feeTable, 2, 0));
        // The call list shows each view loaded once, in selection order, which is what the real
        // spinner selection setting is there for.
        assertEquals(Arrays.asList("FeeDetails_InstallmentWise_App", "FeeDetails_MonthWise_App", "Get_StudentFee_MakePay"),
                service.calls());
    }

    @Test
    public void acceptedTermsTakeTheDuesToTheGatewayChoice() throws Exception {
        serve("fees.json");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class)
                .putExtra("FeeAccountID", 1).putExtra("FeeAccountName", "School Fee");
        FeeDueDetailsActivity activity = start(FeeDueDetailsActivity.class, intent);
        waitFor(() -> activity.payButton.getVisibility() == View.VISIBLE);
        assertEquals(3, activity.duesTable.getChildCount());
        // The total includes fines: the first fee object passed on carries FineAmount 50.
        assertEquals("Total : Rs.3050", activity.totalText.getText().toString());

        activity.payButton.performClick();
        assertTrue(activity.paymentDialog.isShowing());
        // Proceeding with the box unticked only shows a toast and starts nothing.
        activity.proceedButton.performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.termsCheckBox.setChecked(true);
        activity.proceedButton.performClick();
        assertFalse(activity.paymentDialog.isShowing());
        Intent gateways = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPaymentGateWayActivity.class.getName(), gateways.getComponent().getClassName());
        // payingAmount is a string with one decimal place, so the total of 3050 arrives as 3050.0.
        assertEquals("3050.0", gateways.getStringExtra("payingAmount"));
        JSONArray fees = new JSONArray(gateways.getStringExtra("jsonarray"));
        assertEquals(2, fees.length());
        assertEquals(102, fees.getJSONObject(1).getInt("FeeInstallmentID"));
        assertEquals(50, fees.getJSONObject(0).getInt("FineAmount"));
        assertEquals("Term 2", new JSONArray(gateways.getStringExtra("array")).getJSONObject(1).getString("InstallmentName"));
    }

    @Test
    public void aChosenGatewayPostsThePaymentAndOpensTheGatewayPage() throws Exception {
        serve("fees.json");
        Intent intent = gateways("1");
        SelectPaymentGateWayActivity activity = start(SelectPaymentGateWayActivity.class, intent);
        waitFor(() -> activity.paymentTypeGroup.getChildCount() == 2);
        // With gateways listed, the screen is expected to preselect gateway 3 and show the proceed
        // button.
        assertEquals(3, activity.selectedCardType);
        assertEquals(View.VISIBLE, activity.proceedButton.getVisibility());
        assertEquals("Term 1-Tuition :500", ((TextView) ((TableRow) activity.feeDetailsTable.getChildAt(0)).getChildAt(0)).getText().toString());

        // Checking radio id 7 chooses that gateway; the request's PaymentGatewayID of 7 shows that
        // the button ids are the gateway ids.
        activity.paymentTypeGroup.check(7);
        activity.proceedButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Map<String, String> pay = service.lastRequest("PayOnline_New_AllFee");
        assertEquals("7", pay.get("PaymentGatewayID"));
        assertEquals("500.0", pay.get("Amount"));
        // dtfeejson is expected to be the jsonarray extra as sent, and UserName the stored
        // EnrollmentCode.
        assertEquals(intent.getStringExtra("jsonarray"), pay.get("dtfeejson"));
        assertEquals("ENR21", pay.get("UserName"));
        // The reply's post data, TXN42, is appended to the gateway page path in the intent for
        // OnlinePaymentActivity.
        assertEquals(PAYONLINE + "/OnlinePayment_App.aspx?postData=TXN42",
                shadowOf(activity).getNextStartedActivity().getStringExtra("PayOnlineUrl"));
    }

    @Test
    public void theGatewayReturnsToTheReceiptOrTheCancelPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlinePaymentActivity.class)
                .putExtra("PayOnlineUrl", PAYONLINE + "/OnlinePayment_App.aspx?postData=TXN42");
        OnlinePaymentActivity paid = start(OnlinePaymentActivity.class, intent);
        assertEquals(PAYONLINE + "/OnlinePayment_App.aspx?postData=TXN42", shadowOf(paid.webView).getLastLoadedUrl());
        // Only the test moves the gateway page on: here to the receipt page.
        shadowOf(paid.webView).getWebViewClient().onPageFinished(paid.webView, PAYONLINE + "/OnlinePaymentReceipt_app.aspx?id=TXN42");
        AlertDialog success = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Dear Parent your payment is successful", message(success));
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(paid::isFinishing);
        // A successful payment finishes without starting another screen, while the cancel page
        // below leads to TransactionCancelActivity.
        assertNull(shadowOf(paid).getNextStartedActivity());

        OnlinePaymentActivity cancelled = start(OnlinePaymentActivity.class, intent);
        // The same page-finished hook, given the cancel page, raises the cancel alert instead.
        shadowOf(cancelled.webView).getWebViewClient().onPageFinished(cancelled.webView, PAYONLINE + "/OnlinePaymentReceipt_AppCancel.aspx");
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Transaction Cancelled", message(cancel));
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(cancelled::isFinishing);
        Intent next = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(TransactionCancelActivity.class.getName(), next.getComponent().getClassName());
        TransactionCancelActivity screen = start(TransactionCancelActivity.class, next);
        assertEquals("Your payment transaction has been cancelled.", screen.messageView.getText().toString());
        screen.cancelButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOfferProceedsOnlyWithItsTermsAccepted() throws Exception {
        serve("fees.json");
        OfferFeeDueDetailsActivity activity = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class).setup().get();
        waitFor(() -> activity.proceedButton.getVisibility() == View.VISIBLE);
        assertEquals("Early payment offer", activity.offerNameText.getText().toString());
        assertEquals("Total under the offer : Rs.2565", activity.totalText.getText().toString());

        activity.proceedButton.performClick();
        assertTrue(activity.termsDialog.isShowing());
        // As on the dues screen, accept only shows a toast until the box is ticked; ticking also
        // gives the accept button the primary colour.
        activity.acceptButton.performClick();
        assertEquals("Please accept terms and conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.termsCheckBox.setChecked(true);
        assertEquals(ContextCompat.getColor(activity, R.color.ColorPrimary), ((ColorDrawable) activity.acceptButton.getBackground()).getColor());
        activity.acceptButton.performClick();
        assertFalse(activity.termsDialog.isShowing());
        Intent gateways = shadowOf(activity).getNextStartedActivity();
        assertEquals("2565.0", gateways.getStringExtra("payingAmount"));
        // The second fee object carries the offered amount, 190, as its PaidAmount.
        assertEquals(190, new JSONArray(gateways.getStringExtra("jsonarray")).getJSONObject(1).getInt("PaidAmount"));
    }

    @Test
    public void transactionsNewestFirstAndTheReceiptIsEmailed() throws Exception {
        serve("fees.json");
        FeeTransactionDetailsActivity activity = Robolectric.buildActivity(FeeTransactionDetailsActivity.class).setup().get();
        // Transactions are expected newest first, so T3 is at index 0. The click position is
        // offset by the header count, because the list has header views.
        waitFor(() -> activity.transactions.size() == 3);
        assertEquals("T3", activity.transactions.get(0).getTransactionId());
        assertEquals("T1", activity.transactions.get(2).getTransactionId());
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("T3", intent.getStringExtra("TransactionID"));

        FeeTransactionReceiptActivity receipt = start(FeeTransactionReceiptActivity.class, intent);
        String page = PAYONLINE + "/OnlinePaymentReceipt_app.aspx?TransactionID=T3";
        assertEquals(page, shadowOf(receipt.webView).getLastLoadedUrl());
        // The email button stays hidden until the receipt page has finished loading.
        assertEquals(View.GONE, receipt.emailButton.getVisibility());
        shadowOf(receipt.webView).getWebViewClient().onPageFinished(receipt.webView, page);
        receipt.emailButton.performClick();
        // The page serves the PDF as a download, which its script reads and hands to the bridge.
        shadowOf(receipt.webView).getDownloadListener().onDownloadStart("blob:" + PAYONLINE + "/r3", "", "", "application/pdf", 9);
        // The download is handed back to the page as a javascript: URL, and the test then calls
        // the bridge itself with the data URL the script would pass.
        assertTrue(shadowOf(receipt.webView).getLastLoadedUrl().startsWith("javascript:"));
        // Only the base64 body after the data URL prefix is expected in FileBytes, and FileName is
        // built from the transaction id.
        receipt.pdfBridge.getBase64FromBlobData("data:application/pdf;base64,JVBERi0xLjQ=");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Receipt sent to your registered email", message(ShadowDialog.getLatestDialog()));
        Map<String, String> email = service.lastRequest("SendEmail_FeeReceipt");
        assertEquals("T3", email.get("MCBTransactionID"));
        assertEquals("FeeReceipt_T3.pdf", email.get("FileName"));
        assertEquals("JVBERi0xLjQ=", email.get("FileBytes"));
    }

    @Test
    public void onlinePaymentStatusesAreListed() throws Exception {
        serve("fees.json");
        FeeTransactionStatusActivity activity = Robolectric.buildActivity(FeeTransactionStatusActivity.class).setup().get();
        // It loads on create and again on resume: both replies are in before the list is read.
        drainTasks();
        // Two calls, one for each load.
        assertEquals(2, service.calls().size());
        // The list has a header, so its adapter is a HeaderViewListAdapter and the
        // TransactionAdapter is unwrapped to build rows.
        TransactionAdapter adapter = (TransactionAdapter) ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, activity.listView);
        assertEquals("Failed", ((TextView) row.findViewById(R.id.txv_status)).getText().toString());
        assertEquals("5", service.lastRequest("GetViewTransactionsStatusForPayOnline_App").get("AcademicYearID"));
    }

    @Test
    public void aDeclinedPaymentCanGoThroughTheAllFeeCallAndNoGatewayMeansPayAtSchool() throws Exception {
        serve("fees-declined.json");
        SelectPaymentGateWayActivity activity = start(SelectPaymentGateWayActivity.class, gateways("1"));
        waitFor(() -> activity.paymentTypeGroup.getChildCount() == 1);
        // In this fixture the first post is declined, and the dialog offers to go on anyway.
        // Proceeding then sends PayOnline_AllFee and opens the page for that reply's post data.
        activity.proceedButton.performClick();
        waitFor(() -> activity.payDialog.isShowing());
        assertEquals("A payment is already in process", activity.dialogTextView.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.proceedAnywayButton.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PAYONLINE + "/OnlinePayment_App.aspx?postData=TXN43",
                shadowOf(activity).getNextStartedActivity().getStringExtra("PayOnlineUrl"));
        assertEquals(Arrays.asList("GetPaymentGateWays", "PayOnline_New_AllFee", "PayOnline_AllFee"), service.calls());

        // Account 2 has no gateway in this fixture, so the screen tells the parent to pay at
        // school and hides the proceed button.
        SelectPaymentGateWayActivity none = start(SelectPaymentGateWayActivity.class, gateways("2"));
        waitFor(() -> none.alertMessageView.getVisibility() == View.VISIBLE);
        assertEquals("Currently Online payment facility is not available.Please pay at school.", none.alertMessageView.getText().toString());
        assertEquals(View.GONE, none.proceedButton.getVisibility());
    }

    @Test
    public void nothingDueOrOfferedLeavesNothingToPay() throws Exception {
        serve("fees.json");
        // Enrollment 22 gets the fixture's empty replies for dues, offer and details.
        student("22");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeeDueDetailsActivity.class).putExtra("FeeAccountID", 1);
        FeeDueDetailsActivity dues = start(FeeDueDetailsActivity.class, intent);
        waitFor(() -> dues.alertMessageText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dues.payButton.getVisibility());

        OfferFeeDueDetailsActivity offer = Robolectric.buildActivity(OfferFeeDueDetailsActivity.class).setup().get();
        waitFor(() -> offer.alertMessageText.getVisibility() == View.VISIBLE);
        assertEquals("No offer available", offer.alertMessageText.getText().toString());
        assertEquals(View.GONE, offer.proceedButton.getVisibility());

        FeeDetailsActivity details = Robolectric.buildActivity(FeeDetailsActivity.class).setup().get();
        waitFor(() -> details.alertMessageText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.listContainer.getVisibility());
    }
}

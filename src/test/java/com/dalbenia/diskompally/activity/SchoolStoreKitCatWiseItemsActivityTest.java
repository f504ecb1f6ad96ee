/*
 * Exercises the kit items screen, its language dialog and the bill summary it leads to, all
 * against the store.json fixture. The static helpers are shared with the single-item store test:
 * signIn seeds preferences that become request parameters, nextStarted consumes one started intent
 * per call, and row binds list cells directly through the adapters. Each test opens the kit with
 * openKit, which waits for the asynchronous item load before any row is read.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class SchoolStoreKitCatWiseItemsActivityTest extends ServiceTest {

    /** The signed-in student as the login and the kits screen leave it in preferences. */
    static void signIn() {
        // AcademicClassId 6 is sent as ClassID and studentEnrollmentIdKey 77 as
        // StudentEnrollmentID in the requests asserted below; commit() makes the writes visible
        // before an activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("UseridKey", "5").putString("orgnizationIdKey", "1").putString("BranchIdKey", "2")
                .putString("studentEnrollmentIdKey", "77").putInt("AcademicYearId", 8).putInt("AcademicClassId", 6)
                .commit();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Pops the oldest started intent not yet read, so each call returns a different activity, and
     * null once none are left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Presses the positive button of the newest dialog, then runs the main looper so any work the
     * click posts is done before the test goes on.
     */
    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of item `item` in category cell `cat`, bound as the lists bind it. */
    static View row(SchoolStoreKitCatWiseItemsActivity activity, int cat, int item) {
        // Binds the category cell with no recycled view, then binds the item row from the nested
        // list's own adapter, so a row can be read without the lists being laid out.
        View cell = activity.itemsListView.getAdapter().getView(cat, null, activity.itemsListView);
        ListView items = cell.findViewById(R.id.lst_item);
        return items.getAdapter().getView(item, null, items);
    }

    SchoolStoreKitCatWiseItemsActivity openKit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolStoreKitCatWiseItemsActivity.class)
                .putExtra("AssignedLevel", 2).putExtra("SchoolStoreItemGroupId", 3)
                .putExtra("SchoolStoreItemGroupName", "Class 6 Kit");
        SchoolStoreKitCatWiseItemsActivity activity =
                Robolectric.buildActivity(SchoolStoreKitCatWiseItemsActivity.class, intent).setup().get();
        // The adapter is set only when the kit items response arrives.
        waitFor(() -> activity.itemsListView.getAdapter() != null);
        return activity;
    }

    @Before
    public void setUp() throws Exception {
        signIn();
        serve("store.json");
    }

    @Test
    public void kitItemsShowSizesQuantitiesTotalsAndTaxThenOpenTheBill() {
        SchoolStoreKitCatWiseItemsActivity activity = openKit();
        assertEquals("Class 6 Kit Items", activity.getSupportActionBar().getTitle().toString());
        Map<String, String> request = service.lastRequest("GET_SchoolStoreItemsByKit");
        // The group id comes from the intent extra, ClassID from the stored AcademicClassId.
        assertEquals("3", request.get("SchoolStoreItemGroupID"));
        assertEquals("6", request.get("ClassID"));

        View shirt = row(activity, 0, 0);
        assertEquals("Shirt", text(shirt, R.id.txv_item_name));
        assertEquals("28", text(shirt, R.id.txv_size));
        assertEquals("Quantity : 2", text(shirt, R.id.txv_quantity));
        // Shirt and reader totals, 236 + 210, make the 446 payable in the bill test below, and
        // their GST, 36 + 10, makes its 46.
        assertEquals("Rs.236", text(shirt, R.id.txv_total));
        assertEquals("GST: Rs.36", text(shirt, R.id.txv_gst));
        // The shirt's check box is disabled and the cart already counts 1, so the shirt starts in
        // the cart and cannot be toggled; the reader is added by hand.
        assertFalse(shirt.findViewById(R.id.img_check).isEnabled());
        View reader = row(activity, 1, 0);
        assertEquals("Rs.210", text(reader, R.id.txv_total));
        assertEquals("GST: Rs.10", text(reader, R.id.txv_gst));
        assertEquals(View.VISIBLE, activity.languagesText.getVisibility());
        assertEquals("1", activity.cartCountText.getText().toString());

        reader.findViewById(R.id.img_check).performClick();
        assertEquals("2", activity.cartCountText.getText().toString());
        activity.proceedText.performClick();
        Intent bill = nextStarted();
        assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
        assertTrue(bill.getBooleanExtra("IsKit", false));
        ArrayList<SchoolStoreItemsModelClass> chosen = bill.getParcelableArrayListExtra("SelectedItems");
        assertEquals(2, chosen.size());
        assertEquals(101, chosen.get(0).getSchoolStoreItemId());
        assertEquals("English Reader", chosen.get(1).getCategory());
    }

    @Test
    public void theLanguagesComeFromTheServiceAndTheChoiceIsPosted() {
        SchoolStoreKitCatWiseItemsActivity activity = openKit();
        activity.languagesText.performClick();
        // The dialog shows only after the language list is fetched with the student's enrollment
        // id, hence the wait.
        waitFor(() -> activity.languageDialog.isShowing());
        assertEquals("77", service.lastRequest("GET_Language_SchoolStore").get("StudentEnrollmentID"));
        assertEquals(2, activity.languagesTable.getChildCount());
        Spinner second = activity.languagesTable.getChildAt(0).findViewById(R.id.spn_subjects);
        Spinner third = activity.languagesTable.getChildAt(1).findViewById(R.id.spn_subjects);
        // The first row comes preselected from the service; the second sits on the Select Subject
        // placeholder until setSelection(1) moves it.
        assertEquals("Telugu", second.getSelectedItem().toString());
        assertEquals("Select Subject", third.getSelectedItem().toString());
        third.setSelection(1);

        activity.updateText.performClick();
        // The update runs asynchronously; the reply AlertDialog is the sign that it has finished.
        waitFor(() -> service.lastRequest("Update_SchoolStoreStudentLanguages") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(activity.languageDialog.isShowing());
        // tabledata joins one comma-separated pair per table row with a slash, in row order.
        assertEquals("1,12/2,21", service.lastRequest("Update_SchoolStoreStudentLanguages").get("tabledata"));
        clickOk();
        // Confirming the reply reloads the kit, so the items request is seen a second time.
        waitFor(() -> service.calls().stream().filter("GET_SchoolStoreItemsByKit"::equals).count() == 2);
    }

    @Test
    public void theBillTotalsTheChosenItemsAndPlacesACashOrder() {
        SchoolStoreKitCatWiseItemsActivity kit = openKit();
        row(kit, 1, 0).findViewById(R.id.img_check).performClick();
        kit.proceedText.performClick();
        SchoolStoreBillSummaryActivity bill = Robolectric.buildActivity(SchoolStoreBillSummaryActivity.class, nextStarted()).setup().get();
        // 2/3 reads as two items and three units, matching the sale quantities 2 and 1 posted in
        // itemsjson.
        assertEquals("2/3", text(bill.getWindow().getDecorView(), R.id.txv_total_quantity));
        assertEquals("Rs.400", text(bill.getWindow().getDecorView(), R.id.txv_actual_amount));
        assertEquals("Rs.46", text(bill.getWindow().getDecorView(), R.id.txv_gst_amount));
        // Payable 446 is the 400 amount plus 46 GST, and is posted as Amountttl 446.0 below.
        assertEquals("Rs.446", text(bill.getWindow().getDecorView(), R.id.txv_amount_payable));

        bill.deliveryAddressLayout.performClick();
        Intent addresses = nextStarted();
        assertEquals(DeliveryAddressListActivity.class.getName(), addresses.getComponent().getClassName());
        // Hands the address list's result straight to the bill with result code 200 and address id
        // 8, which the bill then loads before showing the details.
        shadowOf(bill).receiveResult(addresses, 200, new Intent().putExtra("addressId", 8));
        waitFor(() -> bill.addressDetailsLayout.getVisibility() == View.VISIBLE);
        assertEquals("Lata Kumar", bill.nameView.getText().toString());
        assertEquals("Plot 9, Hitech City", bill.addressView.getText().toString());

        bill.findViewById(R.id.rbtn_cash).performClick();
        assertEquals("Place Order", bill.placeOrderView.getText().toString());
        bill.placeOrderView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Map<String, String> order = service.lastRequest("Save_CashOrderSchoolStoreItems");
        assertEquals("446.0", order.get("Amountttl"));
        assertEquals("4", order.get("SchoolstroeID"));
        assertEquals("9", order.get("FeeAccountID"));
        // The address id is the 8 returned from the address list.
        assertEquals("8", order.get("SchoolStoreStudentAddressDetailsID"));
        // The JSON is passed as the failure message so a mismatch shows what was sent.
        assertTrue(order.get("itemsjson"), order.get("itemsjson").contains("\"SchoolStoreItemID\":101,\"SaleQuantity\":2"));
        assertTrue(order.get("itemsjson").contains("\"SchoolStoreItemID\":201,\"SaleQuantity\":1"));
        clickOk();
        // After OK the saved sale opens its to-pay screen with the sale id and transaction id.
        Intent toPay = nextStarted();
        assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(55, toPay.getIntExtra("SchoolStoreSaleId", 0));
        assertEquals("SS0055", toPay.getStringExtra("TransactionId"));
    }
}

/*
 * Exercises paying an unpaid store order. The pay screen loads the order lines and the delivery
 * choices, and refuses to pay until a delivery source is picked. Once home delivery is chosen and
 * the student's address is loaded, it adds the delivery charge. It saves the delivery details and
 * only then opens the payment gateway choice with the amount and the fee lines. A second path
 * shows a student with no saved address being sent to add one instead of saving.
 */
package com.dalbenia.diskompally.activity;

import static com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivityTest.lastMessage;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.clickOk;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.nextStarted;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class MySchoolStoreOrdersItemsToPayActivityTest extends ServiceTest {

    @Before
    public void setUp() throws Exception {
        signIn();
        serve("store-orders.json");
    }

    /** The unpaid order as the bill and the kit cards open it. */
    static MySchoolStoreOrdersItemsToPayActivity openOrder() {
        // Sale 55 is the unpaid order in the fixture; the date and transaction id ride along as
        // display extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MySchoolStoreOrdersItemsToPayActivity.class)
                .putExtra("TransactionId", "SS0055").putExtra("SchoolStoreSaleId", 55).putExtra("Date", "10/06/2026")
                .putExtra("IsKit", true);
        MySchoolStoreOrdersItemsToPayActivity activity =
                Robolectric.buildActivity(MySchoolStoreOrdersItemsToPayActivity.class, intent).setup().get();
        // Three things settle independently: the order lines, the delivery spinner and the loading
        // dialog over them. The wait needs all three so later clicks don't race the dialog.
        waitFor(() -> activity.ordersList.getAdapter() != null && activity.deliverySpinner.getAdapter() != null
                && !activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void payingAnOrderSavesDeliveryAndAddressThenOpensTheGatewayChoice() throws Exception {
        MySchoolStoreOrdersItemsToPayActivity activity = openOrder();
        assertEquals(2, activity.ordersList.getAdapter().getCount());
        assertEquals("Rs.446", activity.totalAmountText.getText().toString());
        assertEquals("Delivery At", activity.deliverySpinner.getAdapter().getItem(0).toString());

        // With the spinner still on its prompt at position 0, paying only shows a message, and
        // clickOk dismisses it before the next step.
        activity.payNowText.performClick();
        assertEquals("Please select delivery source", lastMessage());
        clickOk();

        // Position 2 is home delivery here; choosing it loads the saved address and adds the
        // charge, so Rs.446 + Rs.40 = Rs.486.
        activity.deliverySpinner.setSelection(2);
        waitFor(() -> activity.addressDetailsLayout.getVisibility() == View.VISIBLE && !activity.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, activity.deliveryAddressCard.getVisibility());
        assertEquals("Rs.486", activity.totalAmountText.getText().toString());
        assertEquals("Ravi Kumar", activity.nameText.getText().toString());
        assertEquals("Flat 4, Lake View Road", activity.addressText.getText().toString());

        activity.payNowText.performClick();
        // nextStarted consumes the intent it returns, so the lambda keeps it in a one-element
        // array, since lambda captures must be effectively final.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        // The save is sent before the gateway starts. It carries the spinner position as
        // DeliverySourceID and the charge written as a double.
        Map<String, String> saved = service.lastRequest("SAVE_SchoolStoreOrderAddressDetails");
        assertEquals("55", saved.get("SchoolStoreSaleID"));
        assertEquals("7", saved.get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("2", saved.get("DeliverySourceID"));
        assertEquals("40.0", saved.get("DeliveryCharges"));
        Intent gateway = started[0];
        assertEquals(SelectPaymentGateWayActivity.class.getName(), gateway.getComponent().getClassName());
        // The amount passed on is the delivery-inclusive total, 486.0, not the item total of 446.
        assertEquals("486.0", gateway.getStringExtra("payingAmount"));
        assertEquals("[]", gateway.getStringExtra("array"));
        // Each JSON line names a fee account and installment; the first line pays 276.0.
        JSONArray lines = new JSONArray(gateway.getStringExtra("jsonarray"));
        assertEquals(276.0, lines.getJSONObject(0).getDouble("PaidAmount"), 0);
        assertEquals(12, lines.getJSONObject(1).getInt("FeeAccountID"));
        assertEquals(552, lines.getJSONObject(1).getInt("FeeInstallmentID"));
    }

    @Test
    public void homeDeliveryWithoutASavedAddressAsksForOne() {
        // A different enrollment id makes the address lookup come back with no saved address; the
        // key must be set before the screen opens and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "78").commit();
        MySchoolStoreOrdersItemsToPayActivity activity = openOrder();
        activity.deliverySpinner.setSelection(2);
        // Waiting until the address request is sent and the dialog has closed ensures the empty
        // answer is in before paying.
        waitFor(() -> service.lastRequest("GET_SchoolStoreStudentAddress") != null && !activity.loadingDialog.isShowing());
        activity.payNowText.performClick();
        assertEquals("Please add delivery address with nearest locality", lastMessage());
        // Without an address the order's delivery details are never saved.
        assertNull(service.lastRequest("SAVE_SchoolStoreOrderAddressDetails"));
        clickOk();
        Intent add = nextStarted();
        assertEquals(AddDeliveryAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add-address screen is opened with addressId -1 rather than an existing address id.
        assertEquals(-1, add.getIntExtra("addressId", 0));
    }
}

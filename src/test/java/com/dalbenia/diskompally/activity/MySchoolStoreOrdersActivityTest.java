/*
 * Drives the school store order screens under Robolectric against the fixture-backed service. The
 * order list loads for the signed-in student, and each row shows its transaction id and payment
 * state. Tapping a paid row starts the items screen, which is then built from that same intent so
 * its extras flow through unchanged. The test checks both the requests sent and the text rendered
 * at each step.
 */
package com.dalbenia.diskompally.activity;

import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.nextStarted;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.signIn;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.adapter.KitAdapter;
import app.model.SchoolStoreKit;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class MySchoolStoreOrdersActivityTest extends ServiceTest {

    /**
     * Each test starts signed in and with the store order fixture served, so the activities'
     * asynchronous loads find their answers.
     */
    @Before
    public void setUp() throws Exception {
        signIn();
        serve("store-orders.json");
    }

    /**
     * Asks the adapter for a fresh row view with no recycled view passed in, so the row's texts
     * come only from the data at that position.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theOrdersListAndAPaidOrdersItems() {
        MySchoolStoreOrdersActivity orders = Robolectric.buildActivity(MySchoolStoreOrdersActivity.class).setup().get();
        // The list adapter is set only after the asynchronous load, so asserting before this wait
        // would find no adapter.
        waitFor(() -> orders.ordersList.getAdapter() != null);
        assertEquals("77", service.lastRequest("GET_SchoolStoreOrderDetails").get("StudentEnrollmentID"));
        assertEquals(2, orders.ordersList.getAdapter().getCount());
        View paid = row(orders.ordersList, 0);
        assertEquals("SS0050", text(paid, R.id.txv_transaction_id));
        assertEquals("Paid", text(paid, R.id.txv_payment_status));
        assertEquals("Proceed To Pay", text(row(orders.ordersList, 1), R.id.txv_payment_status));

        // The click must start an activity; nextStarted pulls that intent so the items screen can
        // be built from exactly what the row produced.
        paid.performClick();
        Intent intent = nextStarted();
        assertEquals(MySchoolStoreOrdersItemsActivity.class.getName(), intent.getComponent().getClassName());
        MySchoolStoreOrdersItemsActivity items = Robolectric.buildActivity(MySchoolStoreOrdersItemsActivity.class, intent).setup().get();
        waitFor(() -> items.ordersList.getAdapter() != null);
        // The paid row's sale id reaches the items request, here 50 for the first row.
        assertEquals("50", service.lastRequest("GET_SchoolStoreOrderItems").get("SchoolStoreSaleID"));
        View vendor = row(items.ordersList, 0);
        assertEquals("Uniform House", text(vendor, R.id.txv_vendor_name));
        TextView line = (TextView) ((ViewGroup) vendor.findViewById(R.id.ll_items)).getChildAt(1);
        assertEquals("Shirt (28) x 2  Rs.118", line.getText().toString());
        // The total is the sum of the line amounts: the one shirt line is 2 × Rs.118, giving
        // Rs.236.
        assertEquals("Rs.236", items.totalAmountText.getText().toString());
    }
}

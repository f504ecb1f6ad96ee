/*
 * Checks the kits screen against the start.json fixture. The class picker and the kit grid load
 * from the service, each kit card routes by its order and payment state, and switching class
 * reruns the fee-due check, which can replace the grid with a fee message.
 */
package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ModuleTest;

@RunWith(RobolectricTestRunner.class)
public class SchoolStoreKitsActivityTest extends ModuleTest {

    /**
     * Binds a card straight from the grid's adapter with no recycled view, so it can be read and
     * clicked without layout.
     */
    static View card(SchoolStoreKitsActivity store, int position) {
        return store.kitGrid.getAdapter().getView(position, null, store.kitGrid);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theClassPickerAndItsKitsComeFromTheServiceAndFeesDueShutTheStore() throws Exception {
        serve("start.json");
        signIn();
        SchoolStoreKitsActivity store = Robolectric.buildActivity(SchoolStoreKitsActivity.class).setup().get();
        // Both lists arrive asynchronously, so the wait needs the two class entries and the grid
        // shown.
        waitFor(() -> store.classNames.size() == 2 && store.kitGrid.getVisibility() == View.VISIBLE);
        assertEquals("[2026-27, 2027-28]", store.classNames.toString());
        assertEquals(3, store.kitGrid.getAdapter().getCount());
        // The initially selected class is sent as ClassID 4.
        assertEquals("4", service.lastRequest("GET_SchoolStoreKits_FeeDueCheck").get("ClassID"));

        // each card leads by its order and payment status
        View buy = card(store, 0), pay = card(store, 1), paid = card(store, 2);
        assertEquals("Buy", text(buy, R.id.txv_buy));
        assertEquals("Proceed To Pay", text(pay, R.id.txv_buy));
        assertEquals("View Items", text(paid, R.id.txv_buy));
        // On a Buy card only the Buy label navigates; tapping the card body starts nothing.
        buy.findViewById(R.id.cv).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        buy.findViewById(R.id.txv_buy).performClick();
        Intent kit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolStoreKitCatWiseItemsActivity.class.getName(), kit.getComponent().getClassName());
        assertEquals(1, kit.getIntExtra("SchoolStoreItemGroupId", 0));
        // On a card awaiting payment, the card body itself opens the to-pay screen.
        pay.findViewById(R.id.cv).performClick();
        assertEquals(MySchoolStoreOrdersItemsToPayActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A paid card opens its sale's items, passing sale id 50.
        paid.findViewById(R.id.txv_buy).performClick();
        Intent items = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySchoolStoreOrdersItemsActivity.class.getName(), items.getComponent().getClassName());
        assertEquals(50, items.getIntExtra("SchoolStoreSaleId", 0));

        // Choosing the second class refetches with ClassID 5; that class has dues, so the grid is
        // hidden and the fee message shown.
        store.onNavigationItemSelected(1, 1);
        waitFor(() -> store.noDataView.getVisibility() == View.VISIBLE);
        assertEquals("5", service.lastRequest("GET_SchoolStoreKits_FeeDueCheck").get("ClassID"));
        assertEquals("Please clear the fee dues to buy from the store", store.noDataView.getText().toString());
        assertEquals(View.GONE, store.kitGrid.getVisibility());
    }
}

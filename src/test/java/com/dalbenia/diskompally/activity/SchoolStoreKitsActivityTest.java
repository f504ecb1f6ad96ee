package com.dalbenia.diskompally.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ModuleTest;

@RunWith(RobolectricTestRunner.class)
public class SchoolStoreKitsActivityTest extends ModuleTest {

    @Test
    public void theClassPickerAndItsKitsComeFromTheServiceAndFeesDueShutTheStore() throws Exception {
        serve("start.json");
        signIn();
        SchoolStoreKitsActivity store = Robolectric.buildActivity(SchoolStoreKitsActivity.class).setup().get();
        waitFor(() -> store.classNames.size() == 2 && store.kitGrid.getVisibility() == View.VISIBLE);
        assertEquals("[2026-27, 2027-28]", store.classNames.toString());
        assertEquals(2, store.kitGrid.getAdapter().getCount());
        assertEquals("4", service.lastRequest("GET_SchoolStoreKits_FeeDueCheck").get("ClassID"));

        store.onNavigationItemSelected(1, 1);
        waitFor(() -> store.noDataView.getVisibility() == View.VISIBLE);
        assertEquals("5", service.lastRequest("GET_SchoolStoreKits_FeeDueCheck").get("ClassID"));
        assertEquals("Please clear the fee dues to buy from the store", store.noDataView.getText().toString());
        assertEquals(View.GONE, store.kitGrid.getVisibility());
    }
}

/*
 * Drives the single-item store screen against the store.json fixture. Categories become tabs, each
 * backed by a pager fragment holding a grid, and ticking items on any tab raises one cart count.
 * Proceed is checked three times: it refuses an empty cart, then refuses an item with no size, and
 * finally starts the bill summary with the chosen items. A second test follows an item image into
 * its detail screen.
 */
package com.dalbenia.diskompally.activity;

import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.nextStarted;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.signIn;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbenia.diskompally.model.SchoolStoreItemsModelClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.adapter.SchoolStoreItemsAdapter;
import app.announcement.IndividualStoreFragment;
import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class SchoolStoreIndividualItemCatsActivityTest extends ServiceTest {

    SchoolStoreIndividualItemCatsActivity activity;

    /**
     * The tabs fill in only after the asynchronous store load, so setup waits for both category
     * tabs before any test touches them.
     */
    @Before
    public void setUp() throws Exception {
        signIn();
        serve("store.json");
        activity = Robolectric.buildActivity(SchoolStoreIndividualItemCatsActivity.class).setup().get();
        waitFor(() -> activity.tabLayout.getTabCount() == 2);
    }

    /**
     * Pages are created through the pager's adapter, and finishUpdate commits the pending fragment
     * work; the grid field is set only once the fragment builds its view, hence the wait.
     */
    GridView grid(int tab) {
        IndividualStoreFragment page = (IndividualStoreFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, tab);
        activity.viewPager.getAdapter().finishUpdate(activity.viewPager);
        waitFor(() -> page.gridView != null);
        return page.gridView;
    }

    /** The row the grid shows for an item, once laid out. */
    static View row(GridView grid, int position) {
        // Children exist only after layout, so this blocks until the grid has laid out at least
        // position + 1 rows.
        waitFor(() -> grid.getChildCount() > position);
        return grid.getChildAt(position);
    }

    /**
     * Reads the body text of the newest dialog, where the screen shows its Proceed refusals.
     */
    static String lastMessage() {
        return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void tabsPerCategoryAddingItemsCountsThemAndProceedChecksThenOpensTheBill() {
        assertEquals("Shoes", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Stationery", activity.tabLayout.getTabAt(1).getText().toString());
        // With nothing ticked the count reads 0, and Proceed must refuse with a dialog instead of
        // starting the bill.
        assertEquals("0", activity.cartCountText.getText().toString());
        activity.proceedText.performClick();
        assertEquals("Please select items", lastMessage());

        View shoes = row(grid(0), 0);
        assertEquals("Black Shoes", text(shoes, R.id.txv_item_name));
        // The grid shows the total, Rs.560, while the detail screen in the second test shows the
        // price, Rs.500, for the same item.
        assertEquals("Rs.560", text(shoes, R.id.txv_total));
        shoes.findViewById(R.id.img_check).performClick();
        // One item is ticked on each tab, so the count of 2 proves the cart is shared across
        // pages.
        row(grid(1), 0).findViewById(R.id.img_check).performClick();
        assertEquals("2", activity.cartCountText.getText().toString());

        // the shoes need a size: Proceed refuses until one is chosen in the size dialog
        activity.proceedText.performClick();
        assertEquals("Please select size of item", lastMessage());
        shoes.findViewById(R.id.rl_size).performClick();
        SchoolStoreItemsAdapter adapter = (SchoolStoreItemsAdapter) grid(0).getAdapter();
        assertTrue(adapter.sizeDialog.isShowing());
        ListView sizes = adapter.sizeDialog.findViewById(R.id.lstv_items);
        // Picks the second size in the list; the two-second idle lets delayed main-looper work
        // from the click run before OK is pressed.
        sizes.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        adapter.sizeDialog.findViewById(R.id.txv_ok).performClick();
        assertFalse(adapter.sizeDialog.isShowing());
        assertEquals("6", text(shoes, R.id.txv_size));

        activity.proceedText.performClick();
        Intent bill = nextStarted();
        assertEquals(SchoolStoreBillSummaryActivity.class.getName(), bill.getComponent().getClassName());
        // The extra defaults to true here, so reading false proves the screen set IsKit to false
        // rather than leaving it out.
        assertFalse(bill.getBooleanExtra("IsKit", true));
        ArrayList<SchoolStoreItemsModelClass> chosen = bill.getParcelableArrayListExtra("SelectedItems");
        // Chosen items arrive in tab order: the shoe (302) first, then the stationery item.
        assertEquals(302, chosen.get(0).getSchoolStoreItemId());
        assertEquals("Geometry Box", chosen.get(1).getCategory());
    }

    @Test
    public void theItemDetailShowsTheItemItWasOpenedWith() {
        // Tapping the image, not the check box, opens the detail; its intent is then fed to a
        // freshly built detail activity.
        row(grid(0), 0).findViewById(R.id.img_item).performClick();
        Intent detail = nextStarted();
        SchoolStoreCatItemDetailActivity screen = Robolectric.buildActivity(SchoolStoreCatItemDetailActivity.class, detail).setup().get();
        View view = screen.getWindow().getDecorView();
        assertEquals("Black Shoes", text(view, R.id.txv_item_name));
        assertEquals("Shoes", text(view, R.id.txv_category_name));
        assertEquals("Rs.500", text(view, R.id.txv_item_price));
        assertEquals(View.VISIBLE, view.findViewById(R.id.img_item).getVisibility());
    }
}

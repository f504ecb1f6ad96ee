/*
 * Tests the service modules against the modules-services.json data. Each test opens a module with
 * openModule and waits until both the fragment's list and the activity's two menuItems are in. It
 * then checks titles, row texts, request parameters and the screens a tap starts. row renders an
 * adapter row and reads either the row itself or a child by id. tap clicks a position and waits
 * until the application records a started activity, then removes that intent from the queue. Fee
 * details and school store must hand off to their own screen and finish. Impress account must also
 * come back after a recreate.
 */
package com.dalbenia.diskompally.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.diskompally.activity.FeeActivity;
import com.dalbenia.diskompally.activity.FillDynamicFormActivity;
import com.dalbenia.diskompally.activity.NavigationActivity;
import com.dalbenia.diskompally.activity.R;
import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;
import com.dalbenia.diskompally.activity.SchoolStoreKitsActivity;
import com.dalbenia.diskompally.activity.SubmitParentConcernFormActivity;
import com.dalbenia.diskompally.activity.ViewDynamicFormActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.announcement.BuyBooksFragment;
import app.announcement.ImpressAccountFragment;
import app.announcement.ParentConcernFragment;
import app.announcement.ResultFragment;
import support.ModuleTest;

/** The service modules of the home menu: concerns, student forms, buy books, impress account, fees, school store. */
@RunWith(RobolectricTestRunner.class)
public class ServiceModulesTest extends ModuleTest {

    @Before
    public void start() throws Exception {
        serve("modules-services.json");
    }

    static String row(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        // textId 0 means the row view is itself the TextView; Android resource ids are never 0, so
        // the value cannot clash with a real id.
        return ((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString();
    }

    static Intent tap(ListView list, int position) {
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
        // peekNextStartedActivity does not remove the intent, so waiting here loses nothing;
        // getNextStartedActivity then removes it so the next tap sees only its own start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void parentConcernFormListsTheRequestTypesAndOpensTheFormOfAHandledOne() {
        NavigationActivity activity = openModule("parentconcernform", "Concerns");
        ParentConcernFragment concerns = (ParentConcernFragment) shown(activity);
        waitFor(() -> concerns.requestsList.getAdapter() != null && activity.menuItems.size() == 2);
        assertEquals("Concerns", activity.getTitle().toString());
        assertEquals(2, concerns.requestsList.getAdapter().getCount());
        assertEquals("Fee Refund", row(concerns.requestsList, 1, 0));
        // The second request type is tapped, and its id and name go into the form screen's extras.
        Intent form = tap(concerns.requestsList, 1);
        assertEquals(SubmitParentConcernFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(4, form.getIntExtra("ServiceRequestId", 0));
        assertEquals("Fee Refund", form.getStringExtra("ServiceName"));
        // The owner lookup is checked for the branch it was sent for.
        assertEquals("2", service.lastRequest("Get_ServiceRequestOwner").get("BranchID"));
    }

    @Test
    public void dynamicFormsOpenToFillOrToViewAsFilled() {
        NavigationActivity activity = openModule("dynamicforms", "Student Forms");
        ResultFragment forms = (ResultFragment) shown(activity);
        waitFor(() -> forms.formsList.getAdapter() != null && activity.menuItems.size() == 2);
        // Each row shows the form name over its fill state; an unfilled form opens the fill screen
        // and a filled one opens the view screen.
        assertEquals("Health\nNot filled yet", row(forms.formsList, 0, 0));
        assertEquals("Emergency\nFilled on 01 Jun 2024", row(forms.formsList, 1, 0));
        Intent fill = tap(forms.formsList, 0);
        assertEquals(FillDynamicFormActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(5, fill.getIntExtra("FormId", 0));
        // This second tap gets its own intent because tap removed the first one from the queue.
        Intent view = tap(forms.formsList, 1);
        assertEquals(ViewDynamicFormActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(6, view.getIntExtra("FormId", 0));
        assertEquals("Emergency", view.getStringExtra("FormName"));
        assertEquals("01 Jun 2024", view.getStringExtra("EntryDate"));
    }

    @Test
    public void buyBooksListsTheYearsBookCategoriesAndBuyOpensTheStore() {
        NavigationActivity activity = openModule("miscellaneousbuybooks", "Buy Books");
        BuyBooksFragment books = (BuyBooksFragment) shown(activity);
        waitFor(() -> books.booksList.getAdapter() != null && activity.menuItems.size() == 2);
        assertEquals(2, books.booksList.getAdapter().getCount());
        assertEquals("Text Books - 6 items, Rs.1450", row(books.booksList, 0, 0));
        // The amount is shown as the value arrives, without padding to two decimals.
        assertEquals("Note Books - 12 items, Rs.360.5", row(books.booksList, 1, 0));
        books.buyText.performClick();
        // The store is started through the activity here, so the activity's queue is read instead
        // of the application's.
        assertEquals(SchoolStoreIndividualItemCatsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void impressAccountShowsTheItemsBoughtAndTheDeposits() {
        // moduleScreen is used instead of openModule because the controller is needed to recreate
        // the screen at the end.
        ActivityController<NavigationActivity> screen = moduleScreen("impressaccount", "");
        NavigationActivity activity = screen.get();
        ImpressAccountFragment account = (ImpressAccountFragment) shown(activity);
        // The item and deposit lists live inside the tab content, so they are looked up through
        // the activity by id once they appear.
        waitFor(() -> activity.findViewById(R.id.lst_items) != null && activity.menuItems.size() == 2);
        assertEquals("Impress Account", activity.getTitle().toString());
        ListView items = activity.findViewById(R.id.lst_items);
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Crayons", row(items, 1, R.id.txv_item_name));
        assertEquals("Rs.45", row(items, 1, R.id.txv_amount));
        // Selecting the second tab brings up the deposits list, which is then awaited.
        account.tabLayout.getTabAt(1).select();
        waitFor(() -> activity.findViewById(R.id.lst_transactions) != null);
        ListView deposits = activity.findViewById(R.id.lst_transactions);
        assertEquals(2, deposits.getAdapter().getCount());
        assertEquals("D-2", row(deposits, 1, R.id.txv_receipt));

        // A rotation re-creates the screen and the tabs' fragments with it.
        assertTrue(shown(screen.recreate().get()) instanceof ImpressAccountFragment);
    }

    @Test
    public void feeDetailsAndSchoolStoreOpenTheirOwnScreenInPlaceOfTheMenu() {
        Class<?>[] screens = {FeeActivity.class, SchoolStoreKitsActivity.class};
        String[] menus = {"feedetails", "schoolstore"};
        // screens and menus are parallel arrays: index i pairs a menu name with the screen it must
        // start.
        for (int i = 0; i < menus.length; i++) {
            NavigationActivity activity = openModule(menus[i], "");
            waitFor(() -> activity.menuItems.size() == 2);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The module screen finishes itself after starting the other screen, so nothing is
            // left behind it.
            assertTrue(activity.isFinishing());
        }
    }
}

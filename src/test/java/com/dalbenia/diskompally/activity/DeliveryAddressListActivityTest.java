/*
 * Exercises the saved delivery-address list and the add/edit form it opens. setUp signs in, serves
 * the orders fixture, builds the list and waits for its first load, so every test starts with two
 * fixture rows. row inflates an adapter row, chooseFromMenu drives a row's popup menu, and open
 * and save start and submit the form from an intent captured off the list. The tests cover
 * listing, choosing, deleting, prefilling a new address, editing, and the form's validation before
 * it will send a save request.
 */
package com.dalbenia.diskompally.activity;

import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.nextStarted;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.signIn;
import static com.dalbenia.diskompally.activity.SchoolStoreKitCatWiseItemsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.Map;

import support.ServiceTest;
import support.Students;

@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressListActivityTest extends ServiceTest {

    /**
     * Reassigned in one test after the fixture is altered, so the helpers always read the latest
     * list.
     */
    DeliveryAddressListActivity list;

    @Before
    public void setUp() throws Exception {
        signIn();
        serve("store-orders.json");
        list = Robolectric.buildActivity(DeliveryAddressListActivity.class).setup().get();
        // Loading is asynchronous: the adapter is set and the loading dialog closed only after the
        // address call returns, so rows can be read after this.
        waitFor(() -> list.addressListView.getAdapter() != null && !list.loadingDialog.isShowing());
    }

    View row(int position) {
        // No recycled view is passed, so each call builds fresh views from the adapter's current
        // data.
        return list.addressListView.getAdapter().getView(position, null, list.addressListView);
    }

    void chooseFromMenu(int position, String choice) {
        // Taps the row's overflow icon, then fires the popup's listener for each item whose title
        // matches; an unknown title does nothing.
        row(position).findViewById(R.id.img_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (menu.getMenu().getItem(i).getTitle().toString().equals(choice)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
            }
        }
    }

    static AddDeliveryAddressActivity open(Intent intent) {
        return Robolectric.buildActivity(AddDeliveryAddressActivity.class, intent).setup().get();
    }

    static void save(AddDeliveryAddressActivity form) {
        // Fires the save action through the options menu, as a toolbar tap would.
        shadowOf(form).clickMenuItem(R.id.action_save);
    }

    @Test
    public void anAddressWithNoLocalityIsListedToo() {
        // Removing the field from the second stored address before rebuilding the list shows that
        // a missing locality is rendered as empty text.
        service.table("Addresses").get(1).getAsJsonObject().remove("selectedLocation");
        list = Robolectric.buildActivity(DeliveryAddressListActivity.class).setup().get();
        waitFor(() -> list.addressListView.getAdapter() != null && !list.loadingDialog.isShowing());
        assertEquals("", text(row(1), R.id.txv_nearest_locality));
    }

    @Test
    public void theSavedAddressesAreListedOneIsChosenAndOneDeleted() {
        assertEquals(2, list.addressListView.getAdapter().getCount());
        View first = row(0);
        assertEquals("Ravi Kumar", text(first, R.id.txv_personname));
        assertEquals("Madhapur", text(first, R.id.txv_nearest_locality));
        assertEquals("Flat 4, Lake View Road", text(first, R.id.txv_address));
        assertEquals("Hyderabad, Telangana", text(first, R.id.txv_city));

        row(1).findViewById(R.id.txv_deliverthiaddress).performClick();
        // Choosing a row returns result code 200 and that row's id, 8 for the second fixture row,
        // then finishes the list.
        assertEquals(200, shadowOf(list).getResultCode());
        assertEquals(8, shadowOf(list).getResultIntent().getIntExtra("addressId", 0));
        assertTrue(list.isFinishing());

        // Deleting the first row (id 7) triggers a reload; the wait needs two address fetches, the
        // initial one and the one after deletion, plus a single remaining row.
        chooseFromMenu(0, "Delete");
        waitFor(() -> service.calls().stream().filter("GET_SchoolStoreStudentAddress"::equals).count() == 2
                && list.addressAdapter.getCount() == 1);
        assertEquals("7", service.lastRequest("DeleteSchoolStoreStudentAddress").get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("Address deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Lata Kumar", text(row(0), R.id.txv_personname));
    }

    @Test
    public void aNewAddressStartsWithTheFathersNameAndPhone() {
        // Stores the current student before the form opens; the expected name and phone are not
        // among these arguments.
        Students.store("5", "77", "Asha Rao", "V", "A", "parent1", "secret");
        list.newAddressLayout.performClick();
        AddDeliveryAddressActivity add = open(nextStarted());
        assertEquals("Ravi Rao", add.firstNameEdit.getText().toString());
        assertEquals("9876543210", add.mobileEdit.getText().toString());
    }

    @Test
    public void anAddressIsEditedAndANewOneAddedOnlyWithItsFieldsAndAChosenLocality() {
        chooseFromMenu(0, "Edit");
        AddDeliveryAddressActivity edit = open(nextStarted());
        assertEquals("Ravi", edit.firstNameEdit.getText().toString());
        assertEquals("Madhapur, Hyderabad, Telangana, India", edit.locationEdit.getText().toString());
        edit.mobileEdit.setText("9000000001");
        save(edit);
        // Saving is asynchronous; the form finishes only after the save call has returned.
        waitFor(() -> edit.isFinishing());
        Map<String, String> saved = service.lastRequest("SAVE_SchoolStoreStudentAddress_New");
        assertEquals("7", saved.get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("9000000001", saved.get("Mobile"));
        assertEquals(200, shadowOf(edit).getResultCode());
        // The returned id is 9 while the request sent 7, so the result reflects the service's
        // reply, not the edited id.
        assertEquals(9, shadowOf(edit).getResultIntent().getIntExtra("addressId", 0));

        // Fakes the place predictions for the locality field; the later wait expects exactly one
        // suggestion for the typed text.
        Places.setPlaces(new Place("p1", "Madhapur", "Hyderabad, Telangana, India", new LatLng(17.5, 78.4)),
                new Place("p2", "Madison", "Wisconsin, USA", new LatLng(43.07, -89.4)));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        list.newAddressLayout.performClick();
        AddDeliveryAddressActivity add = open(nextStarted());
        // -1 marks a new address and is sent unchanged as the id in the eventual save request.
        assertEquals(-1, add.addressId);
        add.lastNameEdit.setText("Kumar");
        save(add);
        // Each incomplete save stops at the first missing field in the form's order, first name
        // and then locality, and shows a toast instead of sending.
        assertEquals("Enter First Name", ShadowToast.getTextOfLatestToast());
        add.firstNameEdit.setText("Ravi");
        add.mobileEdit.setText("9876543210");
        save(add);
        assertEquals("Enter Locality", ShadowToast.getTextOfLatestToast());
        add.flatEdit.setText("Flat 4");
        add.streetEdit.setText("Lake View Road");
        add.locationEdit.setText("Mad");
        waitFor(() -> add.locationEdit.getAdapter().getCount() == 1);
        save(add);
        // Typed locality text that was never picked from the suggestions is refused; a save count
        // of 1 shows only the earlier edit reached the service.
        assertEquals("Enter Valid Nearest Locality", ShadowToast.getTextOfLatestToast());
        assertEquals(1, service.calls().stream().filter("SAVE_SchoolStoreStudentAddress_New"::equals).count());

        // Picking suggestion 0 fills the coordinates asynchronously; latitude is static on the
        // form class, so the wait reads it there.
        add.locationEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> AddDeliveryAddressActivity.latitude == 17.5);
        save(add);
        waitFor(() -> add.isFinishing());
        saved = service.lastRequest("SAVE_SchoolStoreStudentAddress_New");
        assertEquals("-1", saved.get("SchoolStoreStudentAddressDetailsID"));
        assertEquals("Madhapur, Hyderabad, Telangana, India", saved.get("selectedLocation"));
        // The chosen place's longitude, 78.4, is sent under the Langitude key.
        assertEquals("78.4", saved.get("Langitude"));
    }
}

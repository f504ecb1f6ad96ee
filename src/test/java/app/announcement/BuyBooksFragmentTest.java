package app.announcement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.diskompally.activity.SchoolStoreIndividualItemCatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.ServiceTest;

@RunWith(RobolectricTestRunner.class)
public class BuyBooksFragmentTest extends ServiceTest {

    @Test
    public void theBookCategoriesOfTheYearAreListedAndBuyOpensTheStore() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit()
                .putString("studentEnrollmentIdKey", "77").putString("AcademicyearIdKey", "8").commit();
        serve("store.json");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BuyBooksFragment fragment = new BuyBooksFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.booksList.getAdapter() != null);

        assertEquals("8", service.lastRequest("Get_BuyBooks").get("AcademicYearID"));
        assertEquals(2, fragment.booksList.getAdapter().getCount());
        assertEquals("Note Books - 12 items, Rs.360.5", fragment.booksList.getAdapter().getItem(1).toString());
        fragment.buyText.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolStoreIndividualItemCatsActivity.class.getName(), store.getComponent().getClassName());
    }
}

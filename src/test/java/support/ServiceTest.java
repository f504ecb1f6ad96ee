/*
 * Starts a SchoolService for each test on the port the app is built to call, feeds it a data file
 * from the test resources and stops it after the test. waitFor lets tests block until the app's
 * background work has reached the UI.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalbenia.diskompally.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;

import schoolservice.SchoolService;

/**
 * Base of the tests that run the app against the stand-in school service, started on the port of
 * the app's own service_url with the test's data file (src/test/resources/data).
 */
public abstract class ServiceTest {

    protected SchoolService service;

    protected void serve(String dataFile) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.service_url);
        try (InputStream in = getClass().getResourceAsStream("/data/" + dataFile)) {
            // Only the port of service_url is used, so the app's own requests reach this service
            // while it runs.
            service = SchoolService.start(Uri.parse(url).getPort(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @After
    public void stopService() {
        if (service != null) {
            service.stop();
        }
    }

    /** Runs the main looper until the condition holds: the app's tasks work on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs the main-thread tasks posted so far, including results handed back by
            // background tasks; the 20 ms sleep below gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

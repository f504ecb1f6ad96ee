/*
 * Registers or unregisters a GCM registration id with the app server by form-POSTing it to the URL
 * in the gcm_server_url string resource. register tries up to 5 times with exponential backoff and
 * records success through GCMRegistrar, while unregister tries once. Both report progress and
 * outcome through RegistrationMessages.display. Both build on postParams, which treats any HTTP
 * status other than 200 as an IOException.
 */
package app.listeners;

import android.content.Context;

import com.dalbenia.diskompally.activity.R;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ServerRegistrar {

    /**
     * Shared source for the random part of the first backoff delay.
     */
    public static final Random random = new Random();

    public static void register(final Context context, String email, String password, String regId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        // The first wait is 2000 to 2999 ms and doubles after each failure, e.g. 2500, 5000, 10000
        // and 20000 ms for the four waits before the last attempt.
        long backoff = ServerRegistrar.random.nextInt(1000) + 2000;
        for (int i = 1; i <= 5; i++) {
            try {
                RegistrationMessages.display(context, context.getString(R.string.server_registering, i, 5));
                postParams(context.getString(R.string.gcm_server_url), params);
                GCMRegistrar.setRegisteredOnServer(context, true);
                RegistrationMessages.display(context, context.getString(R.string.server_registered));
                return;
            } catch (IOException e) {
                // There is no sleep after the fifth failure: the loop ends and the error message
                // is shown.
                if (i == 5) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // The interrupt flag is restored, and the method returns without showing the
                    // error message.
                    Thread.currentThread().interrupt();
                    return;
                }
                backoff *= 2;
            }
        }
        String message = context.getString(R.string.server_register_error,
                5);
        RegistrationMessages.display(context, message);
    }

    public static void unregister(final Context context, String regId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        try {
            // Unregistering posts to the same base URL with "/unregister" appended, and it is not
            // retried.
            postParams(context.getString(R.string.gcm_server_url) + "/unregister", params);
            GCMRegistrar.setRegisteredOnServer(context, false);
            RegistrationMessages.display(context, context.getString(R.string.server_unregistered));
        } catch (IOException e) {
            String message = context.getString(R.string.server_unregister_error,
                    e.getMessage());
            RegistrationMessages.display(context, message);
        }
    }

    /**
     * Issue a POST request to the server.
     *
     * @param endpoint POST address.
     * @param params   request parameters.
     * @throws IOException propagated from POST.
     */
    public static void postParams(String endpoint, Map<String, String> params)
            throws IOException {
        URL url;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            // A malformed endpoint becomes an unchecked IllegalArgumentException, which the
            // IOException handler in register does not catch.
            throw new IllegalArgumentException("invalid url: " + endpoint);
        }
        StringBuilder bodyBuilder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            // Pairs are joined as key=value and separated by '&', with no URL encoding. For
            // example, {regId=abc} gives "regId=abc".
            bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
            if (iterator.hasNext()) {
                bodyBuilder.append('&');
            }
        }
        String body = bodyBuilder.toString();
        // getBytes uses the platform default charset, and the fixed length set below must equal
        // this byte count.
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends the body without buffering it, and exactly bytes.length
            // bytes must then be written.
            conn.setFixedLengthStreamingMode(bytes.length);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

            OutputStream out = conn.getOutputStream();
            out.write(bytes);
            out.close();
            // getResponseCode waits for the reply, and only status 200 counts as success.
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IOException("Post failed with error code " + status);
            }
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, releasing the connection.
                conn.disconnect();
            }
        }
    }

}

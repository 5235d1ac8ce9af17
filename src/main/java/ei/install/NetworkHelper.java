/*
 * Sends a JSON string by blocking HTTP POST on the calling thread, as InitLauncher does for the
 * deep-link request. In debug mode it logs the URL and body first.
 */
package ei.install;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

public class NetworkHelper {

    /**
     * Returns the response body. A failed connection or a status outside 2xx throws.
     */
    public static String postJson(String url, String json) throws IOException {
        if (Config.debug) Log.d("NetworkHelper", "POST " + url + " " + json);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        // Integer division keeps only 200 to 299; e.g. 204 / 100 is 2 and passes, 404 / 100 is 4
        // and throws.
        if (status / 100 != 2) throw new IOException("HTTP " + status + " from " + url);
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The \A delimiter makes next() return the whole body as one token; an empty body has
            // no token, hence the empty string.
            return in.hasNext() ? in.next() : "";
        }
    }
}

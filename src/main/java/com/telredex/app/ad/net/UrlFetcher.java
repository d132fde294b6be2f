/*
 * Fetches a URL with HttpURLConnection's default GET and returns the body decoded as UTF-8. On any
 * failure it prints the error and returns null instead of throwing.
 */
package com.telredex.app.ad.net;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class UrlFetcher {
    public static String fetch(String sURL) {
        String response = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(sURL);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);

            // Get the response
            InputStream is = conn.getInputStream();
            response = IOUtils.toString(is, "utf-8");
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Disconnects even after a failure. When the URL couldn't be opened, conn is null
                // and the resulting exception is swallowed here.
                conn.disconnect();
            } catch (Exception e) {}
        }
        return response;
    }
}

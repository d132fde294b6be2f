/*
 * Static session client for the ad server. Every request goes through send, which posts a Packet
 * as JSON over one shared HTTP client and parses the JSON reply back into a Packet. Login state
 * lives in the static accountInfo. login sets it, and initHttpClient clears it each time it
 * rebuilds the client, which happens at class load, on logout and before each login. When a reply
 * is the string "400", send logs in again through autoLogin and repeats the request. autoLogin
 * reads stored credentials from encrypted preferences and falls back to appContext when no Context
 * is given.
 */
package com.telredex.app.ad.net;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.telredex.app.ad.PrefsAesHelper;
import com.telredex.packet.iad.Packet;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class AccountManager {

    /**
     * Fallback Context for autoLogin and tryAutoLogin. It must be set from outside before send can
     * log in again after a "400" reply.
     */
    public static Context appContext;
    /**
     * Non-null means logged in, as isLoggedIn reports.
     */
    public static Packet.AccountInfo accountInfo;
    /**
     * initHttpClient replaces this client instead of reusing it, which drops the old client's
     * cookies and pooled connections.
     */
    private static DefaultHttpClient httpClient;

    static {
        // Builds the client at class load, so send works before any login.
        initHttpClient();
    }

    /**
     * Synchronized on the class like login, so a logout and a login can't rebuild the client at
     * the same time.
     */
    public static synchronized void logout() {
        Packet packet = new Packet("logout");
        try {
            // The reply and any failure are ignored: the local session is dropped either way.
            AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://ad-server.example:8443/connect"), packet);
        } catch (Exception e) {
            // Ignore any error.
        }
        initHttpClient();
    }

    /**
     * True only when a reply arrives and its data is something other than "-1". Any exception,
     * including a non-String reply failing the cast, counts as no session.
     */
    public static boolean checkSession() {
        Packet packet = new Packet("checkSession");
        String response = null;
        try {
            response = (String) AccountManager.send(com.telredex.app.pts.network.UrlUtils.server("https://ad-server.example:8443/connect"), packet).getData();
        } catch (Exception e) {
            // Ignore any error.
        }
        return response != null && !"-1".equals(response);
    }

    /**
     * Resets the client and accountInfo first. The account is kept only when the reply's type is
     * AccountInfo. A String reply or any other type leaves accountInfo null and returns false.
     * SessionExpiredException is printed and treated as failure, while NoResponseException reaches
     * the caller.
     */
    public static synchronized boolean login(Packet packet) throws NoResponseException {
        initHttpClient();
        try {
            Packet response = send(com.telredex.app.pts.network.UrlUtils.server("https://ad-server.example:8443/connect"), packet);
            if (String.class.getName().equals(response.getType())) {
                accountInfo = null;
                return false;
            }
            if (Packet.AccountInfo.class.getName().equals(response.getType())) {
                accountInfo = (Packet.AccountInfo) response.getData();
                return true;
            }
        } catch (SessionExpiredException e) {
            e.printStackTrace();
        }
        accountInfo = null;
        return false;
    }

    /**
     * Serializes the packet with Gson and posts it as UTF-8 JSON. Any transport or parse failure
     * is printed and turned into NoResponseException, as is a null response.
     */
    public static Packet send(String url, Packet packet) throws SessionExpiredException, NoResponseException {
        String jsonString = new Gson().toJson(packet);

        Packet reply = null;
        try {
            HttpPost postRequest = new HttpPost(url);
            StringEntity input = new StringEntity(jsonString, "utf-8");
            input.setContentType(new BasicHeader("Content-Type", "application/json"));
            input.setContentEncoding("utf-8");
            postRequest.setEntity(input);

            HttpResponse response = httpClient.execute(postRequest);
            if (response != null) {
                // The whole response body is read into one string before parsing.
                InputStream in = response.getEntity().getContent();
                String replyJsonString = IOUtils.toString(in);
                reply = Packet.toPacket(replyJsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reply == null) {
            throw new NoResponseException();
        }

        // "400" means the session is gone: log in again and retry the request.
        if (String.class.getName().equals(reply.getType())) {
            String message = (String) reply.getData();
            if ("400".equals(message)) {
                if (tryAutoLogin()) {
                    // The retry is a full recursive send, so another "400" triggers another
                    // auto-login. The recursion stops once autoLogin returns false or the reply
                    // changes.
                    reply = AccountManager.send(url, packet);
                } else {
                    // ErrorToastTask answers this exception by opening LoginActivity.
                    throw new SessionExpiredException();
                }
            }
        }

        // A String reply other than "400" is returned unchanged for the caller to inspect.
        return reply;
    }

    public static boolean isLoggedIn() {
        return accountInfo != null;
    }

    /**
     * Same as loadAccount: it runs autoLogin and drops the result.
     */
    public static void init(Context context) {
        autoLogin(context);
    }

    /**
     * Alias of isLoggedIn.
     */
    public static boolean isReady() {
        return isLoggedIn();
    }

    public static void loadAccount(Context context) {
        autoLogin(context);
    }

    /**
     * True when the server still holds a session, or else when auto-login succeeds.
     */
    public static boolean checkLogin(Context context) {
        return checkSession() || autoLogin(context);
    }

    /**
     * Used by send's retry. It passes no Context, so it depends on appContext.
     */
    public static boolean tryAutoLogin() {
        return autoLogin(appContext);
    }

    /**
     * Returns false without sending anything when the auto-login preference is off.
     */
    public static boolean autoLogin(Context context) {
        if (context == null) {
            context = appContext;
        }
        // The unboxing assumes getPref returns a Boolean for this key.
        boolean enableAutoLogin = (Boolean) PrefsAesHelper.getPref(context, "pref_key_bool_auto_login", false);
        if (enableAutoLogin) {
            String id = (String) PrefsAesHelper.getPref(context, "pref_key_str_user_id", "");
            String encryptedPW = (String) PrefsAesHelper.getPref(context, "pref_key_str_user_pw", "");
            String pw = "";
            try {
                // If decryption fails the password stays empty, and the login is still sent with
                // it.
                pw = PrefsAesHelper.decrypt(context, encryptedPW);
            } catch (Exception e) {
                // Ignore any error.
            }

            Packet.Login login = new Packet.Login();
            login.id = id;
            login.pw = pw;
            Packet packet = new Packet(login);
            try {
                // Any exception from login, including NoResponseException, is swallowed and
                // reported as false.
                return login(packet);
            } catch (Exception e) {
                // Ignore any error.
            }
        }
        return false;
    }

    public static void showError(Activity context, Exception e) {
        // Posts to the UI thread, so background threads such as FetchItemsTask can call this.
        context.runOnUiThread(new ErrorToastTask(context, e));
    }

    private static void initHttpClient() {
        // Clearing accountInfo here ties the logged-in state to the client instance, so each new
        // client starts logged out.
        accountInfo = null;

        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        // With Expect: 100-continue, a POST sends its headers and waits for the server's go-ahead
        // before sending the body.
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpProtocolParams.setUserAgent(params, "PTS/1.0");

        // Allows up to 32 connections per route and 64 in total, shared across threads by
        // ThreadSafeClientConnManager.
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(32));
        ConnManagerParams.setMaxTotalConnections(params, 64);

        // Pooled connections are reused without a stale-connection check first.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Connect and read timeouts are 20 * 1000 ms, that is 20 s each.
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Redirects are not followed, so a redirect response reaches send as it is.
        HttpClientParams.setRedirecting(params, false);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Default ports are 8080 for http and 8443 for https, used when a URL gives no port.
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
        schemeRegistry.register(new Scheme("https", tlsSocketFactory, 8443));

        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(cm, params);
    }
}

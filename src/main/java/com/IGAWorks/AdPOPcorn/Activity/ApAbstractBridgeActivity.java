/*
 * Hosts a campaign event web page in a WebView and connects it to native code for ad
 * participation. onCreate reads the link URL and options from the launching intent and lets the
 * subclass set itself up. makeMainContentView then builds a vertical layout around a fresh WebView
 * and registers the process-wide AndroidBridgeEventHandler as the page's "inApp" object. The page
 * drives the flow through that object: it sets the campaign key, stores per-campaign attributes in
 * the apEventPref preferences, and asks whether an app is installed or a reward can be claimed.
 * Those checks start HttpThread requests whose bodies return through handler to the JSON parser
 * and its callbacks, which answer the page by loading javascript: URLs. Static fields such as
 * schemeMap, prefEditor, pTid, isLive, campaignType and isListButtonEnable carry state between the
 * bridge, the callbacks and later instances of the activity.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IGAWorks.AdPOPcorn.Style.AdPOPcornStyler;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.listView.APListJsonParser;
import com.IGAWorks.AdPOPcorn.cores.listView.APListSchemeJsonParser;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornEventListener;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import com.IGAWorks.AdPOPcorn.cores.AdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.cores.common.APCampaignSequence;
import com.IGAWorks.AdPOPcorn.cores.listView.APWebViewDialog;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Subclasses supply the top and bottom controls, the layout parameters, the start of
 * participation, the return to the offer list and the actual finish. This class owns the WebView,
 * the script bridge, the back-key rules and the server round trips.
 */
public abstract class ApAbstractBridgeActivity extends Activity {

    //HTTP Result Handlers
    private static final int GET_ERROR_DES = 0;
    /**
     * These codes become Message.what for HttpThread results. A failed request is always posted
     * with what 0, the same value as GET_ERROR_DES, so any network failure ends in
     * makeAlertDialog. handleMessage has no branch for PROGRESS_RATE_DES or BRIDGE_STATUS_DES, so
     * responses sent with those codes are ignored.
     */
    private static final int GET_SCHEME_DES = 1;
    private static final int REQ_REWARD_DES = 2;
    private static final int PROGRESS_RATE_DES = 3;
    private static final int GET_RE_SCHEME_DES = 4;
    private static final int BRIDGE_STATUS_DES = 5;

    /** event page status kept in apEventPref as "status_<campaign key>" (set by the page) */
    static final String SERVER_STATUS_HEADER = "status";
    static final String STATUS_BRIDGE_VIEWING = "VIEWING";
    /**
     * addToRequestQueue appends a Base64 query to this address. It always uses this endpoint,
     * whatever isLive says for the scheme and reward requests.
     */
    private final String BRIDGE_STATUS_LIVE_URL = com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/SetBridgeStatus?q=");
    /** the attempt (the user saw the event) and the impression result were reported */
    boolean isServerAttemptComplete = false;
    /**
     * Both flags start false, and only addToRequestQueue sets them. It sets both at once, as soon
     * as the request thread starts rather than when the server answers. The Close button of the
     * bridge alert picks its case from them.
     */
    boolean isResultCheckComplete = false;
    boolean isBridgeAttempt = false;
    String serverStatusString = null;

    //Progress Dialog for Web Loading
    ProgressDialog webViewProgressDialog;

    /**
     * Maps a campaign key to the package name the server returned for it. Because it is static, it
     * outlives this activity within the process, so a later check_ap_download for the same key
     * skips the scheme request and goes straight to the install check.
     */
    static HashMap schemeMap = new HashMap();

    protected WebView webView;
    /**
     * Only a weak reference, so the strong reference in webView is what keeps the view alive. Both
     * are replaced every time makeMainContentView runs.
     */
    private WeakReference webViewRef;

    /**
     * Separates attribute names in the list stored under the bare campaign key. setEventAttr and
     * getEventStatus spell the same literal out instead of using this constant, so all three must
     * change together.
     */
    private static final String apDelimeter = "!@ap@!";
    /**
     * Static so the nested bridge can write through it. It is opened in onCreate and, if still
     * missing, in finishBridge, and every write in this class is followed by commit.
     */
    static SharedPreferences.Editor prefEditor;
    /**
     * Reset to true on every onCreate, then taken from the intent extra, and the page may change
     * it later through setIsListButtonEnable. clickMoreItemInWebView reads it to decide whether to
     * call returnToList.
     */
    protected static boolean isListButtonEnable;
    protected static boolean isOpenBrowser = false;

    //ADPOPCORN Event Campaign Related Attributes
    boolean pageFinished = false;
    SharedPreferences apEventPrefer = null;
    boolean isCheckDownload = false;
    /**
     * Written by the page through setEventStatus; in this class it is only logged.
     */
    String eventStatus = "false";
    protected boolean isBridgeResume = false;

    //to identify address
    private String mHttpUrl = null;

    protected String adpopcorn_bridge_trackingId = "";
    APLog apLog = new APLog();

    /**
     * While true, showAdPage opens the pop page in an external browser. The page must call
     * setLandingByBrowser(false) to get the in-app dialog instead.
     */
    Boolean landingByBrowser = true;

    /**
     * Read for dialogs, the WebView, the bridge and the package manager, but never assigned in
     * this class, so a subclass has to set it before makeMainContentView runs; initBridgeAttr is
     * the hook that runs first. The bridge casts it to ApAbstractBridgeActivity, so it must be the
     * activity itself.
     */
    protected Context mContext;

    private final String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG";

    private final String LOG_TAG = "[ADPOPCORN]";

    private Thread stackThread = Thread.currentThread();

    String logMessage;

    /**
     * Process-wide parser instance fetched in onCreate. It also carries the button and message
     * texts used by the dialogs below.
     */
    APListJsonParser jsonParser;

    //Webview Bridge Layouts to Import.
    private static AndroidBridgeEventHandler bridgeEventHandler;

    //==========================================================================================================
    // Abstract Attributes
    //==========================================================================================================

    protected Intent receivedIntent;
    protected LinearLayout parentView;

    // Interface for AdPOPcornEvent Callback
    private IAdPOPcornEventListener mCallback;

    /**
     * True means the package returned for the campaign is not installed. getSchemeCallback resets
     * it to true and clears it on any match in the installed list.
     */
    private boolean isEnable = true;

    //==========================================================================================================
    // Bridge Activity's Abstract Methods (Will be defined by each lineage)
    //==========================================================================================================

	/* Bridge Activity Initialization and Layout Related Methods */
    protected abstract void initBridgeAttr();

    /**
     * Runs after the WebView exists but before it is added to parentView, so anything this adds to
     * parentView sits above the page in the vertical layout.
     */
    protected abstract void initBridgeTopLayout();

    /**
     * Runs after the WebView is added, so anything this appends to parentView appears below the
     * page.
     */
    protected abstract void initBridgeBottomLayout();

	/* Bridge Layout Parameters Definition */
    protected abstract ViewGroup.LayoutParams getParentLayoutParam();

    protected abstract ViewGroup.LayoutParams getWebviewLayoutParam();

	/* Bridge Activity UI Related Methods */
    protected abstract void startParticipationProcess();

    // Bridge Activity Field Attributes
    protected int statusBarHeight;
    protected ApAbstractOfferwallActivity showListActivity;

    protected String title;
    protected String message;

    /**
     * The page receives this answer through the bridge's isPointApp.
     */
    protected abstract boolean isPointAppWv();

    /**
     * Called from clickMoreItemInWebView only when isListButtonEnable is true, and always followed
     * there by finishActivity.
     */
    protected abstract void returnToList();

    /**
     * Every closing path ends here, either directly from the bridge or posted through
     * finishWithAnimation.
     */
    protected abstract void finishActivity();

    protected static String adListJsonUrl;

    //==========================================================================================================
    // OnCreate()
    //==========================================================================================================

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The intent values are read before initBridgeAttr so the subclass can use title, message
        // and the URL while setting up. With a saved bundle, the restore call below only reloads
        // the two flags, because webView is still null here. The framework calls
        // onRestoreInstanceState again after onStart, when the view exists and its history can be
        // restored.
        super.onCreate(savedInstanceState);

        apLog.logging(LOG_TAG, "WebView Activity Create!!!!!", 3);

        //========Initialize Attr ALWAYS on Activity Start=========//
        isListButtonEnable = true;

        // Static reference left by the offer list screen. It may be null, and the bridge checks
        // for that before finishing it.
        showListActivity = (ApAbstractOfferwallActivity) ApAbstractOfferwallActivity.showAdListActivity;

        jsonParser = APListJsonParser.getAPListJsonParser();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        receivedIntent = getIntent();

        //API버전 체크
        try {
            api_level = java.lang.Integer.getInteger(Build.VERSION.RELEASE);
        } catch (Exception e) {
        }

        //Receiving Values from Offerwall Activity.
        mHttpUrl = receivedIntent.getStringExtra("adpopcorn_link_url");
        // The parser keeps the URL so the confirm button of makeAlertCanYouJoin can read it back
        // into mHttpUrl.
        jsonParser.setEventUrl(mHttpUrl);

        adListJsonUrl = receivedIntent.getStringExtra("adpopcorn_json_list_url");

        title = receivedIntent.getStringExtra("title");
        message = receivedIntent.getStringExtra("message");

        // Falls back to true when the extra is absent.
        isListButtonEnable = receivedIntent.getBooleanExtra("isListButtonEnable", true);

        adpopcorn_bridge_trackingId = receivedIntent.getStringExtra("adpopcorn_bridge_trackingId");

        //========Initialize Adpopcorn Event Related Attr===========//

        apEventPrefer = getSharedPreferences("apEventPref", 0);
        // Mode 0 is MODE_PRIVATE. This is the static editor shared with the bridge, so each new
        // activity replaces the editor the previous one used.
        prefEditor = apEventPrefer.edit();
        //===================================================//

        initBridgeAttr();
        // Runs after initBridgeAttr, so the stored styler values replace any offerwall styler
        // fields the subclass set there.
        initCustomDesign();

        //========Adjust Webview state to Restored Value========//
        if (savedInstanceState != null) {
            this.onRestoreInstanceState(savedInstanceState);
            isOpenBrowser = savedInstanceState.getBoolean("isOpenBrowser");
            isBridgeResume = savedInstanceState.getBoolean("isBridgeResume");
        }

        //========Start UI Construction========//
        makeMainContentView();

        startParticipationProcess();  //Start Ad Participation Process
    }

    //============[Gorilla Designer's Default Setting]============//
    private void initCustomDesign() {
        //Default Setting to use Gorilla Design
        getCustomDesign();
        // Loads the stored values into the styler first, then wipes the whole apStyler file and
        // writes back just those four, so any other key in that file is removed. The put calls
        // after the first commit reuse the same editor.
        SharedPreferences pref = this.getSharedPreferences("apStyler", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();

        editor.putInt("styler_ow_topbarBgColor", AdPOPcornStyler.offerwall.BackgroundColor);
        editor.putInt("styler_ow_topBarBgImg", AdPOPcornStyler.offerwall.BackgroundImage);
        editor.putString("styler_ow_topBarText", AdPOPcornStyler.offerwall.Title);
        editor.putInt("styler_ow_topBarTextColor", AdPOPcornStyler.offerwall.TitleColor);

        editor.commit();
    }


    private int api_level = 0;

    //============ [Gorilla Designer Data] ============//
    private void getCustomDesign() {
        SharedPreferences pref = this.getSharedPreferences("apStyler", 0);

        // Missing keys read as 0 for the colors and image and as an empty title.
        AdPOPcornStyler.offerwall.BackgroundColor = pref.getInt("styler_ow_topbarBgColor", 0);
        AdPOPcornStyler.offerwall.BackgroundImage = pref.getInt("styler_ow_topBarBgImg", 0);
        AdPOPcornStyler.offerwall.TitleColor = pref.getInt("styler_ow_topBarTextColor", 0);
        AdPOPcornStyler.offerwall.Title = pref.getString("styler_ow_topBarText", "");
    }


    /**
     * Routes a click through finishBridge, so the confirmation for unfinished participation also
     * applies to any on-screen button that uses this listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finishBridge();
        }
    };

    //==========================================================================================================
    // Handler for Alert Dialogs within Inner Classes
    //==========================================================================================================
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the thread that built the activity, so HttpThread results
            // run here on that thread's looper. For the parse codes, msg.obj holds the response
            // body. On the failure path it holds the exception, but what is then 0, and
            // makeAlertDialog ignores obj.
            if (msg.what == GET_ERROR_DES) {
                makeAlertDialog();
            } else if (msg.what == GET_SCHEME_DES) {
                getJsonParserResult((String) msg.obj);
            } else if (msg.what == GET_RE_SCHEME_DES) {
                getReJsonParserResult((String) msg.obj);
            } else if (msg.what == REQ_REWARD_DES) {
                getRewardComplteJsonParseResult((String) msg.obj);
            }
        }
    };

    //##############################################################################################
    // [Part A] ADPOCORN AD List Related ALERT
    //##############################################################################################

    //======== [Can You Join] Alert ========
    public void makeAlertCanYouJoin(String alertTitle, String alertMessage) {

        // The dialog cannot be cancelled. Confirming rebuilds the whole content view from the
        // event URL stored in the parser, and the negative button only logs.
        apLog.logging(LOG_TAG, "popup opened!!", 3);

        try {
            AlertDialog.Builder alertCanIJoin = new AlertDialog.Builder(
                    mContext);

            alertCanIJoin.setTitle(alertTitle);
            // The message is parsed as HTML, so markup in alertMessage is rendered rather than
            // shown as text.
            alertCanIJoin.setMessage(Html.fromHtml(alertMessage));

            alertCanIJoin.setCancelable(false);

            alertCanIJoin.setPositiveButton(jsonParser.openEventConfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    mHttpUrl = jsonParser.getEventUrl(); //adpopcornEvent url을 새롭게 갱신

                    apLog.logging(LOG_TAG, "open event webview", 3);

                    // Creates a new parentView and WebView and loads the page again. The marker
                    // parameter is appended to the freshly read URL, so it appears only once.
                    makeMainContentView();
                }
            });

            alertCanIJoin.setNegativeButton(jsonParser.error_alert_close_btn,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            apLog.logging(LOG_TAG, "opneurl cancel", 3);
                        }
                    });

            alertCanIJoin.create().show();


        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "Make [Can you Join] Alert Exception : " + e, 0);
            e.printStackTrace();
        }
    }

    //##############################################################################################
    // [Part B] ADPOPCORN AD List Related ALERTS
    //##############################################################################################
    //========[Generic Bridge Alert]
    protected void makeBridgeAlertDialog(String alertMessage, String guideLinkUrl, String closeText) {
        // [ETC] ALERT DIALOG

        try {


            //MakeAlert
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle("AdPOPcorn Alert!!!")
                    .setMessage(alertMessage)
                    .setCancelable(false);

            apLog.logging(LOG_TAG, "[BRIDGE] Error : " + alertMessage, 0);

            // Without a guide URL the dialog shows only the message. With one, a vertical layout
            // adds a label and the URL turned into a tappable link.
            if (guideLinkUrl != null) {

                // Set an Linear Layout within AlertDialog to include the guide TextViews
                LinearLayout alertLayout = new LinearLayout(mContext);
                TextView TextGuide = new TextView(mContext);
                TextView TextLink = new TextView(mContext);

                SpannableString str = new SpannableString(guideLinkUrl);
                Linkify.addLinks(str, Linkify.WEB_URLS);

                TextGuide.setText("Setting Guide Page");
                TextGuide.setTextSize(14);
                TextGuide.setTextColor(Color.WHITE);

                TextLink.setText(str);
                TextLink.setTextSize(12);
                // Linkify only marks the span; the movement method is what makes a tap on it open
                // the link.
                TextLink.setMovementMethod(LinkMovementMethod.getInstance());

                alertLayout.setOrientation(LinearLayout.VERTICAL);
                alertLayout.setPadding(15, 0, 0, 0);
                alertLayout.setBackgroundColor(Color.TRANSPARENT);

                alertLayout.addView(TextGuide);
                alertLayout.addView(TextLink);

                alertDialog.setView(alertLayout);
            }
            // The button only dismisses the dialog and the bridge stays open, unlike
            // makeAlertDialog, which finishes the activity.
            alertDialog.setNegativeButton(closeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "Error - makeBridgeAlertDialog Exception : " + e, 0);
            e.printStackTrace();

        }
    }


    //=Alert in case of REQUIRED FOR WEBBIEW
    public void makeAlertDialog() {

        // Shown for every failed HttpThread request. It builds on this activity rather than
        // mContext, and its button calls finish directly, skipping finishActivity.
        apLog.logging(LOG_TAG, "[BRIDGE] HttpUrlError : " + mHttpUrl, 0);

        //Alert 삽입
        AlertDialog.Builder array = new AlertDialog.Builder(
                this);
        array.setTitle("[ADPOPCORN]");
        array.setMessage("문제가 발생 했습니다. 다시 시도해 주세요.");
        array.setCancelable(false);
        array.setNegativeButton(jsonParser.error_alert_close_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        finish();
                    }
                });

        array.show();
    }

    /**
     * Order matters here. The bridge object is registered before loadUrl so the first page load
     * sees "inApp". The top layout, the WebView and the bottom layout are then added in that order
     * to build the vertical screen. An empty address, or one containing about:blank, closes the
     * activity before any view is built. Called from onCreate and again when the user confirms
     * makeAlertCanYouJoin.
     */
    private void makeMainContentView() {

        //웹뷰 주소가 없을경우 finish() 처리할것.
        if (mHttpUrl == null || mHttpUrl.equals("") || mHttpUrl.contains("about:blank")) {
            apLog.logging(LOG_TAG, "[BRIDGE] error - Webview.loadurl's parameter is set to null or empty string : " + mHttpUrl, 0);
            finish();
            return;
        }

        //===[STEP 0]
        //Initializing Android Javascript Bridge (from External JS File)
        if (bridgeEventHandler == null) {
            // The handler is static and made once per process; later activities only rebind it
            // with setContext. Its owner field stays the activity that first created it. Bridge
            // methods that read through owner therefore see that first instance's preferences and
            // campaign key, while those using activity see the current one.
            bridgeEventHandler = new AndroidBridgeEventHandler(this, mContext);
        } else {
            bridgeEventHandler.setContext(mContext);
        }

        //STEP 1. Instantiate Parent LinearLayout View
        parentView = new LinearLayout(mContext);
        parentView.setOrientation(LinearLayout.VERTICAL);
        //STEP 1-1. Define Matrix for LinearLayout (From Inherited Bridge Object and Instantiate)
        parentView.setLayoutParams(getParentLayoutParam());

        //STEP 2. Instantiating WebView (For High Android Memory management System)
        webViewRef = new WeakReference(new WebView(mContext));
        this.webView = (WebView) webViewRef.get();
        //STEP 2-1. Define Matrix for WebView (from inherited bridge object)
        this.webView.setLayoutParams(getWebviewLayoutParam());
        //STEP 3. Define WebSettings
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Lets page script open windows without a user gesture.
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);


        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.webView.setVerticalScrollbarOverlay(true);
        this.webView.setHorizontalScrollbarOverlay(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);

        this.webView.setBackgroundColor(Color.WHITE);

        //STEP 4. Define Webview Client
        this.webView.setWebViewClient(new AdPOPcornWebViewClient(this));

        // The page reaches every @JavascriptInterface method of the handler through the global
        // name inApp, which is registered right after both clients are set.
        this.webView.setWebChromeClient(new AdPOPcornWebChromeClient(this));
        //STEP 5. Import Android Interface Object
        this.webView.addJavascriptInterface(bridgeEventHandler, "inApp");

        // The marker is joined with an ampersand, so mHttpUrl is expected to carry a query string
        // already; a link ending in "?q=abc" becomes "?q=abc&androidWebView=true". Both branches
        // take the same steps. When offline, the alert is shown and no page loads, but the layout
        // below is still built.
        if (APLog.GetLogStatus()) {
            mHttpUrl = mHttpUrl + "&androidWebView=true";
            if (APConfigHelper.getNetworkState(mContext)) {
                webView.loadUrl(mHttpUrl);
            } else {
                makeBridgeAlertDialog(jsonParser.error_network_connection, null, "Close");
            }
        } else {
            mHttpUrl = mHttpUrl + "&androidWebView=true";
            if (APConfigHelper.getNetworkState(mContext)) {
                webView.loadUrl(mHttpUrl);
            } else {
                makeBridgeAlertDialog(jsonParser.error_network_connection, null, "Close");
            }
        }

        apLog.logging(LOG_TAG, "open webView by link url : " + mHttpUrl, 2);

        //Finish the Activity if there is no url to load
        if (mHttpUrl == null || mHttpUrl.length() == 0) {
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000); // 1초 지연
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        //STEP 9. Making Top Control Layout
        initBridgeTopLayout();

        //STEP 10. Add Webview to Parent
        parentView.addView(this.webView);

        //STEP 11. Make Bottom Control Layout
        initBridgeBottomLayout();

        return;
    }
    //===================================================//
    //[STEP 12]  CPI Scheme Handler [START]
    /*
    * AdPOPcorn Campaign Type 별 로직을 처리하기 위한 Native Part
    *
    */

    static String dynamicWebUrl = null;


    /**
     * The stage or live address is picked by the isLive flag the page passes. The Base64 query is
     * appended directly after "q=".
     */
    private final String GET_CPI_SCHEME_STAGE_URL = com.telredex.app.pts.network.UrlUtils.server("http://staging.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/GetAppSchemeEncode?q=");
    private final String GET_CPI_SCHEME_LIVE_URL = com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/GetAppSchemeEncode?q=");


    /**
     * Set by getAdpopcornAppScheme and by the page through setCampaignKey. Until then it is null,
     * and string concatenation turns preference keys into names such as "status_null".
     */
    String campaignkey;
    /**
     * Builds "puid=<puid>&campaignkey=<key>", Base64-encodes it and appends it to the chosen
     * address; for key K1 the plain query is "puid=...&campaignkey=K1". Once check_ap_download has
     * set isCheckDownload, which nothing here resets, responses go to the re-scheme path that
     * checks installation and claims the reward. Otherwise the result only goes back to the page
     * through schemeCampaignJavaScriptCaller.
     */
    public void getAdpopcornAppScheme(String key, boolean islive) {
        campaignkey = key;
        apLog.logging(LOG_TAG, "open webView by link url : " + mHttpUrl, 2);
        String url = null;
        if (islive) {
            url = GET_CPI_SCHEME_LIVE_URL;
        } else {
            url = GET_CPI_SCHEME_STAGE_URL;
        }

        try {
            String reward_param = APConfigHelper.getAESPuid(mContext);

            String param = String.format("puid=%s&campaignkey=%s",
                    reward_param,
                    key);

            String b64_param = APBase64.encodeString(param);
            url += b64_param;

            apLog.logging(LOG_TAG, "GET Scheme Request Url : " + url, 2);

            // when Re-Get Scheme
            if (isCheckDownload) {
                HttpThread rw_checkscheme_thread;
                rw_checkscheme_thread = new HttpThread(this, url, GET_RE_SCHEME_DES);
                rw_checkscheme_thread.start();
            }else {// when Get Scheme
                HttpThread gs_checkscheme_thread;
                gs_checkscheme_thread = new HttpThread(this, url, GET_SCHEME_DES);
                gs_checkscheme_thread.start();
            }

        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "Error in Get Scheme : " + e, 0);

            // Any failure before the thread starts is reported to the page as false with status 0.
            schemeCampaignJavaScriptCaller(false, 0,  "unKonwn Error!");
            e.printStackTrace();
        }
    }

    //================= JavaScript Calling Part ===================//
    public void awake() {
        // Calls the page's ap_cores.awake through a javascript: URL, so the page must be loaded
        // and webView non-null.
        logMessage = "adPOPCornHttpDialog awake";
        apLog.logging(ADPOPCORNHTTP_TAG, logMessage, 3);

        webView.loadUrl("javascript:window.ap_cores.awake();");
    }


    /**
     * 콜백 리스너
     */
    public void setCallBack(IAdPOPcornEventListener l) {
        mCallback = l;
    }

    public IAdPOPcornEventListener getCallBack() {
        return mCallback;
    }

    /**
     * Builds the dialog but does not show it. onStop dismisses it if it is showing and drops the
     * reference.
     */
    public void makeProgressDialog() {
        apLog.logging(LOG_TAG, "webView Progress Maked", 3);

        try {
            webViewProgressDialog = new ProgressDialog(mContext);
            webViewProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            webViewProgressDialog.setMessage(jsonParser.noti_webview_loading);
            webViewProgressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            webViewProgressDialog.setCancelable(true);
        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "webView Progress Dialog Making Error : " + e, 0);
            e.printStackTrace();
        }
    }

    //==========================================================================================================
    //OnBackKeyDown Listener of Android Hardware (for Webview)
    //==========================================================================================================
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling depends on history and on whether the host contains one of the three
        // listed substrings. With history, a listed host closes through finishBridge and any other
        // host goes back one page. Without history, an unlisted host reloads the event page at
        // mHttpUrl and a listed host closes. A URL containing allowControlBackKey=false always
        // goes back when there is history and closes when there is none. If getUrl gives null or
        // an unparsable address, URL throws, the catch logs it, and the key goes to the default
        // handling.
        boolean reVal = true;
        try {

            apLog.logging(LOG_TAG, "[BRIDGE] onback with status : " + apEventPrefer.getString("status_" + campaignkey, "")
                    + ", campaign key : " + campaignkey, 3);

            String host = new URL(webView.getUrl()).getHost();

            if ((keyCode == KeyEvent.KEYCODE_BACK)) {

                if (webView.canGoBack()) {//히스토리가 있을 경우


                    if (!webView.getUrl().contains("allowControlBackKey=false") && (host.contains("adbrix") || host.contains("adserver") || host.contains("adpopcorn"))) {

                        finishBridge();
                    } else {

                        webView.goBack();

                    }
                    //히스토리 없을 경우
                } else {

                    if (!webView.getUrl().contains("allowControlBackKey=false") && !(host.contains("adbrix") || host.contains("adserver") || host.contains("adpopcorn"))) {
                        webView.loadUrl(mHttpUrl);
                    } else {
                        //AlertDialog Control
                        finishBridge();
                    }
                }
                // Back is consumed here in every branch, so the default handling never finishes
                // the activity on its own.
                return reVal;
            }
        } catch (Exception ex) {
            apLog.logging(LOG_TAG, ex.getStackTrace(), "OnKeyDownException", 0);
            ex.printStackTrace();
        }
        reVal = super.onKeyDown(keyCode, event);
        return reVal;
    }

    /**
     * The page marks participation by storing a "status" attribute through setEventAttr, which
     * lands under "status_<campaign key>". If that value is PARTICIPATE or REWARD_CHECK, the user
     * is asked to confirm leaving; any other value, or none, closes at once. Cancel leaves
     * everything as it was.
     */
    private void finishBridge() {

        // Opens the preferences if onCreate has not done so yet.
        if (apEventPrefer == null) {
            apEventPrefer = getSharedPreferences("apEventPref", 0);
            prefEditor = apEventPrefer.edit();
        }
        //공유자원이 없는 경우에는 그대로 finish all.
        if (!(apEventPrefer.getString("status_" + campaignkey, "").equals("PARTICIPATE")) &&
                !(apEventPrefer.getString("status_" + campaignkey, "").equals("REWARD_CHECK"))
                ) {
            //AlertDialog Control
            finishWithAnimation();
        }
        //공유자원이 있는데 참여를 진행한 경우 Alert 메시지 Show.
        else {
            new AlertDialog.Builder(ApAbstractBridgeActivity.this)
                    .setTitle("[ADPOPCORN]")
                    .setMessage("참여 결과가 아직 확인되지 않았습니다. 그래도 나가시겠어요?")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishWithAnimation();
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //패스
                        }
                    }).show();
        }

    }
    //[ENDSTEP]

    /*
     * Method: finishWithAnimation
     * Description : Activity Close delegator.
     */

    public void finishWithAnimation() {
        // Posts finishActivity to the handler, so it runs on the activity's thread even when the
        // close starts in a bridge method, which the WebView calls on a background thread.
        try {

            handler.post(new Runnable() {

                @Override
                public void run() {
                    finishActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Reports the bridge status (serverStatusString) of this campaign with a tracking code: the
     * attempt first if isBridgeAttempt, then the impression result.
     */
    void addToRequestQueue(int trackingCode) {
        // The query records status, attempt and tracking code. For status "R", an attempt and code
        // 7, it reads "...&status=R&attempt=true&trackcode=7" before Base64 encoding. Both flags
        // turn true as soon as the thread starts, so a later Close in the bridge alert takes case
        // 3 or 4.
        String param = String.format("puid=%s&campaignkey=%s&status=%s&attempt=%b&trackcode=%d",
                APConfigHelper.getAESPuid(mContext), campaignkey, serverStatusString, isBridgeAttempt, trackingCode);
        new HttpThread(this, BRIDGE_STATUS_LIVE_URL + APBase64.encodeString(param), BRIDGE_STATUS_DES).start();
        isServerAttemptComplete = true;
        isResultCheckComplete = true;
    }

    public void getJsonParserResult(String url) {

        // The parameter holds the response body delivered by handler, not an address. The parser
        // is given this activity and mContext along with it.
        APListSchemeJsonParser schemeParser = new APListSchemeJsonParser(url, this, mContext);

        schemeParser.schemeJsonParser();

    }

    public void getRewardComplteJsonParseResult(String url) {

        APListSchemeJsonParser schemeParser = new APListSchemeJsonParser(url, this, mContext);

        schemeParser.GetRewardCompleteResultJsonParser();

    }

    public void getReJsonParserResult(String url) {

        APListSchemeJsonParser schemeParser = new APListSchemeJsonParser(url, this, mContext);

        schemeParser.re_schemeJsonParser();

    }

    public void getSchemeCallback(boolean isallowCellularNetwork, boolean isSuccess, int status_code,
                                  String schemeURL) {
        // A failed or empty answer sends nothing to the page. Otherwise the package is remembered
        // for the campaign and the installed list is scanned, ignoring case. A package
        // com.example.app that is not installed yields true with status 100; an installed one
        // yields false with 200.
        if (isSuccess && schemeURL != null && !schemeURL.equalsIgnoreCase("")) {
            schemeMap.put(campaignkey, schemeURL);
            isEnable = true;
            List<ApplicationInfo> stArrPackages = mContext.getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < stArrPackages.size(); i++) {

                if (stArrPackages.get(i).packageName.equalsIgnoreCase(schemeURL))
                    isEnable = false;
            }
            if (isEnable) {
                schemeCampaignJavaScriptCaller(true, 100, "not yet installed application");
                apLog.logging(LOG_TAG, schemeURL + " application is not installed! can join to campaign!", 2);
            } else {
                schemeCampaignJavaScriptCaller(false, 200, "already installed application");
                apLog.logging(LOG_TAG, schemeURL + " application is installed! cannot join to campaign!", 2);
            }
        }

    }

    public void getResultRewardCompleteRequest(boolean isallowCellularNetwork, boolean isSuccess, int status_code,
                                               String adpopcornRewardkey) {
        // Stored campaign attributes are cleared only on success. The page hears the result either
        // way, with the reward key as the third argument.
        if (isSuccess) {
            removePreferAttr();
        }
        checkAppDownloadJavaScriptCaller(isSuccess, status_code, adpopcornRewardkey);
    }
    // 앞에서 받아온 결과를 javascript에 전달한다.

    public void schemeCampaignJavaScriptCaller(boolean resultBoolean, int status, String extras) {

        /*status code 100 => install x, join = true
         *status code 200 => install o, join = false
	 	 */
        // escape quotes and backslashes so extras stays inside the JS string literal
        String safeExtras = extras == null ? null : extras.replace("\\", "\\\\").replace("'", "\\'");
        // %b prints true or false, %d prints the status, and the extras go inside single quotes.
        // For (true, 100, "not yet installed application") the URL ends in
        // "check_ap_scheme_callback(true,100,'not yet installed application');". A null extras
        // becomes the text null inside the quotes.
        String param = String.format("javascript:window.ap_cores.check_ap_scheme_callback(%b,%d,'%s');", resultBoolean, status, safeExtras);

        webView.loadUrl(param);
        apLog.logging(LOG_TAG, param, 3);
    }


    public void checkAppDownloadJavaScriptCaller(boolean resultBoolean, int status, String extras) {
        // escape quotes and backslashes so extras stays inside the JS string literal
        String safeExtras = extras == null ? null : extras.replace("\\", "\\\\").replace("'", "\\'");
        // Same shape as the scheme callback but targets check_ap_download_callback. It reports
        // every outcome of the install and reward check.
        String param = String.format("javascript:window.ap_cores.check_ap_download_callback(%b,%d,'%s');", resultBoolean, status, safeExtras);
        apLog.logging(LOG_TAG, param, 3);
        webView.loadUrl(param);
    }
    // ------------------------------------------------------------------------------------------------
    // ---------------------------------------[START]---------------------------------------------------
    // -----------------------------------REWARD CODE START---------------------------------------------
    // ------------------------------------------------------------------------------------------------

    static String pTid, campaignType;
    /**
     * pTid and isLive are stored statically by check_ap_download before the scheme request starts
     * and read back by getReSchemeCallback when the answer arrives, so they hold the values of the
     * most recent check.
     */
    static boolean isLive;

    public void getReSchemeCallback(boolean isallowCellularNetwork, boolean isSuccess, int status_code,
                                    String schemeURL) {
        // The package is stored even when the request failed. A null entry matches no installed
        // package, so the page then hears status 200.
        schemeMap.put(campaignkey, schemeURL);
        check_install_application(campaignkey, pTid, isLive);
    }


    private final String REQ_APP_SCHEME_REWARD_STAGE_URL = com.telredex.app.pts.network.UrlUtils.server("http://staging.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=");
    private final String REQ_APP_SCHEME_REWARD_LIVE_URL = com.telredex.app.pts.network.UrlUtils.server("http://live.adbrix.adserver.example/adpopcorn/2/api/Mobile/mobileservice.svc/RequestAppSchemeRewardEncode?q=");

    /**
     * The url argument carries the ptid, taken as everything after "ptid="; "a=1&ptid=XYZ" gives
     * "XYZ". The reward request only goes out when the campaign's stored package is installed;
     * otherwise the page gets false with 200. A null url fails the split and is reported as an
     * unknown error with status 0.
     */
    final void check_install_application(String key, String url, Boolean islive) {

        try {
            String ptid;
            if (url != null && !url.contains("ptid")) {
                apLog.logging(LOG_TAG, "[BRIDGE] ptid Error", 0);
                checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
                ptid = "";
            } else {
                ptid = url.split("ptid=")[1];
            }
            boolean install = false;
            String address = (String) schemeMap.get(key);
            List<ApplicationInfo> stArrPackages = mContext.getPackageManager().getInstalledApplications(0);
            for (int i = 0; i < stArrPackages.size(); i++) {
                if (stArrPackages.get(i).packageName.equalsIgnoreCase(address)) {
                    install = true;
                }
            }

            if (install) {

                String url_ = null;

                if (islive) {
                    url_ = REQ_APP_SCHEME_REWARD_LIVE_URL;
                } else {
                    url_ = REQ_APP_SCHEME_REWARD_STAGE_URL;
                }

                try {
                    String reward_param = APConfigHelper.getAESPuid(mContext);

                    // The request carries puid, ptid and a sign value from getHmacParam, computed
                    // over the campaign key and the puid followed by the ptid. The whole query is
                    // Base64-encoded, and its answer comes back as REQ_REWARD_DES.
                    String param = String.format("puid=%s&ptid=%s&sign=%s",
                            reward_param,
                            ptid,
                            APConfigHelper.getHmacParam(key, reward_param + ptid));

                    String b64_param = APBase64.encodeString(param);
                    url_ += b64_param;

                    apLog.logging(LOG_TAG, "[BRIDGE] Reward Request Url : " + url_, 2);

                    HttpThread rw_request_thread = new HttpThread(this, url_, REQ_REWARD_DES);
                    rw_request_thread.start();

                } catch (Exception ex) {
                    apLog.logging(LOG_TAG, ex.getStackTrace(), "Error in Scheme Campaign : " + ex, 0);

                    checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
                    ex.printStackTrace();
                }

            } else {
                checkAppDownloadJavaScriptCaller(false, 200, "The Application is not installed");
            }
        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "Error in Scheme Campaign : " + e, 0);

            checkAppDownloadJavaScriptCaller(false, 0, "unKnown Error!");
            e.printStackTrace();
        }

    }


    //============ Removing Key From SharedPrefernce [START] ===========//
    final void removePreferAttr() {

        // Reads the name list stored under the campaign key, splits it on the delimiter and
        // removes each "<name>_<campaign key>" value, leaving the list itself. For names status
        // and step with key K1, status_K1 and step_K1 are removed, and getEventStatus then answers
        // {"result":false}.
        String keys;
        String[] toks;

        apLog.logging("[BRIDGE]", "[GET KEYS] by campaignkey:" + campaignkey, 3);
        try {
            keys = apEventPrefer.getString(campaignkey, null);
            if (keys != null && keys.length() > 0) {
                toks = keys.split(apDelimeter);

                for (int itr = 0; itr < toks.length; itr++) {
                    final String key = toks[itr];

                    prefEditor.remove(key + "_" + campaignkey);
                    apLog.logging("[BRIDGE]", "Found SP key by campaignkey:" + campaignkey + " key: " + key, 3);
                }

                prefEditor.commit();
            }
        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "[BRIDGE] remove Prefer Attr by campaignkey:" + campaignkey + "error - " + e, 0);
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // createInstance has to run before getInstance is called in onResume and onPause, which
        // would otherwise throw.
        CookieSyncManager.createInstance(this);

        //Re Import Android Bridge Method into WebView.
        if (bridgeEventHandler == null) {
            bridgeEventHandler = new AndroidBridgeEventHandler(this, mContext);
        } else {
            bridgeEventHandler.setContext(mContext);
        }
        // Registered again on each start. An added object becomes visible to the page on its next
        // load.
        this.webView.addJavascriptInterface(bridgeEventHandler, "inApp");

        apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONSTART", 3);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cookie syncing runs only while the activity is in the foreground and is stopped in
        // onPause.
        CookieSyncManager.getInstance().startSync();

        apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONRESUME", 3);
        //Re Import Android Bridge Method into WebView.
        if (bridgeEventHandler == null) {
            bridgeEventHandler = new AndroidBridgeEventHandler(this, mContext);
        } else {
            bridgeEventHandler.setContext(mContext);
        }
        this.webView.addJavascriptInterface(bridgeEventHandler, "inApp");

        apLog.logging(LOG_TAG, "isopenBrowser = " + isOpenBrowser, 3);
    }

    @Override
    protected void onPause() {
        CookieSyncManager.getInstance().stopSync();

        apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONPAUSE", 3);

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Dismissed here so a showing dialog does not outlive the visible window. The
            // reference is cleared so makeProgressDialog builds a fresh one.
            if (webViewProgressDialog != null && webViewProgressDialog.isShowing()) {
                webViewProgressDialog.dismiss();
                webViewProgressDialog = null;
            }
        } catch (Exception e) {
            apLog.logging(LOG_TAG, e.getStackTrace(), "webView progress dialog dismiss error : " + e, 0);
            e.printStackTrace();
        }

        apLog.logging(LOG_TAG, "[BRIDGE] WEBVIEW ONSTOP", 3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        apLog.logging("[BRIDGE]", "WEBVIEW ONDESTROY", 3);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        apLog.logging(LOG_TAG, "WebView onRetainNonConfigurationInstance", 3);
        return super.onRetainNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // isBridgeResume becomes true whenever state is saved, and a recreated activity reads it
        // back. saveState puts the page history into the same bundle.
        outState.putBoolean("isOpenBrowser", isOpenBrowser);
        isBridgeResume = true;
        outState.putBoolean("isBridgeResume", isBridgeResume);
        webView.saveState(outState);
        apLog.logging(LOG_TAG, "WebView onSaveInstanceState " + isOpenBrowser, 3);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        isOpenBrowser = savedInstanceState.getBoolean("isOpenBrowser");
        isBridgeResume = savedInstanceState.getBoolean("isBridgeResume");

        // When called from onCreate, webView is still null and only the flags are read. When the
        // framework calls it after onStart, the history is restored and the bridge is registered
        // again.
        if (webView != null) {
            webView.restoreState(savedInstanceState);

            //Re Import Android Bridge Method into WebView.
            if (bridgeEventHandler == null) {
                bridgeEventHandler = new AndroidBridgeEventHandler(this, mContext);
            } else {
                bridgeEventHandler.setContext(mContext);
            }
            this.webView.addJavascriptInterface(bridgeEventHandler, "inApp");
        }
        apLog.logging(LOG_TAG, "WebView onRestoreInstanceState " + isOpenBrowser + " // " + isBridgeResume, 3);

        super.onRestoreInstanceState(savedInstanceState);
    }

	static class AndroidBridgeEventHandler {

		private Context context = null;

		/**
		 * owner is fixed at construction, while activity follows setContext, so the two differ
		 * once a later activity rebinds the shared instance.
		 */
		final ApAbstractBridgeActivity owner;
		private ApAbstractBridgeActivity activity;

		/**
		 * Holds the pop-up dialog weakly until the delayed show; if it is collected first, nothing
		 * is shown.
		 */
		WeakReference apap;

		public AndroidBridgeEventHandler(
				ApAbstractBridgeActivity owner, Context tmpContext) {
			this.owner = owner;
			this.context = tmpContext;
			// The context must be an ApAbstractBridgeActivity, or this cast throws.
			activity = ((ApAbstractBridgeActivity) tmpContext);
			owner.apLog.logging("[ADPOPCORN]",
					"[BRIDGE] hibrid method setup complete.", 3);
		}

		public void setContext(Context tmpContext) {
			this.context = tmpContext;
			activity = ((ApAbstractBridgeActivity) tmpContext);
		}

		@JavascriptInterface
		public void eventComplete(String rewardItemKey) {
			// Hands the reward item key to the SDK's completion hook and increments the shared
			// STATUS_VERSION counter. The page stays open.
			AdPOPcornSDK.onCompletedEvent(rewardItemKey);
			APCampaignSequence.STATUS_VERSION += 1;
			owner.apLog.logging("[ADPOPCORN]", "[BEIDGE] close event page. ", 3);
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] Complete event. Get reward item key : " + rewardItemKey, 3);
		}

		@JavascriptInterface
		public void eventPageClose() {
			// Drops the progress dialog reference without dismissing it, closes this screen and,
			// when present, the offer list behind it.
			activity.webViewProgressDialog = null;
			activity.finishActivity();
			AdPOPcornSDK.onClosedAdPage();
			if (activity.showListActivity != null) {
				activity.showListActivity.finish();
			}
		}

		@JavascriptInterface
		public void clickMoreItemInWebView() {
			activity.webViewProgressDialog = null;

			owner.apLog.logging("ADPOPCORNHTTP_TAG",
					owner.logMessage = "Click Get More Campaign Button in Reward Popup", 3);

			// Records the tracking event, with the tracking id from the launching intent, before
			// deciding where to go.
			AdPOPcornLauncher.getAdPOPcornSDKVer2(activity.mContext).tracking(
					"open_offerwall_from_reward_popup",
					activity.adpopcorn_bridge_trackingId);

			// While the list is still open, only this screen closes, posted through the handler,
			// and the user lands on the list. When the list is finishing or absent, returnToList
			// runs if allowed, and this screen then closes directly.
			if (activity.showListActivity != null) {
				if (activity.showListActivity.isFinishing()) {
					if (ApAbstractBridgeActivity.isListButtonEnable) {
						activity.returnToList();
					}
					activity.finishActivity();
				} else {
					activity.finishWithAnimation();
				}
			} else {
				if (ApAbstractBridgeActivity.isListButtonEnable) {
					activity.returnToList();
				}
				activity.finishActivity();
			}
		}

		@JavascriptInterface
		public void alert(String msg) {
			// Shows the page's message in a non-cancellable dialog. Only its Close button triggers
			// the reporting below.
			try {
				AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
				alertDlg.setTitle("adpopcorn");
				alertDlg.setMessage(msg);
				alertDlg.setCancelable(false);
				alertDlg.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// A missing status reads as VIEWING, so a campaign with nothing stored
						// takes case 3 once both flags are set.
						String viewingStatus = activity.apEventPrefer.getString(ApAbstractBridgeActivity.SERVER_STATUS_HEADER + "_" + activity.campaignkey , ApAbstractBridgeActivity.STATUS_BRIDGE_VIEWING);
						owner.apLog.logging("[ADPOPCORN]", 
								"[BRIDGE] hibrid alert status "+ viewingStatus , 2);
						owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] is Server Attempted (has Imp data)? : " + activity.isServerAttemptComplete, 2);
						owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] is result check complete? : " + activity.isResultCheckComplete, 2 );
						//ATTEMPT, IMP 둘다 미수집이면 => ATTEMPT 로 수집 후 , IMP 수집
						if( !activity.isServerAttemptComplete &&
								!activity.isResultCheckComplete){
							// Case 1 means nothing has been reported yet: it marks the attempt and
							// sends a refusal. Case 2 sends the refusal without touching
							// isBridgeAttempt. Because addToRequestQueue sets both flags, the next
							// Close reaches case 3, which ends the page when the status is
							// VIEWING, or case 4, which does nothing.
							owner.apLog.logging("[ADPOPCORN]", 
									"[BRIDGE] hibrid alert complete : case 1 " , 2 );
							//ATTEMPT , IMP 미수집
							activity.isBridgeAttempt = true;
							activity.serverStatusString = AdPOPcornSDKConsts.STATUS_BRIDGE_REFUSE;// 사용자가 거부한 경우
							activity.addToRequestQueue(AdPOPcornUtil.tcInt222);// 그 이후 Imp 코드 수집
						} 
						else if (activity.isServerAttemptComplete &&
								!activity.isResultCheckComplete)
						{
							owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] hibrid alert complete : case 2 " , 2 );
							//ATTEMPT 만 수집되고 IMP 는 수집되지 않은 상태
							activity.serverStatusString = AdPOPcornSDKConsts.STATUS_BRIDGE_REFUSE;// 사용자가 거부한 경우
							activity.addToRequestQueue(AdPOPcornUtil.tcInt222);
						
						} 
						else if(viewingStatus.equals(ApAbstractBridgeActivity.STATUS_BRIDGE_VIEWING)){
							owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] hibrid alert complete : case 3 " , 2 );
							AdPOPcornSDK.onClosedAdPage();
							activity.finishActivity();
						} 
						else {
							owner.apLog.logging("[ADPOPCORN]", 
									"[BRIDGE] hibrid alert complete : case 4" , 2 );
						}
					
					}
				});
				alertDlg.show();

			} catch (Exception e) {
				owner.apLog.logging("[ADPOPCORN]", e.getStackTrace() , "[BRIDGE] error - open hibrid alert dialog : " + e ,0);
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void showAdPage(String popPageUrl) {
			// The status log reads through owner, while the campaign type and landing flag come
			// from activity.
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] onback with status : "
						+ owner.apEventPrefer.getString("status_" + owner.campaignkey, "")
						+ ", campaign key : "+ owner.campaignkey ,3);
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] this campaign Type is :: "+ activity.campaignType , 3);
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] this campaign Type has landingByBrowser value :: "+String.valueOf(activity.landingByBrowser), 3);
		
			// The flag defaults to true, so the in-app dialog is used only after the page has
			// called setLandingByBrowser(false).
			if( !activity.landingByBrowser ) {
				try {
					if (popPageUrl == null || popPageUrl.equals("")) {
						owner.apLog.logging( "[ADPOPCORN]", "[WebViewDialog] error - Webview.loadurl's parameter is set to null or empty string : " + popPageUrl,0);
					
					} else {
						// The dialog is built now and shown 500 ms later from the handler. Because
						// of the weak reference, it is shown only if it is still reachable then.
						apap = new WeakReference(new APWebViewDialog(context));
						((APWebViewDialog) apap.get()).SetHttpUrl(popPageUrl);
						// show the dialog once the activity has settled
						activity.handler.postDelayed(new Runnable() {
							public void run() {
								APWebViewDialog dialog = (APWebViewDialog) apap.get();
								if (dialog != null) {
									dialog.show();
								}
							}
						}, 500);
					}
			
				} catch (Exception e) {
					owner.apLog.logging("[ADPOPCORN]", e.getStackTrace() , "[BRIDGE] error - show webview dialog : " + e ,0);
					e.printStackTrace();
				}
			
			} else {

				try {
					if (popPageUrl == null || popPageUrl.equals("")) {
					
						owner.apLog.logging( "[ADPOPCORN]", "[BRIDGE] error - Web browser intent is set to null or empty string : " + popPageUrl,0);
					
					} else {

						// Opens the URL with ACTION_VIEW, adding the two flags to the new intent.
						// isOpenBrowser is set to true before the launch and is saved with the
						// instance state.
						Intent msg = new Intent(android.content.Intent.ACTION_VIEW,
								Uri.parse(popPageUrl));
						activity.isOpenBrowser = true;
						msg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@JavascriptInterface
		public void setIsListButtonEnable(boolean isListButton) {
			// Writes the static flag through the instance reference, so every bridge activity sees
			// the change.
			this.activity.isListButtonEnable = isListButton;
		
			owner.apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] setIsListButtonEnable() : " + isListButton ,3);
		
			owner.apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] **** setPreferInfo Start ****" , 3);
			owner.apLog.logging("[ADPOPCORN]", 
					"   " , 3);
		}

		@JavascriptInterface
		public void setCampaignKey(String key) {
			// The key set here names every preference entry that setEventAttr, getEventStatus and
			// removePreferAttr touch afterwards.
			activity.campaignkey = key;

			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] **** setPreferInfo Start ****" , 3);
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] setCampaignKey : " + key , 3);
		}
	
		@JavascriptInterface
		public void setLandingByBrowser( boolean useBrwoser ) {
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] landingByBrowser : " + useBrwoser , 3);
			activity.landingByBrowser = useBrwoser;
		}

		@JavascriptInterface
		public void setEventAttr(String key, String value) {
			// Stores the value under "<key>_<campaign key>" and adds the name to the list under
			// the campaign key when the list does not already contain it. For K1, setting status
			// then step leaves the list "status!@ap@!step", with the values in status_K1 and
			// step_K1. A null or empty value is only logged.
			if(value != null && !value.equals("")) {
				ApAbstractBridgeActivity.prefEditor.putString(key + "_" + activity.campaignkey, value);
				String keys = owner.apEventPrefer.getString(activity.campaignkey, "");

				if(!keys.contains(key)) {
					if(keys.length() > 1) {
						keys += "!@ap@!" + key;
					} else {
						keys = key;
					}

					ApAbstractBridgeActivity.prefEditor.putString(activity.campaignkey, keys);
				}
				// Commit runs even when the list is unchanged, because the value itself was put
				// above.
				ApAbstractBridgeActivity.prefEditor.commit();
				owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] [SP Key, Value] " + key + " & " + value , 3);
				owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] [SP Keys] " + keys , 3);
			} else {
				owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] [Error] Value is " + value , 0);
			}
		}


		@JavascriptInterface
		public void removeEventAttr() {
			activity.removePreferAttr();
		}


		@JavascriptInterface
		public void setCampaignType(String campaignType) {
			this.activity.campaignType = campaignType;
		}

		@JavascriptInterface
		public void setEventStatus(String status) {
			this.activity.eventStatus = status;
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] eventStatus : " + this.activity.eventStatus , 3);
		}

		@JavascriptInterface
		public String getEventStatus() {
			// Rebuilds a JSON object from the stored list; with status_K1 set to PARTICIPATE it
			// returns {"result":true,"status":"PARTICIPATE"}. No list, or only empty values, gives
			// {"result":false}.
			String returnString = "";

			String keys = this.activity.apEventPrefer.getString(this.activity.campaignkey, null);
			if(keys != null && keys.length() > 0) {
				String[] keyArray = keys.split("!@ap@!");
				if(keyArray != null && keyArray.length > 0) {
					for(int i = 0; i < keyArray.length; i++) {
						String key = keyArray[i];

						String value = this.activity.apEventPrefer.getString(key + "_" + this.activity.campaignkey, "");

						if(!value.equals("")) {
							// In the replacement string a backslash must itself be escaped, so a"b
							// becomes a\"b and the value stays a valid JSON string.
							value = value.replaceAll("\"", "\\\\\"");

							returnString += String.format(",\"%s\":\"%s\"", key, value);
						}
					}

					if(returnString.equals("")) {
						returnString = "{\"result\":false}";
					} else {
						returnString = "{\"result\":true" + returnString + "}";
					}

					owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] returnString : " + returnString , 3);
				}
			} else {
				returnString = "{\"result\":false}";
			}

			return returnString;
		}

		@JavascriptInterface
		public String getDUID() {
			// Returns the same encrypted user id that the server requests carry.
			return APConfigHelper.getAESPuid(this.context);
		}

		@JavascriptInterface
		public boolean isPointApp() {
			// Asks the activity held in mContext, which must be an ApAbstractBridgeActivity for
			// the cast.
			return ((ApAbstractBridgeActivity)this.activity.mContext).isPointAppWv();
		}

		@JavascriptInterface
		public void setPointInfo(String ptAppUserInfo,String ptUserIdKey, String ptUserSsoidKey) {
			owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] setPointInfo - " + ptAppUserInfo, 3);

			// Stored in the offer list's static fields, so the values outlive this screen and
			// getPointInfo reads them back.
			ApAbstractOfferwallActivity.pointUserInfoString = ptAppUserInfo;
			ApAbstractOfferwallActivity.ptUserId = ptUserIdKey;
			ApAbstractOfferwallActivity.ssoid = ptUserSsoidKey;
		}

		@JavascriptInterface
		public String getPointInfo () {
			String returnValue = "";
			// Returns an empty string until setPointInfo has stored something.
			if(ApAbstractOfferwallActivity.pointUserInfoString != null ) {
				owner.apLog.logging("[ADPOPCORN]", "[BRIDGE] getPointInfo - " + ApAbstractOfferwallActivity.pointUserInfoString, 3);
				returnValue = ApAbstractOfferwallActivity.pointUserInfoString;
			}
			return returnValue;
		}

	
		@JavascriptInterface
		public void throwError( String errString ) {
			// Only logs the page's error text.
			owner.apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] try-catch error : " + errString ,0);
		}
	
		@JavascriptInterface
		public void check_ap_scheme (String campaignUrl , String is_Live){
			// Both arguments are query-like strings: the key is everything after "campaignKey="
			// and the flag everything after "isLive=". For "x?campaignKey=K1" and "isLive=true" it
			// requests the scheme for K1 from the live address, while "campaignKey=K1&a=2" would
			// give "K1&a=2". Boolean.valueOf treats anything other than true, ignoring case, as
			// false. A missing marker throws inside the try, is logged, and the page gets no
			// answer.
			try {
				String[] argsCamp = campaignUrl.split("campaignKey=");
			    String campKey = argsCamp[1];
			    String[] argsLive = is_Live.split("isLive=");
			    boolean isLive = Boolean.valueOf(argsLive[1]);
				owner.apLog.logging("[ADPOPCORN]", 
						"[BRIDGE] check_ap_scheme : "+ campKey + " : " + isLive ,2);
			    activity.getAdpopcornAppScheme(campKey,isLive);
			} catch (Exception e) {
				owner.apLog.logging("[ADPOPCORN]", 
						"[BRIDGE] error : " + e ,0);
			}
		}
	
		@JavascriptInterface
		public void check_ap_download (String campaignUrl , String pTid , String is_Live ) {
			// Sets isCheckDownload so the scheme answer takes the re-scheme path. For a campaign
			// with no known package, it first stores pTid and fetches the scheme, after which
			// getReSchemeCallback runs the install check; a known campaign is checked at once.
			// Unlike check_ap_scheme there is no try block, so a missing marker throws out of this
			// method.
			owner.apLog.logging("[ADPOPCORN]", 
					"[BRIDGE] check_ap_download queryDictionary : "+ campaignUrl + " : " + pTid +" : "+ is_Live ,2);
			owner.apLog.logging("[ADPOPCORN]", "is SchemeMap : "+ String.valueOf(activity.schemeMap) ,2); 
			activity.isCheckDownload = true;
			String[] argsCamp = campaignUrl.split("campaignKey=");
		    String campKey = argsCamp[1];
		    String[] argsLive = is_Live.split("isLive=");
		    activity.isLive = Boolean.valueOf(argsLive[1]);
			if(!activity.schemeMap.containsKey(campKey)) {
				activity.pTid = pTid;
				activity.getAdpopcornAppScheme(campKey,activity.isLive);
			} else {
				activity.check_install_application(campKey,pTid,activity.isLive);
			}
		}

	}

	/**
	 * Runs one GET per thread and posts the body to owner.handler with the request code as what.
	 * On failure, what is 0, the request code moves to arg1 and the exception to obj, so handler
	 * shows makeAlertDialog.
	 */
	static class HttpThread extends Thread {

		final ApAbstractBridgeActivity owner;

		private String url = "";
		private int requestType = 0;
		private String httpResponseString = "";
		private Message message;

		public HttpThread(ApAbstractBridgeActivity owner,
				String url, int returnType) {
			this.owner = owner;
			this.url = url;
			this.requestType = returnType;
		}

		@Override
		public void run() {
			try {
				HttpClient httpclient = new DefaultHttpClient();

				HttpGet httpget = new HttpGet(url);

				HttpParams httpParams = httpclient.getParams();
				// Connection and read each time out after 3000 ms, so a slow server ends up on the
				// failure path.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParams,
						timeoutConnection);
				int timeoutSocket = 3000;
				HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

				HttpResponse response = httpclient.execute(httpget);

				httpResponseString = EntityUtils.toString(response.getEntity());
			
				owner.apLog.logging(
						"ADPOPCORNHTTP_TAG", new Throwable().getStackTrace(),
						"HTTP JSON Response = " + httpResponseString, 3);

				message = new Message();
				message.what = requestType;
				message.obj = httpResponseString;
				owner.handler.sendMessage(message);

			} catch (Exception ex) {
				owner.apLog.logging(
						"ADPOPCORNHTTP_TAG", new Throwable().getStackTrace(),
						ex.toString(), 0);

				message = new Message();
				message.what = 0;
				message.arg1 = requestType;
				message.obj = ex;

				owner.handler.sendMessage(message);
			}
		}
	}
}

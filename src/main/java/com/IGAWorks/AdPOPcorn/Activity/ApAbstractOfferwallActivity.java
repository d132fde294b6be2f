/*
 * Builds a scrolling list of campaigns and opens a bridge screen for the one tapped. onCreate
 * reads the list URL, status bar height and tracking id from the launching intent. It then lays
 * out a vertical parent whose middle is a scroll view and starts an HttpThread that fetches the
 * campaign JSON. The thread hands the body to AdPOPcornListHandler on the UI thread, which swaps
 * in an empty row container and parses the list. A second thread then posts each campaign back as
 * a row message 200 ms apart, and row taps go to ApBridgeActivity through the subclass's
 * openBridge.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.IGAWorks.AdPOPcorn.Style.AdPOPcornStyler;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.listView.APListImageDownloader;
import com.IGAWorks.AdPOPcorn.cores.listView.APListJsonParser;
import com.IGAWorks.AdPOPcorn.cores.listView.APListRowContentView;
import com.IGAWorks.AdPOPcorn.cores.listView.ApListJsonArrayModel;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * onCreate reads topbar_h and bgLogo_h only after initOfferwallAttr and initOfferwallTopLayout
 * have run, so a subclass sets them there; if left unset they stay 0 and the scroll view fills the
 * space below the parent's top with no logo offset.
 */
public abstract class ApAbstractOfferwallActivity extends Activity{
	private final String ADPOPCORNHTTP_TAG ="ADPOPCORNHTTP_TAG";
	private final String LOG_TAG ="[ADPOPCORN]";
	APLog adPOPcornLog = new APLog();
	
	/**
	 * Message codes for AdPOPcornListHandler: GET_ERROR_DES carries the exception in obj and the
	 * failed request type in arg1, GET_ADLIST_DES carries the response body, and MAKE_ROW_DES
	 * carries one ApListJsonArrayModel.
	 */
	private static final int GET_ERROR_DES = 0;
	private static final int GET_ADLIST_DES = 1;
	private static final int MAKE_ROW_DES = 3;
	
	
	private static int apiVersion;
	
	/**
	 * Static, so it points at the scroll view of whichever instance ran onCreate last.
	 */
	public static View container;
	public static String pointUserInfoString;
	
	protected int bgLogo_h;
	
	
	protected Intent receivedIntent;
	protected Context context;
	protected int statusBarHeight;
	protected int topbar_h;
	protected int height;
	protected int width;

	private APListRowContentView listRowContent;
	
	
	protected LinearLayout parentLayout;
	private LinearLayout linearLayout;
	private ScrollView scrollView;
	private View rowView;
	List campaignListArray;
	
	ProgressDialog loadingProgress;
	
	protected static String responseString;	
	AdPOPcornListHandler aListThreadHandler;
	
	/**
	 * Static and kept after the first fetch so refreshListView can request the same list again.
	 */
	protected static String campaignJsonUrl;
	protected APListJsonParser jsonParser;
	public static Activity showAdListActivity;
	
	// point 랑 관련된 특별 처리에서 쓰일 변수들.
	public static String ptUserId ="";
	/**
	 * Both are appended to the link as ptUserId and ssoid query parameters when the parsed list
	 * reports point mode.
	 */
	public static String ssoid ="";
	
	TimerTask timerTask;
	/**
	 * Cleared on a row tap and set back to true by the timer thread one second later, so repeated
	 * taps within that second are ignored.
	 */
	boolean listClickable = true;
	/**
	 * One timer thread serves every tap of this activity instance.
	 */
	Timer timer = new Timer();
	
	// offerwall tracking id
	protected String offerwallTrackingId="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAdListActivity = this;
		context = this;
		jsonParser = APListJsonParser.getAPListJsonParser();
		
		
		// Build.VERSION.SDK is a string, so it is parsed here; the value is used only for logging
		// in this class.
		apiVersion = Integer.valueOf(Build.VERSION.SDK);// SDK version
		adPOPcornLog.logging(LOG_TAG, "ApAbstractOfferwall OnCreate()",  2);
		adPOPcornLog.logging(LOG_TAG, "Android Version : "+ apiVersion,  3);
		
		// inherited 되는 activity 의 data get
		receivedIntent = getIntent();
		// Missing extras give null for the strings and 0 for the status bar height, and a null URL
		// makes showAdContent finish the activity.
		campaignJsonUrl = receivedIntent.getStringExtra("adpopcorn_json_list_url");
		statusBarHeight= receivedIntent.getIntExtra("adpopcorn_statusbar_h", 0);
		offerwallTrackingId = receivedIntent.getStringExtra("adpopcorn_offerwall_tracking_id");
		
		// HTTP 응답과 리스트 행 생성을 처리할 핸들러
		aListThreadHandler = new AdPOPcornListHandler();
		// The image downloader gets this activity as its context before any row is built.
		APListImageDownloader.setContext(this);
		
		// Attributes come first, then the styler values, so the top and bottom layouts built below
		// can read both.
		initOfferwallAttr(); // initialize offerwall common attributes

		// get custom design styler value in this time..
		initCustomDesign();
		
		
		Display d = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// Either branch takes the display's current width and height in pixels.
		if(d.getOrientation() == 0) {
			height = d.getHeight();
	        width = d.getWidth();
		}
		else{
			height = d.getHeight();
	        width = d.getWidth();
		}
	
		// Subtracts the status bar: a 800 px display with a 38 px bar gives a usable height of
		// 762.
		height = height - statusBarHeight;
		
		// A zero height, which is also the default when the extra is absent, means there is no
		// status bar to leave room for, so the window goes fullscreen.
		if(statusBarHeight == 0){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		}
        
    	parentLayout = new LinearLayout(context);        
        LinearLayout.LayoutParams wrapLayoutParam = new LinearLayout.LayoutParams(width, height);

        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.parseColor("#e7e7e7"));
        parentLayout.setLayoutParams(wrapLayoutParam);
        
        initOfferwallTopLayout();
        
        scrollView = new ScrollView(context);
        // The scroll view takes the height left under the top bar, and its margin centres a logo
        // of bgLogo_h: with height 762, topbar_h 60 and bgLogo_h 100 the view is 702 tall with a
        // 301 px top margin. callbackGetAdListJson resets the margin to 0.
        LinearLayout.LayoutParams scrollLayout = new LinearLayout.LayoutParams(width, height - topbar_h, 0);
		scrollLayout.topMargin = ((height- topbar_h)/2) - bgLogo_h/2;
		
        scrollView.setBackgroundColor(Color.parseColor("#e7e7e7"));
        scrollView.setLayoutParams(scrollLayout);        
        parentLayout.addView(scrollView);
        
        container = scrollView;
        
        initOfferwallBottomLayout();
    	setContentView(parentLayout);
		
		// The fetch may finish first, but its message is only handled on the UI thread after
		// onCreate returns, so the spinner already exists by then.
		showAdContent(campaignJsonUrl);
		makeLoadingProgressDialog();
	}
	
	
	// offerwall common attributes
	protected abstract void initOfferwallAttr();
	//  offerwall top layout view
	protected abstract void initOfferwallTopLayout();
	// offerwall bottom layout 
	protected abstract void initOfferwallBottomLayout();
	protected abstract void openBridge(Intent i);
	
	///////////////////////////////////////////////////////////////////////////////////////////
	private void showAdContent(String url)
	{
		// No thread is started in this case; onCreate still goes on to create the spinner after
		// the finish call.
		if (url==null || url.equals("")) {
			adPOPcornLog.logging(LOG_TAG, "CampaignJsonUrl is null or empty string",  0);
			finish();
		}
		else{
			adPOPcornLog.logging(LOG_TAG, "CampaignJsonUrl : \n " + url,  2);
			// A fresh row factory sized to the screen for every fetch, including refreshes.
			listRowContent = new APListRowContentView(context, width, height);	
			// Once start has been called, the running thread stays alive on its own; the reference
			// is only used to start it.
			WeakReference<HttpThread> ht = new WeakReference<ApAbstractOfferwallActivity.HttpThread>(
					new HttpThread(url, GET_ADLIST_DES));
			ht.get().start();
		}
	}
	
	private void makeLoadingProgressDialog(){
		try{
			// The spinner is kept and reused on refresh.
			if(loadingProgress == null){
				loadingProgress = new ProgressDialog(context);
			}
			// Without a network the alert shown instead closes the activity when dismissed.
			if(APConfigHelper.getNetworkState(context)){
				loadingProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loadingProgress.setMessage(jsonParser.noti_list_loading);
				loadingProgress.setCancelable(true);
				// A ColorDrawable of 0 is fully transparent, leaving only the spinner and message
				// visible.
				loadingProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        		loadingProgress.show();
				// Code 9 matches no case in AdPOPcornListHandler and falls into its default
				// branch.
				aListThreadHandler.sendEmptyMessage(9);
			}
			else{
				makeAlertDialog(jsonParser.error_network_connection, jsonParser.error_alert_close_btn);
			}
		}
		catch (Exception e) {
			adPOPcornLog.logging(LOG_TAG, e.getStackTrace(),e.getMessage(), 0);
		}
	}	
	
	protected void refreshListView(){
		// Clears the old rows, restores the centred-logo margin from the view's stored height,
		// shows the spinner and fetches the same URL again.
		scrollView.removeAllViewsInLayout();
		LinearLayout.LayoutParams am = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
		am.topMargin = am.height/2 - (bgLogo_h/2);
		makeLoadingProgressDialog();
		showAdContent(campaignJsonUrl);
	}
	
	public void makeMainContent(String jsonString){

		// A null list shows an alert that closes the screen; a JSONException is only logged, which
		// leaves the screen without rows.
		jsonParser.setJsonString(jsonString);
		try {
			campaignListArray = jsonParser.adListJsonParser();
			if(campaignListArray != null){
				makeListContentsThread();
			}else{
				makeAlertDialog(jsonParser.error_cannotJoinInfo, jsonParser.error_alert_close_btn);
			}

		} catch (JSONException e) {
			adPOPcornLog.logging(LOG_TAG, e.getStackTrace(), "Error : cannot to get campaign list array from json parser \n" + e.getMessage(), 0);
		}
	}
	/**
	 * The dialog cannot be cancelled, and its only button dismisses it and finishes the activity,
	 * so every error routed here ends the screen.
	 */
	public void makeAlertDialog(String errorString, String btnString){
		adPOPcornLog.logging(LOG_TAG, "[BRIDGE] Error : "+ errorString, 0);
			new AlertDialog.Builder(context)
			.setTitle("adPOPcorn")
			.setMessage(errorString)
			.setCancelable(false)
			.setNegativeButton(btnString, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					finish();
				}
			})
			.show();
	}
	
  	/**
  	 * 
  	 * @param adTitle
  	 * @param currencyUnit
  	 * @param rewardPoint
  	 * @param popupMsg
  	 * @param openUrl
  	 * @param isPointEnable
  	 * @param badgeTypeInt
  	 * @param isSnSType
  	 * @param remainTimeString
  	 * 
  	 * 리스트 뷰를 클릭 했을때, Bridge 팝업 액티비티를 띄우는데 이때, 사전로직 추가 위함.
  	 */
	final void requestOpenBridge(String adTitle, String currencyUnit, String rewardPoint, String popupMsg, String openUrl,
										boolean isPointEnable, int badgeTypeInt, boolean isSnSType, String remainTimeString){

		WeakReference<Intent> intentWeakRef;
		
        // Null, empty or about:blank links are only logged, and no bridge is opened.
        if(openUrl == null || openUrl.equals("") || openUrl.contains("about:blank")){
        	adPOPcornLog.logging(LOG_TAG, "[OFFERWALL] error - Webview.loadurl's parameter is set to null or empty string : " + openUrl, 0);
		}
		else{
			adPOPcornLog.logging(LOG_TAG,"link url \n"+openUrl,  3);
			String message = "";
			
			// The click handler passes the campaign's popup message as remainTimeString and its
			// info as popupMsg, so the popup message wins whenever it is non-empty.
			if(remainTimeString != null && remainTimeString.length() > 0){
				message = remainTimeString;
			}else{
				message = popupMsg;
			}

			//////////////////////////////////////////////////////////////////////////////////////////////////
			if(isPointEnable){ // ssoid
				// Point mode adds ptUserId and ssoid to the link and sends no tracking id extra;
				// the other branch sends the link as given plus the tracking id.
				intentWeakRef =  new WeakReference<Intent>(new Intent(context, ApBridgeActivity.class)
				.putExtra("adpopcorn_link_url", openUrl + "&ptUserId="+ptUserId+"&ssoid="+ssoid)
				.putExtra("adpopcorn_statusbar_h", statusBarHeight)
				.putExtra("message", message)
				.putExtra("title", adTitle+ " " + currencyUnit)
				.putExtra("isPopiconMode", false) // 실행 방식을 표시한다
				.putExtra("calledByOtherActivity", true));
				// setFlags replaces any flags already set, and addFlags then adds single-top on
				// top of FROM_BACKGROUND.
				intentWeakRef.get().setFlags(Intent.FLAG_FROM_BACKGROUND);
				///////////////////////// add flags //////////////////////////////////
				intentWeakRef.get().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			else{
				intentWeakRef =  new WeakReference<Intent>(new Intent(context, ApBridgeActivity.class)
				.putExtra("adpopcorn_link_url", openUrl)
				.putExtra("adpopcorn_statusbar_h", statusBarHeight)
				.putExtra("message", message)
				.putExtra("title", adTitle+ " " + currencyUnit)
				.putExtra("isPopiconMode", false) // 실행 방식을 표시한다
				.putExtra("calledByOtherActivity", true)
				.putExtra("adpopcorn_bridge_trackingId", offerwallTrackingId));
				intentWeakRef.get().setFlags(Intent.FLAG_FROM_BACKGROUND);
				///////////////////////// add flags //////////////////////////////////
				intentWeakRef.get().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			}
			/// add tracking ( open bridge from offerwall )
			try{
				// The tracking call runs first; if it throws, openBridge is never reached and the
				// error is only logged.
				AdPOPcornLauncher.getAdPOPcornSDKVer2(context).tracking("open_bridge_from_offerwall", offerwallTrackingId);
				openBridge(intentWeakRef.get());
			}
			catch (Exception e) {
				adPOPcornLog.logging(LOG_TAG, "open Bridge Error : "+e.getMessage() ,  0);
			}
		}
	}
	
	/**
	 * Unpacks the model into setRowContents with no preloaded bitmap; the campaign type is passed
	 * in the currency unit slot.
	 */
	final void makeRow(final ApListJsonArrayModel am){
		
		setRowContents(am.getImageUrl(), am.getCampaignName(), am.getCampaignInfo(), am.getCampaignRewardInfo(), 
				am.getCampaignType(), am.getBadgeType(), am.getIsSNSType(), am.getTag(), null,am.getLinkedUrl(), am.getIsComplete(), am.getPopupMessage(),
				am.getRemainDay(), am.getCompleteCount(), am.getEarnRewardString());
	}
	
	
	private void setRowContents(String imageUrl, final String adTitle,  final String info, final String rewardInfo, 
			final String currencyUnit, final int badgeTypeInt, final boolean isSNSType, String tag, 
			Bitmap b, final String linkedUrl, final boolean isComplete, final String popupMessage, final int remainTime, final int adCompleteCount, final String earnRewards){

		// Covers rows built before showAdContent has created the row factory.
		if(listRowContent == null) listRowContent = new APListRowContentView(context, width, height);
		
		// isSNSType and popupMessage are not used by the row view; they are kept in the closure
		// for the click handler.
		rowView = listRowContent.makeListRowView(imageUrl, adTitle, info, rewardInfo, currencyUnit, badgeTypeInt, tag, b,
				linkedUrl, isComplete, remainTime, adCompleteCount, earnRewards);
		rowView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The lock is taken before any check, and the timer below always releases it after
				// 1000 ms, whatever the outcome.
				if(listClickable){
        			listClickable = false;
					boolean isPointEnable = jsonParser.GetIsPointEnable();
					if(APConfigHelper.getNetworkState(context)){
						// Completed campaigns show a short toast instead of opening the bridge.
						if(!isComplete){
							
							if(isPointEnable)
								requestOpenBridge(adTitle, currencyUnit, rewardInfo, info, linkedUrl+"&ptUserId="+ptUserId+"&ssoid="+ssoid,
										isPointEnable, badgeTypeInt, isSNSType, popupMessage);
							else
								requestOpenBridge(adTitle, currencyUnit, rewardInfo, info, linkedUrl,
										isPointEnable, badgeTypeInt, isSNSType, popupMessage);
						}
						else{
							Toast.makeText(context, jsonParser.error_campaign_complete_msg, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						makeAlertDialog(jsonParser.error_network_connection,
								jsonParser.error_alert_close_btn);
					}
					
					timerTask = new TimerTask() {
						@Override
						public void run() {
							listClickable = true;
						}
					};
					timer.schedule(timerTask, 1000);
				}
			}
		});
		// linearLayout is created in callbackGetAdListJson, which runs before makeMainContent
		// schedules any row message.
		linearLayout.addView(rowView);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param adListJsonString
	 * 리스트 작업을 수행하기 위한 데이터(json)를 요청한 스레드가 끝났을때 호울되는 액션
	 */
	final void callbackGetAdListJson(String adListJsonString){

		// Kept in a static field, shared by all instances.
		responseString = adListJsonString;

		linearLayout = new LinearLayout(context);        
		LinearLayout.LayoutParams layoutParam = 
				new LinearLayout.LayoutParams(width, height - topbar_h, 0);

		linearLayout.setOrientation(LinearLayout.VERTICAL);     
		linearLayout.setLayoutParams(layoutParam);
		
		// Drops the placeholder content and the centred margin so the rows start at the top of the
		// scroll view.
		scrollView.removeAllViewsInLayout();
		LinearLayout.LayoutParams am = (LinearLayout.LayoutParams)scrollView.getLayoutParams();
		am.topMargin = 0;
		scrollView.setLayoutParams(am);

		scrollView.addView(linearLayout);

		makeMainContent(responseString);
	}


	// 리스트 아이템 생성 스레드
	private void makeListContentsThread() {
		// Sleeps 200 ms before each row message, so ten campaigns take about two seconds; the rows
		// themselves are built by the handler on the UI thread.
		Thread listCreateThread =new Thread(){
			ApListJsonArrayModel am = null;
			@Override
			public void run() {
				try {
					for (int i =0; i< campaignListArray.size();i++)
					{
						sleep(200);
						am = (ApListJsonArrayModel)campaignListArray.get(i);
						aListThreadHandler.sendMessage(aListThreadHandler.obtainMessage(MAKE_ROW_DES, am));
					}
					
					// Posted after the last row message, so it runs on the UI thread once every row
					// is built.
					aListThreadHandler.post(new Runnable() {
						public void run() {
							doAfterRequestList();
						}
					});
					
					// Dismissed from this worker thread right after the last post, not once the
					// rows are drawn.
					if(loadingProgress != null)
						loadingProgress.dismiss();
					
				} catch (InterruptedException e) {
					adPOPcornLog.logging(LOG_TAG, "Error : handler Exception", 0);
					e.printStackTrace();
				}
				catch (Exception e){
					adPOPcornLog.logging(LOG_TAG, "Error : Exception",  0);
					e.printStackTrace();
				}
			}
		};
		listCreateThread.start();
	}
	
	protected abstract void doAfterRequestList();
	protected abstract void doAfterRequestListError();
    
	// 실제 handler
	class AdPOPcornListHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			
			// GET_ADLIST_DES returns early and skips super.handleMessage; the other cases reach it
			// after their own work.
			switch (msg.what) {
			case GET_ADLIST_DES:
				callbackGetAdListJson((String)msg.obj);
				adPOPcornLog.logging(LOG_TAG, "Get Campaign Info Success!!!", 3);
				return;
				
			// Sent by HttpThread when the list fetch throws: it dismisses the spinner and leaves
			// recovery to the subclass hook.
			case GET_ERROR_DES:
                adPOPcornLog.logging(LOG_TAG, "ImageDownload Thread Exception", 0);
                
                if(loadingProgress != null)
                	loadingProgress.dismiss();
                
                doAfterRequestListError();
                
				break;
			case MAKE_ROW_DES:
				makeRow((ApListJsonArrayModel)msg.obj);
				break;
				
			default:
                break;
            }
			
			super.handleMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    protected void onResume() {
		// Runs before super.onResume so styler fields that are 0 or empty are refilled from
		// preferences before the screen is shown again.
		getCustomDesign(); // reload custom design values
    	super.onResume();
        adPOPcornLog.logging(LOG_TAG, "[ApAbstractBridgeActivity] onResume()", 3);
    }
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	private void initCustomDesign()
    {
		// First fills any blank styler fields from the saved values, then clears the store and
		// writes the current values back, so preferences mirror the static styler.
		getCustomDesign();
		
		SharedPreferences pref = this.getSharedPreferences("apStyler", Context.MODE_PRIVATE);
		SharedPreferences.Editor outEditor = pref.edit();
        outEditor.clear();
        outEditor.commit();
        
        outEditor.putInt("styler_ow_topbarBgColor", AdPOPcornStyler.offerwall.BackgroundColor);
        outEditor.putInt("styler_ow_topBarBgImg", AdPOPcornStyler.offerwall.BackgroundImage);
        outEditor.putString("styler_ow_topBarText", AdPOPcornStyler.offerwall.Title);
        outEditor.putInt("styler_ow_topBarTextColor", AdPOPcornStyler.offerwall.TitleColor);
        outEditor.putInt("styler_ow_reflesh_btn_img", AdPOPcornStyler.offerwall.RefleshButtonImage);
        outEditor.putInt("styler_ow_close_btn_img", AdPOPcornStyler.offerwall.CloseButtonImage);
        outEditor.commit();
    }
	private void getCustomDesign()
	{
		SharedPreferences inPref = this.getSharedPreferences("apStyler", Context.MODE_PRIVATE);
		
		// Only fields still at 0 or empty are filled, so values set in code take priority over
		// saved ones.
		if(AdPOPcornStyler.offerwall.BackgroundColor == 0)
			AdPOPcornStyler.offerwall.BackgroundColor = inPref.getInt("styler_ow_topbarBgColor", 0);
		if(AdPOPcornStyler.offerwall.BackgroundImage == 0)
			AdPOPcornStyler.offerwall.BackgroundImage = inPref.getInt("styler_ow_topBarBgImg", 0);
		if(AdPOPcornStyler.offerwall.TitleColor == 0)
			AdPOPcornStyler.offerwall.TitleColor = inPref.getInt("styler_ow_topBarTextColor", 0);
		// Title must be non-null here, because equals is called on it.
		if(AdPOPcornStyler.offerwall.Title.equals(""))
			AdPOPcornStyler.offerwall.Title = inPref.getString("styler_ow_topBarText", "");
		if(AdPOPcornStyler.offerwall.RefleshButtonImage == 0)
			AdPOPcornStyler.offerwall.RefleshButtonImage = inPref.getInt("styler_ow_reflesh_btn_img", 0);
		if(AdPOPcornStyler.offerwall.CloseButtonImage == 0)
			AdPOPcornStyler.offerwall.CloseButtonImage = inPref.getInt("styler_ow_close_btn_img", 0);

	}
	///////////////////////////////////////////////////////////////////////////////////////////////////////////
	class HttpThread extends Thread{
		private Message msg;
		private String url="";
		private int requestType =0;
		private String httpResponseString ="";

		public HttpThread(String url, int requestType){
			this.url = url;
			this.requestType =requestType; 
		}
		@Override
		public void run() {
			try
			{
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet httpGet = new HttpGet(url);
				HttpParams params = httpClient.getParams();
				// Both the connect timeout and the read timeout are 3 seconds; exceeding either
				// throws into the catch below.
				HttpConnectionParams.setConnectionTimeout(params, 3000);
				HttpConnectionParams.setSoTimeout(params, 3000);
				
				HttpResponse response = httpClient.execute(httpGet);
				
				// Without a charset in the response's content type, EntityUtils decodes the body
				// as ISO-8859-1.
				httpResponseString = EntityUtils.toString(response.getEntity());
				adPOPcornLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), "HTTP JSON Response = " + httpResponseString, 3);
				
				 msg = new Message();

				// The request type becomes the message code, so GET_ADLIST_DES routes the body to
				// callbackGetAdListJson; the body is forwarded whatever the HTTP status code.
				msg.what = requestType;
				msg.obj= httpResponseString;
				aListThreadHandler.sendMessage(msg);
			}
			catch (Exception e)
			{
				adPOPcornLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), e.toString(), 0);
				// Any failure, including a timeout or an unreachable host, reaches the handler as
				// GET_ERROR_DES with the exception attached.
				msg = new Message();
				msg.what = GET_ERROR_DES;
				msg.arg1 = requestType;
				msg.obj = e;
				aListThreadHandler.sendMessage(msg);
			}
		}
	}
}

/*
 * Runs an in-app ad unit: a floating icon view, offerwall and bridge screens, server notification
 * messages, client-side reward reporting and tracer/popcode hookups. Each network request runs on
 * an HttpThread that fetches one URL and posts the body to threadHandler on the main looper, with
 * a request-type code in Message.what. The handler dispatches by that code to a callback method,
 * which parses the JSON and updates views or notifies listeners. The flags isActiveAdPOPcorn and
 * isPopiconHide, the listener apEventCallback and rtid are static, so every instance shares them.
 * showPopicon or beginAdpopcorn must run before getPopicon does anything, and didGiveRewardItem
 * relies on rewardPendingResult having been filled by an earlier pending-reward response.
 */
package com.IGAWorks.AdPOPcorn.cores;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.IGAWorks.AdPOPcorn.Activity.ApBridgeActivity;
import com.IGAWorks.AdPOPcorn.Activity.ApOfferwallActivity;
import com.IGAWorks.AdPOPcorn.cores.common.APCampaignSequence;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.common.APUpdateLog;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetOpenBannerJsonPareser;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetPopiconJsonParserModel;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetRewardCompleteJsonParserModel;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APGetRewardPendingJsonParserModel;
import com.IGAWorks.AdPOPcorn.cores.jsonParser.APMessageJsonParserModel;
import com.IGAWorks.AdPOPcorn.cores.notification.APNotificationManager;
import com.IGAWorks.AdPOPcorn.cores.notification.APNotificationMessageModel;
import com.IGAWorks.AdPOPcorn.cores.notification.APNotificationParameter;
import com.IGAWorks.AdPOPcorn.cores.notification.APNotificationReadParameter;
import com.IGAWorks.AdPOPcorn.cores.popcode.PopCodeSDK;
import com.IGAWorks.AdPOPcorn.cores.popicon.APBase64;
import com.IGAWorks.AdPOPcorn.cores.popicon.APGetPopiconResult;
import com.IGAWorks.AdPOPcorn.cores.popicon.APLayoutInfo;
import com.IGAWorks.AdPOPcorn.cores.reward.complete.APRewardCompleteParameter;
import com.IGAWorks.AdPOPcorn.cores.reward.pending.APRewardPendingParameter;
import com.IGAWorks.AdPOPcorn.cores.reward.pending.APRewardPendingResult;
import com.IGAWorks.AdPOPcorn.cores.tracer.AdPOPcornTracer;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornEventListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornParameter;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItem;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItemCallbackListener;
import com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornSDK;
import com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener;
import com.IGAWorks.AdPOPcorn.interfaces.IRequestGetPopiconResult;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;

/**
 * AdPOPcornSDK.
 * Popicon, offerwall, notification message and client reward handling.
 * Popicon, 광고 리스트, 알림 메세지, 클라이언트 보상을 처리하는 SDK 클래스
 */

public class AdPOPcornSDK implements IAdPOPcornEventListener, IAdPOPcornRewardItemCallbackListener, IAdPOPcornSDK {
	
	public static boolean IS_DEV = false;
	
	public static final String ADPOPCORN_EVENT = "com.IGAWorks.AdPOPcorn";

	
	/** GET_MESSAGE_DES variable : Parsing Message Json 
	 *	GET_MESSAGE_DES 변수 : Get Message Json Request 
	 */
	final static int GET_MESSAGE_DES = 1;
	/** GET_ERROR_DES variable : 
	 *	GET_ERROR_DES 변수  
	 */
	final static int GET_ERROR_DES = 2; //error
	/** GET_POPICON_DES variable : Get Popicon Json Request
	 * 	GET_POPICON_DES 변수 : Get Popicon Json Request 
	 */
	final static int GET_POPICON_DES = 3;
	/** READ_MESSAGE_DES variable : Message Read Request
	 *	READ_MESSAGE_DES 변수 : 메세지 읽기 Request 
	 */
	final static int READ_MESSAGE_DES = 4;
	/** GET_REWARD_PENDING_DES variable : Reward Pending Json Request
	 * GET_REWARD_PENDING_DES 변수 : 보상 정보 Json Request 
	 */
	final static int GET_REWARD_PENDING_DES = 5;
	/** GET_REWARD_COMPLETE_DES variable : Reward Complete Json Request
	 * GET_REWARD_COMPLETE_DES 변수 : 보상 처리 완료 Json Request 
	 */
	final static int GET_REWARD_COMPLETE_DES = 6;
	/** GET_ADLIST_DES variable :  Ad List Request
	 * GET_ADLIST_DES 변수 : 광고 리스트 Request
	 */
	final static int GET_ADLIST_DES = 7;	
	/**
	 * Request type for the ad-list refetch started by resumeAdpopcornListView. When that request
	 * fails, HttpThread still delivers this type, with an empty body instead of GET_ERROR_DES.
	 */
	final static int GET_ADLIST_RESUME_DES = 8;
	/** GET_POPICON_IMPRESSION_DES variable : Popicon Impression Request
	 * GET_POPICON_IMPRESSION_DES 변수 : Popicon 노출 Request
	 */
	final static int GET_POPICON_IMPRESSION_DES = 9;
	/** TRACKING_DES  */
	final static int TRACKING_DES = 10;
	
	
	/**
	 * Request type for openBanner, routed by threadHandler to callbackGetOpenBannerInfoJson. Every
	 * request type shares Message.what, so all of these codes must stay distinct.
	 */
	final static int OPEN_BANNER_DES = 21;
	
	
	/** LOG_TAG variable */
	protected final String LOG_TAG = "[ADPOPCORN]";
	/** ADPOPCORNHTTP_TAG variable */
	protected final String ADPOPCORNHTTP_TAG = "ADPOPCORNHTTP_TAG";
	/** MESSAGE_JSON_TAG variable */
	protected final String MESSAGE_JSON_TAG = "MESSAGE_JSON_TAG";
	
	/** isActiveAdPOPcorn variable : This is the flag by active adPOPcorn bridge icon
	 * isActiveAdPOPcorn 변수 : 팝콘 브릿지가 실행이 되었는지 여부를 나타내는 변수 
	 */
	protected static boolean isActiveAdPOPcorn = false;
	/** isPopiconHide variable : This is the flag by hide adPOPcorn bridge icon
	 * isPopiconHide 변수 : 팝콘 브릿지 아이콘이 숨겨졌는지 사용자가 임의로 지정하기 위한 변수
	 */
	protected static boolean isPopiconHide = false;
	/**
	 * Set by showADPage just before each tracking call and appended to the bridge link, so it
	 * holds only the category of the most recent bridge opening.
	 */
	protected String TRACKING_CATEGORY = "";
	/**
	 * Activity id as decimal text, set by setActivity and empty until then. It is passed to the
	 * tracer built in initTracerConnect, so setActivity must come before adpopcornConnect to take
	 * effect.
	 */
	protected String activity = "";

	/** apEventCallback variable : IAdPOPcornEventListener instance, call adPOPcorn event to user
	 * apEventCallback 변수 : 팝콘 이벤트를 유저에게 알려주기 위한 Callback(Listener와 유사)
	 */
	protected static IAdPOPcornEventListener apEventCallback = null;
	/** thread variable : Http request thread
	 * thread 변수 : Http Request 객체 
	 */
	protected HttpThread thread;
	/** redirecturlParameter variable : The variable contain redirect referrer parameter for Popicon
	 * redirecturlParameter 변수 : Popicon Redirect 파라메터를 가지고 있는 변수
	 */
	protected String redirecturlParameter = null;
	/** popiconClickAction variable : Get Popicon Click Action values first or bridge
	 * popiconClickAction 변수 : Popicon Click Action(ad list or bridge)을 받아오기 위한 변수 
	 */
	protected String popiconClickAction = null;
	/** bannerImageView variable : Banner ImageView
	 * bannerImageView 변수 : 배너 용 이미지뷰 
	 */
	protected ImageView bannerImageView;
	/** customAnimation variable : Custom animation instance by user
	 * customAnimation 변수 : 사용자가 임의로 지정해 줄 수 있는 animation 객체
	 */
	protected Animation customAnimation = null;	
	/** AdPOPcornParameter variable : AdPOPcorn Main SDK Parameter
	 * AdPOPcornParameter 변수 : adPOPcorn SDK 생성에 필요한 Parameter
	 */
	protected AdPOPcornParameter parameter;
	/** rewardItemCallbackListener variable : Giving reward item callback listener
	 * rewardListener 변수 : 보상 지급 받는 Listener
	 */
	protected IAdPOPcornRewardItemCallbackListener rewardItemCallbackListener = null;
	/** popcodeResponseListener variable : popcode Request response listener 
	 * 폽코드 리퀘스트 리스폰스 리스너
	 */ 
	protected IPopCodeResponseListener popcodeResponseListener = null;
	/** apLog variable  */
	protected APLog apLog = new APLog();
	/** layoutInfo variable : The layoutInfo instance include layout information
	 * layoutInfo 변수 : 레이아웃 정보를 받아오기 위한 layoutInfo 객체
	 */
	protected APLayoutInfo layoutInfo = new APLayoutInfo();
	/** context variable : Activity instance
	 * context 변수 : 액티비티 instance
	 */
	protected Context context;	
	/** lastX variable : Lastest Popicon X Position
	 * lastX 변수 : 가장 최근에 변경된 Popicon X 좌표
	 */
	protected float lastX;
	/** lastY variable : Lastest Popicon Y Position
	 * lastY 변수 : 가장 최근에 변경된 Popicon Y 좌표
	 */
	protected float lastY;
	/** lastIsRelative variable : isRelative popicon position 
	 * lastIsRelative 변수 : 퍼센트 Popicon 포지션 여부
	 */
	protected boolean lastIsRelative;
	/** popiconImageView variable : The Popicon ImageView
	 * popiconImageView 변수 : Popicon 이미지 뷰
	 */
	protected ImageView popiconImageView;
	/** adPOPcornMessageParameter variable : AdPOPcronMessageParameter instance
	 * adPOPcornMessageParameter 변수 : AdPOPcronMessageParameter instance
	 */
	protected APNotificationParameter adPOPcornMessageParameter = new APNotificationParameter();
	/** notificationManager variable : AdPOPcorn notification manager
	 * notificationManager 변수 : AdPOPcorn notification manager
	 */
	protected APNotificationManager notificationManager;
	/** rewardPendingParameter variable : AdPOPcorn Reward Pending Parameter Instance
	 * rewardPendingParameter 변수 : 칩 지급 정보를 받아오는 Request Parameter
	 */
	protected APRewardPendingParameter rewardPendingParameter = new APRewardPendingParameter();
	/** rewardCompleteParameter variable : AdPOPcorn Reward Complete Parameter Instance
	 * rewardCompleteParameter 변수 : 칩 지급 완료를 알리는 Request Parameter
	 */
	protected APRewardCompleteParameter rewardCompleteParameter = new APRewardCompleteParameter();

	/** rewardPendingResult variable : AdPOPcorn RewardPendingResult Complete Parameter Instance
	 * rewardPendingResult 변수 : 칩 지급 정보를 받아오는 Request결과 정보
	 */
	protected APRewardPendingResult rewardPendingResult = new APRewardPendingResult();
	/** tracer variable : AdPOPcornTracer instance 
	 * tracer 변수 : Tracer 관련 클래스 
	 */
	protected AdPOPcornTracer tracer;

	/** isTracer variable  */
	protected boolean isTracer = false;
	/** isPopcode variable */
	protected boolean isPopcode = false;
	/** isClientReward variable */
	protected boolean isClientReward = false;
	/** rtid variable : RTID for Reward 
	 * rtid 변수 : 칩 보상 시 필요한 RTID
	 */
	protected static String rtid;
	/** sdk variable : AdPOPcorn sdk instance
	 * sdk 변수 : adpopcornsdk instance
	 */
	protected AdPOPcornSDK sdk;

	/**
	 * Popicon click listener
	 * Popicon 클릭 시 광고 리스트 또는 브릿지 페이지를 열고 Popicon을 다시 요청
	 */
	View.OnClickListener adPOPcornIamgeOnClickListener = new View.OnClickListener()
	{
		// Hides the icon first. It then opens the offerwall unless the stored click action is null
		// or "bridge"; in those cases the bridge page opens with the stored redirect parameter.
		// Finally it reports the click and requests a fresh icon with the same tracking id.
		@Override
		public void onClick(View view)
		{
			apLog.logging(LOG_TAG, "CLICK POPICON", 2);
			hidePopicon();
			// A tag set on the icon view becomes the tracking id; without a tag the literal
			// "default" is used, matching the default overloads elsewhere.
			String trackingId = popiconImageView.getTag() != null ? popiconImageView.getTag().toString() : "default";
			// A null action takes the bridge branch, like an explicit "bridge". The action is null
			// before any display-enabled icon response has arrived.
			if(popiconClickAction != null && !popiconClickAction.equals("bridge"))
			{
				showAdList(true, trackingId);
			}
			else
			{
				showADPage(redirecturlParameter, null, trackingId, false);
			}
			OnClickedPopicon();
			// hidePopicon above does not clear isActiveAdPOPcorn, so while the unit is active a
			// click always leads to a new icon request.
			getPopicon(trackingId);
			apLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), "Start AdPOPcorn HTTP Service", 3);
		}
	};

	/**
	 * AdPOPcornSDK method
	 * Initialize Method
	 * 초기화 메서드 
	 * @param context Accepts activity instance (액티비티 객체를 받음) 
	 * @param parameter The parameter value required to request for adPOPcorn server (adPOPcorn 서버 요청에 필요한 parameter 값)
	 */
	public AdPOPcornSDK(Context context, IAdPOPcornParameter parameter)
	{
		// The icon view is built first because the click listener and every later show or hide
		// step work on it. It starts INVISIBLE and becomes visible only when an icon response is
		// handled.
		popiconImageView = new ImageView(context);
		popiconImageView.setClickable(true);
		popiconImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		popiconImageView.setVisibility(View.INVISIBLE); //default Invisible 		
				
		this.context = context;
		// Because of this cast, only AdPOPcornParameter instances are accepted. Any other
		// IAdPOPcornParameter fails here with a ClassCastException.
		this.parameter = (AdPOPcornParameter)parameter;
		
		// The PUID must be set before the usn fallback below, because a missing usn is replaced by
		// it.
		this.parameter.setPUID(APConfigHelper.getAESPuid(context));
		
		popiconImageView.setOnClickListener(adPOPcornIamgeOnClickListener);
		this.parameter.setNetworkInfo(APConfigHelper.getCustomNetworkInfo(context));		
		this.parameter.setAndroidID(APConfigHelper.getAndroidId(context));
		this.parameter.setNonCustomNetwork(APConfigHelper.getNonCustomNetworkInfo(context));
		
		// A null or empty usn defaults to the PUID. The message receiver just below takes the usn
		// as it stands here; a later setUsn changes parameter but does not call setMsgReceiver
		// again.
		if(this.parameter.getUsn() == null || this.parameter.getUsn().equals("")){
			this.parameter.setUsn(this.parameter.getPUID()); //default
		}
		adPOPcornMessageParameter.setMsgReceiver(this.parameter.getMc(), this.parameter.getUsn());
		
		// The pending and complete reward parameters take mc, the PUID and the secret key once, at
		// construction.
		rewardPendingParameter.setParameter(this.parameter.getMc(), this.parameter.getPUID(), this.parameter.getSecretKey());
		rewardCompleteParameter.setParameter(this.parameter.getMc(), this.parameter.getSecretKey());
		
		this.notificationManager = new APNotificationManager(this);

		apLog.logging(LOG_TAG, "adpopcornSDK init! (Ver. " + APUpdateLog.SDK_VERSION +" )", 2);
		apLog.logging(LOG_TAG, "usn : " + this.parameter.getUsn(), 2);
		
		// sdk always refers to this object; ParseRewardPendingJson hands it to the pending-reward
		// parser.
		this.sdk = this;
	}

	/**
	 * Logs the raw body at level 3, then builds the model and runs AnalyzeHttpResponse before
	 * returning it, so the caller can read the Get accessors at once. A JSONException from the
	 * analysis propagates to callbackShowPopicon.
	 */
	protected APGetPopiconJsonParserModel ParseGetpopiconJson(String httpJsnoResponse) throws JSONException
	{
		String msg = "HTTP JSON Response = " + httpJsnoResponse; 
		apLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), msg, 3); 		
		APGetPopiconJsonParserModel jsonParserModel = new APGetPopiconJsonParserModel(httpJsnoResponse);
		jsonParserModel.AnalyzeHttpResponse();
		return jsonParserModel;
	}

	/**
	 * ParseMessageJson method
   	 * Message 관련한 Json Parising 클래스
   */	
	protected List ParseMessageJson(String httpJsnoResponse) throws JSONException
	{				
		// Returns whatever raw-typed list the message model produces. callbackNotificationMessage
		// treats a null list and an empty list alike, as nothing to show.
		String msg = "MESSAGE HTTP JSON Response = " + httpJsnoResponse; 
		apLog.logging(MESSAGE_JSON_TAG, new Throwable().getStackTrace(), msg, 3); 
		
		APMessageJsonParserModel jsonParserModel = new APMessageJsonParserModel(httpJsnoResponse);
		List messageModelQueue = jsonParserModel.AnalyzeHttpResponse(); 

		return messageModelQueue; //messageModel Queue
	}

	/**
	 * callbackNotificationMessage method
	 * HTTP Callback이 발생 하였을 때 실제로 Notification Message 객체를 생성
   * @param httpJsnoResponse - Http Response String(JSON)
	 */	
	protected void callbackNotificationMessage(String httpJsnoResponse)
	{
		try
		{
			// Any parse or display failure is caught and logged at level 0, so no exception leaves
			// this handler callback.
			List messageModelQueue = ParseMessageJson(httpJsnoResponse);
			
			if(messageModelQueue != null ) apLog.logging(MESSAGE_JSON_TAG , String.format("Notification Message Count : [%d]", messageModelQueue.size()), 2);
			
			// The manager is given the queue and asked to show it only when at least one message
			// came back. For example, a response that parses to an empty list logs a count of 0
			// and stops here.
			if(messageModelQueue != null && messageModelQueue.size() > 0)
			{				
				notificationManager.SetNotificationQueue(messageModelQueue);
				notificationManager.ShowNotification(this.context);
			}
		}
		catch (Exception e) 
		{
			String msg = e.getMessage(); 
			apLog.logging(MESSAGE_JSON_TAG, new Throwable().getStackTrace(), msg, 0);
		}
	}
	
	/**
	 * callbackNotificationMessageRead method	 
	 * 메세지를 읽었을 때 서버에 알려주기 위해서 Message 객체의 read 함수에서 읽음 처리를 요청
   * @param model - APNotificationMessageModel(메세지를 저장해 놓을 각각의 Model 클래스 객체) 
    */	
	public void notificationMessageRead(APNotificationMessageModel model)
	{
		try
		{
			// A fresh read parameter is built on each call from the current mc and usn, so it
			// picks up setUsn calls made after construction, unlike the shared
			// adPOPcornMessageParameter.
			APNotificationReadParameter messageReadParameter = new APNotificationReadParameter();
			messageReadParameter.setMsgReceiver(parameter.getMc(), parameter.getUsn());
			messageReadParameter.setMsgId(model.getId());			

			String url = messageReadParameter.getRequestURL();
			
			apLog.logging("MESSAGE", "read url : " + url, 3);
			
			// getRequestURL signals bad parameters with the literal "ERROR" instead of null; that
			// case becomes an exception instead of a request.
			if( url.equals("ERROR"))
				throw new Exception("Parameter Error");
				
			// The request reuses the thread field. threadHandler does nothing with
			// READ_MESSAGE_DES responses, so the caller gets no result from this request.
			thread = new HttpThread(url, READ_MESSAGE_DES);
			thread.setDaemon(true);
			thread.start();
	
		}
		catch (Exception e) 
		{
			// Unlike the other request methods, a failure here reaches the caller unchanged
			// through rethrow, which lets even a checked exception escape without a throws clause.
			throw rethrow(e);
		}
	}	
	
	/**
	 * showNotificationMessage method
	 * 메세지 Request 요청
   	*/
	public void showNotificationMessage()
	{
		try 
		{
			apLog.logging(LOG_TAG, "request Notification Message", 2);

			// Uses the message parameter prepared in the constructor. onResume calls this method
			// every time, so each resume sends one message request.
			String getMessageURL = adPOPcornMessageParameter.getRequestURL();
			
			if( getMessageURL.equals("ERROR"))
				throw new Exception("Parameter Error");
				
			// A daemon thread does not keep the process alive while it waits. Its response comes
			// back as GET_MESSAGE_DES on the main looper.
			thread = new HttpThread(getMessageURL, GET_MESSAGE_DES);
			thread.setDaemon(true);
			thread.start();
			
		} 
		catch (Exception e) {
			e.printStackTrace();
			apLog.logging(MESSAGE_JSON_TAG, new Throwable().getStackTrace(), "NotiMessage Error \n" + e.getMessage(), 0); 
		}
	}
	
	/**
	 * setLog method	 
   	 * boolean type의 parameter를 통해서 Log를 활성/비활성
     * @param bool - true면 상세 로그 활성, false면 비활성
     */
	public void setLog(boolean bool)
	{
		// A static switch on APLog, so it changes detail logging for every instance at once.
		if(bool) APLog.EnableDetailLog(); 		
		else APLog.DisableDetailLog();
	}
	
	/**
	 * ToastLog method	 
   	 * Popup Message를 통해서 Log를 쉽게 피악하기 위한 Debug함수
     * @param message - 토스트 팝업으로 띄울 Message String 
 	 */
	protected void ToastLog(String message)
	{
		APLog.ToastLog(message, this.context);
		return;		
	}

	/**
   	 * getPopicon method
   	 * Popicon Http Request 메소드 (기본 tracking id 사용)
   	 */	
	protected void getPopicon()
	{
		// Delegates with the same "default" tracking id that showPopicon uses when it is given
		// none.
		getPopicon("default");
	}
	
	/**
   	 * getPopicon method
   	 * Popicon Http Request 메소드 
   	 * 팝콘이 활성화 되어 있을 때만 최근 위치로 이동 후 Popicon을 요청 
   	 */	
	public void getPopicon(String trackingId)
	{
		// Does nothing until showPopicon has set the static active flag, and nothing again after
		// endAdpopcorn clears it. While active, it reapplies the last stored position before
		// requesting.
		if( isActiveAdPOPcorn )
		{
			getPopiconRecentlyPosition(lastX, lastY, lastIsRelative);
			showPopicon(trackingId);
		}
		
	}

	/**
	 * Begin AdPOPcorn
   */	
	public void beginAdpopcorn()
	{
		showPopicon();
	}
	
	/**
	 * setPopiconPosition method
   	 * 팝콘 브릿지 아이콘 포지션을 설정하는 메소드 
     * @param left - popicon을 놓을 Screen 에서의 left 좌표
     * @param top - popicon을 놓을 Screen 에서의 top 좌표 
     * @param isPercent - 퍼센트로 위치를 정할 지 
	 */
	public void setPopiconPosition(float left, float top, boolean isPercent)
	{
		// The values are stored so getPopicon can reapply the same position after every
		// re-request; the layout is also updated immediately.
		lastX = left;
		lastY = top;		
		lastIsRelative = isPercent;
		
		getPopiconRecentlyPosition(lastX, lastY, lastIsRelative);
	}	
	
	/**
   	 * getPopiconRecentlyPosition method
   	 * 가장 최근에 설정된 위치로 이동시키는 메소드 (이 함수는 Popicon을 화면에 보여주기 전에 호출)
     * @param left - popicon을 놓을 Screen 에서의 left 좌표
     * @param top - popicon을 놓을 Screen 에서의 top 좌표 
     * @param isPercent - 퍼센트로 위치를 정할 지
     */
	public void getPopiconRecentlyPosition(float left, float top, boolean isPercent)
	{
      // In percent mode, both values are 0–100 shares of the screen: left scales the width and top
      // scales the height. For example, on a 1080x1920 display, left 10 and top 50 give 108 and
      // 960, passed as the first and second arguments to setPopicornPosition. Otherwise the raw
      // values are truncated to int pixels.
      if(isPercent)
      {
          WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
          Display display = wm.getDefaultDisplay();
          int screenHeight = display.getHeight();
          int screenWidth = display.getWidth();
          
          int topPos = (int) ((left/100) * (float)screenWidth );
          int leftPos = (int)((top/100) * (float)screenHeight );

          popiconImageView.setLayoutParams(layoutInfo.setPopicornPosition(topPos, leftPos, 0, 0));
      }
      else
      {
          popiconImageView.setLayoutParams(layoutInfo.setPopicornPosition((int)left, (int)top, 0, 0));
      }   
	}
	
	/**
	 * showPopicon method
   	 * 팝콘을 보여주는 메서드
   */	
	public void showPopicon()
	{
		// The no-argument form always uses the "default" tracker.
		showPopicon("default");
	}
	
     /**
    * showPopicon method
      * 팝콘을 보여주는 메서드
     */ 
  public void showPopicon(String tracker)
  {      
      try 
      {

          // A null or empty tracker is normalized to "default" before it is attached to the
          // request thread.
          if( tracker == null || tracker.equals("")) 
        	  tracker = "default";
          
          // hidePopicon sets isPopiconHide to true, so clearing it must come after this call. The
          // view stays invisible until callbackShowPopicon handles the response.
          hidePopicon();          

          isPopiconHide = false;
          isActiveAdPOPcorn = true;
          
          apLog.logging(LOG_TAG, " SHOW POPICON ", 2);
          
          //POPICON CAMPIAM SEQ
          parameter.setReqSeq(APCampaignSequence.GetSeq());
          
          String url = parameter.getBase64HttpUrl(this.context);
          
		   // The tracker is stored on the thread. For GET_POPICON_DES, the thread constructor also
		   // sets the "show_popicon" category.
		   thread = new HttpThread(url, GET_POPICON_DES);
		   thread.setTrackId(tracker);
		   thread.setDaemon(true);
		   thread.start();
		   
          if( url.equals("ERROR"))
          throw new Exception("Parameter Error");

      } 
      catch (Exception e) 
      {
     	 e.printStackTrace();
          apLog.logging(LOG_TAG, new Throwable().getStackTrace() , e.getMessage(), 0);
      }
  }
  
    /**
    * callbackShowPopicon method
    * Popicon Http Response를 받았을 때 이미지 다운로드 및 결과 전달을 수행하는 function
    */  
  protected void callbackShowPopicon(String httpJsonResponse)
  {
  	
      try 
      {
      	
    	  	// Runs on the main looper. A display-enabled response replaces the redirect parameter
    	  	// and click action used by the click listener and starts a separate image download. A
    	  	// disabled response leaves the previous values in place.
    	  	APGetPopiconResult popiconResponse = null;
          // Http Call back String Data get & Analyzing Json String
          APGetPopiconJsonParserModel jsonParserModel = ParseGetpopiconJson(httpJsonResponse);
  
          if(jsonParserModel.GetHttpResponseDisplayEnable())
          {  
              redirecturlParameter = jsonParserModel.GetHttpResponseRedirectUrl();
              popiconClickAction = jsonParserModel.GetClickAction();
              new PopiconImgDownThread(jsonParserModel.GetPopiconImageUrl()).start(); //Get popicon image
          }
          
          // A tracer campaign takes precedence: when both flags are set, only tracerConnect runs
          // and no popcode request is made. tracerConnect uses the tracer created by
          // initTracerConnect.
          if(jsonParserModel.GetIsTracerCampaign()){
          	isTracer = jsonParserModel.GetIsTracerCampaign();
          	tracerConnect();  
          } else if(jsonParserModel.GetIsPopcodeCampaign()){
          	requestPopCode();
          }
          
          // An empty scheme list leaves whatever list parameter already holds.
          if(!jsonParserModel.GetAppSchemeList().isEmpty()){
        	  parameter.setAppSchemaList(jsonParserModel.GetAppSchemeList());
          }
          
          // The result wraps the display flag, message and result code, and it goes to the event
          // listener whether or not display was enabled.
          popiconResponse = new APGetPopiconResult(jsonParserModel.GetHttpResponseDisplayEnable(), jsonParserModel.GetMessage(),jsonParserModel.GetHttpResponseResultCode());
          
          apLog.logging(LOG_TAG, String.format("Popicon Request result:%b [ %s(Code:%d) ]", popiconResponse.isSuccess(), popiconResponse.getMessage(), popiconResponse.getCode()),3);
          
          // The view becomes visible on every parsed response. The new bitmap arrives later, from
          // PopiconImgDownThread, and only when display was enabled.
          popiconImageView.setVisibility(View.VISIBLE);
          OnRequestedGetPopicon(popiconResponse);
        
      } 
      catch (Exception e) 
      {
     	  e.printStackTrace();
     	  apLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace() , e.getMessage(), 0);
      } 
     
  }  

 	/**
    * hidePopicon method
	* 사용자가 임의로 Popicon을 숨김
	*/
	public void hidePopicon()
	{		  
		// Only hides the view. isActiveAdPOPcorn stays set, so getPopicon still works afterwards,
		// and onResume does not replay the animation while the static hide flag is true.
		apLog.logging(LOG_TAG, "HIDE ADPOPCORN", 2);
		
		popiconImageView.setVisibility(View.INVISIBLE);
		isPopiconHide = true;    	    	
	}
	
    /**
    * endAdpopcorn method
	* 팝콘을 완전히 종료 상태로 만드는 메소드
	*/
	public void endAdpopcorn()
	{
		// Clearing the active flag after hiding turns later getPopicon calls into no-ops until
		// showPopicon runs again. The flag is static, so this affects every instance.
		hidePopicon();
		isActiveAdPOPcorn = false;
		apLog.logging(LOG_TAG, "END ADPOPCORN", 2);
	}
	
	/**
	 * OnRequestedGetPopicon method
   	 * Popicon 요청 결과를 등록된 이벤트 리스너에 전달
   */
	public void OnRequestedGetPopicon(IRequestGetPopiconResult result)
	{
		// Forwarded only when a listener is registered; with none, the result is dropped.
		if(apEventCallback != null) apEventCallback.OnRequestedGetPopicon(result);
		return;
	}

	/**
	 * OnClickedPopicon method
   	 * Popicon 클릭을 등록된 이벤트 리스너에 전달
   */
	public void OnClickedPopicon()
	{
		// Called from the click listener after the offerwall or bridge screen has been started.
		if(apEventCallback != null) apEventCallback.OnClickedPopicon();
		return;
	} 
	
 	 /**
	 * setPopiconAnimation method 
	 * 팝콘 애니메이션 지정해주는 메서드
   	 * @param animation Animation object animation 객체
   	 */
	public void setPopiconAnimation(Animation animation)
	{
		// Only stored here. onResume and the image-download handler both use it, and each resets
		// it before starting it.
		customAnimation = animation;	
	}
	
 	 /**
	 * getPopiconView method 
	 * Get Popicon const by adpopcornSDK
	 * 팝콘 객체 얻어오기 
	 * @return Popicon ImageView object (팝콘 ImageView 객체)
     */
	public View getPopiconView()
	{
		return this.popiconImageView;
	}

	/**
	 * setEventListener method 
	 * 이벤트 리스너를 등록시켜주는 메서드
	 * @see com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornEventListener
	 * @param apEventCallback IAdPOPcornEventListener object (IAdPOPcornEventListener 객체)
	 */
	public void setEventListener(IAdPOPcornEventListener apEventCallback) 
	{
		// The listener field is static, so registering through any instance replaces it for all of
		// them, and the static onCompletedEvent and onClosedAdPage also use it.
		this.apEventCallback = apEventCallback;
	}

	/**
	 * requestErrorHandler method 
	 * Error Handling function
	 * @param exception 에러 객체 
	 * @param type 에러 타입
	 */
	protected void requestErrorHandler(Exception exception, int type)
	{	
		// Handles GET_ERROR_DES by logging the exception text at level 0.
		apLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), exception.toString(), 0);		
	}

	/**
	 * popiconImpression method 
	 * popicon을 클릭하면 광고 리스트가 보여지고 이 때 Impression(노출이 이루어 졌는지 여부를 판단)
	 */
	public void popiconImpression() 
	{	
		// Sends the same base64 URL as an icon request, but as GET_POPICON_IMPRESSION_DES.
		// threadHandler has no case for that type, so the response is never processed.
		apLog.logging(LOG_TAG, "Impression checking", 2);
	        
        WeakReference<HttpThread> checkCampaignThread = 
			new WeakReference<HttpThread>(new HttpThread(parameter.getBase64HttpUrl(this.context), GET_POPICON_IMPRESSION_DES));
        checkCampaignThread.get().start();          
		
		return;
	}//popiconImpression 
	
	/**
	 * showAdList method 
	 * 광고 리스트(Offerwall) 화면을 여는 메소드
	 */
	public void showAdList() {
		// A plain offerwall opening: no popicon tracking event is sent.
		showAdList(false, "default");
	}

	/**
	 * showAdList method 
	 * 광고 리스트(Offerwall) 화면을 여는 메소드
	 * @param fromPopicon Popicon 클릭으로 열렸는지 여부 (true면 tracking 전송)
	 * @param adListTrackingId 광고 리스트 tracking id
	 */
	public void showAdList(boolean fromPopicon, String adListTrackingId) {
		try{  
			String url = "";
			// getBase64HttpUrl signals bad parameters by returning "ERROR". That aborts before any
			// tracking or navigation, and the catch below logs it.
			if(parameter.getBase64HttpUrl(this.context).equals("ERROR"))
				throw new Exception("Parameter Error");	
			
			if(fromPopicon){
				// Only openings that come from the popicon are tracked, under
				// "open_offerwall_from_popicon" with the caller's tracking id.
				AdPOPcornSDKVer2 ver2 = new AdPOPcornSDKVer2(this.context, parameter);
				ver2.tracking("open_offerwall_from_popicon", adListTrackingId);
			}
			
			//stausbar height
			Activity act = (Activity)this.context;
			Rect rect = new Rect();
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
			// The manifest meta-data key "adPOPcorn_reward_server_type" picks the path. "point"
			// opens the ad list URL, with "&android=true" appended, through an ACTION_VIEW intent.
			// Any other value, or none, opens ApOfferwallActivity with the campaign list URL. A
			// missing meta-data bundle throws, and the catch logs it.
			String serverType = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), Context.MODE_PRIVATE|PackageManager.GET_META_DATA).metaData.getString("adPOPcorn_reward_server_type");
			if(serverType != null && serverType.equals("point")){
				url = parameter.getBase64HttpUrl(this.context);
				url = parameter.getAdListUrl();
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url+"&android=true"));
				this.context.startActivity(i);
			}else{

				Intent intent = new Intent(this.context, ApOfferwallActivity.class);
				intent.putExtra("adpopcorn_statusbar_h", statusBarHeight);
				intent.putExtra("adpopcorn_json_list_url",parameter.getCampaignJsonListUrl());
				
				intent.putExtra("adpopcorn_offerwall_tracking_id", adListTrackingId);
				
				this.context.startActivity(intent);						
			}
			// The impression request is sent on either path, after the screen has been started.
			popiconImpression(); 
		}catch(Exception e){
			apLog.logging(LOG_TAG, "ShowAdList Error : " + e, 0);
		}
	}
	/**
	 * callbackGetAdListJson method 
	 * 받아온 광고 리스트 JSON으로 광고 리스트 화면을 여는 메소드
	 * responseString - String 타입의 JSON DATA
	 */
	public void callbackGetAdListJson( String responseString ) {	
		try{
			//stausbar height
			Activity act = (Activity)context;
			Rect rect = new Rect();
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;

			Intent intent = new Intent(context, ApOfferwallActivity.class);
			intent.putExtra("adlist_response_string",responseString);	
			intent.putExtra("adpopcorn_statusbar_h", statusBarHeight);
			context.startActivity(intent);

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void resumeAdpopcornListView (){
		// Refetches the campaign list on a non-daemon thread. The reply comes back as
		// GET_ADLIST_RESUME_DES, with an empty body on failure.
		apLog.logging(LOG_TAG, "resume Ad List", 2);
		
		String url = parameter.getBase64HttpUrl(context);
		url = parameter.getCampaignJsonListUrl();
				
		thread = new HttpThread(url, GET_ADLIST_RESUME_DES);
		thread.start();	
	}
	
	public void callbackGetAdListJsonResume( String responseString ) {
		
	}
	

	/**
	 * onResume method 
	 * Activity Life Cycle Method
	 * 액티비티의 라이프 사이클 메소드에 해당하는 메서드 
	 */
	public void onResume()
	{	
		apLog.logging(LOG_TAG, "AdPOPcornSDK onResume", 2);
		
		//Animation 초기화
		if( popiconImageView != null && isPopiconHide == false )
		{
			// The custom animation is replayed, and the view made visible, only when the icon is
			// not user-hidden and an animation was set. With no animation, visibility is left as
			// it was.
			if( customAnimation != null)
			{
				customAnimation.reset();
				popiconImageView.startAnimation(customAnimation);
				popiconImageView.setVisibility(View.VISIBLE);
			}						
		}
		
		// Pending rewards are requested on resume only when client reward is on, and
		// tryToGetRewardItem additionally requires a reward listener.
		if(isClientReward) 
			tryToGetRewardItem();
		
		// A notification message request goes out on every resume, whatever the flags above say.
		showNotificationMessage();
    }

	/**
	 * adpopcornConnect method 
	 * Connect to AdPOPcorn server
	 * 서버에 Connection 처리하는 메소드  
	 */
	public void adpopcornConnect(){
		// Unlike onResume, this also creates a new tracer on each call; callbackShowPopicon's
		// tracerConnect later reuses it.
		if(isClientReward) 
			tryToGetRewardItem();
		
		initTracerConnect();
	}
	
	/**
	 * setActivity method 
	 * @param activityId Tracer에 전달할 activity id
	 */
	public void setActivity(int activityId) {
		activity = Integer.toString(activityId);
	}
	
	/**
	 * initTracerConnect method
   	 * Tracer 초기화시 수행할 메서드
   	*/
	protected void initTracerConnect()
	{
   	// The tracer is rebuilt from the current mc, secret key, vendor and activity id, then
   	// connected at once.
   	tracer = new AdPOPcornTracer(parameter.getMc(), parameter.getSecretKey(), parameter.getVendor(), activity, this.context);
   	tracer.connect();	
	}
	
	/**
	 * tracerConnect method
   * Connection 요청 
	*/
	protected void tracerConnect()
	{
		// Connects only after an icon response has flagged a tracer campaign. isTracer is only
		// ever set to true in this class, so once set it stays set.
		if( isTracer )
			tracer.connect();		
	}

	public void requestPopCode()
	{
		// Creates a new PopCodeSDK on each call, with the popcode listener registered at that
		// moment, even if that listener is null.
		PopCodeSDK popcodeSDK = new PopCodeSDK(parameter.getMc(), parameter.getSecretKey(), parameter.getVendor(), this.context, this.popcodeResponseListener);
		popcodeSDK.requestPopCode();
	}
		
	
	/**
	 * callbackGetPendingRewardItems method
   * reward item을 받아서 실제로 reward 처리 mehtod
   */
	public void callbackGetPendingRewardItems(String json, Context context )
	{
		try
		{
			// The parser also fills rewardPendingResult, and didGiveRewardItem later reads usn,
			// gusn and cv from it, so this response must arrive before an item is reported as
			// given.
			List pendingRewardItemModelQueue =  ParseRewardPendingJson(json);
			
			if( pendingRewardItemModelQueue == null ) apLog.logging("[REWARD]", "rewardItem null", 0);
			
			// The listener hears nothing when the list is null or empty. Otherwise it gets the
			// overall result flag and message with all items as one array. Copying into the typed
			// array fails, and is caught below, if any element is not an IAdPOPcornRewardItem.
			if( pendingRewardItemModelQueue != null && pendingRewardItemModelQueue.size() > 0 )
			{
				 IAdPOPcornRewardItem[] itemArray = (IAdPOPcornRewardItem[]) pendingRewardItemModelQueue.toArray(new IAdPOPcornRewardItem[0]); //IAdPOPcornRewardItem Array Instance
				 onGetRewardInfo(rewardPendingResult.isResult(), rewardPendingResult.getResultMsg(), itemArray); //아이템 정보를 넘김
				 apLog.logging("[REWARD]", "Go to On reward Callback listener", 3);
			}	
		}
		catch(Exception ex) 
		{
			apLog.logging("[REWARD]", "아이템 지급 요청 실패 = \n "+ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	/**
	 * ParseRewardPendingJson method
   * 대기 중인 보상 정보 Json을 Parsing하고 결과 정보를 rewardPendingResult에 저장
   */	
	protected List ParseRewardPendingJson(String json) throws JSONException
	{
		List rewardItemList = null;
		// The parser receives this SDK. Every field of rewardPendingResult is overwritten on each
		// response, so only the latest pending batch is remembered.
		APGetRewardPendingJsonParserModel jsonParserModel =  new APGetRewardPendingJsonParserModel(json, sdk);
		rewardItemList = jsonParserModel.AnalyeHttpResponse();
		
		rewardPendingResult.setResult(jsonParserModel.GetPendingRewardResult());
		rewardPendingResult.setResultMsg(jsonParserModel.GetPendingResponseMessage());
		rewardPendingResult.setResultCode(jsonParserModel.GetPendingRewardResultCode());
		rewardPendingResult.setGusn(jsonParserModel.GetPendingGUSN());
		rewardPendingResult.setCv(jsonParserModel.GetPendingRewardClientVerify());
		rewardPendingResult.setSigned(jsonParserModel.GetPendingRewardSigned());
		rewardPendingResult.setUsn(jsonParserModel.GetPendingRewardUSN());
		return rewardItemList;
	}
	
	/**
	 * isSetRewardItemCallbackListner method
	 * 리워드 리스너를 Setting 됬는지 여부를 판단하는 Function
	 * (만약 context에서 Reward Item에 대한 처리가 되지 않았다면 SDK에서 자체적으로 리워드를 요청하지 않음)
	 */
	public boolean isSetRewardItemCallbackListner() {
		// The gate tryToGetRewardItem checks: without a listener, no pending-reward request is
		// sent.
		boolean flag = (rewardItemCallbackListener != null );
		return flag;
	}

	/**
	 * setRewardItemCallbackListener method 
	 * 리워드 리스너를 등록시켜주는 메서드
	 * @see com.IGAWorks.AdPOPcorn.interfaces.IAdPOPcornRewardItemCallbackListener
	 * @param rewardItemCallbackListener
	 */
	public void setRewardItemCallbackListener(
			IAdPOPcornRewardItemCallbackListener rewardItemCallbackListener) {
		this.rewardItemCallbackListener = rewardItemCallbackListener;
	}
	
	/**
	 * setPopCodeEventListener method 
	 * 폽코드 리스너를 등록시켜주는 메서드
	 * @see com.IGAWorks.AdPOPcorn.interfaces.IPopCodeResponseListener
	 * @param popcodeResponseListener
	 */
	public void setPopCodeEventListener(
			IPopCodeResponseListener popcodeResponseListener) {
		this.popcodeResponseListener = popcodeResponseListener;
	}
	
	/**
	 * onGetRewardInfo method
	 * 리워드 아이템 정보를 등록된 리워드 리스너에 전달하는 메서드
	 * @param resultCode true - 성공, false - 실패 
	 * @param resultMessage 결과 메세지
	 * @param rewardItem Array(리워드 아이템 배열 변수)
	 */	
	public void onGetRewardInfo(boolean resultCode, String resultMessage, IAdPOPcornRewardItem[] rewardItem) {
		if(rewardItemCallbackListener != null)
			rewardItemCallbackListener.onGetRewardInfo(resultCode, resultMessage, rewardItem);
	}

	/**
	 * onDidGiveRewardItemResult method
	 * 리워드 지급 완료 결과를 등록된 리워드 리스너에 전달하는 메서드
	 * @param caseCheck - 처리 결과
	 * @param resultMessage - 결과 메세지
	 * @param resultCode - 결과 코드
	 * @param rtid - rtid
	 */
	public void onDidGiveRewardItemResult(boolean caseCheck, String resultMessage, int resultCode, String rtid) 
	{
		if(rewardItemCallbackListener != null)
			rewardItemCallbackListener.onDidGiveRewardItemResult(caseCheck, resultMessage, resultCode, rtid);
	}
	
	/**
	 * didGiveRewardItem method
	 * When Give Reward from Game(Must Call this!)
	 * 게임에서 아이템을 지급 후 서버로 보고하는 메서드 
	 * @param rtid - rtid
	 */
	public void didGiveRewardItem(String rtid)
	{
		apLog.logging("[REWARD]", "Did Give Reward Item", 2);
		try
		{
			// usn, gusn and cv come from the last pending-reward response. Before any such
			// response, they hold whatever APRewardPendingResult starts with.
			String usn = rewardPendingResult.getUsn();
			String gusn = rewardPendingResult.getGusn();
			String cv = rewardPendingResult.getCv();
			
			String completeRewardURL = rewardCompleteParameter.getCompletedRewardRequestURL(usn, gusn, cv, rtid);
			// rtid is kept in the static field and also on the thread. The thread puts it into the
			// response message, and threadHandler copies it back just before
			// callbackOnRewardCompleted. As a result, each completion callback reports the rtid
			// sent with its own request, even when several completions are in flight.
			this.rtid = rtid;
			thread = new HttpThread(completeRewardURL, GET_REWARD_COMPLETE_DES);
			thread.setTrackId(rtid);
            thread.setDaemon(true);
            thread.start();		
		}
		catch(Exception e)
		{
			apLog.logging("[REWARD]", "didGiveRewardItem Exception - \n "+e.getMessage(), 0);
			e.printStackTrace();
		}
	}
	
	/**
	 * callbackOnRewardCompleted method
   * HTTP Callback이 발생 하였을 때 받았던 RewardItem에 대한 처리가 끝났다고 서버에 알려주는 메소드 
   */
	public void callbackOnRewardCompleted(String json, Context context){
		try
		{
			apLog.logging("[REWARD]", "아이템 지급 처리 확정 요청", 2);
			
			// Passes the parsed result flag, message and code, together with the static rtid that
			// threadHandler set from the response message just before this call.
			APGetRewardCompleteJsonParserModel jsonParserModel =  ParseCompletedGiveRewardItemJson(json);
			boolean result = jsonParserModel.GetCompletedRewardResponseResult();
			int resultCode = jsonParserModel.GetCompletedRewardResponseResultCode();
			String resultMessage = jsonParserModel.GetCompletedRewardMessage();
			apLog.logging("[REWARD]", "callback On Reward Completed " + result + "/" + resultMessage + "/" + resultCode, 2);
			onDidGiveRewardItemResult(result, resultMessage, resultCode, this.rtid);
		}
		catch(Exception ex) 
		{
			apLog.logging("[REWARD]", "아이템 지급 처리 확정 완료 실패 - \n" +ex.getMessage(), 0);
			ex.printStackTrace();
		}
	}
	
	/**
	 * ParseCompletedGiveRewardItemJson method
   	 * 아이템 지급이 끝났다고 전송한 Http 요청 Callback에서 받아올 Json Parsing 메서드
   */
	protected APGetRewardCompleteJsonParserModel ParseCompletedGiveRewardItemJson(String json) throws JSONException
	{
		// Logs the body, analyzes it, and returns the model ready for its accessors; a
		// JSONException propagates to callbackOnRewardCompleted.
		String msg = "HTTP JSON Response = " + json; 
		apLog.logging("[REWARD]", new Throwable().getStackTrace(), msg, 3); 		
		
		APGetRewardCompleteJsonParserModel jsonParserModel =  new APGetRewardCompleteJsonParserModel(json);
		jsonParserModel.AnalyzeHttpResponse();
		
		return jsonParserModel;
	}
	/**
	 * tryToGetRewardItem 
	 * 대기 중인 리워드를 서버에 요청
	 * 리워드 리스너가 등록되어 있을 경우에만 HTTP 요청을 날림
	 */
	public void tryToGetRewardItem()
	{
		try
		{
			// With no reward listener, no request is sent at all. A null URL from the parameter
			// also skips the request. Exceptions are only printed.
			if(isSetRewardItemCallbackListner())
			{
				String getPendingRewardURL = rewardPendingParameter.getRewardRequestURL(); //pending reward HTTP url 추출
				apLog.logging("[REWARD]", "CONNECT TO ADPOPCORN REWARD SERVER by URL : " + getPendingRewardURL, 2); 
				
				if(getPendingRewardURL != null)
				{	
					thread = new HttpThread(getPendingRewardURL, GET_REWARD_PENDING_DES);
					thread.setDaemon(true);
					thread.start();
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public String getAdpopcornIdentifier() {
		// Returns the PUID that the constructor set from APConfigHelper.getAESPuid.
		return parameter.getPUID();
	}
	
	public void activeClientReward(boolean activeClientReward){
		// Read only by onResume and adpopcornConnect, each of which checks it before asking for
		// pending rewards.
		isClientReward = activeClientReward;
	}
	
	public boolean isClientReward(){		
		return isClientReward;
	}

	public void activePopcode(boolean activePopcode) {
		isPopcode = activePopcode;
	}
	
	public String getCampaignListJsonUrl(){
		String url = parameter.getBase64HttpUrl(context);
		url = parameter.getCampaignJsonListUrl();
		return url;
	}

	public boolean getNetworkState() {
		// True only when the connectivity service exists and its active network reports connected.
		// Any exception, including one caused by having no active network, yields false.
		boolean result = false;
		try{
			//네트워크 연결 여부 체크
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			//네트워크 사용 가능한 상태일 경우
			if (manager != null) {
				NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
				if (manager != null && netWorkInfo.isConnected() ) {
					result = true;
				}
			}
		}catch(Exception e){result = false;}
		return result;
	}
	
	//Public Event Hander
	public static void onCompletedEvent(String eventName){
		// Static entry points, so code without an SDK reference can reach the shared listener.
		// Both do nothing when no listener is registered.
		if(apEventCallback != null)
			apEventCallback.OnCompletedEvent(eventName);
	}
	public static void onClosedAdPage(){
		if(apEventCallback != null)
			apEventCallback.OnClosedAdPage();
	}
	
	/**
	 * This class's own listener methods are empty; events are forwarded to apEventCallback
	 * instead.
	 */
	public void OnCompletedEvent(String eventName){
		
	}
	public void OnClosedAdPage(){
		
	}
	
	public void setUsn(String usn){
		// Updates parameter only. The notification receiver set in the constructor keeps the
		// earlier usn, while notificationMessageRead reads the new one.
		parameter.setUsn(usn);
	}
	
	public void setUserFilter(String filterKey, String filterValue)
	{
		parameter.setUserFilter(filterKey, filterValue);
		return;
	}
	
	public void openBanner(Context context, String campaignKey){
		
		// The query is the HTTP parameter string plus the campaign key, base64-encoded with
		// APBase64 and appended to a fixed endpoint. The context argument is used only to build
		// that string; the later toast and page use the constructor's context.
		String url = com.telredex.app.pts.network.UrlUtils.server("http://live.media.example/ads/2/api/media/mediaservice.svc/GetEventPageByEncodedQuery?querystring=");
		String reqStr = parameter.getHttpParam(context, false); 		
		url += APBase64.encodeString( reqStr + "&campaignkey=" + campaignKey);
		
		apLog.logging(LOG_TAG, "openBanner Request Url : " + url, 2);
		
		thread = new HttpThread(url, OPEN_BANNER_DES);
		thread.setDaemon(true);
		thread.start();
		
		return;
	}	
	
	final void callbackGetOpenBannerInfoJson(String json)
	{
		try
		{
			// A true result opens the bridge page at the returned URL, with no logo or tracking
			// id, tracked as "open_bridge_from_popicon". A false result shows a toast: code 2000
			// gets a message saying the user already took part or is not eligible, and any other
			// code is shown in a generic error text.
			APGetOpenBannerJsonPareser openbannerJsonParser = new APGetOpenBannerJsonPareser(json);
			openbannerJsonParser.AnalyzeGetOPenBanner();
			
			boolean isFlag = openbannerJsonParser.GetResult();
			int resultCode = openbannerJsonParser.GetResultCode();
			
			if( isFlag )
			{
				showADPage(openbannerJsonParser.GetBridgeUrl(), null, null, false);
			}
			else
			{
				if( resultCode == 2000 )
				{
					Toast.makeText(context, "이미 참여하셨거나,\n이벤트 참여 대상자가 아닙니다. ", Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(context, "오류가 발생했습니다. (코드 : " + resultCode + " )", Toast.LENGTH_LONG).show();
				}
			}
		}
		catch(Exception ex)
		{
			Toast.makeText(context, "오류가 발생했습니다.", Toast.LENGTH_LONG).show();
			apLog.logging(LOG_TAG, "callback get open banner json error - " + ex.getStackTrace(), 0);
		}
		
	}
	
	
	public void showADPage(String linkUrl, String logoUrl, String bannerListTrackingId, boolean msbf_fp_custom_event) {
		apLog.logging(LOG_TAG, "SHOW AD PAGE ", 2);
		// The inline-mode flag is read before the try and passed to the bridge screen as an extra.
		boolean isInlineMode = parameter.getIsDisableListButton();
		try {
			Activity act = (Activity) this.context;
		    Rect rect = new Rect();
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            
	        // The tracking event is sent before the screen opens: "open_bridge_from_custom" when
	        // msbf_fp_custom_event is true, otherwise "open_bridge_from_popicon". The chosen
	        // category is also appended to the bridge link.
	        AdPOPcornSDKVer2 ver2 = new AdPOPcornSDKVer2(this.context, parameter);
	        if(msbf_fp_custom_event)
	        	TRACKING_CATEGORY = "open_bridge_from_custom";
	        else
	        	TRACKING_CATEGORY = "open_bridge_from_popicon";
	        
	        ver2.tracking(TRACKING_CATEGORY, bannerListTrackingId);
	        
			// The same meta-data switch as showAdList. "point" sends linkUrl with "&android=true"
			// through an ACTION_VIEW intent; otherwise ApBridgeActivity gets linkUrl plus the
			// category and track id. For example, link "x?a=1" with tracking id "t" from a popicon
			// click gives "x?a=1&category=open_bridge_from_popicon&trackid=t"; a null id appends
			// the text "null".
			String serverType = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), Context.MODE_PRIVATE|PackageManager.GET_META_DATA).metaData.getString("adPOPcorn_reward_server_type");
			if(serverType != null && serverType.equals("point")){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl+"&android=true"));
				this.context.startActivity(i);
			}else{
			    Intent intent = new Intent(this.context, ApBridgeActivity.class)
			    .putExtra("adpopcorn_link_url",linkUrl+"&category="+TRACKING_CATEGORY+"&trackid="+bannerListTrackingId)
			    .putExtra("adpopcorn_statusbar_h", statusBarHeight)
			    .putExtra("adpopcorn_json_list_url",parameter.getCampaignJsonListUrl())
			    .putExtra("isPopiconMode",true)
			    .putExtra("calledByOtherActivity", true)
			    .putExtra("isInlineMode",isInlineMode); 
		
			    intent.putExtra("logo",logoUrl);
			    intent.putExtra("adpopcorn_bridge_trackingId", bannerListTrackingId);
				this.context.startActivity(intent);		
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}	

	/** Rethrows the given exception unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased at runtime, so the original Throwable, checked or not, is thrown
		// as it is. The RuntimeException return type only lets callers write throw rethrow(e).
		throw (T) thrown;
	}

	
    public class PopiconImgDownThread extends Thread 
    {
        protected final String popiconUrl;
        protected Bitmap bmImg;
        
        /**
         * Daemon, so an unfinished download does not keep the process alive.
         */
        public PopiconImgDownThread(String url)
        {
            popiconUrl = url;
            setDaemon(true);
        }
        
        /**
         * A malformed URL or an IO failure leaves bmImg null, but the handler message is still
         * sent, so in that case the view's bitmap is set to null.
         */
        public void run() 
        {
            URL imgUrl = null;
            try 
            {
                imgUrl = new URL(popiconUrl);
            } 
            catch (MalformedURLException e) 
            {
                e.printStackTrace();
            }
            try 
            {
                if( imgUrl == null ) return;
                HttpURLConnection conn;
                // Connecting and reading each time out after 3000 ms.
                conn = (HttpURLConnection)imgUrl.openConnection();
                // timeout 3 sec
                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                bmImg = BitmapFactory.decodeStream(is);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
            
            mHandler.sendEmptyMessage(0);
        }
        
        /**
         * The no-argument Handler constructor binds to the looper of the creating thread.
         * Instances are created in callbackShowPopicon, which runs on threadHandler's main looper,
         * so the view update also runs there.
         */
        Handler mHandler = new Handler()
        {
            public void handleMessage(android.os.Message msg) 
            {
                if( msg.what == 0 )
                {
                    // The custom animation restarts with each new image.
                    popiconImageView.setImageBitmap(bmImg);
                    
                    if( customAnimation != null )
                    {
                        customAnimation.reset();
                        popiconImageView.startAnimation(customAnimation);
                    }
                }
            };
        };
        
    }
    
    
    /**
     * Bound explicitly to the main looper, so every callback that touches views or starts
     * activities runs on the UI thread, whichever HttpThread posted the message. Types with no
     * case, such as GET_POPICON_IMPRESSION_DES and TRACKING_DES, are dropped.
     */
    Handler threadHandler = new Handler(android.os.Looper.getMainLooper())
	{
		@Override 
		public void handleMessage(Message msg) 
		{ 
			switch(msg.what)
			{
			case GET_ERROR_DES:
				// msg.arg1 carries the request type that failed and msg.obj the exception, as
				// HttpThread filled them in.
				requestErrorHandler((Exception)msg.obj, msg.arg1);
				break;
				
			case GET_POPICON_DES:
				callbackShowPopicon((String)msg.obj);
				break;
				
			case READ_MESSAGE_DES:
				break;
					
			case GET_MESSAGE_DES:
				callbackNotificationMessage((String)msg.obj);
				break;
				
			case GET_REWARD_PENDING_DES:
				callbackGetPendingRewardItems((String)msg.obj, context);
				break;
				
			case GET_REWARD_COMPLETE_DES:
				// Copies the rtid that the completion thread stored in the message bundle into the
				// static field, so the reported rtid is the one sent with that request, even if
				// didGiveRewardItem has run again since.
				AdPOPcornSDK.rtid = msg.getData().getString("rtid");
				callbackOnRewardCompleted((String)msg.obj, context);
				break;
			case GET_ADLIST_DES:
				callbackGetAdListJson((String)msg.obj);	
				break;
				
			case GET_ADLIST_RESUME_DES:
				callbackGetAdListJsonResume((String)msg.obj);
				break;
				
			case OPEN_BANNER_DES :
				callbackGetOpenBannerInfoJson((String)msg.obj);
				break;
				
			}
		}
	};
	
    class HttpThread extends Thread
    {
   	 	protected Message message;    	 
        protected String url = "";
      	protected int requestType = 0; 
      	protected String httpResponseString = "";
      	protected String trackID = null;      	
      	protected String trackCategory = null;
         
        /**
         * trackID is read back only for GET_REWARD_COMPLETE_DES, where it is copied into the
         * message bundle.
         */
        public HttpThread(String url, int type)
        {
          this.url = url;
          requestType = type;
          
          switch(type)
          {
          	case GET_MESSAGE_DES:
          		break;
          	case GET_POPICON_DES:
          		trackCategory = "show_popicon";
	           	break;
          	case GET_ADLIST_DES:
          		trackCategory = "open_offerwall";
        		break;
        		
          }
        }
        
	    public void setTrackId(String trackingId){
	    	trackID = trackingId;
	    }
	     
        public void run() 
        {
      	    try 
	        {
      		  	// A fresh DefaultHttpClient is created for each request, with 3000 ms limits both
      		  	// for connecting and for waiting on data.
      		  	HttpClient httpClient = new DefaultHttpClient();

                HttpGet httpRequest = new HttpGet(url);
                HttpParams httpParameters = httpClient.getParams();
                
                // Set the timeout in milliseconds until a connection is established.
                int timeoutConnection = 3000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                
                // Set the default socket timeout (SO_TIMEOUT) 
                // in milliseconds which is the timeout for waiting for data.
                int timeoutSocket = 3000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);                
                HttpResponse httpResponse = httpClient.execute(httpRequest);
                
                HttpEntity httpEntity = httpResponse.getEntity();
                // The whole entity is read into one string before anything is posted to the
                // handler.
                httpResponseString = EntityUtils.toString(httpEntity);
                
                String msg = "HTTP JSON Response = " + httpResponseString; 
                apLog.logging(ADPOPCORNHTTP_TAG, new Throwable().getStackTrace(), msg, 3);
                message = new Message();
                message.what = requestType;
                message.obj = httpResponseString;
                // Message.getData creates the bundle on first use, so the rtid is attached only to
                // reward completions.
                if(requestType == GET_REWARD_COMPLETE_DES) message.getData().putString("rtid", trackID);
                
                //thread handler 
                threadHandler.sendMessage(message);                
	        } 
	        catch (Exception e)
	        {    
	       	 	StackTraceElement[] traces = new Throwable().getStackTrace();
	       	 	apLog.logging(ADPOPCORNHTTP_TAG, traces, e.toString(), 0);
	       	 				   	 	
	            // A failure normally becomes GET_ERROR_DES, with the exception in obj and the
	            // original request type in arg1.
	            message = new Message();
	            message.what = GET_ERROR_DES; 
	            
	            message.arg1 = requestType;
	            message.obj = e;
	            
	            // Ad-list fetches are the exception: they keep their own type with an empty-string
	            // body. This way the offerwall still opens through callbackGetAdListJson, or the
	            // resume callback still runs, instead of the error handler.
	            if(requestType == GET_ADLIST_DES ||requestType == GET_ADLIST_RESUME_DES ) {
	            	message.what = requestType;
	            	message.obj = "";//empty string
	            	apLog.logging(LOG_TAG, "Error Get AdList JSON, so return responde String 'empty string' ", 0);
	            	threadHandler.sendMessage(message);
	            } 
	            else 
	            {
	            	threadHandler.sendMessage(message);	
	            }
	        } 		  	
        }//end run
    }//end HttpThread  

}

/*
 * Builds the full-screen bridge page that shows one offer's web view, topped by a navigation bar
 * with a list button, a logo and a close button, by filling in the layout and behaviour hooks of
 * the bridge base class. initBridgeAttr locks the current orientation and measures the window into
 * width, height and w_h. The top bar and the layout-param getters read those fields, so that
 * measuring has to happen before them. startParticipationProcess then either shows the page at
 * once or first asks the user to join, depending on the intent flags.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.IGAWorks.AdPOPcorn.cores.common.APLog;
import com.IGAWorks.AdPOPcorn.cores.listView.APListImageDownloader;
import com.IGAWorks.AdPOPcorn.interfaces.AdPOPcornLauncher;

public class ApBridgeActivity extends ApAbstractBridgeActivity {
	
    private APLog apLog = new APLog();
    private boolean landscapeMode;
    private int height, width;
    private int w_h;
    private LinearLayout topNaviBar;
    ImageView listImageButton;
    private boolean isInlineMode;
	private String logoUrl;
    
    /**
     * activity생성시 불려지는 함수.
     */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Assigned before super.onCreate so the inherited context field is already set while the
		// base class's own onCreate runs.
		mContext = this;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initBridgeAttr()
	{
		setConfiguration();
        getWindowRect();
	}
	
	@Override
	protected void startParticipationProcess()
	{
		// Absent extra counts as false, which selects the list-mode path below unless the browser
		// or resume flags are set.
		final boolean isPopiconMode = receivedIntent.getBooleanExtra("isPopiconMode", false);
		// This listener consumes every touch, so the web view cannot be used while the join prompt
		// is showing in list mode.
		webView.setOnTouchListener(new View.OnTouchListener() {
			@Override
		    public boolean onTouch(View v, MotionEvent event)
		    {
        		// 터치이벤트 방어.
		        return true;
		    }
		});
		
    	if (isPopiconMode || isOpenBrowser || isBridgeResume)
		{
			apLog.logging("[ADPOPCORN]", " PopiconMode !, isPopiconMode: " + isPopiconMode + "   isOpenBrowser: " + isOpenBrowser , 3);
			// In popicon, open-browser or resume mode the blocking listener is replaced by one
			// that returns false, so touches reach the web view again.
			webView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return false;
				}
			});
			makeProgressDialog();
			setContentView(parentView);
		}
    	else
    	{
    		apLog.logging("[ADPOPCORN]", " ListMode !, isPopiconMode: " + isPopiconMode + "   isOpenBrowser: " + isOpenBrowser , 3);
    		makeAlertCanYouJoin(title, message);
    	}
    }
	
	@Override
	protected ViewGroup.LayoutParams getWebviewLayoutParam()
	{
		ViewGroup.LayoutParams item = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    	// Landscape lets the web view fill its parent's height. Portrait uses w_h, e.g. display
    	// height 1280 with a 50 px status bar gives height 1230 and w_h 1175.
    	if(landscapeMode){

            item = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT);
    	}  else {
            item = new ViewGroup.LayoutParams(width, w_h);
    	}
    	return item;
	}
	
	@Override
	protected ViewGroup.LayoutParams getParentLayoutParam()
	{
		return new ViewGroup.LayoutParams(width, height);
	}
	
	@Override
	protected void initBridgeTopLayout()
	{
		makeTopNaviBar();
	}
	
	@Override
	protected void initBridgeBottomLayout()
	{
		// 브릿지는 하단바필요없음.
	}
	
	@Override
	protected void finishActivity()
	{
		// Loading a blank page before finish stops the current page's content.
		if(webView != null)
			webView.loadUrl("about:blank");
		finish();
	}
	
	@Override
	protected void returnToList()
	{
			// Passes the same list URL and status bar height on, so the offerwall lays out with
			// the same top offset.
			Intent intent = new Intent(mContext, ApOfferwallActivity.class).putExtra("adpopcorn_json_list_url", adListJsonUrl)
				.putExtra("adpopcorn_statusbar_h",statusBarHeight);
		    mContext.startActivity(intent);
	}
	
	@Override
	protected boolean isPointAppWv() {return false;}
	
	/**
	 * 화면Mode를 설정하는 함수
	 */
	public void setConfiguration()
	{
		// Locks the requested orientation to the one now in effect, so the width and height
		// measured afterwards stay valid. Any other value sets no lock and leaves landscapeMode as
		// it was.
		switch (getResources().getConfiguration().orientation)
		{
		case Configuration.ORIENTATION_PORTRAIT:
	        landscapeMode = false;
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
	        landscapeMode = true;
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 상단메뉴.
	 */
    private void makeTopNaviBar()
    {
        isInlineMode = receivedIntent.getBooleanExtra("isInlineMode", false);
		logoUrl = receivedIntent.getStringExtra("logo");
		
		int base_w = width;
		int base_h = height;
        int realScale;
        // realScale is the longer screen side. The bar is 8% of it scaled by the density factor
        // and capped at 60 scaled units: at 1280x720 and 320 dpi the factor is 1.333, so 136
        // becomes the cap of 80.
        realScale = width > height ? width : height;
        topNaviBar = new LinearLayout(mContext);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(width, (int)(realScale*0.08*ApDisplaySetter.getInverseOfScale(this)));
        if(param.height > 60*ApDisplaySetter.getInverseOfScale(this)){
            param.height = (int) (60*ApDisplaySetter.getInverseOfScale(this));
        }
        topNaviBar.setLayoutParams(param);
        
        RelativeLayout topMenu = new RelativeLayout(mContext);
		Bitmap backImgB = BitmapFactory.decodeStream(
				mContext.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_bg.png"));
        topMenu.setBackgroundDrawable(new BitmapDrawable(backImgB));
        topMenu.setLayoutParams(new ViewGroup.LayoutParams(
        		base_w, (int)(60*ApDisplaySetter.getInverseOfScale(this))));
        topMenu.setGravity(Gravity.CENTER_VERTICAL);

		Bitmap adListButton;
		/* list button */
		listImageButton = new ImageView(mContext);
		if(!isInlineMode){
			adListButton = BitmapFactory.decodeStream(
					mContext.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_adlist_bt_45.png"));
			// Marking the bitmap as 240 dpi matches the 240 base that ApDisplaySetter uses, so it
			// is scaled to the screen's density when drawn.
			adListButton.setDensity(240);
			listImageButton.setImageBitmap(adListButton);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.leftMargin = 5;
			listImageButton.setLayoutParams(lp);
			listImageButton.setScaleType(ScaleType.FIT_CENTER);
			listImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AdPOPcornLauncher.getAdPOPcornSDKVer2(mContext)
						.tracking("open_offerwall_from_listBtn", adpopcorn_bridge_trackingId);
					
					isOpenBrowser = false;
					// If a list activity exists and is still alive, the bridge simply closes back
					// to it. If it is finishing or absent, a new offerwall is started. Disabling
					// the button first stops a second tap from launching it twice.
					if (null != showListActivity) {
						if (showListActivity.isFinishing()) {
							Intent intent = new Intent(mContext, ApOfferwallActivity.class).putExtra("adpopcorn_json_list_url", adListJsonUrl)
							.putExtra("adpopcorn_statusbar_h",statusBarHeight);
							listImageButton.setClickable(false);
							mContext.startActivity(intent);
							finish();
						} else {
							finishWithAnimation();
						}
					} else {
						Intent intent = new Intent(mContext, ApOfferwallActivity.class).putExtra("adpopcorn_json_list_url", adListJsonUrl)
						.putExtra("adpopcorn_statusbar_h",statusBarHeight);
						listImageButton.setClickable(false);
						mContext.startActivity(intent);
						
						finish();
					}
			    }
			});
		}else{
			// In inline mode the button is hidden but keeps its layout space if it is added to the
			// bar.
			listImageButton.setVisibility(View.INVISIBLE);
		}

		/* logo */
    	ImageView logoImageView = new ImageView(mContext);

		// Without a "logo" extra the bundled logo is used; otherwise the image is fetched from the
		// given URL.
		if(logoUrl==null){
			Bitmap logo = BitmapFactory.decodeStream(
					mContext.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_logo_g35.png"));
	        logoImageView.setImageBitmap(logo);
		}else{
			APListImageDownloader.download(logoUrl, logoImageView);
		}

    	logoImageView.setScaleType(ScaleType.FIT_XY);
    	
    	RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
    	mlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	mlp.addRule(RelativeLayout.CENTER_VERTICAL);
    	logoImageView.setLayoutParams(mlp);

		/* cancel button */
		final ImageView cancelBtn = new ImageView(mContext);
		Bitmap closeButton = BitmapFactory.decodeStream(
				mContext.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_close_bt_45.png"));
		closeButton.setDensity(240);
		cancelBtn.setImageBitmap(closeButton);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clp.addRule(RelativeLayout.CENTER_VERTICAL);
		clp.rightMargin = 5;
		cancelBtn.setLayoutParams(clp);
		cancelBtn.setScaleType(ScaleType.FIT_CENTER);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the bridge also finishes the list activity behind it, so both screens go
				// away together.
				finishActivity();
				if (null != showListActivity)
				{
					showListActivity.finish();
				}
			}
		});

		// The list button is attached only when the inherited isListButtonEnable flag is set, even
		// though it was configured above.
		if(isListButtonEnable){
			topMenu.addView(listImageButton);
		}
        topMenu.addView(logoImageView);
        topMenu.addView(cancelBtn);
        topNaviBar.addView(topMenu); 
        parentView.addView(topNaviBar);
    }

	/**
	 * 윈도우 Rect를 얻는 함수.
	 */
    private void getWindowRect()
	{
	    Display display = ((WindowManager)ApBridgeActivity.this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    // Colour 0 is fully transparent, so nothing is painted behind the parent view.
	    getWindow().setBackgroundDrawable(new ColorDrawable(0));
	    
	    // A status bar height of 0 means the caller passed none, so the window goes full screen
	    // instead of reserving one.
	    statusBarHeight = receivedIntent.getIntExtra("adpopcorn_statusbar_h", 0);
        if (statusBarHeight == 0)
        {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        						 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        
		height = display.getHeight();
        width = display.getWidth();
        // Subtracting the status bar gives the usable height; w_h then also removes 55 px for the
        // top bar.
        height = height - statusBarHeight;
        w_h = height;
        w_h = height - 55;
	}
}

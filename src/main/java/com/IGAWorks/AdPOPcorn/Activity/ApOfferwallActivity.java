/*
 * Builds the offerwall list screen's top bar and wires the refresh button into the base class's
 * list-request cycle. The bar is styled from AdPOPcornStyler.offerwall where values are set
 * (non-zero or non-empty) and falls back to bundled images otherwise. The refresh button starts
 * disabled and is re-enabled when a request finishes or fails. Each bitmap decoded here is
 * collected in bitmaps so that onDestroy can recycle it along with the view tree.
 */
package com.IGAWorks.AdPOPcorn.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IGAWorks.AdPOPcorn.Style.AdPOPcornStyler;
import com.IGAWorks.AdPOPcorn.cores.common.APConfigHelper;
import com.IGAWorks.AdPOPcorn.cores.common.RecycleUtils;
import com.IGAWorks.AdPOPcorn.cores.listView.APListJsonParser;

import java.util.ArrayList;
import java.util.List;

public class ApOfferwallActivity extends ApAbstractOfferwallActivity {
    ImageView refreshButton;
    private List bitmaps = new ArrayList();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetches the shared parser only if one is not already set; the title text below reads
		// from it.
		if(jsonParser==null){
			jsonParser = APListJsonParser.getAPListJsonParser();
		}
	}

	@Override
	protected void initOfferwallAttr() {
        setConfiguration();
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // requestWindowFeature only takes effect before any content view is set, which is why it
        // happens in this setup hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void initOfferwallTopLayout() {
		parentLayout.addView(makeTopBarView());
	}

	@Override
	protected void initOfferwallBottomLayout() {}

	@Override
	protected void doAfterRequestList() {
		// Called after a successful list request; re-enables refresh if a tap or the initial state
		// had disabled it.
		if(!refreshButton.isClickable())
			refreshButton.setClickable(true);
	}

	@Override
	protected void doAfterRequestListError() {
		// A failed request also re-enables refresh, so the user can try again.
		refreshButton.setClickable(true);
	}

	@Override
	protected void openBridge(Intent intent) {
		context.startActivity(intent);
		
	}
    private void setConfiguration()
    {
        switch (this.getResources().getConfiguration().orientation)
        {
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                break;
        }
    }
    private RelativeLayout makeTopBarView(){
        int base_w = width;
        int base_h = height;
        int realScale;
        realScale = width > height ? width : height;

        RelativeLayout topMenu = new RelativeLayout(context);

        topMenu.setLayoutParams(new RelativeLayout.LayoutParams(
                base_w, (int) (realScale * 0.08 * ApDisplaySetter.getInverseOfScale(this))));
        // Same sizing as the bridge bar: 8% of the longer side times the density factor, capped at
        // 60 scaled units.
        if (topMenu.getLayoutParams().height > 60 * ApDisplaySetter.getInverseOfScale(this)) {
            topMenu.getLayoutParams().height = (int) (60 * ApDisplaySetter.getInverseOfScale(this));
        }
        
		// Styler precedence is colour, then image resource, then the bundled background; 0 means
		// the style value is unset.
		if (AdPOPcornStyler.offerwall.BackgroundColor != 0) {
			topMenu.setBackgroundColor(AdPOPcornStyler.offerwall.BackgroundColor);
		}else if (AdPOPcornStyler.offerwall.BackgroundImage != 0) {
			
			// The background itself comes from the resource id; this decoded copy exists only so
			// it can be tracked in bitmaps and recycled in onDestroy.
			Bitmap backImgB = BitmapFactory.decodeResource(getResources(), AdPOPcornStyler.offerwall.BackgroundImage);
			topMenu.setBackgroundResource(AdPOPcornStyler.offerwall.BackgroundImage);
			bitmaps.add(backImgB);
		}else{
			Bitmap backImgB = BitmapFactory.decodeStream(
					getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_bg.png"));

	        topMenu.setBackgroundDrawable(new BitmapDrawable(backImgB));
	        bitmaps.add(backImgB);
		}
        /* refresh button */
		refreshButton = new ImageView(this);
		if (AdPOPcornStyler.offerwall.RefleshButtonImage != 0) {
			refreshButton.setImageResource(AdPOPcornStyler.offerwall.RefleshButtonImage);
			Bitmap wallRefleshButtonImage = BitmapFactory.decodeResource(getResources(), AdPOPcornStyler.offerwall.RefleshButtonImage);
			bitmaps.add(wallRefleshButtonImage);
		}else{
			Bitmap refreshButtonImage = BitmapFactory.decodeStream(
					getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_refresh_bt_45.png"));
			refreshButtonImage.setDensity(240);
			refreshButton.setImageBitmap(refreshButtonImage);
			bitmaps.add(refreshButtonImage);

		}  
		
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = 5;
        refreshButton.setLayoutParams(lp);
        refreshButton.setScaleType(ScaleType.FIT_XY);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshListView();
                // The button is disabled only when a network is available. With no network it
                // stays clickable so the user can retry; otherwise doAfterRequestList or
                // doAfterRequestListError turns it back on.
                if(APConfigHelper.getNetworkState(context))
                    refreshButton.setClickable(false);
            }

        });
        // Starts disabled until the first list request completes one way or the other.
        refreshButton.setClickable(false);


        /* logo */
        ImageView logoImageView = new ImageView(context);

        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mlp.addRule(RelativeLayout.CENTER_VERTICAL);
        logoImageView.setLayoutParams(mlp);
        logoImageView.setMaxHeight((int) (realScale * 0.08));


        logoImageView.setBackgroundColor(0x00000000);
		BitmapFactory.Options bFO = new BitmapFactory.Options();
		Bitmap logo = BitmapFactory.decodeStream(
				context.getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_logo_g35.png"), null, bFO);
        logo.setDensity(240);
        logoImageView.setImageBitmap(logo);
        logoImageView.setScaleType(ScaleType.FIT_XY);
        bitmaps.add(logo);


        // title
        TextView title = new TextView(context);
        // Title background follows the styler colour, or is transparent so the bar's own
        // background shows through.
        if(AdPOPcornStyler.offerwall.BackgroundColor == 0){
    		title.setBackgroundColor(0x00000000);
        }else{
    		title.setBackgroundColor(AdPOPcornStyler.offerwall.BackgroundColor);
        	
        }
        // A null or empty styler title falls back to the title from the list data.
        if(AdPOPcornStyler.offerwall.Title == null || 
        		AdPOPcornStyler.offerwall.Title.equals("")){
            title.setText(jsonParser.offerWallTitle);
        }else{
        	title.setText(AdPOPcornStyler.offerwall.Title);
        }
        
        if(AdPOPcornStyler.offerwall.TitleColor == 0){
            title.setTextColor(Color.WHITE);
        }else{
            title.setTextColor(AdPOPcornStyler.offerwall.TitleColor);
        	
        }
        title.setTextSize(22);
        title.setTypeface(null, Typeface.BOLD);
        // Shares the centring rules with the logo params, so the title sits in the middle of the
        // bar between the two buttons.
        title.setLayoutParams(mlp);


        /* cancel button */
        ImageView cancelBtn = new ImageView(this);
        if(AdPOPcornStyler.offerwall.CloseButtonImage!=0){
        	cancelBtn.setImageResource(AdPOPcornStyler.offerwall.CloseButtonImage);
            Bitmap cancelBtnBitmap = BitmapFactory.decodeResource(getResources(), AdPOPcornStyler.offerwall.CloseButtonImage);
            bitmaps.add(cancelBtnBitmap);
        }else{
        	Bitmap closeButton = BitmapFactory.decodeStream(
        			getClassLoader().getResourceAsStream("com/IGAWorks/AdPOPcorn/res/adpopcorn_topbar_close_bt_45.png"));
        	closeButton.setDensity(240);
        	cancelBtn.setImageBitmap(closeButton);
        	bitmaps.add(closeButton);
        }
        
        RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clp.addRule(RelativeLayout.CENTER_VERTICAL);
        clp.rightMargin = 5;
        cancelBtn.setLayoutParams(clp);
        cancelBtn.setScaleType(ScaleType.FIT_XY);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ApOfferwallActivity.this.finish();
            }
        });


        // topbar_h records the height after the 60-unit cap, not the uncapped 8% value.
        topbar_h = topMenu.getLayoutParams().height;
        // The title is added first, so the buttons are drawn above it where they overlap.
        topMenu.addView(title);
        topMenu.addView(refreshButton);
        topMenu.addView(cancelBtn);

		return topMenu;
		
	}

	@Override
	protected void onDestroy() {
		
		try {
			// Recycles every collected bitmap, then the view tree. Any exception is only printed,
			// so super.onDestroy still runs.
			for(int i=0;i<bitmaps.size();i++){
					((Bitmap) (bitmaps.get(i))).recycle();
			}
			if (this.getWindow() != null) {
				RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	
}

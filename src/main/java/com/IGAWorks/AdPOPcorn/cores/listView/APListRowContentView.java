/*
 * Builds one campaign row for the list as a tree of Android views made in code. makeListRowView
 * creates the layout params and views. It fills text through makeTextView and bundled PNG images
 * through getImageByCode, then lays out thumbnail, info column and right-hand column in a
 * horizontal row inside a FrameLayout. Type codes 8 and 111 get a social style instead of the type
 * badge and arrow: a coupon background and badge, an invite-friends counter and an optional D-day
 * label. Every bitmap decoded for a row is appended to the public bitmaps list, which keeps
 * growing across calls on the same instance.
 */
package com.IGAWorks.AdPOPcorn.cores.listView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.IGAWorks.AdPOPcorn.Activity.ApDisplaySetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The view and params fields hold only the row most recently built, because each makeListRowView
 * call overwrites them.
 */
public class APListRowContentView {

	/**
	 * Row width and height in pixels, given by the caller. Width sizes the row and the info
	 * column's remaining space; height is read only to size an event-ticket right column.
	 */
	private int width;
	private int height;
	private Context context;
	/**
	 * Shared instance from getAPListJsonParser(); its rewardInfo1 and rewardInfo2 fields supply
	 * the reward label text for every row.
	 */
	private APListJsonParser jsonParser;
	/**
	 * Gets every bitmap this instance decodes (backgrounds, badges, arrows). Entries are only ever
	 * added here, and one can be null when a resource cannot be decoded.
	 */
	public List bitmaps = new ArrayList<>();
	
	/** Layout part */
	private FrameLayout rootLayout;
	private LinearLayout listRowParentLayout;
	private LinearLayout listRowLinearLayout;
	private LinearLayout infoLayout;
	private RelativeLayout socialLayout;
	private LinearLayout ivLinearLayout;
	private LinearLayout typeLinearLayout;
	private LinearLayout campaignTitleLayout;
	private LinearLayout rewardLayout;
	
	/** Social part */
	private LinearLayout socialFriendLayout;
	private LinearLayout socialD_dayLayout;
	private TextView friendText;
	private TextView d_dayText;
	
	/** TextView part */
	private TextView campaignNameText;		// campaign name
	private TextView campaignInfoText;		// campaign info
	private TextView campaignRewardInfo1;	// campaign reward info
	private TextView campaignRewardInfo2;	// campaign reward info
	private TextView campaignRewardText;	// campaign reward
	
	/** ImageView part */
	private ImageView badgeIv;   			// type badge
	private ImageView arrowIv;				// type arrow
	private ImageView thumbImageView;		// thumb nail
	private ImageView couponBadgeImageView;

	/** LinearLayout.LayoutParams part */
	private FrameLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams parentRowParams;
	private LinearLayout.LayoutParams rowParams;
	private RelativeLayout.LayoutParams couponParams;
	private LinearLayout.LayoutParams arrowParams;
	private LinearLayout.LayoutParams bParams;   			// LayoutParams for type badge
	private LinearLayout.LayoutParams rewardLayoutParams;
	private LinearLayout.LayoutParams socialParams;
	private LinearLayout.LayoutParams ftParams;
	private LinearLayout.LayoutParams tParams;
	private LinearLayout.LayoutParams tvLinearParams;   	// LayoutParams for TextView
	private LinearLayout.LayoutParams ivLinearParams;
	private LinearLayout.LayoutParams ivParams;			// LayoutParams for thumb nail
	private LinearLayout.LayoutParams infoParams;		// LayoutParams for info
	
	/**
	 * Rounded (radius 15) background behind the thumbnail, almost transparent at alpha 10 of 255.
	 */
	private PaintDrawable ivpd;
	
	public APListRowContentView(Context context, int width, int height) {
		this.context = context;
		this.width = width;
		this.height = height;
		jsonParser = APListJsonParser.getAPListJsonParser();
	}


	/**
	 * Returns a new row view tree on each call. Sizes are base values times
	 * ApDisplaySetter.getInverseOfScale(context). For example, with an inverse scale of 1.5 the
	 * row is 195 px tall and the thumbnail box 157 px square. layoutTag must not be null, since
	 * equalsIgnoreCase is called on it.
	 */
	public FrameLayout makeListRowView(String imgUrl, String campaignName, String typeInfo, String rewardPoint , String etcInfo, 
			int typeCode, String layoutTag, Bitmap screenShotBitmap, String rewardInfo, boolean isEventTicket, int d_day, int invite_friends, String coupon_name) {

		rootLayout = new FrameLayout(context);
		listRowParentLayout = new LinearLayout(context);
		parentRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootParams = new FrameLayout.LayoutParams(width, (int) (130 * ApDisplaySetter.getInverseOfScale(context)), Gravity.NO_GRAVITY);
		rowParams = new LinearLayout.LayoutParams(width, (int) (130 * ApDisplaySetter.getInverseOfScale(context)), 0.0f);
		// Coupon badge is a square 70% of the row height, e.g. a 195 px row gives a 136 px badge.
		couponParams = new RelativeLayout.LayoutParams((int)(rowParams.height * 0.7), (int)(rowParams.height * 0.7));
		ivLinearParams = new LinearLayout.LayoutParams((int)(105 * ApDisplaySetter.getInverseOfScale(context)) , (int)(105 * ApDisplaySetter.getInverseOfScale(context)));
		ivParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bParams.rightMargin = 3;
		rewardLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Right column defaults to 45 scaled units wide and is widened below for event tickets and
		// social rows; its final width feeds the info column calculation.
		tvLinearParams = new LinearLayout.LayoutParams((int)(45 * ApDisplaySetter.getInverseOfScale(context)), LayoutParams.MATCH_PARENT);
		
		listRowParentLayout.setBackgroundColor(Color.GRAY);
		listRowParentLayout.setLayoutParams(parentRowParams);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.addView(listRowParentLayout);
	
		listRowLinearLayout = new LinearLayout(context);
		// Only tag "0" (any case) gets no top margin; every other row is pushed down 1 px, so the
		// gray parent background shows as a divider line above it.
		if ( !layoutTag.equalsIgnoreCase("0") ) {
			rowParams.topMargin = 1;
		}
		listRowLinearLayout.setLayoutParams(rowParams);
		listRowLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		listRowLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		listRowLinearLayout.setBackgroundColor(Color.parseColor("#F3F3F3"));
		// The row view carries layoutTag as its tag, so code holding the view can tell rows apart.
		listRowLinearLayout.setTag(layoutTag);
		listRowLinearLayout.setPadding(15, 5, 5, 5);
		
		// initialize part 
		socialLayout = new RelativeLayout(context);
		couponBadgeImageView = new ImageView(context);
		// Social rows clear the row's own colour so the coupon background on socialLayout shows
		// through. socialLayout is a RelativeLayout and the badge is added after the row, so the
		// badge is drawn over the row's left edge.
		if (typeCode == 8 || typeCode == 111) {
			listRowLinearLayout.setBackgroundColor(0);
			// apply new style group of sns campaigns (bg for list, badge)
			Bitmap coupon_bg = getImageByCode(96);
			Bitmap coupon_badge = getImageByCode(97);
			// set social campaign layout
			socialLayout.setLayoutParams(new LinearLayout.LayoutParams(rowParams.width, rowParams.height));
			socialLayout.setBackgroundDrawable(new BitmapDrawable(coupon_bg));
			bitmaps.add(coupon_bg);
			couponBadgeImageView = new ImageView(context);
			couponParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			couponBadgeImageView.setLayoutParams(couponParams);
			couponBadgeImageView.setScaleType(ScaleType.FIT_XY);
			couponBadgeImageView.setBackgroundColor(0x00000000);				
			couponBadgeImageView.setImageBitmap(coupon_badge);
			bitmaps.add(coupon_badge);
		}
		
		ivLinearLayout = new LinearLayout(context);
		ivLinearLayout.setLayoutParams(ivLinearParams);
		ivLinearLayout.setGravity(Gravity.CENTER);
		ivLinearLayout.setBackgroundColor(0);
		
		thumbImageView = new ImageView(context); 	
		thumbImageView.setLayoutParams(ivParams);
		thumbImageView.setTag("thumb");
		ivpd = new PaintDrawable();
		ivpd.setCornerRadius(15);
		ivpd.setAlpha(10);
		
		thumbImageView.setBackgroundDrawable(ivpd);
		ivLinearLayout.addView(thumbImageView);

		campaignTitleLayout = new LinearLayout(context);
		campaignTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		campaignTitleLayout.setPadding(0, 0, 0, 3);
		campaignTitleLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		badgeIv = new ImageView(context);
		badgeIv.setBackgroundColor(0);
		badgeIv.setLayoutParams(bParams);
		
		// Non-social rows put a type badge before the campaign name; getImageByCode maps several
		// codes to the same badge file.
		if (typeCode != 8 && typeCode != 111) {
			Bitmap badge_bitmap = getImageByCode(typeCode);
			badgeIv.setImageBitmap(badge_bitmap);
			campaignTitleLayout.addView(badgeIv);
			bitmaps.add(badge_bitmap);
		}
		// Name and info pass maxWidth 0, which makeTextView treats as no cap; both are single-line
		// and cut with an ellipsis at the end.
		campaignNameText = makeTextView(campaignName, 15, 0, Color.parseColor("#261f1f"), null, Typeface.BOLD, true, TextUtils.TruncateAt.END);
		campaignTitleLayout.addView(campaignNameText);
		
		campaignInfoText = makeTextView(typeInfo, 12, 0, Color.parseColor("#584848"), null, Typeface.NORMAL, true, TextUtils.TruncateAt.END);

		rewardLayout = new LinearLayout(context);
		rewardLayout.setOrientation(LinearLayout.HORIZONTAL);
		rewardLayout.setBackgroundColor(0);
		rewardLayout.setLayoutParams(rewardLayoutParams);
		// Reward labels are capped at 10% and 40% of row width. For example, a 720 px row caps
		// rewardInfo1 at 72 px and the points text at 288 px.
		campaignRewardInfo1 = makeTextView(jsonParser.rewardInfo1, 12, (int)(width*0.1), Color.parseColor("#4dacad"), null, Typeface.BOLD, true, TextUtils.TruncateAt.END);
		campaignRewardInfo2 = makeTextView(jsonParser.rewardInfo2, 13, (int)(width*0.1), Color.parseColor("#4dacad"), null, Typeface.BOLD, true, TextUtils.TruncateAt.END);
		campaignRewardText = makeTextView(rewardPoint, 13, (int)(width*0.4), Color.parseColor("#f55369"), null, Typeface.BOLD, true, TextUtils.TruncateAt.END);

		if (typeCode == 8 || typeCode == 111) {
			campaignNameText.setTextColor(Color.parseColor("#4c332d"));
			campaignInfoText.setTextColor(Color.parseColor("#5c4c48"));
			campaignRewardInfo1.setTextColor(Color.parseColor("#1668E4"));
			campaignRewardText.setTextColor(Color.parseColor("#E5566A"));
		}
		
		rewardLayout.addView(campaignRewardInfo1);
		rewardLayout.addView(campaignRewardText);
		
		typeLinearLayout = new LinearLayout(context);
		typeLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// An event ticket wins over the social check and gets 0.3 of row height in scaled units.
		// For non-social tickets the arrow branch below replaces this with 120 units.
		if(isEventTicket) {
			tvLinearParams.width = (int)(height*0.3 * ApDisplaySetter.getInverseOfScale(context));
		}else if(typeCode == 8 || typeCode == 111) {
			tvLinearParams.width = (int)(90 * ApDisplaySetter.getInverseOfScale(context));
		}
		
		typeLinearLayout.setGravity(Gravity.CENTER);
		typeLinearLayout.setLayoutParams(tvLinearParams);
		
		//outstory arrow layout
		if (typeCode != 8&& typeCode != 111) {
			arrowIv = new ImageView(context);
			arrowIv.setBackgroundColor(0);
			Bitmap arrow_bitmap;
			
			if(isEventTicket){
				// The button keeps a fixed aspect, with height 0.6135 of its 120-unit width, e.g.
				// 180 x 110 px at inverse scale 1.5. The texts turn gray to show the event as
				// done.
				arrowParams = new LinearLayout.LayoutParams((int)(120 * ApDisplaySetter.getInverseOfScale(context)) , (int)((120 * ApDisplaySetter.getInverseOfScale(context)) * 0.6135));
				
				// getLayoutParams returns the tvLinearParams object set above, so this changes
				// that same object. The info column width worked out later therefore sees 120
				// units here.
				typeLinearLayout.getLayoutParams().width = (int)(120 * ApDisplaySetter.getInverseOfScale(context));
				campaignRewardInfo1.setTextColor(Color.GRAY);
				campaignRewardInfo2.setTextColor(Color.GRAY);
				campaignRewardText.setTextColor(Color.GRAY);
				campaignNameText.setTextColor(Color.GRAY);
				
				arrow_bitmap = getImageByCode(99);
				arrowIv.setMaxWidth(((int)(120 * ApDisplaySetter.getInverseOfScale(context))));
				arrowIv.setMaxHeight(((int)((120 * ApDisplaySetter.getInverseOfScale(context)) * 0.6135)));
				
				arrowIv.setImageBitmap(arrow_bitmap);
			}else{
				arrowParams = new LinearLayout.LayoutParams((int)(40 * ApDisplaySetter.getInverseOfScale(context)), (int)(40 * ApDisplaySetter.getInverseOfScale(context)));
	
				arrow_bitmap = getImageByCode(0);
				arrowIv.setImageBitmap(arrow_bitmap);
			}
			arrowIv.setLayoutParams(arrowParams);
			typeLinearLayout.addView(arrowIv);
			bitmaps.add(arrow_bitmap);
		} else {
			// for social campaign layout
			socialFriendLayout = new LinearLayout(context);
			socialFriendLayout.setGravity(Gravity.CENTER);
			socialParams = new LinearLayout.LayoutParams(tvLinearParams.width, LayoutParams.MATCH_PARENT, 1.0f);
			socialFriendLayout.setPadding(0, 10, 0, 0);
			socialFriendLayout.setLayoutParams(socialParams);
			// invite friends layout
			friendText = new TextView(context);
			friendText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			// Counter badge height is 45% of the thumbnail box height, e.g. a 157 px box gives 70
			// px; text size grows with the badge width through getScale.
			ftParams = new LinearLayout.LayoutParams(tvLinearParams.width, (int)(0.45 * ivLinearLayout.getLayoutParams().height));
			ftParams.setMargins(0, 0, 0, 0);
			Bitmap invited_friend_badge = getImageByCode(94);
			// Padding of width/8 on the right and 22% of height at the bottom places the count
			// inside the badge's lower-right corner.
			friendText.setPadding(0, 0, ftParams.width / 8, (int)(ftParams.height * 0.22));
			friendText.setLayoutParams(ftParams);
			// Shows '+' then the count, e.g. 3 invited friends gives "+3".
			friendText.setText("+" + String.valueOf(invite_friends));
			friendText.setTextSize((int)(ftParams.width * 0.11 * ApDisplaySetter.getScale(context)));
			friendText.setBackgroundDrawable(new BitmapDrawable(invited_friend_badge));
			friendText.setTextColor(Color.WHITE);
			friendText.setTypeface(null, Typeface.BOLD);
			bitmaps.add(invited_friend_badge);
			socialFriendLayout.addView(friendText);
			typeLinearLayout.addView(socialFriendLayout);	
			// d-day layout
			if(d_day >= 0) {
				socialD_dayLayout = new LinearLayout(context);
				socialD_dayLayout.setGravity(Gravity.CENTER);
				socialD_dayLayout.setLayoutParams(socialParams);

				d_dayText = new TextView(context);
				d_dayText.setPadding(0, -5, 0, 0);
				d_dayText.setGravity(Gravity.CENTER);
				tParams = new LinearLayout.LayoutParams(tvLinearParams.width, (int)(0.45 * ivLinearLayout.getLayoutParams().height));
				d_dayText.setLayoutParams(tParams);
				d_dayText.setText("D-" + String.valueOf(d_day));
				Bitmap d_day_bg = getImageByCode(95);
				d_dayText.setTextSize((int)(tParams.width * 0.2 * ApDisplaySetter.getScale(context))); 
				d_dayText.setLines(1);
				d_dayText.setBackgroundDrawable(new BitmapDrawable(d_day_bg));
				d_dayText.setTextColor(Color.parseColor("#5B4D43"));
				d_dayText.setTypeface(null, Typeface.BOLD);
				socialD_dayLayout.addView(d_dayText);
				socialD_dayLayout.setVisibility(View.INVISIBLE);
				typeLinearLayout.addView(socialD_dayLayout);
				
				bitmaps.add(d_day_bg);
			}
			
			if (isEventTicket) {
				String complete_msg = String.format("이벤트가 종료되었습니다.",campaignName);
				// %d takes invite_friends and %s takes coupon_name. Html.fromHtml below turns the
				// font tags into coloured spans and <br/> into a line break.
				String player_msg = String.format("<font color='#00dff1'>%d명</font>의 친구가 쿠폰을 입력하여 <br/><font color='#00dff1'>%s</font>를 획득하였습니다.^^", invite_friends,coupon_name);
				
				LinearLayout event_msg_layout = new LinearLayout(context);
				LinearLayout.LayoutParams event_msg_layout_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				event_msg_layout.setOrientation(LinearLayout.VERTICAL);
				event_msg_layout.setLayoutParams(event_msg_layout_params);
				event_msg_layout.setGravity(Gravity.CENTER);
				event_msg_layout.setBackgroundColor(Color.BLACK);
				// Black background at alpha 180 of 255, a dark see-through panel behind the two
				// messages.
				event_msg_layout.getBackground().setAlpha(180);
				LinearLayout.LayoutParams complete_msg_margin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams player_msg_margin = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				
				TextView complete_message = new TextView(context);
				complete_message.setLayoutParams(complete_msg_margin);
				complete_message.setGravity(Gravity.CENTER);
				complete_message.setText(complete_msg);
				complete_message.setTextColor(Color.rgb(255, 103, 124));
				complete_message.setTextSize(15);
				complete_message.setTypeface(null,Typeface.BOLD);
				TextView player_message = new TextView(context);
				player_message.setLayoutParams(player_msg_margin);
				player_message.setGravity(Gravity.CENTER);
				player_message.setText(Html.fromHtml(player_msg));
				player_message.setTextSize(13);
				player_message.setTypeface(null,Typeface.BOLD);
				
				event_msg_layout.addView(complete_message);
				event_msg_layout.addView(player_message);
			}
		}
		infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		infoLayout.setGravity(Gravity.CENTER_VERTICAL);
		infoLayout.setPadding(10, 0, 5, 0);
		
		// Adds up the horizontal paddings that use row width: 15 + 5 from the row, 5 from the info
		// column and 0 from the right column, for 25 px.
		int totalSparePadding = listRowLinearLayout.getPaddingLeft() + listRowLinearLayout.getPaddingRight() + 
				infoLayout.getPaddingRight() + typeLinearLayout.getPaddingLeft() + typeLinearLayout.getPaddingRight(); 
		// The info column gets what is left, e.g. width 720 − thumbnail 157 − arrow column 67 (45
		// × 1.5) − padding 25 = 471 px.
		infoParams = new LinearLayout.LayoutParams(width - ivLinearLayout.getLayoutParams().width - typeLinearLayout.getLayoutParams().width - totalSparePadding, LayoutParams.MATCH_PARENT);
			
		infoLayout.setLayoutParams(infoParams);
		
		if (typeCode == 8 || typeCode == 111 ) {
			infoLayout.addView(campaignTitleLayout);
			infoLayout.addView(campaignInfoText);
			infoLayout.addView(rewardLayout);
		}
		else 
		{
			infoLayout.addView(campaignTitleLayout);
			infoLayout.addView(campaignInfoText);
			infoLayout.addView(rewardLayout);
		}
		
		// Adding order sets the left-to-right order: thumbnail, info, right column.
		listRowLinearLayout.addView(ivLinearLayout);
		listRowLinearLayout.addView(infoLayout);
		listRowLinearLayout.addView(typeLinearLayout);
		
		// Social rows are wrapped in socialLayout so the coupon background and the badge on top
		// come with them.
		if (typeCode == 8 || typeCode == 111) {
			socialLayout.addView(listRowLinearLayout);
			socialLayout.addView(couponBadgeImageView);
			listRowParentLayout.addView(socialLayout);
		} else {
			listRowParentLayout.addView(listRowLinearLayout);
		}
		// Hands the image URL and the thumbnail view to APListImageDownloader.download to fill the
		// image.
		APListImageDownloader.download(imgUrl, thumbImageView);
		
		return rootLayout;
	}

	/**
	 * Builds a TextView whose textSize is in sp (setTextSize's default unit). maxWidth 0 leaves
	 * the width uncapped, and a null type keeps the default family with the textType style.
	 */
	private TextView makeTextView(String text, int textSize, int maxWidth, int color, Typeface type, int textType, boolean isSingle, TextUtils.TruncateAt TruncateAt) {
		TextView retTextView = new TextView(context);
		retTextView.setText(text);
		retTextView.setTextSize(textSize);	
		if (maxWidth != 0) {
			retTextView.setMaxWidth(maxWidth);
		}
		retTextView.setTextColor(color);	
		retTextView.setTypeface(type, textType);
		retTextView.setSingleLine(isSingle);
		retTextView.setEllipsize(TruncateAt);
		return retTextView;
	} 

	/**
	 * Maps a code to a PNG path on the class path and decodes it through the context's class
	 * loader. Several codes share one file, e.g. 1, 101 and 103 all give the same badge. Codes 8
	 * and 111 return null without decoding anything.
	 */
	private Bitmap getImageByCode(int code) {
		Bitmap retBitmap = null;
		String fileName = "";
		
		switch(code) {
    		case 0 : fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_arrow_p.png"; // out story arrow
    		break;
    		case 1: case 101: case 103: 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_cpc.png"; 
    		break;
    		case 2: case 100: case 102: 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_cpa.png";  
    		break;
    		case 3: case 104:
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_cpv.png";  
    		break;
    		case 4: case 106:
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_facebook.png";  
    		break;
    		case 5: 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_twitter.png";  
    		break;
    		case 6: case 107: case 7: case 108: case 105: case 110: 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_badge_download.png";  
    		break;
    		case 8: case 111:
    			return null;
    		case 94:
    			fileName = "com/IGAWorks/AdPOPcorn/res/social/adpopcorn_friend_icon.png"; // invited friends number icon
    		break;
    		case 95:
    			fileName = "com/IGAWorks/AdPOPcorn/res/social/adpopcorn_d_day_bg.png"; // d-day bg
    		break;
    		case 96:
    			fileName = "com/IGAWorks/AdPOPcorn/res/social/adpopcorn_coupon_list_bg.png";
    		break;
    		case 97:
    			fileName = "com/IGAWorks/AdPOPcorn/res/social/adpopcorn_coupon_badge.png";
    		break;
    		
    		case 98 : 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_loading.png"; // loading bg 
    		break;
    		case 99 : 
    			fileName = "com/IGAWorks/AdPOPcorn/res/adpopcorn_event_complete_btn.png"; //event is completed 
    		break;
    	}
		
		// decodeStream returns null when the resource is missing or is not a decodable image.
		retBitmap = BitmapFactory.decodeStream(context.getClassLoader().getResourceAsStream(fileName));
		
		return retBitmap;
	}	
		
}

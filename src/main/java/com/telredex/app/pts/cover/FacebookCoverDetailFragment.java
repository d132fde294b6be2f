/*
 * Detail screen for one cover image. It loads the item and its maker on a background thread, and
 * lets the user share it, toggle it as a favorite, and save it as a wallpaper. onCreateView reads
 * the themeId argument and starts ThemeDetailLoader, which fills themeItem and makerProfile and
 * hands the bitmap to DetailUiUpdater. The save button goes through VIP checks that end in one of
 * four outcomes: downloadTheme, an error dialog, an ad popup, or an ad list request answered in
 * VipAdListHandler. Helper classes reach the package-private fields directly, and themeItem stays
 * null until the loader succeeds.
 */
package com.telredex.app.pts.cover;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.storage.FavoriteStore;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.packet.pts.MakerProfile;
import com.telredex.packet.pts.ThemeItem;
import com.telredex.packet.pts.VipHelper;
import com.telredex.packet.pts.VipPacket;

import java.io.File;

public class FacebookCoverDetailFragment extends ThemeFragment implements View.OnClickListener {
    /**
     * Assigned in onActivityCreated and used by downloadTheme for its loading toast.
     */
    android.support.v4.app.FragmentActivity hostActivity;  
    ViewGroup rootView;
    ThemeItem themeItem;
    MakerProfile makerProfile;
    ImageView coverImage;
    ImageLoader imageLoader;    
    private Button directButton;
    /**
     * Written by VipAdListHandler when the ad list reply arrives. It is null before that, or when
     * the reply carried no list.
     */
    VipPacket.AD_LIST adList = null;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {        
		rootView = (ViewGroup) inflater.inflate(R.layout.facebook_cover_image_detail, null);
        imageLoader =  ImageLoader.getInstance(getActivity());        
        directButton = (Button)rootView.findViewById(R.id.btn_set_direct);
        directButton.setOnClickListener(this);
        Button shareButton = (Button)rootView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        Button faverButton = (Button)rootView.findViewById(R.id.btn_favorite);
        faverButton.setOnClickListener(this);
        Bundle args = getArguments();
        TextView imageInfoTextView = (TextView) rootView.findViewById(R.id.image_info);
        // Without arguments nothing is loaded, coverImage stays null, and the info line keeps its
        // layout text.
        if (args != null) {
        	// Placeholder values until DetailUiUpdater writes the real size, byte count and
        	// download count.
        	imageInfoTextView.setText(String.format(getResources().getString(R.string.bg_image_info),
                    "unknown", "unknown", "unknown"));
            coverImage = (ImageView) rootView.findViewById(R.id.img_detail_image);
            // getInt returns 0 when themeId is missing, so the detail request then asks for id 0.
            int themeId = args.getInt("themeId");
            loadThemeDetail(themeId);
        }
        return rootView;
	}
	
	void showVipTag(boolean showvip) {
	    ImageView vipTagView = (ImageView) rootView.findViewById(R.id.vip_tag);
	    if(showvip) {
	        vipTagView.setVisibility(View.VISIBLE);
	        vipTagView.setImageResource(R.drawable.vip_coupon);
        } else {
            vipTagView.setVisibility(View.GONE);
        }
	    // bringToFront keeps the tag drawn above its sibling views in the same parent.
	    vipTagView.bringToFront();
	}

    @TargetApi(12)
	protected int getBitmapByteCount(Bitmap bitmap) {
        return 0;
    }
	
	private void loadThemeDetail(int themeId) {
        // The spinner is shown and the content hidden here; DetailUiUpdater reverses this on the
        // UI thread once the image arrives.
        rootView.findViewById(R.id.prog).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.content).setVisibility(View.GONE);
        new Thread(new ThemeDetailLoader(this, themeId)).start();
    }

	final void showMakerInfo() {
		if(makerProfile != null) {
			ImageView imageView = (ImageView) rootView.findViewById(R.id.maker_image);
			if(makerProfile.imageUrl != null) {
				imageView.setTag(makerProfile.imageUrl);
				imageLoader.loadImage(imageView, makerProfile.imageUrl);				
			}else {
				imageView.setImageResource(R.drawable.maker_photo_default);
			}
			TextView nameView = (TextView) rootView.findViewById(R.id.makerName);
			nameView.setText(makerProfile.name);
			TextView introduceView =(TextView) rootView.findViewById(R.id.makerIntroduce);
			// setSelected(true) is what allows a TextView configured for marquee to scroll its
			// text.
			introduceView.setSelected(true);
			introduceView.setText(makerProfile.introduce);
			TextView homepageView = (TextView) rootView.findViewById(R.id.makerHomepage);   			
			// A null homepage leaves the view as inflated. Values starting with http become
			// tappable links, and others are shown as plain text.
			if(makerProfile.homepage != null) {
				if(makerProfile.homepage.startsWith("http")) {
					homepageView.setMovementMethod(LinkMovementMethod.getInstance());
					homepageView.setText(Html.fromHtml("<a href=\""+makerProfile.homepage+"\">"+makerProfile.homepage+"</a>"));
				} else {
					homepageView.setText(makerProfile.homepage);
				}
			}			
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_share) {
			shareTheme();
		} else if(v.getId() == R.id.btn_favorite) {
			try {
				storeState(100, null);					
				FavoriteStore fStore = new FavoriteStore(getActivity(), "themesFavorite.db");
				// The button toggles membership: an existing fb_cover row for this id is deleted,
				// and a missing one is inserted. If themeItem is still null, the exception is
				// swallowed and nothing visible happens, not even a toast.
				if (!fStore.exists("favorite", "fb_cover", themeItem.id)) {
					fStore.insertRow("favorite", "fb_cover", themeItem.id.intValue());
					Toast.makeText(getActivity(), R.string.favorite_added, Toast.LENGTH_SHORT).show();
				}else {
					fStore.deleteRow("favorite", "fb_cover",themeItem.id);
					Toast.makeText(getActivity(), R.string.favorite_removed, Toast.LENGTH_SHORT).show();
				}					
			}catch(Exception e) {

            }
		} else {
		    // Any other click goes through the VIP checks below in order; of the three registered
		    // buttons, that means the direct-set button.
		    VipHelper vipHelper = new VipHelper();
	        vipHelper.setOnPopupClickListener(new VipPopupListener(this));
	        // A null themeItem goes straight to downloadTheme, which in that case only shows a
	        // loading toast.
	        if(themeItem == null) {
	            downloadTheme();
	        } else if(themeItem.vipTheme && !VipHelper.isVipServiceTime(getActivity())) {
	            VipHelper.showDownloadErrorDialog(getActivity());
	        } else if(VipHelper.isVipServiceTime(getActivity())) {
	            downloadTheme();	            
	        } else if(VipHelper.isVipPopupCountOver(getActivity())){
                showVipAdPopup();
            } else {
                VipHelper.requestAdList(getActivity(), 0, new VipAdListHandler(this, vipHelper));
	        }	        
		}
	}

    /**
     * Called from the VIP checks in onClick and from VipPopupListener's continue button.
     */
    final void showVipAdPopup() {
        new CoverDownloadTask(this).execute("");
    }

    @Override
    public void onResume() {
    	super.onResume();    	
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays null until this callback runs, so downloadTheme's toast relies on this having
        // happened.
        hostActivity = getActivity();
    }

	private void shareTheme() {
		ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();      
        // The empty builder, the shown loading dialog and the send intent flagged with NEW_TASK
        // are handed to ShareTextBuilder on a new thread.
        StringBuilder sb = new StringBuilder();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new Thread(new ShareTextBuilder(this, sb, loadingDialog, sendIntent)).start();
	}

	final void downloadTheme() {
		// Guards against the detail request not having finished: only a toast is shown and no
		// thread is started.
		if(themeItem == null) {
			Toast.makeText(hostActivity, R.string.loading, Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialog progressDialog = new ProgressDialog(getActivity());
        	progressDialog.setMessage(getString(R.string.saving));
        	progressDialog.show();
			// The save runs on its own thread, and the progress dialog is passed along to it.
			new Thread(new SaveImageRunnable(this, progressDialog)).start();			
		}
	}
	
	public void setThemeItem(ThemeItem item) {
        // The item is passed to DownloadCountRunnable on a new thread; themeItem itself is not
        // assigned here.
        new Thread(new DownloadCountRunnable(this, item)).start();
    }

    /**
     * Saves into <external storage>/data/<package name>/wallpaper, creating the folders when
     * missing. The File returned comes from ImageLoader.saveBitmap.
     */
    File saveWallpaper(Bitmap bitmap) {
        File externalStorage = Environment.getExternalStorageDirectory();
        File wpDirectory = new File(externalStorage, "data/" +
                getActivity().getPackageName() + "/wallpaper");
        if (!wpDirectory.exists()) {
            wpDirectory.mkdirs();
        }
        return imageLoader.saveBitmap(bitmap, wpDirectory.getAbsolutePath());
    }

    final void showServiceExtendDialog() {
        // Runs DownloadCompleteTask with a single null argument; VipPopupListener calls this when
        // the service life is extended.
        new DownloadCompleteTask(this).execute(new Void[]{ null });
    }

}

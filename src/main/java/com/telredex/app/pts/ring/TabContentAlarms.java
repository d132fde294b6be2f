/*
 * Shows alarm-sound lists from the server and registers chosen audio files in the media store.
 * loadTabContent switches between a category list and a popular-items list, reusing an adapter
 * once it exists and otherwise sending a Request whose reply goes to responseHandler. A category
 * click sends a request for that category, and handleBack returns from it to the category list.
 * The play, edit and set-as callbacks act on the theme adapter's selected item, and
 * registerAudioFile writes a file's media-store row with its type flags, then offers to make it a
 * default sound.
 */
package com.telredex.app.pts.ring;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.StatsReporter;
import com.telredex.app.pts.adapter.CategoryAdapter;
import com.telredex.app.pts.adapter.CategoryClickListener;
import com.telredex.app.pts.adapter.FunSoriAdapter;
import com.telredex.app.pts.adapter.FunSoriListener;
import com.telredex.app.pts.commontheme.AbstractThemeListView;
import com.telredex.app.pts.media.ThemeDownloader;
import com.telredex.packet.pts.CategoryItem;
import com.telredex.packet.pts.Request;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.util.ArrayList;

public class TabContentAlarms extends AbstractThemeListView implements FunSoriListener, CategoryClickListener{
	CategoryAdapter categoryAdapter;
	FunSoriAdapter themeAdapter;
	/**
	 * loadTabContent reads this before replacing it, to clear the popular list's selection, and
	 * handleBack reads it too.
	 */
	private String currentTab = "TAB_TAG_POP";
	String source;
	public TabContentAlarms(Context context, String serverType) {
		super(context, serverType);
	}

	/**
	 * Shared by every request in this tab, so category, popular and category-item replies all
	 * arrive at the same handler.
	 */
	private Handler responseHandler = new ThemeResponseHandler(this);
	@Override
	public void setupView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.theme_content_templete_category, this);
		FrameLayout resultView = (FrameLayout) findViewById(R.id.adapterview_container);
		setContentViewContainer(resultView);
	}

	@Override
	public void loadTabContent(String tab) {
		// Checks the previous tab, so the selection is cleared both when leaving the popular tab
		// and when it is loaded again.
		if (("TAB_TAG_POP".equals(currentTab))
				&& themeAdapter != null) {
			themeAdapter.clearSelection();
		}
		currentTab =  tab;
		// Tab values other than the two below only switch to the common list view.
		showContentView(getCommonListView());
		
		if(tab.equals("TAB_TAG_CATEGORY")) {
			StatsReporter.sendServerEvent("bell_theme_alarm", source);
			if (categoryAdapter == null) {
				Request request = new Request("sorimoa");
				request.params.put("req", "category_list");
				startLoading(request, responseHandler);
			} else {
				setAdapterKeepScroll(getCommonListView(), categoryAdapter);
			}
		} else if(tab.equals("TAB_TAG_POP")) {
			StatsReporter.sendServerEvent("bell_pop_alarm", source);
			if (themeAdapter == null) {
				Request request = new Request("sorimoa");
				request.params.put("req", "item_list_pop_total");
				request.params.put("payment", "all");
				startLoading(request, responseHandler);
			} else {
				setAdapterKeepScroll(getCommonListView(), themeAdapter);
			}
		}
	}

	@Override
	public void onCategoryClick(CategoryItem categoryItem) {
		// Sent with the tab's server type and the category id as a decimal string.
		Request request = new Request(getServerType());
		request.params.put("categoryId", String.valueOf(categoryItem.id));
		request.params.put("req", "category_recent_pop");
		startLoading(request, responseHandler);
	}
	
	@Override
	public boolean handleBack() {
		if ("TAB_TAG_CATEGORY".equals(currentTab)) {
			ListView currentListView = (ListView) getCurrentContentView();
			// In the category tab, back first cancels a load in progress or leaves a list showing
			// the theme adapter, restoring the category list and consuming the event; otherwise
			// the parent decides.
			if (isLoading()
				|| (themeAdapter != null && themeAdapter.equals(currentListView.getAdapter()))) {
				cancelLoading();
				setAdapterKeepScroll(getCommonListView(), categoryAdapter);
				return true;
			}
		}
		return super.handleBack();
	}
	
	TabAlarmsCallback listener = new TabAlarmsCallback(this);
	/**
	 * Type codes: 0 music, 1 alarm, 2 notification, 3 ringtone; exactly one IS_ flag is true for 0
	 * to 3. The MIME type is always stored as audio/mpeg, and before Android 10 getContentUriForPath
	 * picks the internal or external table from the path (see RingtoneUtils.insertAudio).
	 */
	final void registerAudioFile(File f, int type, String displayName) {
			// For type 2 this writes IS_NOTIFICATION true and the other three flags false; a type
			// outside 0 to 3 leaves all four false and takes the final branch below.
			ContentValues values = new ContentValues();
      // Gives 0 for a missing file, so SIZE is then 0.
      long fileSize = f.length();
      String filePath = f.getAbsolutePath();
      // RingSelectView compares this artist text to choose its delete message for the app's own
      // files.
      String artist = getResources().getText(R.string.artist_name).toString();

      values.put(MediaStore.MediaColumns.DATA, filePath);
      values.put(MediaStore.MediaColumns.TITLE, displayName); // 사용자가 보는 파일 이름.
      values.put(MediaStore.MediaColumns.SIZE, fileSize);
      values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
      values.put(MediaStore.Audio.Media.ARTIST, artist); // 플레이어에서 보는 아티스트 이름.
      values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 3);
      values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 2);
      values.put(MediaStore.Audio.Media.IS_ALARM, type == 1);
      values.put(MediaStore.Audio.Media.IS_MUSIC, type == 0);
      Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);

      // Final so the dialog's click listener below can pass it to RingtoneManager.
      final Uri newUri = RingtoneUtils.insertAudio(getContext(), uri, values, f, type);
     
      // Music and alarm only confirm with a toast, and notification asks whether to become the
      // default. Everything else hands the new URI to RingtoneHandler through an ActionHandler.
      if(type == 0 || type == 1) {
    	  //토스트 메시지만 띄워준다.
    	  Toast.makeText(getContext(),
                  R.string.save_success_message,
                  Toast.LENGTH_SHORT).show();
      } else if(type == 2) {
    	  //알림으로 설정할지 물어본다.
    	  new AlertDialog.Builder(getContext())
		    .setTitle(R.string.alert_title_success)
		    .setMessage(R.string.set_default_notification)
		    .setPositiveButton(R.string.alert_yes_button,
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		              // Sets the system default notification sound only after the user agrees.
		              RingtoneManager.setActualDefaultRingtoneUri(
		              getContext(),
		              RingtoneManager.TYPE_NOTIFICATION,
		              newUri);
		            }
		        })
		    .setNegativeButton(R.string.alert_no_button,
		        new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int whichButton) {
		            }
		        })
		    .show();
    	  
      } else {
    	  Message responseMessage = Message.obtain(new RingtoneHandler(getContext(), newUri));
    	  new ActionHandler(getContext(), responseMessage).show();
      }
  }
  
  
  private void openContactChooser(Uri uri) {
	    try {
	      Intent intent = new Intent(Intent.ACTION_EDIT, uri);
	      intent.setClassName(
	          "com.telredex.app.pts",
	          "com.telredex.app.pts.ring.ChooseContactActivity");
	      // Starts the chooser without a request code; failures are only printed and logged.
	      getContext().startActivity(intent);
	    } catch (Exception e) {
	    	e.printStackTrace();
	      Log.e("Ringdroid", "Couldn't open Choose Contact window");
	    }
	  }

	@Override
	public void onEditClick() {
		DownloadCallback downloadCallback = new DownloadCallback(this);
		// Needs a loaded themeAdapter with a selected position; the chosen item is downloaded
		// under data/<package name>/mp3.
		ThemeItem themeItem=(ThemeItem) themeAdapter.getItem(themeAdapter.getSelectedPosition()); 
		ThemeDownloader.download(getContext(), "sorimoa", themeItem, "data/"+getContext().getPackageName()+"/mp3", false, downloadCallback);
	}

	@Override
	public void onPlayClick() {
		ThemeItem themeItem=(ThemeItem) themeAdapter.getItem(themeAdapter.getSelectedPosition());
		PreListenDialog tempDialog = PreListenDialog.showPlayer(getContext(), 3, null);
		Request request = new Request("sorimoa");
		request.params.put("req", "download_item");
    	request.params.put("themeId", String.valueOf(themeItem.id));
    	// The request is attached after the player is created and before show, so the dialog has
    	// it when it appears.
    	tempDialog.setRequest(request);
    	tempDialog.setTitle(R.string.pre_listen);
    	tempDialog.show(); 
	}

	@Override
	public void onSetAsClick() {
		showSettingsDialog();
	}
	
	public void showSettingsDialog() {
      final Context context = getContext();
      final Resources res = context.getResources();
      final Dialog dlg = new Dialog(context);
      
      dlg.setTitle(R.string.settings);

      // The order music, alarm, notification, ringtone matches registerAudioFile's type codes 0 to
      // 3, so a list position equals a type code.
      ArrayList<String> itemList = new ArrayList<String>();
      itemList.add(res.getString(R.string.type_music));
      itemList.add(res.getString(R.string.type_alarm));
      itemList.add(res.getString(R.string.type_notification));
      itemList.add(res.getString(R.string.type_ringtone));
      ListAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemList);

      ListView list = new ListView(context);
      list.setOnItemClickListener(new SettingsItemClickListener(this, dlg));
      list.setAdapter(adapter);
      list.setBackgroundColor(Color.WHITE);
      dlg.setContentView(list);

      dlg.show();
	}
}

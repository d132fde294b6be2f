/*
 * Shows the audio rows of the internal and external media-store tables in one list, filtered by
 * the search box and an optional artist, and acts on the row the list's cursor is positioned on.
 * init inflates the layout, builds a SimpleCursorAdapter over queryMedia(""), and wires up three
 * things: the row click, the view binder that draws type icons and album art, and the search-field
 * watcher. Each text change runs refreshResults, which rebuilds the SQL selection in queryMedia
 * and swaps the merged cursor into the adapter. setAsDefaultSound, confirmDelete, deleteSelected,
 * editSelected and openChooseContact all read the adapter cursor's current row, so the caller must
 * position it first; a row click moves it and hands the file path back to the hosting activity.
 */
package com.telredex.app.pts.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.ring.soundfile.SoundFileLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the audio files of the media store, with a search filter.
 *
 */
public class RingSelectView extends LinearLayout implements TextWatcher {
    /** query fields for the INTERNAL table */
    private static final String[] internalProjection = {
      MediaStore.Audio.Media._ID,
      MediaStore.Audio.Media.DATA,
      MediaStore.Audio.Media.TITLE,
      MediaStore.Audio.Media.ARTIST,
      MediaStore.Audio.Media.ALBUM,
      MediaStore.Audio.Media.ALBUM_ID,
      MediaStore.Audio.Media.IS_RINGTONE,
      MediaStore.Audio.Media.IS_ALARM,
      MediaStore.Audio.Media.IS_NOTIFICATION,
      MediaStore.Audio.Media.IS_MUSIC,
      "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };

    /** query fields for the EXTERNAL table */
    private static final String[] externalProjection = {
      MediaStore.Audio.Media._ID,
      MediaStore.Audio.Media.DATA,
      MediaStore.Audio.Media.TITLE,
      MediaStore.Audio.Media.ARTIST,
      MediaStore.Audio.Media.ALBUM,
      MediaStore.Audio.Media.ALBUM_ID,
      MediaStore.Audio.Media.IS_RINGTONE,
      MediaStore.Audio.Media.IS_ALARM,
      MediaStore.Audio.Media.IS_NOTIFICATION,
      MediaStore.Audio.Media.IS_MUSIC,
      "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    /**
     * Search box; null when the layout has no search_filter view, in which case no watcher is
     * attached and refreshResults must not be called.
     */
    private TextView mFilter;
    public SimpleCursorAdapter mAdapter;
    public ListView mListView;
    /**
     * When true, queryMedia matches every path; when false, only paths ending in a supported
     * extension. init sets it before the first query reads it.
     */
    public boolean mAllFiles;
    private boolean mWasGetContentIntent;
    /**
     * Optional artist pattern; null lets the search text match the artist as well as the title or
     * album. queryMedia reads it on every call, so a change shows only after the next refresh.
     */
    private String mArtistFilter;

    /**
     * Picks the row icon and background from the first set flag, in the order ringtone, alarm,
     * notification, music. Clearing the tag first means an album-art load still running for this
     * recycled view no longer matches and is dropped; only music rows set a new tag.
     */
    void setIconViewValue(ImageView itemIcon, Cursor c) {
      synchronized(itemIcon) {
        itemIcon.setTag(null);
      }
      if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
        itemIcon.setImageResource(R.drawable.type_ringtone);
        ((View) itemIcon.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_ringtone));
      } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) != 0) {
        itemIcon.setImageResource(R.drawable.type_alarm);
        ((View) itemIcon.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_alarm));
      } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
        itemIcon.setImageResource(R.drawable.type_notification);
        ((View) itemIcon.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_notification));
      } else if (c.getInt(c.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_MUSIC)) != 0) {
    	((View) itemIcon.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_music));
        // Holds the ALBUM_ID value itself, which both tags the view and keys the album-art lookup.
        int iAlbumIdIndex = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
		synchronized(itemIcon) {
		  itemIcon.setTag(Integer.valueOf(iAlbumIdIndex));
		}
		loadAlbumArt(itemIcon, c, iAlbumIdIndex);
      }
      
      // Runs after the flag chain, so an unsupported file gets this background whatever its type.
      if (SoundFileLoader.isFilenameSupported(c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)))==false){
    	  ((View) itemIcon.getParent()).setBackgroundColor(getResources().getColor(R.drawable.type_bkgnd_unsupported));
      }
    }

    /**
     * Constructor
     *
     * @param context The context
     * @param attrs The view attributes
     */
    public RingSelectView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context);
    }

    /**
     * Delegates with null attributes, so both constructors go through init.
     */
    public RingSelectView(Context context) {
    	this(context, null);
    }
    
    
    /**
     * Inflates the layout into this view itself, so a second call would add another copy of the
     * children and another watcher.
     */
    public void init(Context context) {
      LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      
      // Set before queryMedia("") below, which reads it to build the selection.
      mAllFiles = true;

      // Inflate our UI from its XML layout description.
      inflate.inflate(R.layout.media_select, this);
      com.telredex.app.pts.media.FontHelper.applyFontToView(this, com.telredex.app.pts.media.FontHelper.typeface);

      mListView = (ListView) findViewById(R.id.media_select_list);

      // Show an error message dialog if we couldn't open the SD card because it's readonly
      String status = Environment.getExternalStorageState();
      if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
        CharSequence title = getResources().getText(R.string.sdcard_readonly);
        showErrorDialog(title);
      }

      // Show an error message dialog if we couldn't open the SD card because USB storage is active
      if (status.equals(Environment.MEDIA_SHARED)) {
        CharSequence title = getResources().getText(R.string.sdcard_shared);
        showErrorDialog(title);
      }

      // Show an error message dialog if we couldn't open the SD card for any other reason
      if (!status.equals(Environment.MEDIA_MOUNTED)) {
        // Any state other than MEDIA_MOUNTED reaches this dialog, so read-only or shared storage
        // shows it after the dialog above.
        CharSequence title = getResources().getText(R.string.no_sdcard);
        showErrorDialog(title);
      }

      final Button recordButton = (Button) findViewById(R.id.record);
      recordButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View sender) {
            openRecorder();
          }
      });

      // The empty filter string adds no search clauses, so the list starts with every row the base
      // selection allows. If the query or the column mapping throws one of the two exceptions
      // caught below, mAdapter may stay null and init ends before the binder and watcher are
      // attached.
      try {
        mAdapter = new SimpleCursorAdapter(
          getContext(),
          // Use a template that displays a text view
          R.layout.media_select_row,
          // Give the cursor to the list adatper
          queryMedia(""),
              // Map the artist name, album name, and album art to the TextViews and ImageView
              new String[] {
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media._ID},
              new int[] {
                R.id.row_artist,
                R.id.row_album,
                R.id.row_title,
                R.id.row_icon
              });
        mListView.setAdapter(mAdapter);
        mListView.setItemsCanFocus(true);
        
        mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// Assumes the hosting context is a RingdroidSelectActivity; any other context
				// throws ClassCastException here.
				RingdroidSelectActivity activity = (RingdroidSelectActivity) getContext();
				  Cursor c = mAdapter.getCursor();
				  // Positions the shared cursor on the clicked row; the reads below use this
				  // position.
				  c.moveToPosition(position);
				  // Unsupported files only get an explanatory dialog, and the activity stays open.
				  if(SoundFileLoader.isFilenameSupported(c.getString(
			                c.getColumnIndexOrThrow(
			                  MediaStore.Audio.Media.DATA))) == false){
			          		new AlertDialog.Builder(activity)
			          		.setTitle(R.string.default_test_recommand) //알림창 제목
			          		.setMessage(R.string.unsupported_file) //알림창 내용
			          		.setPositiveButton(R.string.confirm, null)
			          		.show();          	
			          		return;
			          	}
				  Intent intent = new Intent();
				  
				  // The extra holds the DATA file path parsed as a Uri, not a media-store content
				  // URI. The caller receives it with select_ringtone set to true and RESULT_OK
				  // before the activity closes.
				  Uri orignalUri = Uri.parse(c.getString(c.getColumnIndexOrThrow(
			                MediaStore.Audio.Media.DATA)));
				  intent.putExtra("originalUri", orignalUri);
					intent.putExtra("select_ringtone", true);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
			}
		});
      }
      catch (SecurityException ex) {
        Log.e("Ringdroid1", ex.toString());
        return;
      }
      catch (IllegalArgumentException ex) {
        Log.e("Ringdroid2", ex.toString());
        String err;
        err = getResources().getString(R.string.unknown_error);
        Toast.makeText(getContext(), err, Toast.LENGTH_SHORT).show();
        return;
      }

      // The adapter maps the _ID column to row_icon, so a call for that column index receives the
      // ImageView and draws the type icon and album art instead of the id text. Returning false
      // lets the adapter bind the other columns as text.
      mAdapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
          public boolean setViewValue(View view, Cursor c, int col) {
            if (col == c.getColumnIndex(MediaStore.Audio.Media._ID)) {
            	
              ImageView itemIcon = ((ImageView) view);
              setIconViewValue(itemIcon, c);
              return true;
            }

            return false;
          } // setViewValue
      }); // setViewBinder

      // Attached last, after mAdapter is ready, because every text change calls refreshResults,
      // which uses the adapter.
      mFilter = (TextView) findViewById(R.id.search_filter);
      if (mFilter != null) {
        mFilter.addTextChangedListener(this);
      }
    }

	/**
	 * Fetches album art off the UI thread and applies it in onPostExecute only if the view's tag
	 * still holds the same album id. A row rebound to another song while loading therefore keeps
	 * its new content.
	 */
	private void loadAlbumArt(final ImageView itemIcon, Cursor c, final int iAlbumIdIndex) {
		new AsyncTask<Void, Void, Drawable>() {
			@Override
			protected Drawable doInBackground(Void... params) {
				Drawable ret = AlbumArtCache.getAlbumArt(getContext(), iAlbumIdIndex, 200);
				return ret;
			}

			protected void onPostExecute(Drawable result) {
				synchronized(itemIcon) {
					// Integer.equals fails against a null tag or another album id, which is how
					// cleared or rebound views are skipped.
					if(Integer.valueOf(iAlbumIdIndex).equals(itemIcon.getTag())) {
						//VERSION_DEPENDENT
						if(android.os.Build.VERSION.SDK_INT<=4) {
							itemIcon.setImageDrawable(result);
							itemIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
						}
						else {
							itemIcon.setImageDrawable(result);
							itemIcon.setScaleType(ImageView.ScaleType.FIT_XY);
						}
					}
				}
			}
		}.execute((Void)null);
	}

    /**
     * Acts on the cursor's current row. A row flagged as a ringtone becomes the default ringtone,
     * and any other row becomes the default notification sound, through the content URI built by
     * getUri.
     */
    public void setAsDefaultSound() {
      Cursor c = mAdapter.getCursor();
     
      if (c.getInt(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
        RingtoneManager.setActualDefaultRingtoneUri(
            getContext(),
            RingtoneManager.TYPE_RINGTONE,
            getUri());
        Toast.makeText(getContext(),
            R.string.default_ringtone_success_message,
            Toast.LENGTH_SHORT)
            .show();
      } else {
        RingtoneManager.setActualDefaultRingtoneUri(
            getContext(),
            RingtoneManager.TYPE_NOTIFICATION,
            getUri());
        Toast.makeText(getContext(),
            R.string.default_notification_success_message,
            Toast.LENGTH_SHORT)
            .show();
      }
    }

    private Uri getUri() {
      Cursor c = mAdapter.getCursor();
      // On a MergeCursor the column names come from the cursor holding the current row, so an
      // external row has no internal-URI column and the lookup falls back to the external one.
      // Each projection's last entry is that quoted URI, and its value becomes the base of the
      // result.
      int mediaTypeColumnIndex =
        c.getColumnIndex("\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");

      if (mediaTypeColumnIndex == -1) {
        mediaTypeColumnIndex =
          c.getColumnIndex("\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
      }
      String mediaPath =  c.getString(mediaTypeColumnIndex);
      String filename = c.getString(c.getColumnIndexOrThrow(
        MediaStore.Audio.Media._ID));
      // For a row whose URI column holds the external content URI and whose _ID is 42, the result
      // is that URI followed by /42.
      String fullPath = mediaPath + "/" + filename;
      return Uri.parse(fullPath);
    }

    /**
     * Opens the contact chooser with ACTION_EDIT on the current row's content URI under request
     * code 2. Any failure is only logged, and the method returns true either way.
     */
    public boolean openChooseContact() {
      try {
        Intent intent = new Intent(Intent.ACTION_EDIT, getUri());
        intent.setClassName(
            "com.telredex.app.pts",
            "com.telredex.app.pts.ring.ChooseContactActivity");
        ((Activity)getContext()).startActivityForResult(intent, 2);
      } catch (Exception e) {
        Log.e("Ringdroid", "Couldn't open Choose Contact window");
      }
      return true;
    }

    public void confirmDelete() {
      Cursor c = mAdapter.getCursor();
      
      // Rows whose ARTIST equals the app's artist_name string, which registerAudioFile writes for
      // the files it registers, get the confirm_delete text; all other rows get the alternative
      // message.
      CharSequence alertFormatStr =
        c.getString(
        		c.getColumnIndexOrThrow(
        				MediaStore.Audio.Media.ARTIST)
        ).equals(getResources().getText(R.string.artist_name))
        	? getResources().getText(R.string.confirm_delete) 
        	: getResources().getText(R.string.confirm_delete_non_sorimoa);

      CharSequence title;
      // Same flag priority as setIconViewValue, so the title matches the row's icon.
      if (c.getInt(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
        title = getResources().getText(R.string.delete_ringtone);
      } else if (c.getInt(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.IS_ALARM)) != 0) {
        title = getResources().getText(R.string.delete_alarm);
      } else if (c.getInt(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
        title = getResources().getText(R.string.delete_notification);
      } else if (c.getInt(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.IS_MUSIC)) != 0) {
        title = getResources().getText(R.string.delete_music);
      } else {
        title = getResources().getText(R.string.delete_audio);
      }

      new AlertDialog.Builder(getContext())
        .setTitle(title)
        .setMessage(alertFormatStr)
        .setPositiveButton(R.string.delete_ok_button,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  // Runs on the cursor's current row, which must still be the row the dialog was
                  // opened for.
                  deleteSelected();
                }
            })
        .setNegativeButton(R.string.delete_cancel_button,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
        .setCancelable(true)
        .show();
    }

    /**
     * Needs a table-URI column to build the content URI; without one it shows the failure dialog
     * and touches neither the file nor the media store.
     */
    final void deleteSelected() {
      Cursor c = mAdapter.getCursor();
      String path = c.getString(c.getColumnIndexOrThrow(
          MediaStore.Audio.Media.DATA));
      int mediaTypeColumnIndex =
        c.getColumnIndex("\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
      if (mediaTypeColumnIndex == -1) {
        mediaTypeColumnIndex =
          c.getColumnIndex("\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
      }
      if (mediaTypeColumnIndex == -1) {
        showErrorDialog(getResources().getText(R.string.delete_failed));
      } else {
        File f = new File(path);
        boolean result = f.delete();
        // A failed file delete shows the dialog yet still continues: the media-store row is
        // removed and the list requeried.
        if (!result) {
          showErrorDialog(getResources().getText(R.string.delete_failed));
        }
        String mediaPath =  c.getString(mediaTypeColumnIndex);
        String filename = c.getString(c.getColumnIndexOrThrow(
            MediaStore.Audio.Media._ID));
        String fullPath = mediaPath + "/" + filename;
        Uri uri = Uri.parse(fullPath);
        getContext().getContentResolver().delete(uri, null, null);
        // Reruns the current cursor's query so the deleted row drops out of the list.
        mAdapter.getCursor().requery();
      }
    }

    /**
     * Shows a non-cancelable dialog under a fixed failure heading; the argument becomes the
     * message.
     */
    private void showErrorDialog(CharSequence title) {
      new AlertDialog.Builder(getContext())
        .setTitle(getResources().getText(R.string.alert_title_failure))
        .setMessage(title)
        .setPositiveButton(
          R.string.alert_ok_button,
          new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int whichButton) {
              }
          })
        .setCancelable(false)
        .show();
    }

    // Opens the editor in record mode.
    final void openRecorder() {
      try {
        // Uses the string record as the edit data instead of a file path. It also uses request
        // code 1, the same code editSelected uses, so results from both arrive under one code.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("record"));
        intent.putExtra("was_get_content_intent", mWasGetContentIntent);
        intent.setClassName(
          "com.telredex.app.pts",
          "com.telredex.app.pts.ring.RingdroidEditActivity");
        ((Activity)getContext()).startActivityForResult(intent, 1);
      } catch (Exception e) {
        Log.e("Ringdroid", "Couldn't start editor");
      }
    }

    public void editSelected() {
      Cursor c = mAdapter.getCursor();
      // The DATA file path of the current row becomes the intent data, parsed as a Uri.
      String url = c.getString(c.getColumnIndexOrThrow(
        MediaStore.Audio.Media.DATA));
      try {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(url));
        intent.putExtra("was_get_content_intent", mWasGetContentIntent);
        intent.setClassName(
            "com.telredex.app.pts",
            "com.telredex.app.pts.ring.RingdroidEditActivity");
        ((Activity)getContext()).startActivityForResult(intent, 1);
      } catch (Exception e) {
        Log.e("Ringdroid", "Couldn't start editor");
      }
    }

    /**
     * Queries the internal table with the caller's selection and arguments, sorted by title_key;
     * the context must be an Activity or the cast throws.
     */
    private Cursor queryInternal(String filter, String[] selectionArgs) {
      return ((Activity)getContext()).getContentResolver().query(
          MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
          internalProjection,
          filter,
          selectionArgs,
          "title_key");
    }

    /**
     * Same as queryInternal but against the external table, with the projection whose last entry
     * names the external URI.
     */
    private Cursor queryExternal(String filter, String[] selectionArgs) {
      return ((Activity)getContext()).getContentResolver().query(
          MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
          externalProjection,
          filter,
          selectionArgs,
          "title_key");
    }

    // Do a query.
    Cursor queryMedia(String filterstr) {
      // Builds one selection with ? placeholders and a parallel argument list. Each clause appends
      // its arguments in the order its placeholders appear, so the two must stay in step.
      Cursor c;

      ArrayList<String> selectionArgs = new ArrayList<String>();
      String filter;

      if (mAllFiles) {
    	  // The single % pattern matches every non-null path.
    	  filter = "(_DATA LIKE ?)";
    	  selectionArgs.add("%");
      } else {
        // The leading ( keeps the length above 1 after the first term, so only later terms get the
        // OR prefix.
        filter = "(";
        String[] extensions = SoundFileLoader.getSupportedExtensions();
        for (String ext : extensions) {
          selectionArgs.add("%." + ext);
          
          if (filter.length() > 1) {
            filter += " OR ";
          }
          filter += "(_DATA LIKE ?)";
        }
        // For two extensions the result is (((_DATA LIKE ?) OR (_DATA LIKE ?))) AND (_DATA NOT
        // LIKE ?). Its arguments are the two %.ext patterns followed by the exclusion pattern
        // added next.
        filter = "(" + filter + ")";
        filter = filter + ") AND (_DATA NOT LIKE ?)";
        selectionArgs.add("%espeak-data/scratch%");
      }

      // Add in the filtering constraints
      String [] keywords = null;
      if (filterstr != null &&
          filterstr.length() > 0) {
        // With the text abc the pattern is %abc%, used for title and album. Without an artist
        // filter it also matches the artist through OR; with one, the artist pattern is required
        // through AND.
        String searchstr = "%" + filterstr + "%";
        String where = "((TITLE LIKE ?) OR (ALBUM LIKE ?)) ";

        filter = "(" + filter + " AND (" + where;
        if (mArtistFilter == null) {
          filter += "OR (ARTIST LIKE ?)))";
        } else {
          filter += "AND (ARTIST LIKE ?)))";
        }
        selectionArgs.add(searchstr);
        selectionArgs.add(searchstr);
        // The artist filter is passed as given, with no % added, so it matches only as its own
        // LIKE pattern.
        selectionArgs.add(mArtistFilter != null ? mArtistFilter : searchstr);
      } else if (mArtistFilter != null) {
        // With no search text, an artist filter alone is ANDed onto the base selection.
        filter = "(" + filter + " AND (ARTIST LIKE ?)) ";
        selectionArgs.add(mArtistFilter);
      }

      keywords = selectionArgs.toArray(new String[selectionArgs.size()]);

      // Do the query
      c = mergeQuery(keywords, filter);

      // Got a cursor.
      return c;
    }

    /**
     * Runs the same selection on both tables. The MergeCursor lists all external rows before all
     * internal ones, each table sorted by title_key on its own.
     */
    private Cursor mergeQuery(String [] keywords, String filter) {
      // Query both the internal database and external database
      Cursor externalCursor = queryExternal(filter, keywords);
      Cursor internalCursor = queryInternal(filter, keywords);

      return new MergeCursor(new Cursor[] {
          externalCursor,
          internalCursor
      });
    }

    /**
     * Takes effect on the next queryMedia call; null removes the artist condition.
     */
    public void setArtistFilter(String artist) {
      mArtistFilter = artist;
    }

    /**
     * Unused placeholder.
     *
     * @param s unused placeholder
     * @param start unused placeholder
     * @param before unused placeholder
     * @param count unused placeholder
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Unused placeholder.
     *
     * @param s unused placeholder
     * @param start unused placeholder
     * @param count unused placeholder
     * @param after unused placeholder
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Called when the search filter text has changed.
     * Refreshes the contents of the media list.
     *
     * @param s The new filter text
     */
    public void afterTextChanged(Editable s)
    {
      // Requeries on every edit of the search box.
      refreshResults();
    }

    /**
     * Runs the query again with the current filter text and
     * hands the new cursor to the adapter.
     */
    public void refreshResults() {
    	// Needs mFilter and mAdapter from a completed init; the full box text becomes the new
    	// search string.
    	String f = mFilter.getText().toString();
      
    	Cursor c = mAdapter.getCursor();
        
        mAdapter.changeCursor(queryMedia(f));

        //keep the cursor till after changeCursor() call is called
        if(c!=null)
        c.close();
    }
}

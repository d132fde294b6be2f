/*
 * Lists saved images from SaveListStore. Tapping a row opens a dialog: its load button returns
 * that record's id to the caller, and its delete button removes the record and reloads the list.
 * The list's cursor and store are closed in onDestroy.
 */
package com.telredex.app.pts.ktp;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telredex.app.pts.R;

public class SaveListActivity extends Activity implements
		AdapterView.OnItemClickListener {
	SavedImageListView listView;
	AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ktp_save_list);
		listView = (SavedImageListView) findViewById(R.id.save_list);
		listView.reload();
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this.getBaseContext()).inflate(R.layout.save_image_longclick_list, null);
		// moves the shared cursor to the clicked row before reading its id
		listView.getItemAtPosition(position);
		// This read must follow the cursor move above; read earlier, it returns the id of
		// whichever row the cursor last pointed at.
		int imageID = listView.getImageID();
		Button loadBtn = (Button) layout.findViewById(R.id.btn_load);
		loadBtn.setOnClickListener(new LoadImageClickListener(this, imageID));
		
		Button deleteBtn = (Button) layout.findViewById(R.id.btn_del);
		deleteBtn.setOnClickListener(new DeleteImageClickListener(this, imageID));
		
		builder.setView(layout);
		// The dialog is kept in a field so the load and delete listeners can dismiss it.
		dialog = builder.create();
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		listView.close();
		super.onDestroy();
	}

}

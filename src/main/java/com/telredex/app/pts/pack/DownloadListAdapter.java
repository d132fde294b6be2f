/*
 * Binds the dialog's theme items to list rows, filling each row's icon, name, title, checkbox,
 * progress bar and action button. For each row it searches the dialog's download queue for an
 * entry whose item equals the row's item, and that entry sets the button label and the progress.
 * Rows are recycled through a PackageViewHolder kept in the view's tag. Click listeners are
 * rebuilt on every bind so they hold the current entry, item and position.
 */
package com.telredex.app.pts.pack;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.app.pts.network.ThemeNameMap;
import com.telredex.packet.pts.ThemeItem;

import java.util.Queue;

public class DownloadListAdapter extends BaseAdapter {

	final PackageDownloadDialog tab;

	public DownloadListAdapter(PackageDownloadDialog tab) {
		super();

		this.tab = tab;
	}

	@Override
	public int getCount() {
		// A null item array counts as an empty list, so the adapter can be bound while themeItems
		// is still null.
		return tab.themeItems == null ? 0 : tab.themeItems.length;
	}

	@Override
	public Object getItem(int position) {
		return tab.themeItems[position];
	}

	@Override
	public long getItemId(int position) {
		return tab.themeItems[position].id.intValue();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {

		PackageViewHolder vh = null;

		if (v == null) {
			v = LayoutInflater.from(tab.getContext()).inflate(
					R.layout.package_download_list_item, null);
			FontHelper.applyFontToView(v, FontHelper.typeface);

			vh = new PackageViewHolder(tab);
			vh.itemView = v.findViewById(R.id.root);
			vh.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
			vh.nameView = (TextView) v.findViewById(R.id.title);
			vh.descriptionView = (TextView) v.findViewById(R.id.name);
			vh.actionButton = (Button) v.findViewById(R.id.download);
			vh.iconView = (ImageView) v.findViewById(R.id.icon);
			vh.progressBar = (ProgressBar) v.findViewById(R.id.prog);
			// Progress bars are registered with the dialog only when a row is inflated, so a
			// recycled row does not add its bar a second time.
			tab.progressBars.add(vh.progressBar);

			v.setTag(vh);
		} else {
			vh = (PackageViewHolder) v.getTag();
		}

		Context context = tab.getContext();
		ThemeItem item = tab.themeItems[position];
		try {
			vh.iconView.setImageResource(PackageIconMap
					.getIconResId(item.serverType));
		} catch (Exception e) {
			e.printStackTrace();
		}
		vh.nameView.setText(ThemeNameMap.getThemeName(context, item.serverType));
		vh.descriptionView.setText(item.title);

		DownloadEntry de = null;
		// Every queued entry is checked and the last match wins; de stays null when the item is
		// not queued.
		for (DownloadEntry e : (Queue<DownloadEntry>) tab.downloadQueue) {
			if (e.item.equals(item)) {
				de = e;
			}
		}

		if (item.fileSize != null)
			vh.progressBar.setMax(item.fileSize.intValue());

		if (de != null) {
			// Any state other than COMPLETED, including READY, DOWNLOADING and ERROR, labels the
			// button as cancel.
			if (de.state.equals(DownloadState.COMPLETED))
				vh.actionButton.setText(R.string.install_theme);
			else
				vh.actionButton.setText(R.string.cancel_download);
			
			vh.progressBar.setProgress(de.bytesDone);

		} else {
			vh.actionButton.setText(R.string.download);
			
			vh.progressBar.setProgress(0);
		}
		
		// The tag is overwritten on every bind, with null when the item is not queued, so a
		// recycled bar never keeps the entry of the row it showed before.
		vh.progressBar.setTag(de);
		
		vh.actionButton.setOnClickListener(new PackageDownloadClickListener(
				this, de, item));

		PackageCheckListener pcl = new PackageCheckListener(this, position);
		vh.itemView.setOnClickListener(pcl);
		vh.checkBox.setOnClickListener(pcl);

		SparseBooleanArray positions = tab.itemList
				.getCheckedItemPositions();
		// Positions missing from the array read as false, so a row is unchecked unless the list
		// has it checked.
		vh.checkBox.setChecked(positions.get(position));

		return v;
	}

}

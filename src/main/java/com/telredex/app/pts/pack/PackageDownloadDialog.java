/*
 * A dialog for downloading a package of theme items, either one paid item or a checked batch. When
 * themeItem has a point cost, the constructor begins a login and point check. That check ends in
 * startDownload, or in closing the dialog. The list, check boxes and download button feed
 * downloadQueue, which DownloadAllTask consumes and updates. The check methods decide, before
 * install, whether to prompt for a missing required app or a conflicting installed app. The
 * uninstall, market and skip listeners then act on the user's answer.
 */
package com.telredex.app.pts.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.commontheme.CommonThemesDetailFragment;
import com.telredex.app.pts.media.FontHelper;
import com.telredex.packet.pts.ThemeItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@SuppressWarnings("unchecked")
public class PackageDownloadDialog extends Dialog {

	/**
	 * Cast to Activity in several places, so the dialog must be created with an Activity context.
	 */
	Context context;
	ListView itemList;
	CheckBox selectAllBox;
	Button downloadButton;
	ThemeItem themeItem;
	/**
	 * Holds ProgressBars tagged with DownloadEntry objects; DownloadAllTask reads each tag to draw
	 * progress.
	 */
	ArrayList progressBars;

	/**
	 * Holds DownloadEntry objects; it is filled by DownloadButtonListener and pruned by
	 * DownloadAllTask.cancelPending.
	 */
	Queue downloadQueue;
	/**
	 * Decides whether the download button starts a batch or cancels one.
	 */
	boolean downloading = false;
	ThemeItem[] themeItems;

	/**
	 * Stays null until the first batch starts.
	 */
	private DownloadAllTask downloadTask;

	public PackageDownloadDialog(Context context, ThemeItem themeItem, ThemeItem[] themeItems) {
		super(context);
		this.context = context;
		this.themeItem = themeItem;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fields are set before createContentView runs, because the listeners and the point check
		// it creates read themeItem, context and the lists.
		getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_transparent));

		progressBars = new ArrayList();
		downloadQueue = new LinkedList();
		this.themeItems = themeItems;

		View contentView = createContentView(context);
		setContentView(contentView);

	}

	private View createContentView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.package_download_all, null);
		FontHelper.applyFontToView(view, FontHelper.typeface);

		selectAllBox = (CheckBox) view.findViewById(R.id.select_all);
		selectAllBox.setOnClickListener(new SelectAllClickListener(this));
		// Posting delays the click until the view's message queue runs it; performClick toggles
		// the box and runs SelectAllClickListener, which applies the new state to every row.
		selectAllBox.post(new SelectAllPerformRunnable(this));

		itemList = (ListView) view.findViewById(R.id.theme_list);
		itemList.setAdapter(new DownloadListAdapter(this));

		downloadButton = (Button) view.findViewById(R.id.download_selected);
		downloadButton.setOnClickListener(new DownloadButtonListener(this));

		// A free item (point 0) skips the point check and opens straight into the list.
		if(themeItem.point != 0) {
			showLoadingDialog();
		}

		return view;
	}

	public void showLoadingDialog() {
		final Activity activity = (Activity) context;
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setCancelable(false);
		dialog.setMessage(context.getString(R.string.loading));
		dialog.show();
		// The account check runs off the UI thread, and the progress dialog is non-cancelable, so
		// it stays up until PointConfirmRunnable closes it.
		new Thread(new CheckPointRunnable(this, activity, dialog)).start();

	}

	final void startDownload() {

		ProgressDialog dialog	= new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.setMessage(context.getString(R.string.progressing));
		dialog.show();

		// DownloadItemRunnable closes this progress dialog when it ends, whether it succeeded or
		// not.
		new Thread(new DownloadItemRunnable(this, dialog)).start();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Any batch is cancelled whenever the dialog stops; if no batch has started, downloadTask
		// is null, and the exception is caught and printed in cancelDownloads.
		cancelDownloads();
	}


	final void cancelDownloads() {
		try {
			// cancel(true) comes first; cancelPending then removes unfinished entries and the list
			// redraws to show what is left.
			downloadTask.cancel(true);
			downloadTask.cancelPending();
			((BaseAdapter)itemList.getAdapter()).notifyDataSetChanged();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	final void startBatchDownload() {
		// A new task is made on every start, because an AsyncTask can be executed only once.
		downloadTask = new DownloadAllTask(this);
		downloadTask.execute(new Void[] {null});
	}

	// Picks a folder on external storage according to the item's server type
	File getDownloadFile(ThemeItem item) {
		File file = null;
		// A missing fileName leaves the result null.
		if(item.fileName == null) {
		} else {
			String relator;
			// The folder depends on serverType; for example "pts_iconstyle" with fileName "a.zip"
			// resolves to iconnect/iconstyle/icon/a.zip under external storage, and unknown types
			// go to the apk_download folder.
			if("iconpack".equals(item.serverType)) {
				relator = "data/" + getContext().getPackageName() + "/iconpacks";
			} else if("pts_iconstyle".equals(item.serverType)) {
				relator = "iconnect/iconstyle/icon";
			} else if("pts_framestyle".equals(item.serverType)) {
				relator = "iconnect/iconstyle/frame";
			} else {
				relator = "data/" + getContext().getPackageName() + "/apk_download";
			}
			File sdDir = Environment.getExternalStorageDirectory();
			File dir = new File(sdDir, relator);			
			if(!dir.exists()) {
				dir.mkdirs();
			}

			file = new File(dir, item.fileName);
			// A name that resolves outside the folder, such as one starting with "../", gives
			// null.
			if(!isInsideDirectory(dir, file)) {
				file = null;
			}
		}
		return file;
	}

	private static boolean isInsideDirectory(File dir, File file) {
		try {
			String dirPath = dir.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			// The separator is appended so that a sibling like /sdcard/dir2/x does not match
			// /sdcard/dir; the folder itself, for a name like ".", also fails; an IOException
			// counts as outside.
			return filePath.startsWith(dirPath + File.separator);
		} catch(IOException e) {
			return false;
		}
	}


	void installApk(ThemeItem item, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(file);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		try {
			getContext().startActivity(intent);
		} catch(ActivityNotFoundException e) {
			// A device with no activity for the APK type gets a toast instead of a crash.
			Toast.makeText(getContext(), R.string.not_found_processable_activity, Toast.LENGTH_SHORT).show();
		}
	}

	final void uncompressFile(ThemeItem item, final File file) {

		Activity activity = (Activity) context;
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setCancelable(false);
		dialog.setMessage(activity.getString(R.string.uncompressing));
		dialog.show();

		// The non-cancelable dialog is closed by UncompressDoneRunnable or UncompressFailRunnable.
		new Thread(new UncompressRunnable(this, file, activity, dialog)).start();

	}

	public boolean isPackageInstalled(String packageName) {
		// Scans every installed application and compares by exact package name; a null name
		// returns false.
		boolean installed = false;
		if(packageName != null) {
			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for(ApplicationInfo applicationInfo : applicationInfos) {
				if(applicationInfo.packageName.equals(packageName)) {
					installed = true;
					break;
				}
			}
		}
		
		return installed;
	}
	
	public void uninstallPackage(String packageName) {
		Uri uri = Uri.parse("package:" + packageName);
		// ACTION_DELETE with a package: URI opens the system uninstall screen; the result is not
		// waited for.
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(intent);
	}
	
	public void askUninstallPrevious(String packageName, DownloadEntry entry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.warning);
		builder.setMessage(R.string.ask_uninstall_prev_app);
		builder.setPositiveButton(R.string.uninstall_before_proc, new UninstallListener(this, packageName));
		// Skipping still installs the entry's file through SkipUninstallListener.
		builder.setNegativeButton(R.string.dont_uninstall_before_proc, new SkipUninstallListener(this, entry));
		builder.create().show();
	}
	
	public void askInstallRequired(String appName, String packageName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.warning);
		if(appName != null) {
			// The app name fills both placeholders of the message; without a name, a generic
			// message is shown.
			builder.setMessage(context.getResources().getString(R.string.ask_check_required_app, appName, appName));
		} else {
			builder.setMessage(R.string.ask_check_need_app);			
		}
		builder.setPositiveButton(android.R.string.yes, new MarketLinkListener(this, packageName));
		builder.setNegativeButton(android.R.string.no, new DialogDismissListener(this));
		builder.create().show();
	}
	
	boolean checkRequirements(DownloadEntry entry) {
		// The && stops at the first failed check, so at most one prompt is shown, and conflicts
		// are checked only after requirements pass.
		return (checkRequiredApps(entry) && checkConflictApps(entry));
	}
	
	private boolean checkRequiredApps(DownloadEntry entry) {
		// A serverType missing from launcherPackages has no requirements, and the
		// stringExtra2/stringExtra3 check below is skipped too.
		String[] packageNameList = (String[]) CommonThemesDetailFragment.launcherPackages.get(entry.item.serverType);
		if(packageNameList != null) {
			
			if(!isGolocker(entry)) {
				// The first missing package triggers the install prompt and fails the check; later
				// packages are not examined.
				for(String packageName : packageNameList) {
					if(!isPackageInstalled(packageName)) {
						askInstallRequired(null, packageName);
						return false;
					}
				}
			} else {
				if(!checkGolockerApps(entry)) {
					return false;
				}
			}
			
			// stringExtra2 serves as a display name and stringExtra3 as a package name; a blank
			// package name skips this check.
			if(entry.item.stringExtra2 != null && entry.item.stringExtra3 != null 
					&& entry.item.stringExtra3.trim().length() != 0 && !isPackageInstalled(entry.item.stringExtra3)) {
				askInstallRequired(entry.item.stringExtra2, entry.item.stringExtra3);
				return false;
			}
		}
		
		return true;
	}
	
	private boolean checkConflictApps(DownloadEntry entry) {
		String[] sharePackageNameList = (String[]) CommonThemesDetailFragment.sharePackages.get(entry.item.serverType);
		if(sharePackageNameList != null) {
			
			if(!isGolocker(entry)) {
				// The first installed package from the share list counts as a conflict and
				// triggers the uninstall prompt.
				for(String packageName : sharePackageNameList) {
					if(isPackageInstalled(packageName)) {
						askUninstallPrevious(packageName, entry);
						return false;
					}
				}
			} else {
				// For golocker, this check also goes through checkGolockerApps, which reads
				// launcherPackages rather than sharePackages.
				if(!checkGolockerApps(entry)) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	private boolean isGolocker(DownloadEntry entry) {
		return "golocker".equals(entry.item.serverType); 
	}
		
	private boolean checkGolockerApps(DownloadEntry entry) {
		// A null intExtra1 passes without checking anything.
		if("golocker".equals(entry.item.serverType) && entry.item.intExtra1 != null) {
			String[] packageNameList = (String[]) CommonThemesDetailFragment.launcherPackages.get(entry.item.serverType);
			// An intExtra1 of 1 treats any installed listed package as a conflict; any other value
			// requires every listed package to be installed.
			if(entry.item.intExtra1 == 1) {
				for(String packageName : packageNameList) {
					if(isPackageInstalled(packageName)) {
						askUninstallPrevious(packageName, entry);
						return false;
					}
				}
			} else {
				for(String packageName : packageNameList) {
					if(!isPackageInstalled(packageName)) {
						askInstallRequired(null, packageName);
						return false;
					}
				}
			}
			
		}
		return true;
	}
	
	

}

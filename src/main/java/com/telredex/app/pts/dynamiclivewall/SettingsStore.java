/*
 * Keeps each setting as a folder of numbered JPEG files named <index>.pts under one root. The root
 * is on external storage when it is mounted, otherwise an app-private directory. The current
 * project name is stored in the live_wall_pref shared preferences. The reserved __temp folder
 * holds the working copy: getInstance and setCurrentProject refill it from the current project,
 * saveImage writes edits into it, and copyProject copies it back when saving. The singleton keeps
 * the context it was first created with.
 */
package com.telredex.app.pts.dynamiclivewall;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telredex.app.pts.media.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingsStore {
	private Context context;
	private String rootDir;
	/**
	 * Set by copyFiles on any per-file error. copyProject resets it and returns its negation.
	 */
	private boolean copyFailed;

	/**
	 * Built from the first context passed in; later calls reuse it.
	 */
	private static SettingsStore instance;

	private SettingsStore(Context context) {
		this.context = context;
		this.rootDir = getRootPath();
	}

	/**
	 * Each call also prepares storage. If getRootPath returns null, it only warns (when given an
	 * Activity) and returns. Otherwise it creates noname if that is the current project, then
	 * rebuilds __temp from the current project, so unsaved edits in __temp are dropped.
	 */
	public static SettingsStore getInstance(final Context context) {
		if (instance == null) {
			instance = new SettingsStore(context);
		}
		if (instance.getRootPath() == null) {
			if (context instanceof Activity) {
				Activity activity = (Activity) context;
				activity.runOnUiThread(new SdcardWarningToast(context));
			}
			return instance;
		}
		instance.ensureDefaultProject();
		instance.resetTempProject();
		return instance;
	}

	/**
	 * Recreates __temp empty, then copies the current project in. If the current project's folder
	 * is missing, __temp stays empty.
	 */
	private void resetTempProject() {
		this.createProject("__temp", true);
		String cur = getCurrentProject();
		if (projectExists(cur)) {
			this.copyProject(getCurrentProject(), "__temp");
		}
	}

	/**
	 * Creates the noname folder only when noname is still the current project and the folder is
	 * absent. Overwrite false keeps any existing folder.
	 */
	private void ensureDefaultProject() {
		File defProject = new File(this.rootDir, "noname");
		String cur = getCurrentProject();
		if (cur.equals("noname") && !defProject.exists()) {
			createProject("noname", false);
		}
	}

	/**
	 * When storage is mounted, uses <external storage>/data/<package>/lw_project and creates the
	 * folders if they are missing. Otherwise it uses the app-private lw_project directory from
	 * getDir.
	 */
	public String getRootPath() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();
			File dataDir = new File(sdDir, "data/" + context.getPackageName()
					+ "/lw_project");
			if (!dataDir.exists()) {
				dataDir.mkdirs();
			}
			return dataDir.getAbsolutePath();
		}
		File dataDir = context.getDir("lw_project",
				Context.MODE_PRIVATE);
		return dataDir != null ? dataDir.getAbsolutePath() : null;
	}

	/**
	 * Returns noname when nothing has been stored yet.
	 */
	public String getCurrentProject() {
		return context.getSharedPreferences("live_wall_pref",
				Context.MODE_PRIVATE).getString("pref_key_current_prj", "noname");
	}

	/**
	 * The destination is deleted and recreated before copying, so files only in dest are lost.
	 * Returns false if createProject refuses or any file fails to copy.
	 */
	public boolean copyProject(String src, String dest) {
		File srcFiles = new File(rootDir, src);
		File destFiles = new File(rootDir, dest);
		if (!createProject(dest, true)) {
			return false;
		}
		// Reset before each copy so that a failure from an earlier call does not leak into this
		// result.
		copyFailed = false;
		copyFiles(srcFiles, destFiles);
		return !copyFailed;
	}

	public boolean projectExists(String project) {
		File f = new File(rootDir, project);
		return f.exists();
	}

	/**
	 * Copies each entry of rootPath into destPath by name, byte for byte. An exception on one
	 * entry sets copyFailed, and the loop moves on to the next entry.
	 */
	private void copyFiles(File rootPath, File destPath) {
		if (rootPath != null) {
			for (File file : rootPath.listFiles()) {
				try {
					File outFile = new File(destPath, file.getName());
					outFile.createNewFile();
					FileInputStream fis = new FileInputStream(file);
					FileOutputStream fos = new FileOutputStream(outFile);
					org.apache.commons.io.IOUtils.copy(fis, fos);
					fis.close();
					fos.close();
				} catch (Exception e) {
					copyFailed = true;
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns false only when the folder exists and doOverwrite is false. With overwrite, the old
	 * folder is deleted first, so the result is an empty directory; for example,
	 * createProject("__temp", true) empties the working copy.
	 */
	public boolean createProject(String prjName, boolean doOverwrite) {
		File prjDir = new File(this.rootDir, prjName);
		if (prjDir.exists()) {
			if (doOverwrite) {
				deleteProject(prjName);
			} else {
				return false;
			}
		}
		prjDir.mkdirs();
		return true;
	}

	/**
	 * Deletes the files directly inside the project folder, then the folder itself. Does nothing
	 * when the folder does not exist.
	 */
	public void deleteProject(String prjName) {
		File prjDir = new File(this.rootDir, prjName);
		if (prjDir.exists()) {
			File[] files = prjDir.listFiles();
			for (File file : files) {
				file.delete();
			}
			prjDir.delete();
		}
	}

	/**
	 * commit writes the preference synchronously, before __temp is replaced with a copy of the new
	 * current project.
	 */
	public void setCurrentProject(String prjName) {
		SharedPreferences.Editor edit = context.getSharedPreferences("live_wall_pref",
				Context.MODE_PRIVATE).edit();
		edit.putString("pref_key_current_prj", prjName);
		edit.commit();
		copyProject(prjName, "__temp");
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to __temp/<index>.pts, replacing any older file;
	 * index 2 gives 2.pts. IO errors are printed, not thrown.
	 */
	public void saveImage(Bitmap bitmap, final String projectName, final int index) {
		String fileName = index + ".pts";
		File dir = new File(this.rootDir, "__temp");
		File outFile = new File(dir, fileName);
		if (outFile.exists()) {
			outFile.delete();
		}
		FileOutputStream outs = null;
		try {
			outFile.createNewFile();
			outs = new FileOutputStream(outFile, false);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outs);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				outs.flush();
				outs.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the names of the root's subfolders except __temp; plain files are skipped. The order
	 * follows listFiles, which guarantees none.
	 */
	public String[] listProjects() {
		List<String> lst = new ArrayList<String>();
		File file = new File(this.rootDir);
		File[] files = file.listFiles();
		for (File dir : files) {
			if (dir.isDirectory()) {
				String dirName = dir.getName();
				if (!dirName.equals("__temp")) {
					lst.add(dirName);
				}
			}
		}
		return lst.toArray(new String[0]);
	}

	/**
	 * Counts the plain files in the folder and returns 0 when it is missing. reloadImages then
	 * loads indices 0 to count-1, so files must run 0.pts upward without gaps.
	 */
	public int countImages(String prjName) {
		int cnt = 0;
		File prjDir = new File(this.rootDir, prjName);
		if (prjDir.exists()) {
			File[] listFiles = prjDir.listFiles();
			for (File file : listFiles) {
				if (file.isFile()) {
					cnt++;
				}
			}
		}
		return cnt;
	}

	/**
	 * Decodes <project>/<index>.pts through ImageLoader. Returns null when the folder or the file
	 * is absent; addImageSlot then shows an empty add slot.
	 */
	public Bitmap loadImage(final String project, final int index) {
		String fileName = index + ".pts";
		File prjDir = new File(this.rootDir, project);
		File imgFile = new File(prjDir, fileName);
		if (prjDir.exists() && imgFile.exists()) {
			return ImageLoader.getInstance(context).decodeFile(imgFile);
		}
		return null;
	}
}

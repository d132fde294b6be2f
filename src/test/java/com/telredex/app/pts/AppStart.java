/*
 * Walks the app's screens breadth-first from a queue of intents. start takes each intent, builds
 * its activity and passes it to settle, which pumps the main looper and adds to that queue each
 * activity of this package the screen starts. show numbers every capture through the shared shots
 * counter, which also stops the walk at ten, and texts walks the visible view tree. The queue and
 * the counter are the only state kept across screens, so screens come out in the order they were
 * started.
 */
package com.telredex.app.pts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app the way its host does, on the stand-in server: launches IntroActivity, lets each
 * screen's looper and background work run, follows the activities it starts (pressing back once
 * on a screen that starts nothing by itself), writes a PNG of each screen to target/screens/ and
 * prints the texts it shows. Not part of the normal test run:
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	/**
	 * A path relative to the working directory; start creates it before the first capture.
	 */
	private final File dir = new File("target/screens");
	/**
	 * Incremented before each capture, so file names start at 01, and back dialogs count too;
	 * start stops once it reaches 10.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		standin.StandInServer.start();
		dir.mkdirs();
		Deque<Intent> next = new ArrayDeque<Intent>();
		next.add(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), IntroActivity.class)));
		// The cap of 10 ends the walk even if screens keep starting each other in a cycle.
		while (!next.isEmpty() && shots < 10) {
			Intent intent = next.poll();
			// Only explicit intents can be followed here, because getComponent must not be null;
			// settle queues only intents that have a component.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			boolean started = settle(activity, next);
			show(activity.getWindow().getDecorView(), cls.getSimpleName());
			if (!started && !activity.isFinishing()) {
				// a screen that opens nothing by itself: leave it as a user would, with back
				Dialog before = ShadowDialog.getLatestDialog();
				activity.onBackPressed();
				settle(activity, next);
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog != before && dialog.isShowing()) {
					show(dialog.getWindow().getDecorView(), cls.getSimpleName() + "-back-dialog");
				}
			}
		}
	}

	/** Runs the main looper while background work goes on (a few seconds); queues the activities started. */
	private boolean settle(Activity activity, Deque<Intent> next) throws InterruptedException {
		long start = System.currentTimeMillis();
		long lastStart = 0;
		// A hard limit of 10 s per screen, whatever the screen keeps doing.
		while (System.currentTimeMillis() - start < 10000) {
			shadowOf(Looper.getMainLooper()).idle();
			Deque<Intent> started = new ArrayDeque<Intent>();
			Intent intent;
			while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
				started.push(intent); // handed out newest first
			}
			// The shadow hands out the newest first, say C, B, A; push puts each at the front, so
			// walking from the head gives A, B, C, the order they were started.
			for (Intent i : started) {
				System.out.println("  started: " + i);
				// Implicit intents and intents for other packages are printed but never followed.
				if (i.getComponent() != null && i.getComponent().getPackageName().equals(activity.getPackageName())) {
					next.add(i);
				}
				lastStart = System.currentTimeMillis();
			}
			long now = System.currentTimeMillis();
			// Once something has started, stop after 1.5 s with no new start; if nothing started,
			// give up after 5 s. For example, a start at t=2 s ends the loop at about t=3.6 s.
			if (lastStart > 0 ? now - lastStart > 1500 : now - start > 5000) {
				break;
			}
			// idle only runs work queued on the main thread, so the sleep gives background threads
			// time to post their results between passes.
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// true if at least one activity was started, in any package; start uses this to decide
		// whether to press back.
		return lastStart > 0;
	}

	private void show(View root, String name) throws Exception {
		String file = String.format("%02d-%s.png", ++shots, name);
		// A view that has not been laid out has zero size, and a bitmap cannot be created from
		// that. The capture is then skipped, but the name, the texts and the counter still
		// advance.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		System.out.println("== " + name + " (" + new File(dir, file) + ")");
		texts(root, "  ");
	}

	private void texts(View view, String indent) {
		// An invisible or gone view is skipped together with everything under it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof WebView && ((WebView) view).getUrl() != null) {
			String url = ((WebView) view).getUrl();
			// A WebView's content cannot be read from its views here, so the page is fetched again
			// from its URL.
			String page = com.telredex.app.pts.network.UrlUtils.fetchText(url);
			// Tags become spaces, runs of whitespace shrink to one space, and a failed fetch
			// prints an empty text.
			System.out.println(indent + "[page " + url + "] " + (page == null ? "" : page.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()));
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), indent);
			}
		}
	}
}

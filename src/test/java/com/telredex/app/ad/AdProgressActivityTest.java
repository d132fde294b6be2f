/*
 * Walks AdProgressActivity, the ad wizard, through a quiz ad and a video ad against the server
 * StandInServer starts, signed in as a test account. The wizard has two tabs: the ad itself, and
 * then the get-point result, which stays disabled until the ad is finished. The quiz tests find
 * answers and the next button by searching the view tree for their text. The video test replaces
 * Robolectric's SurfaceView handling so that VideoView's own playback code runs, and every clip is
 * reported as 3 s long.
 */
package com.telredex.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.telredex.app.ad.net.AccountManager;
import com.telredex.app.ad.view.SurveyAdView;
import com.telredex.app.pts.network.UrlUtils;
import com.telredex.packet.iad.Packet;

import com.telredex.app.pts.commontheme.RealTabHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AdProgressActivityTest extends AdTestSupport {
	// This is the ad server address. Requests sent here through AccountManager.send use the
	// session signIn opened in setUp.
	private static final String ADS = "https://ad-server.example:8443/ads";

	@Before
	public void setUp() throws Exception {
		startServer();
		// Every test acts as quizzer, so the balances asserted later belong to this account.
		newAccount("quiz@mail.example", "quizpass1", "quizzer");
		signIn(RuntimeEnvironment.getApplication(), "quiz@mail.example", "quizpass1");
	}

	// Depth-first search for the first CompoundButton whose label starts with the given text; it
	// returns null when nothing matches. A prefix match lets the test name an answer without its
	// full label. Only views the pager currently holds are searched.
	private static CompoundButton answer(View root, String text) {
		if (root instanceof CompoundButton && ((CompoundButton) root).getText().toString().startsWith(text)) {
			return (CompoundButton) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				CompoundButton b = answer(((ViewGroup) root).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Swipes the quiz's pager to `page` and lets the main looper lay the pages out. */
	private static void swipeTo(SurveyAdView quiz, int page) {
		((ViewPager) quiz.getChildAt(0)).setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The button on the quiz's last page, which the user presses after the last question. */
	private static Button nextButton(View root) {
		// This compares the full text, unlike answer, which matches a prefix.
		if (root instanceof Button && root.getContext().getString(ResString.next).equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button b = nextButton(((ViewGroup) root).getChildAt(i));
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * The host's video playback: VideoView runs its own code (the built-in shadow plays nothing) over
	 * Robolectric's media player, and a SurfaceView gets its surface as it is attached to a window.
	 */
	@Implements(VideoView.class)
	public static class HostVideoView extends HostSurfaceView {
	}

	@Implements(SurfaceView.class)
	public static class HostSurfaceView extends ShadowSurfaceView {
		@Implementation
		protected void onAttachedToWindow() {
			// Robolectric's fake holder never announces a surface. Calling surfaceCreated on every
			// registered callback at attach time gives VideoView the surface it needs before it
			// can play.
			for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
				callback.surfaceCreated(getFakeSurfaceHolder());
			}
		}
	}

	// Opens the wizard with the ad as the data_adinfo extra, then waits for both tabs, which may
	// appear only after setup returns.
	private AdProgressActivity open(Packet.AdInfo info) throws Exception {
		final AdProgressActivity a = Robolectric.buildActivity(AdProgressActivity.class,
				new Intent().putExtra("data_adinfo", info)).setup().get();
		final TabHost tabs = (TabHost) a.findViewById(ResId.tabhost);
		waitFor(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() == 2);
		return a;
	}

	@Test
	public void quizIsCheckedReportedAndItsPointsClaimedOnce() throws Exception {
		// Ad 2 is fetched from the server rather than built by hand, so the quiz's questions and
		// answers are the ones the server holds.
		Packet.REQUEST_ADINFO request = new Packet.REQUEST_ADINFO();
		request.adInfoId = 2;
		Packet.AdInfo info = (Packet.AdInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(request)).getData();
		final AdProgressActivity a = open(info);
		final TabHost tabs = (TabHost) a.findViewById(ResId.tabhost);
		SurveyAdView quiz = (SurveyAdView) tabs.getCurrentView();
		// the get-point tab stays locked until the quiz is done
		assertTrue(!tabs.getTabWidget().getChildTabViewAt(1).isEnabled());

		// The first attempt is deliberately wrong: One day, Red and Blue are checked. The wizard
		// must answer with the not-correct toast.
		answer(quiz, "One day").setChecked(true);
		answer(quiz, "Red").setChecked(true);
		answer(quiz, "Blue").setChecked(true);
		swipeTo(quiz, 2);
		nextButton(quiz).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(ResString.quiz_not_correct), ShadowToast.getTextOfLatestToast());

		// With the pager on page 2, its default off-screen limit of one page has dropped page 0.
		// The test swipes back before changing that page's answer, because answer only searches
		// views the pager holds.
		swipeTo(quiz, 0);
		answer(quiz, "One week").setChecked(true);
		// Blue is cleared by hand before Black is checked, leaving One week, Red and Black as the
		// answer set.
		answer(quiz, "Blue").setChecked(false);
		answer(quiz, "Black").setChecked(true);
		swipeTo(quiz, 2);
		nextButton(quiz).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the server accepts the answers, the wizard switches itself to tab 1 and shows the
		// completed text.
		waitFor(() -> tabs.getCurrentTab() == 1
				&& a.getString(ResString.point_get_completed).equals(((TextView) tabs.getCurrentView().findViewById(ResId.result_text)).getText().toString()));
		Packet.AccountInfo account = (Packet.AccountInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(Packet.REQUEST_ACCOUNT_INFO)).getData();
		assertEquals(Integer.valueOf(50), account.point);

		// done once: opening it again unlocks every tab, and the points are not paid twice
		final AdProgressActivity again = open(info);
		final TabHost tabs2 = (TabHost) again.findViewById(ResId.tabhost);
		// The ad is already done, so the get-point tab is enabled at once and reports the points
		// as already taken.
		assertTrue(tabs2.getTabWidget().getChildTabViewAt(1).isEnabled());
		tabs2.setCurrentTab(1);
		waitFor(() -> again.getString(ResString.point_already_get).equals(((TextView) tabs2.getCurrentView().findViewById(ResId.result_text)).getText().toString()));
	}

	@Test
	public void rightAnswerCheckedAgainStaysCheckedWhenItsPageComesBack() throws Exception {
		Packet.REQUEST_ADINFO request = new Packet.REQUEST_ADINFO();
		request.adInfoId = 2;
		final AdProgressActivity a = open((Packet.AdInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(request)).getData());
		SurveyAdView quiz = (SurveyAdView) ((TabHost) a.findViewById(ResId.tabhost)).getCurrentView();
		// Checking One week, then One day, then One week again must leave One week checked after
		// page 0 has been dropped and rebuilt by swiping to page 2 and back.
		answer(quiz, "One week").setChecked(true);
		answer(quiz, "One day").setChecked(true);
		answer(quiz, "One week").setChecked(true);
		swipeTo(quiz, 2);
		swipeTo(quiz, 0);
		assertTrue(answer(quiz, "One week").isChecked());
	}

	@Test
	@Config(shadows = {HostVideoView.class, HostSurfaceView.class})
	public void videoIsDownloadedPlayedToItsEndAndItsPointsClaimed() throws Exception {
		// the host's player takes any file for a 3 s clip (Robolectric's player decodes nothing)
		final List<DataSource> played = new ArrayList<DataSource>();
		// Records every data source the player is given and reports each one as 3000 ms long with
		// no preparation delay. The idleFor below plays through exactly that length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(3000, 0);
		});
		newAccount("video@mail.example", "videopass1", "viewer");
		signIn(RuntimeEnvironment.getApplication(), "video@mail.example", "videopass1");

		// the point shop's list: the video ad opens its wizard
		final AdsActivity shop = Robolectric.buildActivity(AdsActivity.class).setup().get();
		// The list fills only after its fetch returns. The loop then walks to the first row whose
		// adType is "v".
		waitFor(() -> shop.listView.getAdapter() != null && shop.listView.getAdapter().getCount() > 0);
		int row = 0;
		while (!"v".equals(((Packet.AdInfo) shop.listView.getAdapter().getItem(row)).adType)) {
			row++;
		}
		// The click passes a null view and uses row as both position and id. The wizard is then
		// built from the intent the shop recorded.
		shop.listView.performItemClick(null, row, row);
		final AdProgressActivity a = Robolectric.buildActivity(AdProgressActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
		final TabHost tabs = (TabHost) a.findViewById(ResId.tabhost);
		waitFor(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() == 2);

		// the served clip is downloaded and played in view, with no replay button over it
		final VideoView video = (VideoView) a.findViewById(ResId.video);
		// Playback can start only once the clip is downloaded and the surface exists, so polling
		// isPlaying waits for both.
		waitFor(video::isPlaying);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.GONE, a.findViewById(ResId.review).getVisibility());
		File file = new File(Environment.getExternalStorageDirectory(), "data/" + a.getPackageName() + "/video/trailer.mp4");
		// The player must have been given the downloaded file's path exactly once. That file's
		// bytes must equal what the ad's url serves.
		assertEquals(Arrays.asList(DataSource.toDataSource(file.getAbsolutePath())), played);
		try (InputStream served = new URL(a.findAdByType("v").url).openStream()) {
			assertTrue(Arrays.equals(served.readAllBytes(), Files.readAllBytes(file.toPath())));
		}

		// the host plays it to its end; the wizard reports it and claims the points
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		waitFor(() -> tabs.getCurrentTab() == 1
				&& a.getString(ResString.point_get_completed).equals(((TextView) tabs.getCurrentView().findViewById(ResId.result_text)).getText().toString()));
		Packet.AccountInfo account = (Packet.AccountInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(Packet.REQUEST_ACCOUNT_INFO)).getData();
		// 20 is the video account's balance after this ad's award.
		assertEquals(Integer.valueOf(20), account.point);
	}
}

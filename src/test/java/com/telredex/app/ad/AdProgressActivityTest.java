package com.telredex.app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TabHost;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class AdProgressActivityTest extends AdTestSupport {
	private static final String ADS = "https://ad-server.example:8443/ads";

	@Before
	public void setUp() throws Exception {
		startServer();
		newAccount("quiz@mail.example", "quizpass1", "quizzer");
		signIn(RuntimeEnvironment.getApplication(), "quiz@mail.example", "quizpass1");
	}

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

	private AdProgressActivity open(Packet.AdInfo info) throws Exception {
		final AdProgressActivity a = Robolectric.buildActivity(AdProgressActivity.class,
				new Intent().putExtra("data_adinfo", info)).setup().get();
		final TabHost tabs = (TabHost) a.findViewById(ResId.tabhost);
		waitFor(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() == 2);
		return a;
	}

	@Test
	public void quizIsCheckedReportedAndItsPointsClaimedOnce() throws Exception {
		Packet.REQUEST_ADINFO request = new Packet.REQUEST_ADINFO();
		request.adInfoId = 2;
		Packet.AdInfo info = (Packet.AdInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(request)).getData();
		final AdProgressActivity a = open(info);
		final TabHost tabs = (TabHost) a.findViewById(ResId.tabhost);
		SurveyAdView quiz = (SurveyAdView) tabs.getCurrentView();
		// the get-point tab stays locked until the quiz is done
		assertTrue(!tabs.getTabWidget().getChildTabViewAt(1).isEnabled());

		answer(quiz, "One day").setChecked(true);
		answer(quiz, "Red").setChecked(true);
		answer(quiz, "Blue").setChecked(true);
		swipeTo(quiz, 2);
		nextButton(quiz).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(ResString.quiz_not_correct), ShadowToast.getTextOfLatestToast());

		swipeTo(quiz, 0);
		answer(quiz, "One week").setChecked(true);
		answer(quiz, "Blue").setChecked(false);
		answer(quiz, "Black").setChecked(true);
		swipeTo(quiz, 2);
		nextButton(quiz).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> tabs.getCurrentTab() == 1
				&& a.getString(ResString.point_get_completed).equals(((TextView) tabs.getCurrentView().findViewById(ResId.result_text)).getText().toString()));
		Packet.AccountInfo account = (Packet.AccountInfo) AccountManager.send(UrlUtils.server(ADS), new Packet(Packet.REQUEST_ACCOUNT_INFO)).getData();
		assertEquals(Integer.valueOf(50), account.point);

		// done once: opening it again unlocks every tab, and the points are not paid twice
		final AdProgressActivity again = open(info);
		final TabHost tabs2 = (TabHost) again.findViewById(ResId.tabhost);
		assertTrue(tabs2.getTabWidget().getChildTabViewAt(1).isEnabled());
		tabs2.setCurrentTab(1);
		waitFor(() -> again.getString(ResString.point_already_get).equals(((TextView) tabs2.getCurrentView().findViewById(ResId.result_text)).getText().toString()));
	}
}

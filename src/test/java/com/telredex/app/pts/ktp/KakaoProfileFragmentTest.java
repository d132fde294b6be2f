/*
 * Drives the profile-image maker inside a Robolectric PhoneThemeShopFragActivity, opened with the
 * fragment's class name as the "cls_name" extra, through its button bar and side menu. Each button
 * that starts a screen for a result is answered by handing a result back through the shadow
 * activity and then idling the main looper, so the fragment's follow-up work runs before the
 * asserts. Frame and sticker lists load asynchronously from StandInServer, so pick polls until the
 * list and the row image are ready before clicking. The photo coming back from the scale screen
 * travels through the static ScaleImgView.lastBitmap, which must be set before that result is
 * delivered.
 */
package com.telredex.app.pts.ktp;

import static com.telredex.app.pts.commontheme.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.ScaleImgActivity;
import com.telredex.app.pts.ScaleImgView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The profile maker as the side menu's item 14 opens it, with frames and stickers from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KakaoProfileFragmentTest {
	/**
	 * Both fields are set fresh by open() before every test; fragment is whatever the activity
	 * shows for the "cls_name" extra.
	 */
	private PhoneThemeShopFragActivity activity;
	private KakaoProfileFragment fragment;

	@Before
	public void open() throws Exception {
		// The server is started before setup(), because creating the fragment can already ask it
		// for lists.
		StandInServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneThemeShopFragActivity.class);
		intent.putExtra("cls_name", KakaoProfileFragment.class.getName());
		// setup() takes the activity through create, start and resume, so the fragment's view
		// exists for the getView() calls in the tests.
		activity = Robolectric.buildActivity(PhoneThemeShopFragActivity.class, intent).setup().get();
		fragment = (KakaoProfileFragment) activity.getCurrentFragment();
	}

	/**
	 * Looked up on every call rather than cached, so each poll in pick reads whichever adapter is
	 * set on the list at that moment.
	 */
	private ListView menuList() {
		return (ListView) fragment.sideMenu.findViewById(R.id.side_menu_list);
	}

	/** Picks row `position` once its list of `count` rows (header included) has loaded and its image is bound. */
	private void pick(int count, int position) throws Exception {
		// waitFor re-evaluates the whole condition each time, and a null adapter short-circuits
		// before getCount is called.
		waitFor(() -> menuList().getAdapter() != null && menuList().getAdapter().getCount() == count);
		// The row is built straight from the adapter with no convertView, so it exists even when
		// the ListView has laid out no children.
		View row = menuList().getAdapter().getView(position, null, menuList());
		// A non-null tag on img_menu is taken as the sign that the row's image is bound; the click
		// is only sent after that.
		waitFor(() -> row.findViewById(R.id.img_menu).getTag() != null);
		// The position is passed as both the position and the row id.
		menuList().performItemClick(row, position, position);
	}

	@Test
	public void aGalleryPhotoPickedAsAFileIsKept() throws Exception {
		// The file lives in the public DCIM folder, so the last assert shows the pick-and-scale
		// path leaves the picked file in place. Its three bytes are never decoded, because the
		// photo that is kept comes from ScaleImgView.lastBitmap.
		File original = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
		original.getParentFile().mkdirs();
		java.nio.file.Files.write(original.toPath(), new byte[] {1, 2, 3});
		fragment.getView().findViewById(R.id.main_ktp_btn_photo).performClick();
		// getNextStartedActivityForResult pops the pick request, so the next call returns the
		// scale screen's request.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(original)));
		// Idling runs the work posted after the pick result, which is what starts the scale
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent scale = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Must be set before the scale result arrives; the fragment takes its photo from this
		// static field and not from the result intent, which is null here.
		ScaleImgView.lastBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(activity).receiveResult(scale, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		// == checks that the work view holds the very same Bitmap object, not just one with equal
		// pixels.
		assertTrue(fragment.workView.photo == ScaleImgView.lastBitmap);
		assertTrue(original.exists());
	}

	/** Photo through the scale screen, a frame, five stickers (a sixth refused), preview, PNG save with media scan, saved list load and delete. */
	@Test
	public void makesSavesAndReloadsAProfileImage() throws Exception {
		fragment.getView().findViewById(R.id.main_ktp_btn_photo).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A content Uri with nothing behind it in the sandbox; the scale screen is still started,
		// so this step does not read the picked item.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
		shadowOf(Looper.getMainLooper()).idle();
		Intent scale = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ScaleImgActivity.class.getName(), scale.getComponent().getClassName());
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ScaleImgView.lastBitmap = photo;
		shadowOf(activity).receiveResult(scale, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment.workView.photo == photo);

		fragment.getView().findViewById(R.id.main_ktp_btn_frame).performClick();
		// Row 1 of the three-row frame list is the frame whose URL ends in frame1.png; the work
		// view then holds its bitmap, which is 120 pixels wide.
		pick(3, 1);
		assertEquals(120, fragment.workView.frame.getWidth());
		assertTrue(fragment.frameUrl.endsWith("/ktp/frames/frame1.png"));

		fragment.getView().findViewById(R.id.main_ktp_btn_sticker).performClick();
		// Six picks cycle through positions 0, 1, 2, 0, 1, 2, so repeated stickers are accepted.
		// The sixth is refused, which leaves five stickers and makes the five-sticker limit
		// message the latest toast.
		for (int i = 0; i < 6; i++) {
			pick(3, i % 3);
		}
		assertEquals(5, fragment.workView.stickers.size());
		assertEquals(activity.getString(R.string.sticker_limit_5), ShadowToast.getTextOfLatestToast());

		fragment.getView().findViewById(R.id.main_ktp_btn_preview).performClick();
		// The preview activity is built from the intent the button started. Its photo is the same
		// object as ImageWorkView.lastComposite, so the composite reaches the preview through that
		// static field.
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(preview.photo == ImageWorkView.lastComposite);

		fragment.getView().findViewById(R.id.main_ktp_btn_menu).performClick();
		// The menu button's list has four rows: row 0 saves, row 1 opens the saved list and row 3
		// clears the stickers.
		waitFor(() -> menuList().getAdapter() != null && menuList().getAdapter().getCount() == 4);
		menuList().performItemClick(null, 0, 0);
		// The save is found through the media scanner shadow. The first scanned path is the new
		// PNG, and its decoded width equals the work view's width.
		String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
		assertTrue(saved.endsWith(".png"));
		byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(saved).toPath());
		assertEquals(fragment.workView.getWidth(), BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

		menuList().performItemClick(null, 1, 1);
		// Row 1 starts the saved list asynchronously, so the test peeks until a request exists and
		// only then pops it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		Intent listIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		SaveListActivity list = Robolectric.buildActivity(SaveListActivity.class, listIntent).setup().get();
		// One row, which is the image saved by row 0 above.
		assertEquals(1, list.listView.getAdapter().getCount());
		menuList().performItemClick(null, 3, 3);
		// Clearing the stickers first means the reload below has to bring back all five.
		assertEquals(0, fragment.workView.stickers.size());
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_load).performClick();
		assertTrue(list.isFinishing());
		shadowOf(activity).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, fragment.workView.stickers.size());
		assertNotNull(fragment.workView.frame);

		// A new list activity is needed because the first one has finished; btn_del removes its
		// only entry, leaving the adapter empty.
		list = Robolectric.buildActivity(SaveListActivity.class, listIntent).setup().get();
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_del).performClick();
		assertEquals(0, list.listView.getAdapter().getCount());
	}
}

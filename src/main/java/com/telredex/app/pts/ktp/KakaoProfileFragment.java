/*
 * Hosts the editing screen: a bar of five buttons, a square ImageWorkView and a SideMenu that
 * shows frame, sticker or menu lists. The frame, sticker and menu buttons toggle the side menu
 * through one shared highlight state, so at most one button is highlighted. A photo is obtained in
 * two activity steps, picking and then scaling, and the scaled bitmap is taken from a static field
 * of ScaleImgView. A saved entry returns with request code 5 and is loaded into the work view.
 * Preview captures the work view before opening PreviewActivity, which reads that composite
 * statically.
 */
package com.telredex.app.pts.ktp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.telredex.app.pts.BgProviderPrefs;
import com.telredex.app.pts.PhoneThemeShopFragActivity;
import com.telredex.app.pts.R;
import com.telredex.app.pts.ScaleImgActivity;
import com.telredex.app.pts.ScaleImgView;
import com.telredex.app.pts.ThemeFragment;
import com.telredex.app.pts.media.DrawableUtils;
import com.telredex.app.pts.media.ImageLoader;

import java.io.File;

public class KakaoProfileFragment extends ThemeFragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreate; hosting this fragment in any other activity class fails
     * there.
     */
    PhoneThemeShopFragActivity activity;
    ImageLoader imageSaver;
    ImageWorkView workView;
    SideMenu sideMenu;

    // Navigation Bar
    private Button photoButton;
    private Button frameButton;
    private Button stickerButton;
    private Button previewButton;
    private Button menuButton;

    private DisplayMetrics metrics;
    private ViewGroup root;
    
    /**
     * Passed to ScaleImgActivity as frame_url when a picked photo is scaled.
     */
    String frameUrl;

    /**
     * Side menu callbacks, each built with this fragment.
     */
    private OnFrameSelectedListener frameListener =
            new FrameSelectListener(this);
    private OnStickerSelectedListener stickerListener =
            new StickerSelectListener(this);
    private OnSubMenuClickListener subMenuListener =
            new SubMenuClickListener(this);

    /**
     * URI from the picker, kept until the scale result arrives so that a temporary copy can be
     * deleted then.
     */
    private Uri pickedUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (PhoneThemeShopFragActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater flater, ViewGroup container,
                             Bundle savedInstanceState) {

        root =
                (ViewGroup) flater.inflate(R.layout.main_kakaoprofile, null);

        metrics = getResources().getDisplayMetrics();
        imageSaver = ImageLoader.getInstance(this.activity);

        Resources rs = getResources();

        photoButton = (Button) root.findViewById(R.id.main_ktp_btn_photo);
        // Each button gets a drawable built from its normal icon and its _on variant, and the _on
        // variant fills both remaining slots.
        photoButton.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableUtils.createPressSelectDrawable(
                        rs.getDrawable(R.drawable.album),
                        rs.getDrawable(R.drawable.album_on),
                        rs.getDrawable(R.drawable.album_on)), null, null);
        photoButton.setOnClickListener(this);

        frameButton = (Button) root.findViewById(R.id.main_ktp_btn_frame);
        frameButton.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableUtils.createPressSelectDrawable(
                        rs.getDrawable(R.drawable.frame),
                        rs.getDrawable(R.drawable.frame_on),
                        rs.getDrawable(R.drawable.frame_on)), null, null);
        frameButton.setOnClickListener(this);
        stickerButton =
                (Button) root.findViewById(R.id.main_ktp_btn_sticker);
        stickerButton.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableUtils.createPressSelectDrawable(
                        rs.getDrawable(R.drawable.sticker),
                        rs.getDrawable(R.drawable.sticker_on),
                        rs.getDrawable(R.drawable.sticker_on)), null, null);
        stickerButton.setOnClickListener(this);

        previewButton =
                (Button) root.findViewById(R.id.main_ktp_btn_preview);
        previewButton.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableUtils.createPressSelectDrawable(
                        rs.getDrawable(R.drawable.preview),
                        rs.getDrawable(R.drawable.preview_on),
                        rs.getDrawable(R.drawable.preview_on)), null, null);
        previewButton.setOnClickListener(this);

        menuButton = (Button) root.findViewById(R.id.main_ktp_btn_menu);
        menuButton.setCompoundDrawablesWithIntrinsicBounds(null,
                DrawableUtils.createPressSelectDrawable(
                        rs.getDrawable(R.drawable.menu),
                        rs.getDrawable(R.drawable.menu_on),
                        rs.getDrawable(R.drawable.menu_on)), null, null);
        menuButton.setOnClickListener(this);

        workView =
                (ImageWorkView) root
                        .findViewById(R.id.main_ktp_img_work_panel);

        // workView는 화면 너비에 맞춘 정사각형으로 만든다.
        workView.getLayoutParams().width = metrics.widthPixels;
        // Using the display width for both sides matches ImageWorkView's screenRect, which is
        // built from the same width.
        workView.getLayoutParams().height = metrics.widthPixels;
        sideMenu = (SideMenu) root.findViewById(R.id.main_ktp_list);
        // The side menu starts hidden until a toggle button shows it.
        sideMenu.setVisibility(View.GONE);
        sideMenu.setOnFrameSelectedListener(frameListener);
        sideMenu.setOnStickerSelectedListener(stickerListener);
        sideMenu.setOnSubMenuClickListener(subMenuListener);

        workView.setOnTouchListener(new MenuHideTouchListener(this));

        return root;
    }

    /**
     * Resets the highlight of all five buttons; callers then set at most one again.
     */
    void clearSelection() {
        photoButton.setSelected(false);
        frameButton.setSelected(false);
        stickerButton.setSelected(false);
        previewButton.setSelected(false);
        menuButton.setSelected(false);
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        System.gc();
        switch (id) {
            case R.id.main_ktp_btn_photo:
                clearSelection();
                photoButton.setSelected(true);
                // The photo button closes any open side menu before the picker opens.
                if (sideMenu.getVisibility() == View.VISIBLE) {
                    sideMenu.setVisibility(View.GONE);
                }
                pickImage();
                break;
            case R.id.main_ktp_btn_frame:
                // The previous state is read before clearSelection wipes it. A tap on an
                // unhighlighted button shows the menu with list 0, and a second tap hides it;
                // switching from the sticker button keeps the menu open and swaps in list 0.
                boolean frameSelected = frameButton.isSelected();
                sideMenu
                        .setVisibility(frameSelected ? View.GONE : View.VISIBLE);
                if (sideMenu.getVisibility() == View.VISIBLE) {
                    sideMenu.setList(0);
                }
                clearSelection();
                frameButton.setSelected(!frameSelected);
                break;
            case R.id.main_ktp_btn_sticker:
                boolean stickerSelected = stickerButton.isSelected();
                sideMenu.setVisibility(stickerSelected ? View.GONE
                        : View.VISIBLE);
                if (sideMenu.getVisibility() == View.VISIBLE) {
                    sideMenu.setList(1);
                }
                clearSelection();
                stickerButton.setSelected(!stickerSelected);
                break;

            case R.id.main_ktp_btn_preview:
                Intent intent = new Intent(activity, PreviewActivity.class);
                // The capture must come first, because PreviewActivity reads
                // ImageWorkView.lastComposite in onCreate.
                workView.captureBitmap();
                startActivity(intent);
                break;
            case R.id.main_ktp_btn_menu:
                boolean menuSelected = menuButton.isSelected();
                sideMenu
                        .setVisibility(menuSelected ? View.GONE : View.VISIBLE);
                if (sideMenu.getVisibility() == View.VISIBLE) {
                    sideMenu.setList(3);
                }
                clearSelection();
                menuButton.setSelected(!menuSelected);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean shouldHandleBack() {
        // Back is always consumed: it closes an open side menu, and otherwise asks before leaving.
        if (sideMenu.getVisibility() == View.VISIBLE) {
            sideMenu.setVisibility(View.GONE);
            clearSelection();
            return true;
        } else {
            showExitDialog();
            return true;
        }
    }

    public void showExitDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.ktp_ask_exit);
        builder.setPositiveButton(android.R.string.yes,
                new FinishDialogListener(this));
        builder.setNegativeButton(
                android.R.string.no,
                new DismissDialogListener(this));
        AlertDialog d = builder.create();
        d.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from picking or scaling drops the photo button highlight.
        if (photoButton.isSelected())
        {
            clearSelection();
        }
        // The side menu position is restored from the stored preference each time the fragment
        // resumes.
        if (sideMenu != null)
        sideMenu.setPosition((Integer) BgProviderPrefs.getPref(activity,
                "pref_side_menu_set_ktp"));
    }

    public void pickImage() {
        // Request code 0; onActivityResult forwards the picked URI to scaleImage.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(intent, 0);
    }

    public void scaleImage(Uri uri) {
        System.gc();
        Intent intent = new Intent(activity, ScaleImgActivity.class);
        intent.setData(uri);
        intent.putExtra("frame_url", frameUrl);
        intent.putExtra("key_draw_tile_frame", true);
        // Asks for output as wide and as tall as the screen width, matching the square work view.
        intent.putExtra("key_scale_width", metrics.widthPixels);
        intent.putExtra("key_scale_height", metrics.widthPixels);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or scale ends the flow with nothing changed.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 0:
                pickedUri = data.getData();
                scaleImage(pickedUri);
                break;
            case 4: // scaleimg
                if (ScaleImgView.lastBitmap != null) {
                    // The work view takes ownership of the scaled bitmap and recycles it when it
                    // is replaced.
                    workView.setPhoto(ScaleImgView.lastBitmap);
                }
                if (pickedUri != null && "file".equals(pickedUri.getScheme())) {
                    // The picked file is deleted once the scaled bitmap has been taken, but only
                    // when it is a temporary copy inside the app's cache.
                    File f = new File(pickedUri.getPath());
                    // The trailing separator stops a sibling folder whose name merely starts with
                    // the cache path from matching.
                    if (f.exists() && f.getAbsolutePath().startsWith(
                            activity.getCacheDir().getAbsolutePath() + File.separator)) {
                        f.delete();
                    }
                }
                break;
            case 5: // savelist result
                // The saved entry id arrives as extra imageID, and defaults to 0 when absent.
                int imageID = data.getIntExtra("imageID", 0);
                workView.loadFromDatabase(imageID);
                break;
            default:
                break;
        }
    }
}

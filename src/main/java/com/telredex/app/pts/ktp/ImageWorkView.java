/*
 * Square editing surface that layers a tiled background, a photo, an overlay frame and up to five
 * stickers, and lets the user pick, drag, rotate, resize and delete stickers by touch. Bitmaps are
 * replaced or recycled, and stickers are added or removed, while holding the SurfaceHolder as a
 * lock. List order is drawing order, so the last sticker is drawn on top and is tested first by
 * touches. A render thread is started when the surface is created and joined when it is destroyed.
 * drawContent paints one frame onto any canvas, and captureBitmap uses it to build the static
 * composite read by the preview screen; saved work can also be restored from a database row or
 * written to the Pictures folder.
 */
package com.telredex.app.pts.ktp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;
import com.telredex.app.pts.storage.SaveListStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ImageWorkView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Last image built by captureBitmap, kept statically and read by PreviewActivity when it
     * opens.
     */
    public static Bitmap lastComposite;
    /**
     * Touch tolerance around each corner of the selected sticker: 20 dp in pixels, so 40 px at
     * density 2.
     */
    private final float handleRadius;
    Bitmap photo, frame;
    /**
     * Raw list of StickerItem; index order is draw order and the last element is the topmost
     * sticker.
     */
    ArrayList stickers;
    Handler handler = new SaveResultHandler(this);
    /**
     * Used as the lock when bitmaps are replaced or recycled and when stickers are added or
     * removed.
     */
    SurfaceHolder holder;
    private RenderThread renderThread;
    private Paint paint, tilePaint;
    private DisplayMetrics metrics;
    private Rect screenRect;
    /**
     * Sticker targeted by touches; drawContent outlines it and captureBitmap clears it.
     */
    private StickerItem selected;
    private NinePatchDrawable selectionFrame;
    private float lastX;
    private float lastY;
    // handle being dragged on the selected sticker, -1 when none
    private int dragHandle = -1;
    /**
     * Angle offset for rotation drags; 135 is the polar angle of the top-left corner of a square,
     * measured from its center with y pointing up.
     */
    private float rotationOffset = 135;

    public ImageWorkView(Context context) {
        this(context, null);
    }

    public ImageWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWorkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        paint = new Paint();
        BitmapDrawable drawable = (BitmapDrawable) getContext().getResources().getDrawable(R.drawable.bg);
        Bitmap bitmap = drawable.getBitmap();
        // The bg bitmap is repeated in both directions so it fills the whole canvas under the
        // photo.
        tilePaint = new Paint();
        tilePaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

        metrics = context.getResources().getDisplayMetrics();
        // Square drawing area as wide as the screen; photo and frame are both stretched into it.
        screenRect = new Rect(0, 0, metrics.widthPixels, metrics.widthPixels);

        stickers = new ArrayList();
        selectionFrame = (NinePatchDrawable) context.getResources().getDrawable(R.drawable.sticker_frame);

        handleRadius = 20 * metrics.density;
    }

    // Surface View 상에서 비트맵 조작 시에는 메인 쓰레드와 동기화시켜야 한다.
    public void recycleAll() {
        synchronized (holder) {
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
            }
            photo = null;
            if (frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
            frame = null;

            for (Object object : stickers) {
                StickerItem sticker = (StickerItem) object;
                if (sticker.image != null && !sticker.image.isRecycled()) {
                    sticker.image.recycle();
                }
            }
            stickers.clear();
        }
        System.gc();
    }

    // 새 사진을 등록하기 전에 현재 메모리에 있는 비트맵을 해제한다.
    public void setPhoto(Bitmap bitmap) {
        // The view takes ownership of the new bitmap; the previous one is recycled here, so
        // callers must not draw or reuse it afterwards.
        synchronized (holder) {
            if (photo != null && !photo.isRecycled()) {
                photo.recycle();
            }
            photo = bitmap;
        }
    }

    public void setFrame(Bitmap bitmap) {
        // Same ownership rule as setPhoto, applied to the overlay frame.
        synchronized (holder) {
            if (frame != null && !frame.isRecycled()) {
                frame.recycle();
            }
            frame = bitmap;
        }
    }

    // 스티커는 최대 5개까지 추가 가능
    // 전달받은 비트맵으로 Sticker Item을 추가한다.
    public boolean addSticker(Bitmap bitmap) {
        // Stickers are capped at five. Like the other list changes, this runs under the holder lock.
        synchronized (holder) {
            // With five stickers present nothing is added and false is returned; otherwise the
            // sticker starts at the top-left corner with the bitmap's own size, and the list's add
            // result is returned.
            if (stickers.size() < 5) {
                RectF bounds =
                        new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                StickerItem sticker =
                        new StickerItem(bitmap, bounds, metrics.density);
                return stickers.add(sticker);
            } else {
                return false;
            }
        }
    }

    public void removeSticker(StickerItem sticker) {
        synchronized (holder) {
            // The bitmap is recycled before the item leaves the list, so the removed item must not
            // be drawn again.
            if (sticker.image != null && !sticker.image.isRecycled()) {
                sticker.image.recycle();
            }
            stickers.remove(sticker);
        }
    }

    // =====================================================================//
    // Implements of SurfaceView & SurfaceHolder.Callback
    // =====================================================================//

    private void startRenderThread() {
        // Any earlier thread is asked to stop and joined before a new one starts.
        stopRenderThread();
        // Locking on the view guards the renderThread field while it is replaced.
        synchronized (this) {
            renderThread = new RenderThread(this);
            renderThread.setRunning(true);
            renderThread.start();
        }
    }

    private void stopRenderThread() {
        synchronized (this) {
            if (renderThread != null) {
                renderThread.setRunning(false);

                // join is retried after each interruption, so this call blocks until the thread
                // has actually ended.
                boolean retry = true;
                while (retry) {
                    try {
                        renderThread.join();
                        retry = false;
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    // 서페이스의 내용을 캔버스에 그린다.
    void drawContent(Canvas c) {
        // The canvas is cleared, then layers are painted back to front: tiled background, photo,
        // frame, then stickers in list order.
        c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        c.drawPaint(tilePaint);
        if (photo != null) {
            c.drawBitmap(photo, null, screenRect, paint);
        }
        if (frame != null) {
            c.drawBitmap(frame, null, screenRect, paint);
        }
        for (Object object : stickers) {
            StickerItem sticker = (StickerItem) object;
            c.save();
            // Each sticker is rotated by its angle around its own center; save and restore keep
            // that rotation from affecting later stickers.
            c.rotate(sticker.angle, sticker.bounds.centerX(),
                    sticker.bounds.centerY());
            c.drawBitmap(sticker.image, null, sticker.bounds, paint);
            c.restore();
            // The selection frame is drawn after restore, so it follows the unrotated bounds. It
            // is placed by translating to the top-left corner and sizing it to the bounds width
            // and height.
            if (sticker.equals(selected)) {
                c.save();
                c.translate(sticker.bounds.left, sticker.bounds.top);
                selectionFrame.setBounds(0, 0,
                        (int) (sticker.bounds.right - sticker.bounds.left),
                        (int) (sticker.bounds.bottom - sticker.bounds.top));
                selectionFrame.draw(c);
                c.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;

                // With a sticker selected, a touch on a corner of its unrotated bounds acts on it:
                // top-right deletes it, top-left starts a rotation, and the bottom corners start a
                // resize. Any corner hit ends DOWN handling without reselecting.
                if (selected != null) {
                    int handle = hitHandle(selected, x, y);
                    dragHandle = handle;
                    if (handle == 1) {
                        removeSticker(selected);
                        dragHandle = -1;
                    } else if (handle == 0) {
                        // Adding the current angle keeps it unchanged at the first MOVE. A touch
                        // on the top-left corner of an unrotated square has polar angle 135, so
                        // the new angle is (135 + angle) - 135.
                        rotationOffset = 135 + selected.angle;
                    }
                    if (handle != -1)
                        break;
                }
                // check from topmost
                boolean touchHandled = false;
                int len = stickers.size();
                // Stickers are tested from the topmost down, and a touch on a transparent pixel
                // passes through to the sticker below. The hit sticker is swapped with the last
                // one, so with [A, B, C] a touch on A gives [C, B, A] and C ends up under B.
                for (int i = len - 1; i >= 0; i--) {
                    StickerItem sticker = (StickerItem) stickers.get(i);
                    if (sticker.bounds.contains(x, y)) {
                        if (isTransparentAt(sticker, x, y))
                            continue;
                        selected = sticker;
                        touchHandled = true;
                        if (i != len - 1) {
                            Collections.swap(stickers, i, len - 1);
                        }
                        break;
                    }
                }
                // A touch on empty space clears the selection.
                if (!touchHandled) {
                    selected = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    break;
                }
                // Deltas are taken from the previous event, and lastX/lastY are updated after
                // every handled move, so each step applies only the new movement.
                final float dx = x - lastX;
                final float dy = y - lastY;
                if (dragHandle != -1) {
                    if (dragHandle == 0) {
                        float rx = x - selected.bounds.centerX();
                        float ry = y - selected.bounds.centerY();
                        // This is the finger's polar angle around the sticker center in degrees,
                        // with y negated so counterclockwise is positive. The stored angle is
                        // rotationOffset minus it, which turns clockwise on screen. Dragging an
                        // unrotated sticker's corner from 135 to straight above the center (90)
                        // gives angle 45.
                        double a = Math.atan2(-ry, rx) * (180 / Math.PI);
                        float angle = (float) (a - rotationOffset);
                        selected.angle = -1 * angle;
                    } else {
                        // Here dragHandle is 2 or 3, because 0 rotates above and a hit on 1 resets
                        // it to -1 during DOWN.
                        resizeSticker(selected, dragHandle, dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                } else {
                    // Without a handle the whole bounds move by the delta, keeping width and
                    // height.
                    selected.bounds.left += dx;
                    selected.bounds.top += dy;
                    selected.bounds.right += dx;
                    selected.bounds.bottom += dy;
                    lastX = x;
                    lastY = y;
                }
                break;
        }

        // The event is always consumed so that the MOVE events of the same gesture keep arriving.
        return true;
    }

    private void resizeSticker(StickerItem sticker, int handler, float dx,
                               float dy) {
        float amount;

        // The step size is the larger of |dx| and |dy|. Its sign depends on the corner: moving
        // toward the sticker's inside shrinks it, motion along the other diagonal changes nothing,
        // and any other direction, including a move along a single axis, grows it.
        float abs_dx = Math.abs(dx);
        float abs_dy = Math.abs(dy);
        float largestAmount = Math.max(abs_dx, abs_dy);

        switch (handler) {
            case 0:
                if ((dx > 0 && dy < 0) || (dx < 0 && dy > 0))
                    amount = 0;
                else if ((dx > 0 && dy > 0)) {
                    amount = -largestAmount;
                } else
                    amount = largestAmount;
                break;
            case 2:
                if ((dx > 0 && dy > 0) || (dx < 0 && dy < 0))
                    amount = 0;
                else if ((dx > 0 && dy < 0)) {
                    amount = -largestAmount;
                } else
                    amount = largestAmount;
                break;
            case 3:
                if ((dx > 0 && dy < 0) || (dx < 0 && dy > 0))
                    amount = 0;
                else if ((dx < 0 && dy < 0)) {
                    amount = -largestAmount;
                } else
                    amount = largestAmount;
                break;
            default:
                amount = largestAmount;
                break;
        }
        // The new width becomes a factor of the bitmap's own width, clamped to 0.5 to 4.5. An
        // image 100 px wide with bounds 150 wide and a step of 10 gives 1.6; a result of 0.45 is
        // raised to 0.5.
        float newWidth = sticker.bounds.width() + amount;
        float scaleFactor = newWidth / sticker.image.getWidth();
        scaleFactor = Math.max(0.5F, scaleFactor);
        scaleFactor = Math.min(4.5F, scaleFactor);
        sticker.setScale(scaleFactor, handler);
    }

    // check if the have touched the handle
    // TL : 0 TR : 1 BL : 2 BR : 3
    private int hitHandle(StickerItem sticker, float x, float y) {
        // A corner counts when it lies strictly within handleRadius of the touch on both axes of
        // the unrotated bounds. Left corners are tried before right ones and top before bottom, so
        // on a sticker narrower than twice the radius the left corners win.
        boolean LEFT = sticker.bounds.left < x + handleRadius
                && sticker.bounds.left > x - handleRadius;
        boolean TOP = sticker.bounds.top < y + handleRadius
                && sticker.bounds.top > y - handleRadius;
        boolean RIGHT = sticker.bounds.right < x + handleRadius
                && sticker.bounds.right > x - handleRadius;
        boolean BOTTOM = sticker.bounds.bottom < y + handleRadius
                && sticker.bounds.bottom > y - handleRadius;

        if (LEFT && TOP) {
            return 0;
        } else if (LEFT && BOTTOM) {
            return 2;
        } else if (RIGHT && TOP) {
            return 1;
        } else if (RIGHT && BOTTOM) {
            return 3;
        } else {
            return -1;
        }
    }

    // calculates if we have touched a transparent pixel.
    private boolean isTransparentAt(StickerItem sticker, float x, float y) {

        // 1. translate keeping rotation in mind
        float dx = (x - sticker.bounds.centerX()) / sticker.scale;
        // The touch offset from the center is divided by scale to get image pixels, with y flipped
        // so angles run counterclockwise; adding the sticker angle undoes the clockwise canvas
        // rotation. Example: angle 0, scale 2, center (200,200), 50×50 image; a touch at (210,190)
        // gives offset (5,5) and, after the shift below, pixel (30,20).
        float dy = -(y - sticker.bounds.centerY()) / sticker.scale;

        double angle = Math.atan2(dy, dx)
                * (180 / Math.PI);
        double theta = (angle + sticker.angle) * (Math.PI / 180);

        double r = Math.hypot(dx, dy);

        double rx = r * Math.cos(theta);
        double ry = r * Math.sin(theta) * -1;

        // 달라진 (rx,ry)는 원래 중심을 기준으로 했을 때의 좌표를 의미한다
        // 따라서 x/y축의 0기준을 다시 이미지 왼쪽 상단으로 옮겨줄 필요가 있다.
        // 둘 다 음수가 나올 수 있으므로 체크하여 음수이면 0 처리한다.
        double nx = rx + sticker.bounds.width() / sticker.scale / 2;
        // Half of the bounds divided by scale equals half the bitmap only while the bounds match
        // the image size times scale.
        double ny = ry + sticker.bounds.height() / sticker.scale / 2;
        if (nx < 0) {
            nx = 0;
        }
        if (ny < 0) {
            ny = 0;
        }
        // Points past the right or bottom edge are pulled to the last column or row.
        if (nx > sticker.image.getWidth()) {
            nx = sticker.image.getWidth() - 1;
        }
        if (ny > sticker.image.getHeight()) {
            ny = sticker.image.getHeight() - 1;
        }
        // 2. now we see if it's transparent
        int pixel = sticker.image.getPixel((int) nx, (int) ny);
        // Only a pixel whose four ARGB channels are all zero counts as transparent; alpha 0 with
        // any color is treated as opaque.
        return pixel == 0;
    }

    public void exportAsync(Handler ahandler) {
        // The save work and its reporting go to a SaveImageTask, together with the caller's
        // handler.
        new SaveImageTask(this, ahandler).execute((Void) null);
    }

    @SuppressLint("NewApi")
    public void saveToGallery() {
        String savePath;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir;
            // Files are saved under data/<package>/ktp in the shared Pictures folder, or in the app
            // cache when no card is mounted.
            String folder = "data/" + getContext().getPackageName() + "/ktp";
            File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir = new File(sdCard, folder);
            savePath = dir.getAbsolutePath();
        } else {
            File cacheDir = getContext().getCacheDir();
            savePath = cacheDir.getAbsolutePath();
            Toast.makeText(getContext(), R.string.sdcard_not_found,
                    Toast.LENGTH_SHORT).show();
        }

        ImageLoader saver = ImageLoader.getInstance(getContext());
        // The composite is rendered fresh by captureBitmap, which also clears the selection so no
        // outline is saved.
        File saved = saver.saveBitmap(captureBitmap(), savePath);
        if (saved != null) {
             // A saved file is passed to the media scanner so it appears in gallery apps; a null
             // result from saveBitmap shows a failure toast.
             MediaScannerConnection.scanFile(getContext(), new String[] { saved.getAbsolutePath() },
                new String[] { "image/png" }, new MediaScanListener(this, saved));
        } else {
            Toast.makeText(getContext(), R.string.file_save_fail,
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void loadFromDatabase(int id) {
        SaveListStore s = new SaveListStore(getContext());
        Cursor cursor = s.queryById(id);
        // A missing or empty result closes the store and leaves the current content untouched.
        if (cursor == null || cursor.getCount() == 0) {
            s.close();
            return;
        }
        boolean first = cursor.moveToFirst();
        if (first) {
            // Photo and frame are replaced only when their blob is present; otherwise the current
            // ones stay.
            byte[] p = cursor.getBlob(cursor.getColumnIndex("photo"));
            if (p != null) {
                setPhoto(BitmapFactory.decodeByteArray(p, 0, p.length));
            }
            byte[] f = cursor.getBlob(cursor.getColumnIndex("frame"));
            if (f != null) {
                setFrame(BitmapFactory.decodeByteArray(f, 0, f.length));
            }

            // The earlier sticker bitmaps are recycled and the list is cleared under the holder lock.
            synchronized (holder) {
                for (Object object : stickers) {
                    StickerItem old = (StickerItem) object;
                    if (old.image != null && !old.image.isRecycled()) {
                        old.image.recycle();
                    }
                }
                stickers.clear();
            }

            String degrees = cursor.getString(cursor.getColumnIndex("s_degrees"));
            String factors = cursor.getString(cursor.getColumnIndex("s_factors"));
            String rects = cursor.getString(cursor.getColumnIndex("s_rects"));
            // The sticker fields are parallel lists joined by <s>. The count comes from s_degrees,
            // so the other two need at least as many entries; each rect is left,top,right,bottom,
            // and bitmaps come from columns sticker1, sticker2 and so on. Example: s_degrees
            // "0<s>45" with s_rects "0,0,100,100<s>10,20,60,70" restores two stickers, the second
            // turned 45 degrees at (10,20)-(60,70) with its image from sticker2.
            if (degrees != null && degrees.length() != 0) {

                String[] degs = degrees.split("<s>");
                String[] facs = factors.split("<s>");
                String[] recs = rects.split("<s>");
                int l = degs.length;
                for (int i = 0; i < l; i++) {
                    StickerItem sticker = new StickerItem();
                    sticker.angle = Float.valueOf(degs[i]);
                    sticker.scale = Float.valueOf(facs[i]);

                    String[] rectStr = recs[i].split(",");
                    sticker.bounds = new RectF(Float.valueOf(rectStr[0]), Float.valueOf(rectStr[1]),
                            Float.valueOf(rectStr[2]), Float.valueOf(rectStr[3]));

                    byte[] stkr = cursor.getBlob(cursor.getColumnIndex("sticker" + (i + 1)));
                    // A missing blob leaves that sticker without a bitmap.
                    if (stkr != null) {
                        sticker.image = BitmapFactory.decodeByteArray(stkr, 0, stkr.length);
                    }
                    synchronized (holder) {
                        stickers.add(sticker);
                    }
                }
            }

            cursor.close();
        }
        s.close();

    }

    public Bitmap captureBitmap() {
        // Renders the scene into a new square bitmap as wide as the view, under the holder lock so
        // no bitmap is swapped or recycled meanwhile. Clearing selected first keeps the selection
        // frame out of the image.
        synchronized (holder) {

            Bitmap temp = null;
            selected = null;
            temp =
                    Bitmap.createBitmap(getWidth(), getWidth(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(temp);
            drawContent(c);
            lastComposite = temp;
            return temp;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new render thread is started each time the surface is created.
        startRenderThread();
    }

    /**
     * Size changes need no work, since the drawing rect is fixed at construction.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Returns only after the render thread has been joined.
        stopRenderThread();
    }
}

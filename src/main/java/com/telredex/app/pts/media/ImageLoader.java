package com.telredex.app.pts.media;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.Toast;

import com.jakewharton.disklrucache.DiskLruCache;
import com.telredex.app.pts.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Process-wide singleton that binds cached or downloaded images to ImageViews, backed by a memory
 * cache, a disk cache and a dispatcher thread that starts one worker thread per request.
 */
public class ImageLoader {
    private static ImageLoader instance;

    PendingRequests requestQueue = new PendingRequests(this);
    private RequestDispatcher dispatcher = new RequestDispatcher(this);

    Drawable placeholder;

    private Context context;
    private String cacheDir;
    private DiskLruCache diskCache; // caching images in the SDCard
    private Boolean enabled = false;
    android.support.v4.util.LruCache memoryCache; // caching images in ram

    private ImageLoader(Context context) {
        this.context = context;

        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Memory cache budget is one eighth of the per-app memory class in bytes, e.g. a memory
        // class of 64 MB gives 8 MB.
        int cacheSize = 1024 * 1024 * memClass / 8;

        memoryCache = new BitmapMemoryCache(this, cacheSize);
    }


    /**
     * Get singleton instance of ImageLoader
     *
     * @param context
     * @return instance of ImageLoader
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }

        // Runs on every call, but reopens the disk cache only when the cache path has changed or
        // no disk cache is open yet, so it still picks up the current storage state.
        String cachePath = instance.getCachePath();
        if (instance.diskCache == null || !cachePath.equals(instance.cacheDir)) {
            instance.setCacheDirectory(cachePath);
        }

        return instance;
    }

    /**
     * Returns application cache directory.
     * The directory is on the SDCard under the package name when the SDCard
     * is mounted, otherwise the internal cache directory is used
     *
     * @return cache directory path
     */
    public String getCachePath() {
        String cacheDir;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheDirectory = context.getExternalFilesDir(null);

            File dir = new File(cacheDirectory, "data/" + context.getPackageName() + "/cache");

            cacheDir = dir.getAbsolutePath();
        } else {
            cacheDir = context.getCacheDir().getAbsolutePath();
        }

        return cacheDir;
    }

    /**
     * Initialize DiskCache with cache directory
     *
     * @param cacheDir
     */
    private void openDiskCache(String cacheDir) {
        try {
            if (diskCache != null) {
                try {
                    diskCache.close();
                } catch (Exception e) {
                }
            }

            // Uses the field set by setCacheDirectory, not the parameter, so the field must be
            // assigned before this is called.
            File _cacheDir = new File(this.cacheDir);
            if (!_cacheDir.exists())
                _cacheDir.mkdirs();

            // If opening fails, diskCache may keep a closed instance or stay null; downloadBitmap
            // then hits its catch blocks.
            diskCache = DiskLruCache.open(_cacheDir, 1, 1, 1024 * 1024 * 32); //32MB cache
        } catch (Exception e) {
            try {
                Toast.makeText(context, R.string.sdcard_readonly, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
            }

            e.printStackTrace();
        }
    }

    /**
     * Initialize DiskCache with cache directory
     *
     * @param cacheDir
     */
    public void setCacheDirectory(String cacheDir) {
        this.cacheDir = cacheDir;

        openDiskCache(cacheDir);
    }

    /**
     * Download the specified image from the Internet and binds it to the provided
     * ImageView. The binding is immediate if the image is found in the cache and
     * will be done asynchronously if the image is not found in the cache.
     *
     * @param imageView   The ImageView to bind the downloaded image to.
     * @param imageUrl    The image url to download.
     * @param fileCharset
     */
    public void loadImage(ImageView imageView, String imageUrl, String fileCharset, boolean pressEffect) {
        if (imageUrl == null || imageView == null) {
            return;
        }

        String imageKey = "";

        try {
            // The key is the URL's full path followed by the URL-encoded file name,
            // with "+" turned into "%20" so spaces encode as in a URL path. Any encoding failure,
            // such as an unknown charset, drops the request silently.
            imageKey = org.apache.commons.io.FilenameUtils.getFullPath(imageUrl) + URLEncoder.encode(org.apache.commons.io.FilenameUtils.getName(imageUrl), fileCharset).replace("+", "%20");
        } catch (Exception e) {
            return;
        }

        org.apache.commons.io.FilenameUtils.getName(imageKey);

        // The tag stores the request key, and a worker binds its result only if the view still
        // carries the same key, so a recycled view is not given a stale image.
        imageView.setTag(imageKey);

        Bitmap bitmap = (Bitmap) memoryCache.get(imageKey); // look up in memory cache
        if (bitmap == null || bitmap.isRecycled()) {
            enqueueLoad(imageKey, imageView, pressEffect);
            // The placeholder is set after queuing, so a miss always shows it until a worker
            // delivers the bitmap.
            imageView.setImageDrawable(placeholder);
        } else {
            if (pressEffect) {
                Drawable d = new BitmapDrawable(context.getResources(), bitmap);
                imageView.setImageDrawable(DrawableUtils.tintForPress(d));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Download the specified image from the Internet and binds it to the provided
     * ImageView. The binding is immediate if the image is found in the cache and
     * will be done asynchronously if the image is not found in the cache.
     *
     * @param imageView The ImageView to bind the downloaded image to.
     * @param imageUrl  The image url to download.
     */
    public void loadImage(ImageView imageView, String imageUrl) {
        loadImage(imageView, imageUrl, "utf-8", false);
    }

    /**
     * Download the specified image from the Internet and binds it to the provided
     * ImageView. The binding is immediate if the image is found in the cache and
     * will be done asynchronously if the image is not found in the cache.
     *
     * @param imageView The ImageView to bind the downloaded image to.
     * @param imageUrl  The image url to download.
     */
    public void loadImage(ImageView imageView, String imageUrl, boolean pressEffect) {
        loadImage(imageView, imageUrl, "utf-8", pressEffect);
    }

    private void enqueueLoad(String url, ImageView view, boolean pressEffect) {
        // Queuing and cancelling happen under the queue lock, and notifyAll wakes a dispatcher
        // blocked in wait().
        synchronized (requestQueue.requests) { // Add request to request queue
            // Removes any earlier request for the same view, so only the latest URL per view is
            // loaded.
            requestQueue.cancelFor(view);

            ImageRequest req = new ImageRequest(ImageLoader.this, url, view, pressEffect);
            requestQueue.requests.add(req);
            requestQueue.requests.notifyAll();
        }

        // A Thread can be started only once, so a terminated or interrupted dispatcher is replaced
        // with a new instance instead of being restarted.
        if (dispatcher.getState() == Thread.State.NEW) {
            dispatcher.setRunning(true);
            dispatcher.start();
        } else if (dispatcher.isInterrupted() || dispatcher.getState() == Thread.State.TERMINATED) {
            dispatcher.setRunning(false);
            dispatcher = new RequestDispatcher(this);

            dispatcher.setRunning(true);
            dispatcher.start();
        }
    }

    /**
     * Stop dispatcher thread
     */
    public void stopDispatcher() {
        if (dispatcher != null) {
            // Only clears the flag; the notifyAll below wakes a waiting dispatcher so it can see
            // the flag and leave its loop.
            dispatcher.setRunning(false);
        }

        try {
            synchronized (requestQueue.requests) {
                requestQueue.requests.notifyAll();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Load a bitmap from the SDCard cache
     * If the image is not found in the cache, it is downloaded from the Internet
     *
     * @param url image url
     * @return Returns bitmap object
     */
    public Bitmap downloadBitmap(String url) {
        java.io.InputStream inputStream = null;
        HttpURLConnection connection = null;

        // The disk key is the URL's hashCode, so two URLs with the same hash share one cache
        // entry.
        String key = String.valueOf(url.hashCode());

        DiskLruCache.Snapshot snapshot = null;

        // look up on disk
        try {
            snapshot = diskCache.get(key); // try to load file from cache file
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    return decodeStream(inputStream);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                // Both streams are closed here even after a disk hit returns; a null stream or
                // snapshot throws and is ignored.
                inputStream.close();
            } catch (Exception e) {
            }
            try {
                snapshot.close();
            } catch (Exception e) {
            }
        }

        OutputStream output = null;

        // look up on network
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            inputStream = connection.getInputStream();

            byte[] bytes = org.apache.commons.io.IOUtils.toByteArray(inputStream); // Read the bitmap to bytes
            DiskLruCache.Editor editor = diskCache.edit(key);
            ByteArrayInputStream byteInputStream = null;

            try {
                output = editor.newOutputStream(0);
                byteInputStream = new ByteArrayInputStream(bytes);

                org.apache.commons.io.IOUtils.copy(byteInputStream, output);

                byteInputStream.close();

                output.flush();
                output.close();

                editor.commit(); // commit the result to cache file
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    editor.abort(); // abort, if an error has occured
                } catch (Exception exc) {
                }

                // If writing the cache entry fails, the bytes already downloaded are still decoded
                // and returned without a disk copy.
                return decodeBytes(bytes);
            } finally {
                try { // close the cache output stream
                    output.close();
                } catch (Exception e) {
                }

                try {
                    byteInputStream.close();
                } catch (Exception e) {
                }
            }

            // read file from cache
            snapshot = diskCache.get(key);
            // After a successful commit, the image is read back from the disk cache, so the
            // decoded bitmap always comes from the stored file.
            inputStream = snapshot.getInputStream(0);

            Bitmap b = decodeStream(inputStream);

            return b;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
            }

            try {
                snapshot.close();
            } catch (Exception e) {
            }

            try {
                output.close();
            } catch (Exception e) {
            }

            try {
                connection.disconnect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Decode and scale bitmap from stream
     * Reduces memory consumption
     *
     * @param inputStream
     */
    private Bitmap decodeStream(InputStream inputStream) {
        Bitmap bitmap = null;

        try {
            byte[] bytes = org.apache.commons.io.IOUtils.toByteArray(inputStream);

            bitmap = decodeBytes(bytes);
        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Perform a decoding of the bitmap to save memory
     *
     * @param bytes
     * @return Returns a scaled bitmap
     */
    private Bitmap decodeBytes(byte[] bytes) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Bounds are read first without allocating pixels, then the sample size is chosen so
            // the decoded image stays near 3 MP.
            options.inSampleSize = calculateInSampleSize(options, 2048, 1024 * 1024 * 3); // maximum pixels 3.1 M
            options.inJustDecodeBounds = false;
            // inPurgeable is ignored on newer platform versions.
            options.inPurgeable = true;

            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public Bitmap decodeFile(File f) {
        Bitmap bitmap = null;

        if (f == null || !f.exists()) return bitmap;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(f.getAbsolutePath(), options);
            options.inSampleSize = calculateInSampleSize(options, 2048, 1024 * 1024 * 3); // maximum pixels 3.1 M
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
        } catch (Exception e) {
        }

        return bitmap;
    }

    public File saveBitmap(Bitmap bitmap, String folderPath) {
        File theDir = null;

        // timestamp as name
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA);
        String name = sdf.format(new java.util.Date()) + ".png";

        // if the dir is not exist create it
        theDir = new File(folderPath);
        if (!theDir.exists()) {
            theDir.mkdirs();
        }

        File f = uniqueFile(new File(folderPath, name));

        boolean result = false;

        FileOutputStream output = null;

        try {
            f.createNewFile();

            output = new FileOutputStream(f);

            if (bitmap != null) {
                result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                // Returns null when compression fails. A null bitmap still returns an empty file.
                if (!result) return null;
            }

            return f;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
            }
        }

        return null;
    }

    public long getDiskCacheSize() {
        return diskCache.size();
    }

    public void clearDiskCache() {
        try {
            diskCache.delete();
        } catch (Exception e) {

        }

        openDiskCache(cacheDir);
    }

    public File uniqueFile(File file) {
        File destFile;
        String name, ext, parent;

        // Tries suffixes 1 to 100, then falls back to a random suffix from 0 to 999 that is not
        // checked against existing files.
        for (int i = 1; i <= 100; i++) {
            final String path = file.getAbsolutePath();

            name = org.apache.commons.io.FilenameUtils.getBaseName(path) + i;
            ext = org.apache.commons.io.FilenameUtils.getExtension(path);
            parent = org.apache.commons.io.FilenameUtils.getFullPath(path);

            destFile = new File(parent, name + "." + ext);

            if (!destFile.exists()) return destFile;
        }

        final String path = file.getAbsolutePath();

        name = org.apache.commons.io.FilenameUtils.getBaseName(path) + (int) (Math.random() * 1000);
        ext = org.apache.commons.io.FilenameUtils.getExtension(path);
        parent = org.apache.commons.io.FilenameUtils.getFullPath(path);

        destFile = new File(parent, name + "." + ext);

        return destFile;
    }

    /**
     * Calculate InSampleSize
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Values up to 8 round up to a power of two, e.g. 3 becomes 4; larger ones round up to a
        // multiple of 8, e.g. 13 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Calculate InSampleSize
     *
     * @param options
     * @param minSideLength
     * @param maxNumOfPixels
     * @return
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int w = options.outWidth;
        int h = options.outHeight;

        // lowerBound is the smallest scale that brings the pixel count under the limit, e.g.
        // 4000x3000 with a 3,145,728 limit gives ceil(1.95) = 2. upperBound is the largest scale
        // that keeps both sides at least minSideLength, e.g. min(floor(4000/2048),
        // floor(3000/2048)) = 1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((double) w * (double) h / (double) maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor((double) w / (double) minSideLength), Math.floor((double) h / (double) minSideLength));

        // When both limits conflict, the pixel limit wins, which protects memory.
        if (upperBound < lowerBound) {
            // return the larger one when there is no general solution
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            // With both limits given and compatible, upperBound gives the strongest downscale that
            // still respects the side length.
            return upperBound;
        }
    }

    /**
     * Load album art
     *
     * @param albumId
     */
    public Bitmap loadAlbumArt(int albumId) {
        Bitmap bitmap = (Bitmap) memoryCache.get("album_art-" + albumId);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }

        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);

        if (uri != null) {
            ParcelFileDescriptor fd = null;

            try {
                fd = res.openFileDescriptor(uri, "r");

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options); // Read dimension only
                options.inSampleSize = calculateInSampleSize(options, 2048, 1024 * 1024 * 3); // maximum pixels 3.1 M
                options.inJustDecodeBounds = false;

                // read image
                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);

                // Album art uses its own "album_art-" key prefix, so it cannot collide with
                // URL-based keys.
                memoryCache.put("album_art-" + albumId, bitmap); // cache
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                try {
                    if (fd != null)
                        fd.close();
                } catch (IOException e) {
                }
            }
        } else {
            bitmap = null;
        }

        return bitmap;
    }
}

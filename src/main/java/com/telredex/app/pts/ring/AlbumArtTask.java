/*
 * Loads album art for one list row off the UI thread and puts it into that row's ImageView.
 * onPreExecute clears the image first. doInBackground hands off to decodeArt, which asks the
 * shared ImageLoader for the art at the row position, and onPostExecute hands off to showArt. Rows
 * may be reused for other items, so the view's tag is checked against the task's position before a
 * decoded bitmap is set.
 */
package com.telredex.app.pts.ring;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.telredex.app.pts.R;
import com.telredex.app.pts.media.ImageLoader;

class AlbumArtTask extends AsyncTask<Void, Void, Bitmap> {
    private final ImageView imageView;
    private final int position;
    
    final RingSelectView selectView;
    
    AlbumArtTask ( RingSelectView selectView, int position, ImageView imageView ) {
        super();
        
        this.selectView = selectView;
        this.position = position;
        this.imageView = imageView;
    }
    
    
    @Override
    protected Bitmap doInBackground(Void... v) {
        return decodeArt(v);
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showArt(bitmap);
    }
    
    

    protected Bitmap decodeArt(Void... v) {
        // lower the priority of the thread
        Thread.currentThread().setPriority(4);
        ImageLoader loader =ImageLoader.getInstance(selectView.getContext());
        return loader.loadAlbumArt(position);
    }
    
    protected void showArt(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap == null)
            imageView.setImageResource(R.drawable.no_album_art);
        else
        {
            synchronized(imageView) {
                // The tag must hold an Integer, or this cast fails; a stale task whose position no
                // longer matches leaves the image alone.
                if(((Integer)imageView.getTag()).intValue() == position)
                    imageView.setImageBitmap(bitmap);
            }            
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        imageView.setImageBitmap(null);    
    }
}

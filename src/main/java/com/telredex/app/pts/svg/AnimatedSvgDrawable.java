/*
 * Plays an SVG as a frame sequence. The constructor records the target size and starts a loader
 * thread, and setDocument installs a parsed document and restarts the frame count. draw renders
 * the document while stepping a frame counter, and getDuration uses that counter to look up the
 * current frame's delay.
 */
package com.telredex.app.pts.svg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;

import java.io.InputStream;

public class AnimatedSvgDrawable extends SvgAnimationBase {
    protected int currentFrame = 0;
    protected int frameCount = 0;
    protected int height = 0;
    protected Paint paint = null;
    protected Picture picture = null;
    protected SvgDocument svgDocument = null;
    protected int width = 0;

    public AnimatedSvgDrawable(String url, int hint, int width, int height) {
        super(hint);
        this.width = width;
        this.height = height;
        // Width and height are assigned first because createDocument reads them to size the parsed
        // document.
        loadSvg(url);
    }

    public void loadSvg(String url) {
        new SvgLoaderThread(this, url).start();
    }

    protected SvgDocument createDocument(InputStream is) {
        SvgDocument document = new SvgDocument();
        document.setTargetSize(this.width, this.height);
        document.parse(is);
        document.setAnimated(true);
        return document;
    }

    void setDocument(SvgDocument document) {
        this.frameCount = document.getFrameCount();
        this.svgDocument = document;
        this.currentFrame = 0;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.svgDocument != null) {
            // Wraps the counter: with three frames it runs 0, 1, 2, then resets to 0 on the fourth
            // call.
            if (this.currentFrame >= this.frameCount) {
                this.currentFrame = 0;
            }
            canvas.drawColor(0);
            this.svgDocument.draw(canvas);
            this.currentFrame++;
        }
    }

    @Override
    public int getDuration() {
        if (this.svgDocument == null) {
            return 100;
        }
        return this.svgDocument.getFrameDuration(this.currentFrame);
    }
}

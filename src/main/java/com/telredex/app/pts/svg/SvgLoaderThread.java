/*
 * Runs the download off the caller's thread. It opens the URL, lets the drawable decode or parse
 * the stream with its own method, and hands the result back through that drawable's setter. For a
 * drawable of any other type the stream is only opened and closed.
 */
package com.telredex.app.pts.svg;

import java.io.InputStream;
import java.net.URL;

/**
 * Opens the URL of an animation and hands the decoded GIF or parsed SVG to its drawable.
 */
class SvgLoaderThread extends Thread {
	private final SvgAnimationBase animation;
	private final String url;

	SvgLoaderThread(SvgAnimationBase animation, String url) {
		this.animation = animation;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			InputStream is = new URL(url).openStream();
			try {
				if (animation instanceof GifDrawable) {
					GifDrawable gif = (GifDrawable) animation;
					gif.setDecoder(gif.decodeStream(is));
				} else if (animation instanceof AnimatedSvgDrawable) {
					AnimatedSvgDrawable svg = (AnimatedSvgDrawable) animation;
					svg.setDocument(svg.createDocument(is));
				}
			} finally {
				// Closed on every path, including a failed decode.
				is.close();
			}
		} catch (Exception e) {
			// Any failure is printed and nothing is set, so the drawable keeps what it had.
			e.printStackTrace();
		}
	}
}

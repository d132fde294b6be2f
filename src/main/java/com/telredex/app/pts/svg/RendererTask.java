/*
 * Runnable that calls the held engine's render method each time it runs.
 */
package com.telredex.app.pts.svg;

class RendererTask implements Runnable {
	final LiveWallpaperEngine renderer;
	RendererTask(LiveWallpaperEngine r) {
		renderer=r;
	}
	@Override
	public void run() {
		renderer.render();
	}
}

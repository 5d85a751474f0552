/*
 * Runs the game loop on a dedicated thread. On each pass it measures elapsed time, lets the Game's
 * current screen update and draw into the shared frame-buffer bitmap, then copies that bitmap onto
 * the surface at the origin. resume starts a fresh thread and pause stops the loop and blocks
 * until the thread exits, so the two calls must alternate with resume first.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FastRenderView extends SurfaceView implements Runnable {
	Game game;
    Bitmap framebuffer;
    SurfaceHolder holder = getHolder();
    Thread renderThread = null;
    /**
     * Written by the UI thread in pause and resume and read by the render thread, so volatile
     * makes the stop request visible to the loop.
     */
    volatile boolean running = false;

    public FastRenderView(Context context, Bitmap framebuffer) {
        super(context);
        this.game = (Game) context;
        this.framebuffer = framebuffer;
    }
    
    public FastRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void pause() {
        running = false;
        while (true) {
            try {
            	// Keeps retrying the join after an interruption, so pause returns only once the
            	// render thread has really finished.
            	renderThread.join();
                break;
            } catch (InterruptedException e) {
                // retry
            }
        }
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        while (running) {
            // While the surface is invalid the loop spins without drawing, and elapsed time keeps
            // accumulating into the next frame's delta.
            if (!holder.getSurface().isValid())
                continue;

            // Converts nanoseconds to seconds; a 16,000,000 ns gap gives a deltaTime of 0.016.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);
			
            Canvas canvas = holder.lockCanvas();
            canvas.drawBitmap(framebuffer, 0.0f, 0.0f, null);
            holder.unlockCanvasAndPost(canvas);
        }
    }
}

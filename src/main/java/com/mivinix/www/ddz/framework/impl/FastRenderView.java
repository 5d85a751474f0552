/*
 * Surface view that runs the game loop on its own thread: each pass updates and presents the
 * current screen with the elapsed seconds, then copies the off-screen frame buffer to the surface.
 * resume starts a new thread and pause clears the flag and blocks until that thread ends, so the
 * two must alternate, and pause requires a prior resume.
 */
package com.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FastRenderView extends SurfaceView implements Runnable {
	Game game;
	Bitmap frameBuffer;
	Thread renderThread = null;
	SurfaceHolder holder = getHolder();
	/**
	 * Volatile so the render thread sees the flag that pause writes from another thread.
	 */
	volatile boolean running = false;

	public FastRenderView(Context context, Bitmap frameBuffer) {
		super(context);
		this.game = (Game) context;
		this.frameBuffer = frameBuffer;
	}

	/**
	 * This constructor leaves game and frameBuffer null, so run() needs the other constructor.
	 */
	public FastRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void pause() {
		running = false;
		while (true) {
			try {
				renderThread.join();
				return;
			} catch (InterruptedException e) {
				// retry until the render thread has finished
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
			// Spins until the surface is ready, and startTime is not reset, so the first delta
			// includes the wait.
			if (!holder.getSurface().isValid())
				continue;

			// Nanoseconds to seconds, e.g. 16,666,667 ns gives about 0.0167 s.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			game.getCurrentScreen().update(deltaTime);
			game.getCurrentScreen().present(deltaTime);
			Canvas canvas = holder.lockCanvas();
			canvas.drawBitmap(frameBuffer, 0, 0, null);
			holder.unlockCanvasAndPost(canvas);
		}
	}
}

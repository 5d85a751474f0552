/*
 * Base activity for the game framework: it loads the native library, sets a full-screen window
 * that keeps the display on, checks the signing certificate with the native decoder, sizes a
 * landscape RGB565 frame buffer, and builds the graphics, file, audio, input and render objects
 * around it before asking the subclass for the start screen. Lifecycle order matters: onPause
 * stops the render thread before pausing the screen, and onResume resumes the screen before
 * starting the thread. setScreen pauses and disposes the old screen, then resumes the new one and
 * primes it with update(0).
 */
package com.mivinix.www.ddz.framework.impl;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.miretec.libs.FFImageDecoder;
import com.mivinix.www.ddz.AssetLoader;
import com.mivinix.www.ddz.GameConfig;
import com.mivinix.www.ddz.framework.InputEvents;
import com.mivinix.www.ddz.framework.Screen;

public abstract class Game extends Activity {
	static {
		// Static so the library is loaded before any Game instance is created.
		System.loadLibrary("fflibs");
	}

	private Audio audio;
	private FileIO fileIO;
	private Graphics graphics;
	private InputEvents input;
	private Screen currentScreen;
	private Bitmap frameBuffer;
	protected FastRenderView renderView;
	protected float scale;
	private int width, height;

	public Audio getAudio() {
		return audio;
	}

	public Screen getCurrentScreen() {
		return currentScreen;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public InputEvents getInput() {
		return input;
	}

	public abstract Screen getStartScreen();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The native image decoder is keyed to the signing certificate's hash
		try {
			PackageInfo i = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature's hashCode is passed, and a NameNotFoundException is
			// printed while startup goes on.
			int hashCode = i.signatures[0].hashCode();
			FFImageDecoder.getInstance().verifyKey(hashCode);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		int frameBufferWidth, frameBufferHeight;
		// The size is kept in static GameConfig, so once it is set later activities reuse it
		// without measuring the display again.
		if (GameConfig.WINDOW_WIDTH != 0) {
			frameBufferWidth = GameConfig.WINDOW_WIDTH;
			frameBufferHeight = GameConfig.WINDOW_HEIGHT;
		} else {
			width = getWindowManager().getDefaultDisplay().getWidth();
			height = getWindowManager().getDefaultDisplay().getHeight();

			// The buffer is always landscape, e.g. a 480x800 portrait display gives an 800x480
			// buffer.
			if (width < height) {
				frameBufferWidth = height;
				frameBufferHeight = width;
			} else {
				frameBufferWidth = width;
				frameBufferHeight = height;
			}

			GameConfig.WINDOW_WIDTH = frameBufferWidth;
			GameConfig.WINDOW_HEIGHT = frameBufferHeight;
		}

		frameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight,
				Config.RGB_565);

		// Scaled against a 1024x768 design size, e.g. 800x480 gives scaleX 0.78125 and scaleY
		// 0.625, so scale is 0.625.
		float scaleX = (float) frameBufferWidth / 1024.0F;
		float scaleY = (float) frameBufferHeight / 768.0F;
		scale = Math.min(scaleX, scaleY);

		renderView = new FastRenderView(this, frameBuffer);
		graphics = new Graphics(frameBuffer, scaleX, scaleY, scale);
		fileIO = new FileIO(getAssets());
		audio = new Audio(this);
		// Input gets 1/scale for both axes, e.g. 1.6 when scale is 0.625.
		input = new Input(this, renderView, (float) 1 / scale, (float) 1
				/ scale);
		// The start screen is made only after graphics, audio and input exist, because subclasses
		// load assets through them here.
		currentScreen = getStartScreen();

		AssetLoader.load(getFileIO());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// By the time this runs onPause has already stopped the render thread that draws this
		// buffer.
		frameBuffer.recycle();
		frameBuffer = null;
	}

	@Override
	public void onPause() {
		super.onPause();

		renderView.pause();
		currentScreen.pause();

		// Screens are disposed only when the activity is really finishing, not on an ordinary
		// pause.
		if (isFinishing())
			currentScreen.dispose();

	}

	@Override
	public void onResume() {
		super.onResume();
		currentScreen.resume();
		renderView.resume();
	}

	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		this.currentScreen.pause();

		this.currentScreen.dispose();

		screen.resume();
		// A zero delta lets the new screen set up its state before the first real frame.
		screen.update(0);

		this.currentScreen = screen;

	}
}

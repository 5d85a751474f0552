/*
 * Base Activity that wires the framework together. On first creation it goes full screen, fixes a
 * landscape frame-buffer size and builds graphics, file, audio and input services around one
 * shared bitmap. It then loads settings and installs the start screen. Lifecycle callbacks stop
 * and restart the render thread around the current screen, and setScreen hands control from one
 * screen to another.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.DebugLog;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.GameConstants;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Settings;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;

import com.umeng.a.a_2;

public abstract class Game extends Activity {
	/**
	 * Uniform factor from the 1024x768 design space to frame-buffer pixels, the smaller of the two
	 * axis ratios.
	 */
	protected float scale;
	
	private Audio audio;
	private FileIO fileIO;
	private Graphics graphics;
	private Input input;
	
	private Screen screen;
	private Bitmap mFrameBuffer;
	private boolean mCreated = false;
	private int frameBufferWidth;
	private int frameBufferHeight;
	protected FastRenderView renderView;

	public Audio getAudio() {
		return audio;
	}

	public abstract Screen getStartScreen(); 

	public Screen getCurrentScreen() {
		return screen;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Input getInput() {
		return input;
	}
		
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		// Guards the one-time setup, so services and the start screen are built only once per
		// instance.
		if (!mCreated) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						
			mCreated = true;

			DebugLog.e("game", "onCreate!!!");

			try {
				Signature sig = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
				sig.hashCode();
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }

			// A size already stored in GameConstants is reused; otherwise the display size is
			// measured and stored there.
			if (GameConstants.WINDOW_WIDTH != 0) {
				frameBufferWidth = GameConstants.WINDOW_WIDTH;
				frameBufferHeight = GameConstants.WINDOW_HEIGHT;
			}
			else {
				final int width = this.getWindowManager().getDefaultDisplay().getWidth();
				final int height = this.getWindowManager().getDefaultDisplay().getHeight();
				frameBufferWidth = width;
				frameBufferHeight = height;
				// always use a landscape frame buffer
				if (frameBufferWidth < frameBufferHeight) {
					frameBufferWidth = height;
					frameBufferHeight = width;
				}
				GameConstants.WINDOW_WIDTH = frameBufferWidth;
				GameConstants.WINDOW_HEIGHT = frameBufferHeight;
			}
			
			mFrameBuffer = Bitmap.createBitmap(frameBufferWidth, frameBufferHeight, Bitmap.Config.RGB_565);
			
			// For a 1280x720 buffer, scaleX is 1.25 and scaleY is 0.9375, so scale becomes 0.9375
			// and content fits the shorter axis.
			float scaleX = (float) frameBufferWidth / 1024;
			float scaleY = (float) frameBufferHeight / 768;
			scale = Math.min(scaleX, scaleY);
	
			renderView = new FastRenderView(this, mFrameBuffer);
			graphics = new Graphics(mFrameBuffer, scaleX, scaleY, scale);
			fileIO = new FileIO(getAssets(), this);
			audio = new Audio(this);
			// Input receives the inverse of the uniform scale for both axes.
			input = new AndroidInput(this, renderView, 1 / scale, 1 / scale);
			// Runs after fileIO is created, because settings are read through it.
			Settings.load(getFileIO());
		
			screen = getStartScreen();

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mFrameBuffer.recycle();
		mFrameBuffer = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The render thread is stopped first, so the loop is no longer calling the screen when it
		// is paused.
		renderView.pause();
		screen.pause();
		a_2.a(this);
		
		// The screen is disposed only when the activity is actually closing, not on an ordinary
		// pause.
		if (this.isFinishing()){
			screen.dispose();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The screen resumes before the render thread restarts, so the first frame sees a resumed
		// screen.
		screen.resume();
		renderView.resume();
		a_2.b(this);
	}
	
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		// The old screen is paused and disposed, and the new one is resumed and updated once with
		// zero elapsed time before it becomes current.
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		screen.update(0);
		this.screen = screen;
	}
	
	static {
		// The native library is loaded when the class is first initialised, before any activity
		// code runs.
		System.loadLibrary("fflibs");
	}
}

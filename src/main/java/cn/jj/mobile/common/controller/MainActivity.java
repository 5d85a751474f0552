/*
 * Forwards each Activity callback it overrides to the MainController singleton; the Activity keeps
 * no state of its own. The controller takes key and menu events first, and key events fall back to
 * the platform only when it returns false.
 */
package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import cn.jj.mobile.games.util.JJDimen;

/**
 * The host Activity: hands MainController its lifecycle, keys, back presses, results and menu.
 * The screens themselves are views that MainController's view stack sets as content.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The longer side goes first and the shorter second, so the sizes match in either
		// orientation: 720x1280 or 1280x720 both give 1280 and 720.
		JJDimen.getInstance().initJJDimen(this, Math.max(dm.widthPixels, dm.heightPixels),
				Math.min(dm.widthPixels, dm.heightPixels));
		MainController controller = MainController.getInstance();
		// The controller must hold this Activity before onActivityInitialCreate runs, since that
		// call works through it.
		controller.setActivity(this);
		controller.onActivityInitialCreate(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainController.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// The controller pauses before super.onPause, the reverse of onResume, where super runs
		// first.
		MainController.getInstance().onPause();
		super.onPause();
	}

	/** A touch is the user's action, as on the feed's screens (RoarActivity). */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch refreshes the action time before it is dispatched, so checkNoAction in the 15
		// s loop measures idleness from the latest touch.
		MainController.getInstance().setActionTime();
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (MainController.getInstance().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (MainController.getInstance().onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so the controller alone decides what back does.
		MainController.getInstance().onActiviyBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MainController.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return MainController.getInstance().onPrepareOptionsMenu(getMenuInflater(), menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return MainController.getInstance().onMenuItemSelected(featureId);
	}
}

/*
 * Runs the game's main menu screen: it lays out and draws a menu scene across a canvas 1024 units
 * wide plus the graphics' horizontalDiffer, and handles four buttons through a ButtonManager. The
 * constructor derives centred and right-aligned x positions once and registers the buttons by
 * index. Each frame update() first syncs which sound button is visible with Settings, then feeds
 * touch events to the manager. The manager calls back performAction, which starts the scene
 * chooser, toggles sound or opens a store page. present() paints the background layers before the
 * buttons.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Button;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.ButtonManager;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.ChooseSceneActivity;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Settings;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.ButtonActionListener;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input.TouchEvent;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;

import java.util.List;

/*
* 开始主菜单class
*/

public class MenuScreen extends Screen implements ButtonActionListener {
	/**
	 * Offset from mIconX to the start button's x. The button's y is the literal 595 passed in the
	 * constructor.
	 */
	private static final int BUTTON_START_MARGIN_X = 335;
	private static final int BUTTON_START_MARGIN_TOP = 345;
	private static final int LIGHT_Y = 120;
	private static final int NAME_Y = 40;
	private static final int ICON_Y = 250;
	private static final int BUTTON_MUSIC_Y = 300;
	private static final int BUTTON_MORE_Y = 140;
	private static final int ROPE_Y = 95;
	
	private Graphics mGraphics;
	private ButtonManager mButtonManager;
	/**
	 * Set true in the constructor and read in update(), where it gates the sound-button visibility
	 * sync.
	 */
	private boolean mSoundStateChanged;
	
	//撑满宽屏后的名字等控件的居中后的x坐标
	private int mNameX;
	/**
	 * Like mNameX, centred on mGameFieldWidth.
	 */
	private int mIconX; 
	private int mLightX;
	/**
	 * x that right-aligns a lantern-width element. The right lantern and the rate button share it.
	 */
	private int mButtonsRightX;
	private int mRopeRightX;
	//游戏画布宽度
	private int mGameFieldWidth;
	
	
	public MenuScreen(Game game) {
		super(game, 1);
		mGraphics = game.getGraphics();
		mSoundStateChanged = true;
		// The index given to newButton becomes the button's btnKind, which is what performAction
		// switches on and setVisible/getButton address.
		mButtonManager = new ButtonManager(4); //四个button依次为静音关,静音开,评价,开始
		// 1024 is the base canvas width and horizontalDiffer is the extra width. For example, a
		// horizontalDiffer of 256 gives 1280, and a 400-wide name then sits at (1280-400)/2 = 440.
		mGameFieldWidth = mGraphics.horizontalDiffer + 1024;
		mNameX = (mGameFieldWidth - Assets.menuName.getRawWidth()) / 2;
		mIconX = (mGameFieldWidth - Assets.menuIcon.getRawWidth()) / 2;
		mLightX = (mGameFieldWidth - Assets.menuLight.getRawWidth()) / 2;
		mButtonsRightX = mGameFieldWidth - Assets.menuLantern.getRawWidth();
		mRopeRightX = mGameFieldWidth - Assets.menuRope.getRawWidth();
		// 实例化Button
		mButtonManager.newButton(Assets.menuButtonMusicOff,
				Assets.menuButtonMusicOffPressed, null, this,
				0, 0, BUTTON_MUSIC_Y, true);
		// Buttons 0 and 1 share the position (0, BUTTON_MUSIC_Y), and update() keeps only one of
		// them visible, so they act as a single on/off toggle.
		mButtonManager.newButton(Assets.menuButtonMusicOn,
				Assets.menuButtonMusicOnPressed, null, this, 1, 0,
				BUTTON_MUSIC_Y, true);
		mButtonManager.newButton(Assets.menuButtonRate,
				Assets.menuButtonRatePressed, null, this,
				2, mButtonsRightX, BUTTON_MUSIC_Y, true);
		mButtonManager.newButton(Assets.menuButtonStart,
				Assets.menuButtonStartPressed, null, this,
				3, mIconX+BUTTON_START_MARGIN_X, 
				595, true);

	}

	@Override
	public void performAction(Button b) {
		Uri uri;
		Intent intent;
		switch (b.btnKind) {

		// Start button: launches ChooseSceneActivity with an explicit intent.
		case 3:
			intent = new Intent();
			intent.setClass(game, ChooseSceneActivity.class);
			game.startActivity(intent); // 启动选择场景的Activity
			break;

		// Both sound buttons flip the same setting. The swap of which one shows happens in
		// update().
		case 1:
		case 0:
			Settings.toggleSound();
			break;
		case 2:
			uri = Uri.parse("market://details?id=com.example.ddz");
			intent = new Intent(Intent.ACTION_VIEW, uri);
			// If no installed app can handle the store URI, the exception is swallowed and the
			// menu stays as it is.
			try {
				game.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 没有可以打开商店链接的应用
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void present(float deltaTime) {
		
		// Background is drawn first at the origin so every later pixmap paints over it.
		mGraphics.drawPixmap(Assets.menuBg, 0, 0);
		mGraphics.drawPixmap(Assets.menuLight, mLightX, LIGHT_Y);
		mGraphics.drawPixmap(Assets.menuName, mNameX, NAME_Y);
		mGraphics.drawPixmap(Assets.menuIcon, mIconX, ICON_Y);
		// The left rope is pinned at x 0 and its right-hand counterpart is right-aligned via
		// mRopeRightX. The two lanterns below follow the same left/right pattern.
		mGraphics.drawPixmap(Assets.menuRope, 0, 
				ROPE_Y);
		mGraphics.drawPixmap(Assets.menuRightRope, mRopeRightX, 
				ROPE_Y);
		mGraphics.drawPixmap(Assets.menuLantern, 0, 
				BUTTON_MORE_Y);
		mGraphics.drawPixmap(Assets.menuLantern, mButtonsRightX,
				BUTTON_MORE_Y);

		// Buttons are drawn last so they sit on top of the scenery.
		mButtonManager.drawButtons(mGraphics);
	}

	@Override
	public void update(float deltaTime) {
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		int len = touchEvents.size();
		// When sound is on, button 1 shows and button 0 hides; otherwise the reverse.
		if (mSoundStateChanged) {
			if (Settings.getSoundEnabled()) {
				mButtonManager.setVisible(0, false);
				mButtonManager.setVisible(1, true);
			} else {
				mButtonManager.setVisible(1, false);
				mButtonManager.setVisible(0, true);
			}
		}
		for (int i = 0; i < len; i++) {
			TouchEvent event = (TouchEvent) touchEvents.get(i);
			mButtonManager.onTouch(event);
		}
	}

	/**
	 * Rebinds each button, by its construction index, to the same normal and pressed pixmaps the
	 * constructor used.
	 */
	public void setButtonImages() {
		mButtonManager.getButton(0).setPixmap(
				Assets.menuButtonMusicOff,
				Assets.menuButtonMusicOffPressed, null);
		mButtonManager.getButton(1).setPixmap(
				Assets.menuButtonMusicOn,
				Assets.menuButtonMusicOnPressed, null);
		mButtonManager.getButton(2).setPixmap(
				Assets.menuButtonRate,
				Assets.menuButtonRatePressed,
				null);
		mButtonManager.getButton(3).setPixmap(
				Assets.menuButtonStart,
				Assets.menuButtonStartPressed, null);
	}
	
	@Override
	public void pause() {
		// Persists settings, including the sound toggle, through the game's file IO whenever the
		// screen pauses.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

}

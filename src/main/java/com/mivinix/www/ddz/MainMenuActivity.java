/*
 * Main-menu activity on top of the Game framework: it loads the menu bitmaps and button sound into
 * static Assets fields and returns a MainMenuScreen as the start screen. getStartScreen
 * initialises the image decoder before any ".ff" file is decoded, then loads assets, then builds
 * the screen. onResume calls the loader again, which does nothing unless menuBg has been cleared,
 * and on such a reload the existing screen is told to refresh its button images.
 */
package com.mivinix.www.ddz;

import android.os.Bundle;

import com.miretec.libs.FFImageDecoder;
import com.mivinix.www.ddz.framework.Screen;
import com.mivinix.www.ddz.framework.impl.Game;
import com.mivinix.www.ddz.framework.impl.Graphics;
import com.mivinix.www.ddz.framework.impl.PixmapFormat;
import com.mivinix.www.ddz.framework.impl.PixmapKind;
import com.mivinix.www.ddz.screens.MainMenuScreen;
import com.mivinix.www.ddz.services.GameServices;

public class MainMenuActivity extends Game {
	private MainMenuScreen startScreen;

	private void loadMenuAssets() {
		// menuBg stands for the whole set: while it is non-null everything is assumed loaded, so
		// anything that frees these assets must null menuBg to get a reload.
		if (Assets.menuBg != null) {
			return;
		}

		Graphics g = getGraphics();
		Assets.menuBg = g.newPixmap("classic_bg.ff", PixmapFormat.RGB565,
				PixmapKind.BACKGROUND);
		Assets.menuName = g.newPixmap("mainmenu_name.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuIcon = g.newPixmap("mainmenu_icon.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuLight = g.newPixmap("mainmenu_light1.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuRope = g.newPixmap("mainmenu_rope.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		// The right rope is a mirrored copy of menuRope, so menuRope has to load first.
		Assets.menuRightRope = g.newFlipPixmap(Assets.menuRope);
		Assets.menuLantern = g.newPixmap("mainmenu_lantern.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonMore = g.newPixmap("mainmenu_button_more.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonMorePressed = g.newPixmap(
				"mainmenu_button_more_pressed.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuButtonMusicOff = g.newPixmap("mainmenu_button_music_off.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonMusicOffPressed = g.newPixmap(
				"mainmenu_button_music_off_pressed.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuButtonMusicOn = g.newPixmap("mainmenu_button_music_on.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonMusicOnPressed = g.newPixmap(
				"mainmenu_button_music_on_pressed.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuButtonRate = g.newPixmap("mainmenu_button_rate.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonRatePressed = g.newPixmap(
				"mainmenu_button_rate_pressed.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);
		Assets.menuButtonStart = g.newPixmap("mainmenu_button_start.ff",
				PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.menuButtonStartPressed = g.newPixmap(
				"mainmenu_button_start_pressed.ff", PixmapFormat.RGB565,
				PixmapKind.NORMAL);

		// On the first load startScreen is still null, because getStartScreen assigns it
		// afterwards, so this refresh runs only on reloads from onResume.
		if (startScreen != null) {
			startScreen.setButtonImages();
		}

		Assets.sMusicOn = getAudio().newSound("sound_button.ogg");
	}

	@Override
	public Screen getStartScreen() {

		FFImageDecoder.initDecoder(this);

		loadMenuAssets();
		startScreen = new MainMenuScreen(this);
		return startScreen;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate builds renderView and calls getStartScreen, so setContentView must come
		// after it.
		super.onCreate(savedInstanceState);

		Log2.setDebugLogging(false);
		GameServices.init(this);
		setContentView(renderView);

		getInput().getTouchEvents();
		getInput().getKeyEvents();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Services are torn down after the base class has recycled its frame buffer, matching the
		// init call in onCreate.
		GameServices.destroy(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadMenuAssets();
	}
}

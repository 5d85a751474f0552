/*
 * Shows the main menu. Its images live in static Assets fields and are loaded only while menuBg is
 * null, both when the start screen is built and on every resume. So after
 * GameActivity.disposePixmap frees them, coming back here loads them again. A reload also
 * refreshes the existing MenuScreen's button images and the button sound.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.os.Bundle;

import cn.jj.mobile.games.fydj.miretec.libs.FFImageDecoder;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PictureType;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PixmapFormat;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.MenuScreen;

public class MainMenuActivity extends Game {

	private static final int VERSION = 2;
	private MenuScreen mMenuScreen;
	
	private void setPixmap() {
		// The menuBg null check gates the whole group, matching the way disposePixmap frees and
		// nulls it.
		if (Assets.menuBg == null) {
			Graphics g = getGraphics();
			
			Assets.menuBg = g.newPixmap("classic_bg.png", PixmapFormat.RGB565, PictureType.BACKGROUND);
			Assets.menuName = g.newPixmap("mainmenu_name.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuIcon = g.newPixmap("mainmenu_icon.png", PixmapFormat.RGB565, PictureType.NORMAL);			
			Assets.menuLight = g.newPixmap("mainmenu_light1.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuRope = g.newPixmap("mainmenu_rope.png", PixmapFormat.RGB565, PictureType.NORMAL);
			// The right rope is a flipped copy of menuRope, so menuRope must load before it.
			Assets.menuRightRope = g.newFlipPixmap(Assets.menuRope);
			Assets.menuLantern = g.newPixmap("mainmenu_lantern.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMore = g.newPixmap("mainmenu_button_more.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMorePressed = g.newPixmap("mainmenu_button_more_pressed.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMusicOff = g.newPixmap("mainmenu_button_music_off.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMusicOffPressed = g.newPixmap("mainmenu_button_music_off_pressed.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMusicOn = g.newPixmap("mainmenu_button_music_on.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonMusicOnPressed = g.newPixmap("mainmenu_button_music_on_pressed.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonRate = g.newPixmap("mainmenu_button_rate.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonRatePressed = g.newPixmap("mainmenu_button_rate_pressed.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonStart = g.newPixmap("mainmenu_button_start.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.menuButtonStartPressed = g.newPixmap("mainmenu_button_start_pressed.png", PixmapFormat.RGB565, PictureType.NORMAL);
			
			// On the first call from getStartScreen, mMenuScreen is still null, so this only runs
			// on a reload for a screen that already exists.
			if (mMenuScreen != null) {
				mMenuScreen.setButtonImages();
			}
			
			// sMusicOn sits inside the same guard, so the sound is loaded again only when the
			// images are.
			Assets.sMusicOn = getAudio().newSound("sound_button.ogg");
		}
	}
	
	@Override
	public Screen getStartScreen() {
		FFImageDecoder.initDecoder(this);
		// The images are loaded before MenuScreen is constructed, so the new screen finds Assets
		// filled.
		setPixmap();		
		mMenuScreen = new MenuScreen(this);
        return mMenuScreen;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	super.onCreate(savedInstanceState); 
        DebugLog.setDebugLogging(false);        
        // Umeng SDK initialisation
        com.umeng.b.b.a(this);
    	setContentView(renderView);
    	getInput().getTouchEvents();
    	getInput().getKeyEvents();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This reloads the menu images if another activity freed them while this one was paused.
		setPixmap();
	}
}

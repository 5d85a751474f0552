/*
 * Hosts the card game itself, stacking the framework render view and an ad view in a
 * RelativeLayout. It builds a GameScreen from the scene and multiple extras sent by
 * ChooseSceneActivity. Before that screen is created, getStartScreen frees the main-menu and
 * choose-level pixmaps held in Assets and loads the loading-screen ones. UI work such as toasts
 * and showing or hiding the ad is posted as numbered messages to a Handler, whose
 * GameHandlerCallback also gets the ad's pixel size. The back key is routed by the current
 * screen's type.
 */
package com.mivinix.www.ddz;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.miretec.libs.FFImageDecoder;
import com.kyview.AdViewInterface;
import com.kyview.AdViewLayout;
import com.mivinix.www.ddz.screens.GameScreen;
import com.mivinix.www.ddz.framework.Screen;
import com.mivinix.www.ddz.framework.impl.Game;
import com.mivinix.www.ddz.framework.impl.Graphics;
import com.mivinix.www.ddz.framework.impl.PixmapFormat;
import com.mivinix.www.ddz.framework.impl.PixmapKind;

public class GameActivity extends Game implements AdViewInterface {
	/**
	 * Ad height in pixels: 50 density-independent units times the display density, set in
	 * onCreate.
	 */
	public int adHeight;
	AdViewLayout adView;
	RelativeLayout.LayoutParams adLayoutParams;
	private Handler handler;
	/**
	 * Set true when the ad view reports a displayed ad through onDisplayAd; onCreate starts it at
	 * false.
	 */
	public boolean receivedAd;
			
	@Override
	public void onCreate(Bundle savedIntanceState) {
		super.onCreate(savedIntanceState);
        
		RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.addView(renderView, layoutParams);
        
		receivedAd = false;
		adView = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");		
        adView.setAdViewInterface(this);
        
        DisplayMetrics displayMetrics = new DisplayMetrics();    
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Example: at density 2.0 the ad is 640 by 100 pixels, and at 1.5 it is 480 by 75; the int
        // cast truncates any fraction.
        int adWidth = (int) (320 * density);
        adHeight = (int) (50 * density);
        adLayoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);
		adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// keeps the ad off-screen until it is shown
		adLayoutParams.topMargin = -1000;
        rl.addView(adView, adLayoutParams);
        
        setContentView(rl);
        
		// The same pixel width and height used for the layout params are handed to the callback.
		handler = new Handler(new GameHandlerCallback(this, adWidth, adHeight));
	}
	
	/**
	 * Screen type 3 opens the exit confirmation and type 2 swallows the back key. Any other type
	 * returns false, reporting the key as not handled. Keys other than back go to the superclass.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			int screenType = getCurrentScreen().getScreenType();
			switch(screenType)
			{
			case 3:	
				returnToMenu();
				break;
				
			case 2:
				// back key is consumed without further action
				break;
				
			default:
				result = false;
			}
		}
		else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * Shows a yes/no dialog; what happens next is decided by ExitConfirmListener and
	 * ExitCancelListener.
	 */
	public void returnToMenu()
	{
		String strTitle = getResources().getString(R.string.exit_game_screen);
		String strOk = getResources().getString(R.string.yes);
		String strCancel = getResources().getString(R.string.no);
        AlertDialog.Builder ad = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(strTitle).setPositiveButton(strOk, new ExitConfirmListener(this)).setNegativeButton(strCancel, new ExitCancelListener(this));
        ad.create().show();
	}
	
	@Override
	public Screen getStartScreen() {
		// As in ChooseSceneActivity, the decoder is initialised before any .ff pixmap below is
		// loaded.
		FFImageDecoder.initDecoder(this);

			//mainMenu assets
			if(Assets.menuBg != null)
			{
				Assets.menuBg.dispose();
				Assets.menuName.dispose();
				Assets.menuIcon.dispose();
				Assets.menuLight.dispose();
				Assets.menuRope.dispose();
				Assets.menuRightRope.dispose();
				Assets.menuLantern.dispose();
				Assets.menuButtonMore.dispose();
				Assets.menuButtonMorePressed.dispose();
				Assets.menuButtonMusicOff.dispose();
				Assets.menuButtonMusicOffPressed.dispose();
				Assets.menuButtonMusicOn.dispose();
				Assets.menuButtonMusicOnPressed.dispose();
				Assets.menuButtonRate.dispose();
				Assets.menuButtonRatePressed.dispose();
				Assets.menuButtonStart.dispose();
				Assets.menuButtonStartPressed.dispose();
				Assets.menuBg = null;
				Assets.menuName = null;
				Assets.menuIcon = null;
				Assets.menuLight = null;
				Assets.menuRope = null;
				Assets.menuRightRope = null;
				Assets.menuLantern = null;
				Assets.menuButtonMore = null;
				Assets.menuButtonMorePressed = null;
				Assets.menuButtonMusicOff = null;
				Assets.menuButtonMusicOffPressed = null;
				Assets.menuButtonMusicOn = null;
				Assets.menuButtonMusicOnPressed = null;
				Assets.menuButtonRate = null;
				Assets.menuButtonRatePressed = null;
				Assets.menuButtonStart = null;
				Assets.menuButtonStartPressed = null;
			}
			//chooseLevel assets			
			if(Assets.chooseLevelBg != null)
			{
				Assets.chooseLevelBg.dispose();
				Assets.chooseLevelBgBottom.dispose();
				Assets.chooseLevelBgTop.dispose();
				Assets.chooseLevelIcon.dispose();
				Assets.chooseLevelBgRecord.dispose();
				Assets.chooseLevelBgLevel.dispose();
				Assets.chooseLevelBgMoney.dispose();
				Assets.chooseLevelBgInfo.dispose();
				Assets.chooseLevelLevelBarBottom.dispose();
				Assets.chooseLevelLevelBarTop.dispose();
				Assets.chooseLevelNumberLevel.dispose();
				Assets.chooseLevelNumberMoney.dispose();
				Assets.chooseLevelNumberWin.dispose();
				Assets.chooseLevelNumberLose.dispose();
				Assets.chooseLevelStringLevel.dispose();
				Assets.chooseLevelStringMultiple.dispose();
				Assets.chooseLevelButtonFreeGold.dispose();
				Assets.chooseLevelButtonFreeGoldPressed.dispose();				
				
				
				// The loops null every slot and then the arrays themselves, so no field keeps a
				// disposed scene or light pixmap.
				for(int i = 0; i < Assets.chooseLevelScenes.length; i++)
				{
					Assets.chooseLevelScenes[i].dispose();
					Assets.chooseLevelScenes[i] = null;
				}
				Assets.chooseLevelScenes = null;
				for(int i = 0; i < Assets.chooseLevelScenesLight.length; i++)
				{
					Assets.chooseLevelScenesLight[i].dispose();
					Assets.chooseLevelScenesLight[i] = null;
				}
				Assets.chooseLevelScenesLight = null;

				Assets.chooseLevelBg = null;
				Assets.chooseLevelBgBottom = null;
				Assets.chooseLevelBgTop = null;
				Assets.chooseLevelIcon = null;
				Assets.chooseLevelBgRecord = null;
				Assets.chooseLevelBgLevel = null;
				Assets.chooseLevelBgMoney = null;
				Assets.chooseLevelBgInfo = null;
				Assets.chooseLevelLevelBarBottom = null;
				Assets.chooseLevelLevelBarTop = null;
				Assets.chooseLevelNumberLevel = null;
				Assets.chooseLevelNumberMoney = null;
				Assets.chooseLevelNumberWin = null;
				Assets.chooseLevelNumberLose = null;
				Assets.chooseLevelStringLevel = null;
				Assets.chooseLevelStringMultiple = null;
				Assets.chooseLevelButtonFreeGold = null;
				Assets.chooseLevelButtonFreeGoldPressed = null;
			}
			// load loading screen assets:
			Graphics g = getGraphics();
			// The loading-screen pixmaps are loaded on every call, without a null check.
			Assets.loadingName = g.newPixmap("mainmenu_name.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
			Assets.loadingIcon = g.newPixmap("mainmenu_icon.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
			Assets.loadingBg = g.newPixmap("classic_bg.ff", PixmapFormat.RGB565, PixmapKind.BACKGROUND);
			Assets.loadingBarBottom = g.newPixmap("loading_bar_bottom.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
			Assets.loadingBarTop = g.newPixmap("loading_bar_top.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
			Assets.loadingStringLoading = g.newPixmap("loading_string_loading.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		
		// Missing extras fall back to the classic scene with multiple 2, the same pair
		// ChooseSceneActivity assigns to position 0.
		int scene = getIntent().getIntExtra(ChooseSceneActivity.SCENE_TAG, ChooseSceneActivity.SCENE_CLASSIC);
		int multiple = getIntent().getIntExtra(ChooseSceneActivity.MULTIPLE_TAG, 2);
		return new GameScreen(this, scene, multiple);
	}
	
    /**
     * Posts the code and optional bundle to the handler built in onCreate; calling it before
     * onCreate would dereference null.
     */
    public void handleMessage(int message, Bundle data) {
		Message msg = handler.obtainMessage();
			msg.what = message;
			if(data != null)
			msg.setData(data);
		   handler.sendMessage(msg);
    }   
   
	@Override
   public void onDestroy()
   {
   	super.onDestroy();
   }
   
	@Override
   public void onDisplayAd() {
   	receivedAd = true;
   	Log2.e("GameA", "receivedAd");
   }

	/**
	 * Code 1 carries the text under the "text" key, the same code and key ChooseSceneActivity
	 * uses.
	 */
	public void showToast(String str) { 
		Bundle data = new Bundle();
		data.putString("text", str);
		handleMessage(1, data);
	}

	/**
	 * showAd(true) posts code 2 and showAd(false) posts code 3, while hideAd posts code 4, so
	 * three distinct ad codes reach GameHandlerCallback.
	 */
	public void showAd(boolean isShow)
	{
		if(isShow)
		{
			handleMessage(2, null);
		}
		else
		{
			handleMessage(3, null);
		}
	}
	
	public void hideAd()
	{
		handleMessage(4, null);
	}

	@Override
    public void onClickAd() {
    }
}

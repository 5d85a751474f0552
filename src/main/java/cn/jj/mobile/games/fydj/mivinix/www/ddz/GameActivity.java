/*
 * Runs a game session. On start it frees the shared menu and level-choice images, loads the
 * loading-screen images and opens a LoadingScreen with the scene and multiple taken from the
 * launching intent. The render view is hosted in a RelativeLayout, and messages such as toasts go
 * through a static Handler built in onCreate. The back key depends on the current screen type:
 * type 3 asks for confirmation in a dialog, type 2 swallows the key, and any other type lets the
 * system handle it.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.jj.mobile.games.fydj.miretec.libs.FFImageDecoder;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PictureType;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PixmapFormat;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.LoadingScreen;

import com.mivinix.www.ddz.R;

public class GameActivity extends Game {
	/**
	 * Message id sent by showToast; the handler's callback receives it as msg.what.
	 */
	private static final int MESSAGE_SHOW_TOAST = 1;
	/**
	 * Static, so all instances share it; each onCreate replaces it, and handleMessage throws a
	 * NullPointerException if it runs before the first onCreate.
	 */
	private static Handler mHandler;
	private RelativeLayout.LayoutParams mAdParams;
	public boolean receivedAd;
	
	/**
	 * Frees the menu group and the level-choice group of Assets images, each group only if it is
	 * loaded, and nulls every field it frees.
	 */
	private void disposePixmap() {
		// menuBg stands for the whole menu group: when it is non-null, every other menu image is
		// assumed loaded, because each one is disposed without its own null check.
		if (Assets.menuBg != null) {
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
			
			// Nulling menuBg is what lets MainMenuActivity.setPixmap see menuBg == null and load
			// the menu images again.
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
		
		// chooseLevelBg stands for the level-choice group in the same way, including both scene
		// arrays.
		if (Assets.chooseLevelBg != null)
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
			
			// Each scene entry is disposed and cleared before the array is dropped; a null entry
			// or a null array would throw here.
			for (int i = 0; i < Assets.chooseLevelScenes.length; i++)
			{
				Assets.chooseLevelScenes[i].dispose();
				Assets.chooseLevelScenes[i] = null;
			}
			Assets.chooseLevelScenes = null;
			
			for (int i = 0; i < Assets.chooseLevelScenesLight.length; i++)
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
		}
	}
	
	/**
	 * Fills the six loadingXxx fields of Assets. The background uses PictureType.BACKGROUND and
	 * the rest use NORMAL, all in RGB565.
	 */
	private void setPixmap() {
		Graphics g = getGraphics();
		Assets.loadingName = g.newPixmap("mainmenu_name.png", PixmapFormat.RGB565, PictureType.NORMAL);
		Assets.loadingIcon = g.newPixmap("mainmenu_icon.png", PixmapFormat.RGB565, PictureType.NORMAL);
		Assets.loadingBg = g.newPixmap("classic_bg.png", PixmapFormat.RGB565, PictureType.BACKGROUND);
		
		Assets.loadingBarBottom = g.newPixmap("loading_bar_bottom.png", PixmapFormat.RGB565, PictureType.NORMAL);
		Assets.loadingBarTop = g.newPixmap("loading_bar_top.png", PixmapFormat.RGB565, PictureType.NORMAL);
		Assets.loadingStringLoading = g.newPixmap("loading_string_loading.png", PixmapFormat.RGB565, PictureType.NORMAL);
	}
	
	@Override
	public Screen getStartScreen() {
		// Order matters here: the decoder is set up first, the menu images are freed next, the
		// loading images are loaded after that, and only then is the first screen built.
		FFImageDecoder.initDecoder(this);
		disposePixmap();		
		setPixmap();
        // Missing extras fall back to scene 0 and multiple 2.
        return new LoadingScreen(this, getIntent().getIntExtra("scene", 0), getIntent().getIntExtra("multiple", 2));
	}

	/**
	 * Packs msgId and an optional bundle into a Message and posts it to mHandler, so the handling
	 * runs on the handler's thread instead of the caller's. A null bundle just sends a message
	 * with no data.
	 */
	public void handleMessage(int msgId, Bundle bundle) {
		Message msg = mHandler.obtainMessage();
		msg.what = msgId;
		if (bundle != null) {
			msg.setData(bundle);			
		}
		mHandler.sendMessage(msg);
	}
	
	public void hideAd()
	{
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	super.onCreate(savedInstanceState); 
    	
    	// The render view is wrapped in a full-size RelativeLayout instead of being set directly
    	// as the content view.
    	RelativeLayout mLayout = new RelativeLayout(this);    	    	
		mLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	mLayout.addView(renderView, params);
    	receivedAd = false;
    	setContentView(mLayout);

        // A Handler built without a Looper argument binds to the current thread's looper, which in
        // onCreate is the UI thread.
        mHandler = new Handler(new MessageCallback(this));
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal = true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int screenCode = getCurrentScreen().getScreenType();
			
			// Screen type 3 opens the exit confirmation dialog and keeps the event consumed.
			if (screenCode == 3) {
				this.returnToMenu();
			} else if (screenCode == 2) {
				// Back is consumed without any action on this screen
			} else {
				// Returning false lets the default back handling run for every other screen type.
				retVal = false;
			}
		} else {
			// Non-back keys go to Game's own handling.
			retVal = super.onKeyDown(keyCode, event);
		}
		
		return retVal;
	}
	
	/**
	 * Shows a yes/no dialog titled with exit_game_screen. The outcome of each button is left to
	 * ExitConfirmListener and ExitCancelListener, which both receive this activity.
	 */
	public void returnToMenu() {		
		String title = getResources().getString(R.string.exit_game_screen);
		String yes = getResources().getString(R.string.yes);
		String no = getResources().getString(R.string.no);
	    new AlertDialog.Builder(this)
	        .setIcon(R.drawable.icon)
	        .setTitle(title)
	        .setPositiveButton(yes, new ExitConfirmListener(this))
	        .setNegativeButton(no, new ExitCancelListener(this))
	        .create()
	        .show();
	}
	
	public void showAd(boolean show)
	{		
	}
	
	/**
	 * Stores the text under the key "text" and posts it as MESSAGE_SHOW_TOAST, so it can be called
	 * from a non-UI thread once onCreate has run.
	 */
	public void showToast(String text) {
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		handleMessage(MESSAGE_SHOW_TOAST, bundle);
	}
}

/*
 * Runs the scene-selection menu. It loads the menu pixmaps into the shared Assets fields and lays
 * a horizontal gallery of six scene images over the framework's render view. Each gallery position
 * maps to a required player level and a stake multiple. Selecting an item only updates the start
 * screen's info panel through setInfo. Clicking checks gold and level, then starts GameActivity
 * with the scene index and multiple as extras. GameActivity disposes and nulls these same Assets
 * fields, so onResume calls the loader again, which rebuilds them and pushes the new images into
 * the gallery adapter and the start screen.
 */
package com.mivinix.www.ddz;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import com.miretec.libs.FFImageDecoder;
import com.mivinix.www.ddz.services.GameServices;
import com.mivinix.www.ddz.screens.ChooseLevelScreen;
import com.mivinix.www.ddz.framework.Screen;
import com.mivinix.www.ddz.framework.impl.GalleryFlow;
import com.mivinix.www.ddz.framework.impl.Game;
import com.mivinix.www.ddz.framework.impl.Graphics;
import com.mivinix.www.ddz.framework.impl.PixmapFormat;
import com.mivinix.www.ddz.framework.impl.PixmapKind;
import com.mivinix.www.ddz.framework.impl.Pixmap;
import com.mivinix.www.ddz.framework.impl.SceneAdapter;

public class ChooseSceneActivity extends Game implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Intent extra keys shared with GameActivity, which reads them back through these same
	 * constants.
	 */
	public static final String MULTIPLE_TAG = "multiple";
	public static final String SCENE_TAG = "scene";
	public static final int FRAMES_PER_SEC = 10;
	/**
	 * Number of light frames, loaded as menu_light_1.ff up to menu_light_5.ff.
	 */
	public static final int LIGHT_COUNT = 5;
	
	/**
	 * Gallery positions of the scenes; they match the index order of Assets.chooseLevelScenes, and
	 * both item listeners switch on them.
	 */
	public static final int SCENE_CLASSIC = 0;
	public static final int SCENE_HALLOWEEN = 1;
	public static final int SCENE_KTC = 2;
	public static final int SCENE_MINE = 3;
	public static final int SCENE_PIRATE = 4;
	public static final int SCENE_SCIFI= 5;			
	
	private Gallery sceneGallery;
	private SceneAdapter sceneAdapter;
	/**
	 * Scratch values filled by the switch in each item listener; every call resets them before
	 * using them.
	 */
	private int requiredLevel, multiple;
	/**
	 * Created in getStartScreen; it receives setInfo on selection and setButtonImages after the
	 * assets are reloaded.
	 */
	private ChooseLevelScreen startScreen;
	
	private Graphics graphics2;
	
	/**
	 * Loads the whole choose-level set lazily, using chooseLevelBg as the marker: if it is
	 * non-null nothing is reloaded. GameActivity nulls that field after disposing the set, so the
	 * next call here rebuilds everything.
	 */
	private void loadChooseLevelAssets()
	{
		if(Assets.chooseLevelBg != null)
			return;
		Graphics g = getGraphics();
		Assets.chooseLevelBg = g.newPixmap("menu_bg.ff", PixmapFormat.RGB565, PixmapKind.BACKGROUND);
		Assets.chooseLevelBgBottom = g.newPixmap("menu_bottom.ff", PixmapFormat.RGB565, PixmapKind.PARTIAL_BACKGROUND);
		Assets.chooseLevelBgTop = g.newPixmap("menu_top.ff", PixmapFormat.RGB565, PixmapKind.PARTIAL_BACKGROUND);
		Assets.chooseLevelBgLevel = g.newPixmap("menu_bg_level.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelBgRecord = g.newPixmap("menu_bg_record.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelBgMoney = g.newPixmap("menu_bg_money.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelBgInfo = g.newPixmap("menu_bg_info.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelIcon = g.newPixmap("classic_player_icon_1.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelLevelBarBottom = g.newPixmap("menu_level_bar_bottom.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelLevelBarTop = g.newPixmap("menu_level_bar_top.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelNumberLevel = g.newPixmap("menu_number_level.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelNumberMoney = g.newPixmap("menu_number_money.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelNumberWin = g.newPixmap("menu_number_win.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelNumberLose = g.newPixmap("menu_number_lose.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		
		// Indexes follow the SCENE_ constants, so gallery position 3 shows menu_scene_mine.ff.
		Assets.chooseLevelScenes = new Pixmap[6];
		Assets.chooseLevelScenes[0] = g.newPixmap("menu_scene_classic.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelScenes[1] = g.newPixmap("menu_scene_halloween.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelScenes[2] = g.newPixmap("menu_scene_ktc.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelScenes[3] = g.newPixmap("menu_scene_mine.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelScenes[4] = g.newPixmap("menu_scene_pirate.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelScenes[5] = g.newPixmap("menu_scene_scifi.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		// hand the freshly loaded images to an already existing gallery
		if(sceneGallery != null) {
			// The adapter is the SceneAdapter installed in onCreate, so the cast holds for this
			// gallery.
			SceneAdapter tsa = (SceneAdapter)sceneGallery.getAdapter();
			tsa.setImages(Assets.chooseLevelScenes);
		}
		
		Assets.chooseLevelScenesLight = new Pixmap[LIGHT_COUNT];
		for(int i = 0; i < LIGHT_COUNT; i++)
		{
			// The i + 1 makes the file names one-based: i = 0 loads menu_light_1.ff and i = 4
			// loads menu_light_5.ff.
			Assets.chooseLevelScenesLight[i] = g.newPixmap("menu_light_" + (i + 1) + ".ff", PixmapFormat.RGB565, PixmapKind.NORMAL);			
		}
		Assets.chooseLevelStringLevel = g.newPixmap("menu_string_level.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelStringMultiple = g.newPixmap("menu_string_multiple.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelButtonFreeGold = g.newPixmap("menu_button_free_money.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		Assets.chooseLevelButtonFreeGoldPressed = g.newPixmap("menu_button_free_money_pressed.ff", PixmapFormat.RGB565, PixmapKind.NORMAL);
		// On a reload after GameActivity freed the assets, the existing start screen must re-read
		// its button pixmaps. On the first load startScreen is still null here, because
		// getStartScreen constructs it after this call.
		if(startScreen != null)
		{
			startScreen.setButtonImages();
		}
	}
	
	/**
	 * Assigned only at the end of onCreate; handleMessage and showToast dereference it, so they
	 * must not run before onCreate.
	 */
	private Handler handler;	
	 
	/**
	 * Wraps the code and the optional bundle in a Message and sends it to the handler. Its
	 * ChooseSceneHandlerCallback then runs it on the thread that created the handler in onCreate.
	 */
	public void handleMessage(int message, Bundle data) {
		Message msg = handler.obtainMessage();
			msg.what = message;
			if(data != null)
			msg.setData(data);
			handler.sendMessage(msg);
	    }

	/**
	 * Posts message code 1 with the text stored under the key "text" for the handler callback.
	 */
	public void showToast(String str) { 
		Bundle data = new Bundle();
		data.putString("text", str);
		handleMessage(1, data);
	}
	
	@Override
	public Screen getStartScreen() {
		FFImageDecoder.initDecoder(this);
		loadChooseLevelAssets();
		startScreen = new ChooseLevelScreen(this);
		return startScreen;
	}
	
	@Override
	public void onCreate(Bundle savedIntanceState) {
		super.onCreate(savedIntanceState);
		graphics2 = getGraphics();
       
		// The render view fills the back, and the gallery sits above it at full width. It is
		// getScaleSize(550) high and getScaleSize(150) from the top, with sizes passed through
		// getScaleSize.
		sceneGallery = new GalleryFlow(this);
		((GalleryFlow) sceneGallery).setScsale(scale);
		// The adapter starts with whatever chooseLevelScenes holds now; loadChooseLevelAssets
		// later replaces its images through setImages.
		sceneAdapter = new SceneAdapter(this, Assets.chooseLevelScenes);
		sceneGallery.setAdapter(sceneAdapter);
		sceneGallery.setSpacing(graphics2.getScaleSize(100));
		sceneGallery.setOnItemSelectedListener(this);
		sceneGallery.setOnItemClickListener(this);
		((GalleryFlow) sceneGallery).setScreen(startScreen);
		
        RelativeLayout rl = new RelativeLayout(this);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		rl.addView(renderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, graphics2.getScaleSize(550));
		layoutParams.topMargin = graphics2.getScaleSize(150);
		rl.addView(sceneGallery, layoutParams);
        setContentView(rl);
		getInput().getTouchEvents();
		getInput().getKeyEvents();
		handler = new Handler(new ChooseSceneHandlerCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Zero or negative gold shows an alert, and the click goes no further.
		if(AssetLoader.score <= 0)
		{
			String strTitle = getResources().getString(R.string.alert);
			String strMessage = getString(R.string.noGold);
			String strOk = getString(R.string.sure);
			AlertDialog.Builder ad = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(strTitle).setMessage(strMessage).setPositiveButton(strOk, new InsufficientGoldListener(this));
			ad.create().show();
			return;
		}
		// A position outside 0..5 matches no case and keeps level 0 and multiple 2.
		requiredLevel = 0;
		multiple = 2;
		// Example: position 2 gives requiredLevel 8 and multiple 50. A player at level 7 gets the
		// noPermission alert, while level 8 or above launches the game.
		switch(position)
		{
		case SCENE_CLASSIC:
			requiredLevel = 0;
			multiple = 2;
			break;
		case SCENE_HALLOWEEN:
			requiredLevel = 4;
			multiple = 10;
			break;
		case SCENE_KTC:
			requiredLevel = 8;
			multiple = 50;
			break;
		case SCENE_MINE:
			requiredLevel = 12;
			multiple = 500;
			break;
		case SCENE_PIRATE:
			requiredLevel = 16;
			multiple = 5000;
			break;
		case SCENE_SCIFI:
			requiredLevel = 20;
			multiple = 10000;
			break;
		}
		if(AssetLoader.level < requiredLevel)
		{
			String strTitle = getResources().getString(R.string.alert);
			String strMessage = getString(R.string.noPermission);
			String strOk = getString(R.string.sure);
			AlertDialog.Builder ad = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(strTitle).setMessage(strMessage).setPositiveButton(strOk, new InsufficientLevelListener(this));
			ad.create().show();
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(this, GameActivity.class);
			// Read back in GameActivity.getStartScreen to build the GameScreen.
			intent.putExtra(SCENE_TAG, position);
			intent.putExtra(MULTIPLE_TAG, multiple);
			startActivity(intent);
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
	{
		requiredLevel = 0;
		multiple = 2;
		switch(position)
		{
		case SCENE_CLASSIC:
			requiredLevel = 0;
			multiple = 2;
			break;
		case SCENE_HALLOWEEN:
			requiredLevel = 4;
			multiple = 10;
			break;
		case SCENE_KTC:
			requiredLevel = 8;
			multiple = 50;
			break;
		case SCENE_MINE:
			requiredLevel = 12;
			multiple = 500;
			break;
		case SCENE_PIRATE:
			requiredLevel = 16;
			multiple = 5000;
			break;
		case SCENE_SCIFI:
			requiredLevel = 20;
			multiple = 10000;
			break;
		}
		if(AssetLoader.level < requiredLevel)
			startScreen.setInfo(requiredLevel, multiple, false);
		else
			startScreen.setInfo(requiredLevel, multiple, true);		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> adapterView)
	{
	}
	
	@Override
	public void onResume() {
		super.onResume();
		GameServices.getPoints(this);
		loadChooseLevelAssets();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

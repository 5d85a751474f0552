/*
 * Game activity for picking a table scene from an image gallery drawn over the render view. Scene
 * images and other pictures are loaded once into static Assets fields and reloaded on resume if
 * the background is gone. Selecting a scene sends its required level and multiple to the
 * ChooseSceneScreen. Clicking a scene first checks score and then level, and either shows a dialog
 * or starts GameActivity with the scene index and multiple as extras.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import cn.jj.mobile.games.fydj.miretec.libs.FFImageDecoder;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.GalleryFlow;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PictureType;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics.PixmapFormat;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.ImageAdapter;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.ChooseSceneScreen;

import com.mivinix.www.ddz.R;

public class ChooseSceneActivity extends Game implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	/**
	 * These values are gallery positions and match the chooseLevelScenes indices 0 to 5. Position
	 * 0 hits no case in the switches, so it keeps the defaults of level 0 and multiple 2.
	 */
	public static final int SCENE_CLASSIC		= 0;
	public static final int SCENE_HALLOWEEN	= 1;
	public static final int SCENE_KTC			= 2;
	public static final int SCENE_MINE			= 3;
	public static final int SCENE_PIRATE		= 4;
	public static final int SCENE_SCIFI		= 5;
	public static final int FRAMES_PER_SEC	= 10;	
	/**
	 * Sizes the light array and the file names menu_light_1.png to menu_light_5.png.
	 */
	public static final int LIGHT_COUNT = 5;
	/**
	 * Extra keys under which the scene index and multiple are put into the GameActivity intent.
	 */
	public static final String MULTIPLE_TAG = "multiple";
	public static final String SCENE_TAG = "scene";
	
	private ImageAdapter mAdapter;
	/**
	 * Both fields are reset and refilled on every select or click, so they hold only the last
	 * scene's values.
	 */
	private int mMultiple;
	private int mNeedLevel;
	private Gallery mGallery;
	private ChooseSceneScreen mChooseSceneScreen;	

	private Graphics mGraphics;
	
	/**
	 * Only chooseLevelBg is checked. Since Assets fields are static, the images load once for all
	 * instances, and the whole set reloads only when the background is null.
	 */
	private void setPixmap()
	{
		if (Assets.chooseLevelBg == null)
		{
			Graphics g = this.getGraphics();
			
			// 背景图
			Assets.chooseLevelBg = g.newPixmap("menu_bg.png", PixmapFormat.RGB565, PictureType.BACKGROUND);
			
			// 背景底图
			Assets.chooseLevelBgBottom = g.newPixmap("menu_bottom.png", PixmapFormat.RGB565, PictureType.PARTIAL_BACKGROUND);
					
			// 背景顶图
			Assets.chooseLevelBgTop = g.newPixmap("menu_top.png", PixmapFormat.RGB565, PictureType.PARTIAL_BACKGROUND);
			
			// 背景等级图案
			Assets.chooseLevelBgLevel = g.newPixmap("menu_bg_level.png", PixmapFormat.RGB565, PictureType.NORMAL);
			
			// 背景记录图案
			Assets.chooseLevelBgRecord = g.newPixmap("menu_bg_record.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			
			// 背景钱图案
			Assets.chooseLevelBgMoney = g.newPixmap("menu_bg_money.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			
			// 背景信息图案
			Assets.chooseLevelBgInfo = g.newPixmap("menu_bg_info.png", PixmapFormat.RGB565, PictureType.NORMAL);					
			
			// 头像
			Assets.chooseLevelIcon = g.newPixmap("classic_player_icon_1.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			
			// 经验条底图
			Assets.chooseLevelLevelBarBottom = g.newPixmap("menu_level_bar_bottom.png", PixmapFormat.RGB565, PictureType.NORMAL);	
			
			// 经验条顶图
			Assets.chooseLevelLevelBarTop = g.newPixmap("menu_level_bar_top.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			
			// 等级数字
			Assets.chooseLevelNumberLevel = g.newPixmap("menu_number_level.png", PixmapFormat.RGB565, PictureType.NORMAL);
			// 金币数字
			Assets.chooseLevelNumberMoney = g.newPixmap("menu_number_money.png", PixmapFormat.RGB565, PictureType.NORMAL);	
			// 胜利数字
			Assets.chooseLevelNumberWin = g.newPixmap("menu_number_win.png", PixmapFormat.RGB565, PictureType.NORMAL);
			// 输数字
			Assets.chooseLevelNumberLose = g.newPixmap("menu_number_lose.png", PixmapFormat.RGB565, PictureType.NORMAL);	
			
			// 场景
			Assets.chooseLevelScenes = new Pixmap[6];
			Assets.chooseLevelScenes[0] = g.newPixmap("menu_scene_classic.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.chooseLevelScenes[1] = g.newPixmap("menu_scene_halloween.png", PixmapFormat.RGB565, PictureType.NORMAL);
			Assets.chooseLevelScenes[2] = g.newPixmap("menu_scene_ktc.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			Assets.chooseLevelScenes[3] = g.newPixmap("menu_scene_mine.png", PixmapFormat.RGB565, PictureType.NORMAL);			
			Assets.chooseLevelScenes[4] = g.newPixmap("menu_scene_pirate.png", PixmapFormat.RGB565, PictureType.NORMAL);		
			Assets.chooseLevelScenes[5] = g.newPixmap("menu_scene_scifi.png", PixmapFormat.RGB565, PictureType.NORMAL);	
			
			// The scene array is newly allocated above, so an existing adapter would still hold
			// the old array. This gives it the new one.
			if (mGallery != null)
			{
				// 重设adpater中的图片
				((ImageAdapter)mGallery.getAdapter()).setImages(Assets.chooseLevelScenes);
			}
			
			// 灯光
			Assets.chooseLevelScenesLight = new Pixmap[LIGHT_COUNT];
			// File numbers start at 1, hence i + 1.
			for (int i = 0; i < LIGHT_COUNT; ++i)
				Assets.chooseLevelScenesLight[i] = g.newPixmap("menu_light_" + (i+1) + ".png", PixmapFormat.RGB565, PictureType.NORMAL);
			
			// 等级字
			Assets.chooseLevelStringLevel = g.newPixmap("menu_string_level.png", PixmapFormat.RGB565, PictureType.NORMAL);
			// x的字
			Assets.chooseLevelStringMultiple = g.newPixmap("menu_string_multiple.png", PixmapFormat.RGB565, PictureType.NORMAL);			
		}
	}
	
	// 没金币了
	private void showNoGold() 
	{
		// Builds a single-button alert from string resources; the button's behaviour is left to
		// NoGoldClickListener.
		String alert = getResources().getString(R.string.alert);
		String msg = getString(R.string.noGold);
		String sSure = getString(R.string.sure);
		
        new AlertDialog.Builder(this)
        .setIcon(R.drawable.icon)
        .setTitle(alert)
        .setMessage(msg)
        .setPositiveButton(sSure, new NoGoldClickListener(this))
        .create().show();	
	}
	
	// 没权限
	private void showNoPermission() 
	{
		// Same dialog shape as showNoGold, with the no-permission message and
		// NoPermissionClickListener.
		String alert = getResources().getString(R.string.alert);
		String msg = getString(R.string.noPermission);
		String sSure = getString(R.string.sure);
		
        new AlertDialog.Builder(this)
        .setIcon(R.drawable.icon)
        .setTitle(alert)
        .setMessage(msg)
        .setPositiveButton(sSure, new NoPermissionClickListener(this))
        .create().show();	
	}	
	
    /**
     * Starts the decoder, loads pixmaps, then creates the screen and keeps it in
     * mChooseSceneScreen so the gallery callbacks can update it.
     */
    @Override
    public Screen getStartScreen() 
    {
    	// 解码器
    	FFImageDecoder.initDecoder(this);    	
        setPixmap();
        mChooseSceneScreen = new ChooseSceneScreen(this);
        return mChooseSceneScreen;
    }            
	
	/**
	 * super.onCreate runs first because getGraphics and renderView are used below.
	 */
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		mGraphics = this.getGraphics();
		
    	mGallery = new GalleryFlow(this);
    	((GalleryFlow)mGallery).setScsale(scale);
        // Takes whatever Assets.chooseLevelScenes holds now; setPixmap later replaces the
        // adapter's images when it reloads them.
        mAdapter = new ImageAdapter(this, Assets.chooseLevelScenes);
        mGallery.setAdapter(mAdapter);
        mGallery.setSpacing(mGraphics.getScaleSize(100));
        mGallery.setOnItemSelectedListener(this);
        mGallery.setOnItemClickListener(this);
        ((GalleryFlow)mGallery).setScreen(mChooseSceneScreen);
        
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(lp1);
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // renderView is added before the gallery, so in this RelativeLayout the gallery is drawn
        // on top.
        relativeLayout.addView(renderView,lp);
    	// The gallery spans the full width, with its height and top offset scaled from 550 and 150
    	// through getScaleSize.
    	RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mGraphics.getScaleSize(550));
    	lp2.topMargin = mGraphics.getScaleSize(150);
    	relativeLayout.addView(mGallery, lp2);
        setContentView(relativeLayout);  

        getInput().getTouchEvents();
        getInput().getKeyEvents();        
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    }


	/**
	 * arg2 is the clicked position. A score of zero or less blocks every scene, including classic,
	 * before any level check.
	 */
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		// 没金币
		if (Settings.score <= 0) 
		{
			showNoGold();
			return;
		}
		
		// 看当前所选场景
		mMultiple = 2;
		mNeedLevel = 0;
		switch (arg2)
		{
			case SCENE_HALLOWEEN:
				mNeedLevel = 4;
				mMultiple = 10;
				break;
			case SCENE_KTC:
				mNeedLevel = 8;
				mMultiple = 50;
				break;
			case SCENE_MINE:
				mNeedLevel = 12;
				mMultiple = 500;
				break;
			case SCENE_PIRATE:
				mNeedLevel = 16;
				mMultiple = 5000;
				break;			
			case SCENE_SCIFI:
				mNeedLevel = 20;				
				mMultiple = 10000;
				break;
		}
		
		// 没权限
		if (Settings.level < mNeedLevel)
		{
			showNoPermission();
		}
		else
		{
			// Explicit intent. GameActivity gets the position under SCENE_TAG and the multiple
			// under MULTIPLE_TAG.
			Intent intent = new Intent();
			intent.setClass(this, GameActivity.class);	
			intent.putExtra(ChooseSceneActivity.SCENE_TAG, arg2);
			intent.putExtra(ChooseSceneActivity.MULTIPLE_TAG, mMultiple);
			startActivity(intent);		
		}		
	}

	/**
	 * Uses the same level and multiple table as onItemClick, so changes must be made in both. Only
	 * the level is checked here, not the score, and the boolean tells the screen whether the scene
	 * is open.
	 */
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3)
	{
		mNeedLevel = 0;
		mMultiple = 2;
		switch (arg2)
		{
			case SCENE_HALLOWEEN:
				mNeedLevel = 4;
				mMultiple = 10;
				break;
			case SCENE_KTC:
				mNeedLevel = 8;
				mMultiple = 50;
				break;
			case SCENE_MINE:
				mNeedLevel = 12;
				mMultiple = 500;
				break;
			case SCENE_PIRATE:
				mNeedLevel = 16;
				mMultiple = 5000;
				break;			
			case SCENE_SCIFI:
				mNeedLevel = 20;				
				mMultiple = 10000;
				break;
		}
		
		if (Settings.level < mNeedLevel)
		{
			mChooseSceneScreen.setInfo(mNeedLevel, mMultiple, false);
		}
		else
		{
			mChooseSceneScreen.setInfo(mNeedLevel, mMultiple, true);
		}	
	}

	public void onNothingSelected(AdapterView arg0)
	{		
	}
	
	public void onPause()
    {
		super.onPause();
    }
	
	/**
	 * Reloads the pixmaps if the static background image is null.
	 */
	public void onResume()
    {
		super.onResume();
		// 图片为null时重新设置图片
		setPixmap();
    }	
}

/*
 * Shows a loading screen while a background task loads assets, then switches to the game screen.
 * The first update starts an AssetLoaderTask thread and records the start time, and each later
 * update measures elapsed time, which present turns into a progress bar. When at least five
 * seconds have passed and the loaded flag is true, it discards pending input and opens a
 * GameScreen with the given multiple. dispose releases this screen's bitmaps.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LoadingScreen extends Screen {
    Graphics mGraphics;
    int mScene;
    private static final float LOADING_TIME = 5;
    private static final int ICON_WIDTH = 830;
    private static final int ICON_HEIGHT = 418;
    private static final int NAME_WIDTH = 580;
    private static final int NAME_HEIGHT = 165;
    private static final int ICON_Y = 200;
    private static final int NAME_Y = 30;
    private static final int LOADING_Y = 500;
    private static final int LEVEL_BAR_Y = 650;
    private int mMultiple;
    private int mGameFieldWidth;
    private int mNameX;
    private int mIconX;
    private int mStringLoadingX;
    private int mLevelBarX;

    /**
     * The name, icon, loading text and bar are each centred horizontally in the field width of
     * 1024 plus the graphics' extra width.
     */
    public LoadingScreen(Game game, int scene, int multiple) {
        super(game, 2);
        mGraphics = game.getGraphics();
        mScene = scene;
        mMultiple = multiple;
        mGameFieldWidth = mGraphics.horizontalDiffer + 1024;
        mNameX = (mGameFieldWidth - NAME_WIDTH) / 2;
        mIconX = (mGameFieldWidth - ICON_WIDTH) / 2;
        mStringLoadingX = (mGameFieldWidth - Assets.loadingStringLoading.getRawWidth()) / 2;
        mLevelBarX = (mGameFieldWidth - Assets.loadingBarBottom.getRawWidth()) / 2;
    }

    /**
     * loaded is package-visible and no method of this class sets it, while update waits for it to
     * become true.
     */
    private boolean loadingPicture = false;
    boolean loaded = false;
    private long startTime = 0;
    private long loadedTime = 0;

    private void drawLevelBar() {
        mGraphics.drawPixmap(Assets.loadingBarBottom, mLevelBarX, LEVEL_BAR_Y);
        int offsetX = 0;
        // The bar fills in proportion to elapsed nanoseconds over five seconds. For example, 2.5 s
        // with a 400-wide bar draws 200 pixels of the top image.
        mGraphics.drawPixmap(Assets.loadingBarTop, mLevelBarX + offsetX, LEVEL_BAR_Y,
                0, 0, (int) (loadedTime * Assets.loadingBarTop.getRawWidth() / 5E09F),
                Assets.loadingBarTop.getRawHeight());
    }

    /**
     * Returns three distinct values from 1 to 4 in random order.
     */
    final List getRandomList() {
        List list = new ArrayList(4);
        List randomList = new ArrayList(3);
        list.add(1);
        list.add(2);
        list.add(3);
        list.add(4);
        Random random = new Random();
        for (int i = 0; i < 3; i++) {
            // remove(int) takes an index and returns the removed element. The bound 4 - i matches
            // the shrinking list size, so no value repeats.
            randomList.add(list.remove(random.nextInt(4 - i)));
        }
        return randomList;
    }

    @Override
    public void dispose() {
        // Recycles the loading bitmaps and clears the shared Assets fields, so this screen must
        // not be presented after dispose.
        Assets.loadingBg.dispose();
        Assets.loadingName.dispose();
        Assets.loadingIcon.dispose();
        Assets.loadingBarBottom.dispose();
        Assets.loadingBarTop.dispose();
        Assets.loadingStringLoading.dispose();
        Assets.loadingBg = null;
        Assets.loadingName = null;
        Assets.loadingIcon = null;
        Assets.loadingBarBottom = null;
        Assets.loadingBarTop = null;
        Assets.loadingStringLoading = null;
    }

    @Override
    public void pause() {
    }

    @Override
    public void present(float deltaTime) {
        mGraphics.drawPixmap(Assets.loadingBg, 0, 0);
        mGraphics.drawPixmap(Assets.loadingName, mNameX, NAME_Y, NAME_WIDTH, NAME_HEIGHT);
        mGraphics.drawPixmap(Assets.loadingIcon, mIconX, ICON_Y, ICON_WIDTH, ICON_HEIGHT);
        mGraphics.drawPixmap(Assets.loadingStringLoading, mStringLoadingX, LOADING_Y);
        drawLevelBar();
    }

    @Override
    public void resume() {
    }

    @Override
    public void update(float deltaTime) {
        // loadingPicture makes sure the loader thread and start time are set only once.
        if (!loadingPicture) {
            loadingPicture = true;
            Thread thread = new Thread(new AssetLoaderTask(LoadingScreen.this));
            thread.start();
            startTime = System.nanoTime();
        }
        loadedTime = System.nanoTime() - startTime;
        // Both conditions are needed. A fast load still shows the screen for five seconds, and a
        // slow load keeps it up until loaded turns true.
        if (loadedTime / 1000000000.0f >= LOADING_TIME && loaded) {
            // drain pending input before switching screens
            game.getInput().getTouchEvents();
            game.getInput().getKeyEvents();
            game.setScreen(new GameScreen(game, mMultiple));
        }
    }
}

/*
 * Draws the scene selection screen: the player's level bar, win and lose counts, money, the
 * selected level and multiple, and an animated light. The constructor fixes every computed
 * position once, from a field of 1024 by 768 plus the graphics' extra width and height and from
 * asset sizes, and then grants the daily free gold. present repaints everything from Settings and
 * from the values given to setInfo and setDrawLight. update only advances the light frame, and
 * pause persists Settings.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Assets;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.Settings;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Screen;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Game;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;

import java.util.Calendar;
import java.util.Date;

public class ChooseSceneScreen extends Screen {
    private static final int BG_LEVEL_X = 40;
    private static final int BG_LEVEL_Y = 7;
    private static final int BG_MONEY_Y = 25;
    private static final int BG_ICON_MARGIN_LEFT = 5;
    private static final int BG_ICON_MARGIN_TOP = 0;
    private static final int ICON_WIDTH = 115;
    private static final int ICON_HEIGHT = 100;
    private static final int LEVEL_BAR_MARGIN_LEFT = 120;
    private static final int LEVEL_BAR_MARGIN_TOP = 53;
    private static final int BG_INFO_MARING_TOP = 15;
    private static final int HORIZONTAL_OFFSET = 14;
    private static final int LIGHT_Y = 23;

    private Graphics mGraphics;
    private int mLevel;
    private int mMultiple;
    private int mGameFieldWidth;
    private int mGameFieldHeight;

    private int mBgMoneyX;
    private int mBgRecordX;
    private int mBgBottomY;
    private int mBgInfoX;
    private int mBgInfoY;
    private int mLightX;

    private boolean mDrawLight;
    private int mLightIndex;

    public ChooseSceneScreen(Game game) {
        super(game, 1);
        mGraphics = game.getGraphics();

        mGameFieldWidth = mGraphics.horizontalDiffer + 1024;
        mGameFieldHeight = mGraphics.verticalDiffer + 768;

        int levelEndX = Assets.chooseLevelBgLevel.getRawWidth() + BG_LEVEL_X;
        mBgMoneyX = mGameFieldWidth - Assets.chooseLevelBgMoney.getRawWidth() - 30;
        // Centres the record panel in the gap between the level panel's right end and the money
        // panel. For example, with levelEndX 340, mBgMoneyX 900 and a record width of 260, x is
        // 340 + (900 - 340 - 260) / 2 = 490.
        mBgRecordX = levelEndX + ( mBgMoneyX - levelEndX
                -Assets.chooseLevelBgRecord.getRawWidth()) / 2;
        mBgBottomY = mGameFieldHeight - Assets.chooseLevelBgBottom.getRawHeight();
        mBgInfoX = (mGameFieldWidth - Assets.chooseLevelBgInfo.getRawWidth()) / 2;
        mBgInfoY = mBgBottomY + BG_INFO_MARING_TOP;

        // Centres the first light frame and shifts it right by HORIZONTAL_OFFSET / 2, which is 7
        // pixels. Every frame is drawn at this same x.
        mLightX = (mGameFieldWidth - Assets.chooseLevelScenesLight[0].getRawWidth() + HORIZONTAL_OFFSET) / 2;
        mDrawLight = true;
        mLightIndex = 0;

        getFreeGold();
    }

    private void drawLevelBar() {
        // The level digits use HORIZONTAL_OFFSET (14) as their y coordinate.
        drawNumber(Assets.chooseLevelNumberLevel, "" + Settings.level, 255, HORIZONTAL_OFFSET);

        mGraphics.drawPixmap(Assets.chooseLevelLevelBarBottom, 160, 60);

        // The fill width is exp/25 of 157 pixels plus 5. For example, exp 10 gives 0.4 * 157 + 5 =
        // 67.8, truncated to 67, and only that left part of the top bar is drawn over the bottom
        // bar.
        float ratio = Settings.exp / 25.0F;
        int offsetX = 5;
        mGraphics.drawPixmap(Assets.chooseLevelLevelBarTop,
                160, 60, 0, 0, (int) (ratio * 157.0F + offsetX),
                Assets.chooseLevelLevelBarTop.getRawHeight());
    }

    //判断是否是新的一天 如果是 给免费金币
    private void getFreeGold() {
        // Only year, month and day of month are compared, not the time of day. A stamp from late
        // one day therefore qualifies from the start of the next day, and a stamp of 0 or less
        // skips the check entirely.
        Calendar nowTime = Calendar.getInstance();
        Calendar needHaveFreeGoldTime = Calendar.getInstance();
        long free_time = 0;
        if (Settings.lastNoGoldTime > free_time) {
            nowTime.setTime(new Date());
            needHaveFreeGoldTime.setTime(new Date(Settings.lastNoGoldTime));
            needHaveFreeGoldTime.add(Calendar.DATE, 1);
            if (nowTime.get(Calendar.YEAR) > needHaveFreeGoldTime.get(Calendar.YEAR) ||
                    (nowTime.get(Calendar.YEAR) == needHaveFreeGoldTime.get(Calendar.YEAR) &&
                    (nowTime.get(Calendar.MONTH) > needHaveFreeGoldTime.get(Calendar.MONTH) ||
                    (nowTime.get(Calendar.MONTH) == needHaveFreeGoldTime.get(Calendar.MONTH) &&
                    nowTime.get(Calendar.DATE) >= needHaveFreeGoldTime.get(Calendar.DATE))))) {
                // Adding 200 and resetting the stamp to 0 grants the gold once, until
                // lastNoGoldTime becomes positive again.
                Settings.addScore(200L);
                Settings.setLastNoGoldTime(0L);
            }

        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void pause() {
        Settings.save(game.getFileIO());
    }

    /**
     * The resource is a strip of ten equal-width digit glyphs for 0 to 9, and the string must hold
     * only digits. For example, a 200-wide strip gives w 20. "305" then draws from source x 60, 0
     * and 100 at x, x+20 and x+40, and the method returns 60.
     */
    public int drawNumber(Pixmap resource, String number, int x, int y) {
        int length = number.length();
        int w = resource.getRawWidth() / 10;
        int h = resource.getRawHeight();
        for (int i = 0; i < length; i++) {
            int index = number.charAt(i) - '0';
            mGraphics.drawPixmap(resource, x, y, w * index, 0,
                    w, h);
            x += w;
        }
        return length * w;
    }

    /**
     * Here x is the right edge: "305" with w 20 and x 500 starts at 440 and returns 440, the left
     * edge of the drawn number.
     */
    public int drawNumberAlignRight(Pixmap resource, String number, int x, int y) {
        int length = number.length();
        int w = resource.getRawWidth() / 10;
        int h = resource.getRawHeight();
        int totalW = length * w;
        int left = x - totalW;
        for (int i = 0; i < length; i++) {
            int index = number.charAt(i) - '0';
            mGraphics.drawPixmap(resource, left, y, w * index, 0,
                    w, h);
            left += w;
        }
        return x - totalW;
    }

    @Override
    public void present(float deltaTime) {
        // The drawing order sets the layering: backgrounds first, then panels and digits over
        // them, and the light last, on top.
        mGraphics.drawPixmap(Assets.chooseLevelBg, 0, 0);
        mGraphics.drawPixmap(Assets.chooseLevelBgTop, 0, 0);

        mGraphics.drawPixmap(Assets.chooseLevelBgBottom, 0, mBgBottomY);

        mGraphics.drawPixmap(Assets.chooseLevelBgLevel, BG_LEVEL_X, BG_LEVEL_Y);
        mGraphics.drawPixmap(Assets.chooseLevelIcon, BG_LEVEL_X + BG_ICON_MARGIN_LEFT,
                BG_LEVEL_Y + BG_ICON_MARGIN_TOP, ICON_WIDTH, ICON_HEIGHT);
        //绘制经验条
        drawLevelBar();

        mGraphics.drawPixmap(Assets.chooseLevelBgRecord, mBgRecordX, BG_LEVEL_Y);
        // Win and lose counts share the right edge mBgRecordX + 215, so their last digits line up.
        drawNumberAlignRight(Assets.chooseLevelNumberWin, "" + Settings.winTimes,
                mBgRecordX + 215, 12);
        drawNumberAlignRight(Assets.chooseLevelNumberLose, "" + Settings.loseTimes,
                mBgRecordX + 215, 62);

        mGraphics.drawPixmap(Assets.chooseLevelBgMoney, mBgMoneyX, BG_MONEY_Y);
        drawNumber(Assets.chooseLevelNumberMoney, "" + Settings.score, mBgMoneyX + 70, 40);

        mGraphics.drawPixmap(Assets.chooseLevelBgInfo, mBgInfoX, mBgInfoY);
        mGraphics.drawPixmap(Assets.chooseLevelStringLevel, mBgInfoX + 140, mBgInfoY + 7);
        drawNumber(Assets.chooseLevelNumberLevel, "" + mLevel, mBgInfoX + 230, mBgInfoY + 8);

        mGraphics.drawPixmap(Assets.chooseLevelStringMultiple, mBgInfoX + 310, mBgInfoY + 5);
        drawNumber(Assets.chooseLevelNumberLevel, "" + mMultiple, mBgInfoX + 405, mBgInfoY + 8);

        if (mDrawLight) {
            mGraphics.drawPixmap(Assets.chooseLevelScenesLight[mLightIndex],
                    mLightX, LIGHT_Y);
        }
    }

    @Override
    public void resume() {
    }

    public void setDrawLight(boolean draw) {
        mDrawLight = draw;
    }

    /**
     * The level and multiple are shown in the info panel from the next present onward.
     */
    public void setInfo(int level, int multiple, boolean b) {
        mLevel = level;
        mMultiple = multiple;
    }

    @Override
    public void update(float deltaTime) {
        // Advances one frame per update call regardless of deltaTime and wraps back to the first
        // frame.
        mLightIndex++;
        if (mLightIndex >= Assets.chooseLevelScenesLight.length) {
            mLightIndex = 0;
        }
    }
}

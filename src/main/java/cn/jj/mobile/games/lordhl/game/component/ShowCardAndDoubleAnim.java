/*
 * Plays a short fading overlay image. setDoubleStatus loads an info image and arms drawing. While
 * the component is visible, doTick advances a frame counter every 300 ms and maps frames 1 to 4
 * onto m_state. drawFlashExhaust then draws the image centered on screen, with an alpha chosen
 * from m_state (255, 225, 200, 180). At the fifth frame the component stops, hides itself, disarms
 * drawing and recycles the image, and initData resets the counter and timer so the next showing
 * starts from frame zero.
 */
package cn.jj.mobile.games.lordhl.game.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJAnim;
import cn.jj.mobile.common.component.base.TouchEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class ShowCardAndDoubleAnim extends JJAnim
{
  private static final String TAG = "ShowCardAndDoubleAnim";

  private final int STEP_1_ALPHA = 255;

  private final int STEP_2_ALPHA = 225;

  private final int STEP_3_ALPHA = 200;

  private final int STEP_4_ALPHA = 180;

  private final int STEP_5_ALPHA = 0;

  private static final int STATE_NONE = 0;

  public static final int STATE_SHOW_CARD = 1;

  public static final int STATE_USER_DOUBLE = 2;

  private static final int STATE_CHAINPAIRS_ANIM_1 = 1;
  private static final int STATE_CHAINPAIRS_ANIM_2 = 2;
  private static final int STATE_CHAINPAIRS_ANIM_3 = 3;
  private static final int STATE_CHAINPAIRS_ANIM_4 = 4;

  /**
   * Frame phase 1 to 4 that drawFlashExhaust reads to pick the alpha; any other value leaves the
   * new paint at its default alpha.
   */
  private int m_state = 0;

  /**
   * doDraw draws the image only while this is true; setDoubleStatus sets it, and initData or the
   * end of the animation clears it.
   */
  private boolean m_bDrawFlag = false;

  /**
   * Time of the last frame step. After a reset to 0, the first tick whose time exceeds 300
   * advances at once: a tick at 1000 moves the counter to 1, and the next step needs a time above
   * 1300.
   */
  private long m_nLastTime = 0L;

  private int m_AnimFrameCount = 0;

  private Paint m_Paint = null;

  private Bitmap m_TempBitmap = null;

  public ShowCardAndDoubleAnim(String a_strName)
  {
    super(a_strName, JJDimenGame.m_nHWScreenWidth, JJDimenGame.m_nHWScreenHeight, 0, 0);

    this.m_Paint = new Paint();
    this.m_Paint.setAntiAlias(true);
    this.m_Paint.setFilterBitmap(true);
  }

  @Override
  public void doDraw(Canvas a_Canvas)
  {
    super.doDraw(a_Canvas);
    if (this.m_bDrawFlag) {
      drawFlashExhaust(a_Canvas);
    }
  }

  @Override
  public boolean doTouch(TouchEvent a_TouchEvent)
  {
    return false;
  }

  @Override
  public void doTick(long a_nUnused)
  {
    super.doTick(a_nUnused);
    if (this.m_bVisible) {
      // Advance one frame every 300 ms; the animation ends after the fifth frame.
      if (a_nUnused - this.m_nLastTime > 300L) {
        this.m_nLastTime = a_nUnused;
        addDirtyRegion();
        this.m_AnimFrameCount += 1;
      }
      if (this.m_AnimFrameCount == 1)
        this.m_state = 1;
      else if (this.m_AnimFrameCount == 2)
        this.m_state = 2;
      else if (this.m_AnimFrameCount == 3)
        this.m_state = 3;
      else if (this.m_AnimFrameCount == 4) {
        this.m_state = 4;
      }
      // Frame 5 comes four steps after frame 1, so the overlay lasts just over 1.2 s from its
      // first step.
      if (this.m_AnimFrameCount >= 5) {
        stop();
        setVisible(false);
        this.m_bDrawFlag = false;
        // Recycled and cleared so the next setDoubleStatus call decodes a fresh bitmap, and so a
        // recycled bitmap is never handed to drawBitmap.
        if ((this.m_TempBitmap != null) && (!this.m_TempBitmap.isRecycled())) {
          this.m_TempBitmap.recycle();
          this.m_TempBitmap = null;
        }
      }
    }
  }

  public void drawFlashExhaust(Canvas a_Canvas)
  {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);

    switch (this.m_state) {
    case 1:
      paint.setAlpha(255);
      break;
    case 2:
      paint.setAlpha(225);
      break;
    case 3:
      paint.setAlpha(200);
      break;
    case 4:
      paint.setAlpha(180);
      break;
    }

    int nWidth = JJDimenGame.getDimen(R.dimen.lord_showcard_info_width);
    int nHeight = JJDimenGame.getDimen(R.dimen.lord_showcard_info_height);

    // Center the info image on the screen.
    int left = (JJDimenGame.m_nHWScreenWidth - nWidth) / 2;
    // With a 800-wide screen and a 400-wide image, left is 200.
    int top = (JJDimenGame.m_nHWScreenHeight - nHeight) / 2;
    Rect theDst = new Rect(left, top, left + nWidth, top + nHeight);
    // Nothing is drawn when no image is held, for example after setDoubleStatus(1) following a
    // finished run.
    if (this.m_TempBitmap != null)
      a_Canvas.drawBitmap(this.m_TempBitmap, null, theDst, paint);
  }

  public void initData()
  {
    this.m_AnimFrameCount = 0;
    this.m_nLastTime = 0L;
    this.m_bDrawFlag = false;
  }

  public void setDoubleStatus(int a_nDoubleType) {
    initData();
    this.m_bDrawFlag = true;

    // Type 1 loads no image and keeps the previous m_TempBitmap, which is null once a completed
    // run has recycled it.
    if (1 != a_nDoubleType) {
      this.m_TempBitmap = ImageCache.getInstance().decode(R.drawable.lordhl_play_double_info);
    }
  }

  public void startAnimation() {
    Logger.log(TAG, "startAnimation");
    // m_state holds full opacity until the first frame step, after which doTick overwrites it from
    // the frame counter.
    this.m_state = 1;
    addDirtyRegion();
  }
}

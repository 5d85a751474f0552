/*
 * Plays a timed welcome sequence. init, called once from the constructor, reads sizes and
 * pre-scales the bitmaps; each onDraw then stretches the background, lets drawAnim paint the frame
 * for m_nStep, advances the step once more than 100 ms have passed and calls invalidate. Steps 0
 * and 1 show a centred word image, steps 3 to 8 build three tiles that turn into logos one by one,
 * and steps 9 to 24 hold the final frame. The MediaPlayer is created in startCMCCSound, released
 * in stopCMCCSound, and shared by the draw, visibility and detach callbacks; after step 24 the
 * sound stops and the listener is notified.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class CmccWelcomeAnimation extends View {
	private final String TAG = "CMWelcomeAnimation";

	public interface AnimationListener {
		void onAnimationEnd();
	}

	private boolean m_bInit = false;

	/**
	 * Current frame index; only onDraw increments it and nothing resets it, so once it passes
	 * STEP_MAX every later draw takes the end branch.
	 */
	private int m_nStep = 0;
	private final int DELAY_TIME = 100;
	private static final int STEP_0 = 0;
	private static final int STEP_1 = 1;
	private static final int STEP_2 = 2;
	private static final int STEP_3 = 3;
	private static final int STEP_4 = 4;
	private static final int STEP_5 = 5;
	private static final int STEP_6 = 6;
	private static final int STEP_7 = 7;
	private static final int STEP_8 = 8;
	private static final int STEP_9 = 9;
	private static final int STEP_MAX = 24;

	/**
	 * Starts at 0, so the first onDraw sees a huge elapsed time and moves from step 0 to step 1 at
	 * once; each of the remaining 24 advances then needs more than DELAY_TIME, so the sequence
	 * lasts more than 2.4 s.
	 */
	private long m_nLastTime;

	/**
	 * Captured once while the view is being constructed, before layout, and never updated; every
	 * drawing position is offset by mLeft and mTop.
	 */
	private int mTop = getTop();

	private int mLeft = getLeft();

	private int mBgWidth = 0;
	private int mBgHeight = 0;
	private int mLogoWidth = 0;
	private int mLogoHeight = 0;
	private int mAnimItemWidth = 0;
	private int mAnimItemHeight = 0;
	private int mWordWidth = 0;
	private int mWordHeight = 0;
	/**
	 * Destination for the background image, which is stretched to mBgWidth by mBgHeight; onDraw
	 * skips the background while this is null.
	 */
	private Rect mBgRect = null;
	private Bitmap mMidBitmap = null;
	private Bitmap mLeftBitmap = null;
	private Bitmap mRightmap = null;
	private Bitmap mJJLogo = null;
	private Bitmap mGameLogo = null;
	private Bitmap mCMCCLogo = null;

	private Paint m_Paint = null;
	private MediaPlayer mMediaPlayer = null;

	public AnimationListener mListener;

	private Context mContext;

	public CmccWelcomeAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();

		m_Paint = new Paint();
		m_Paint.setAntiAlias(true);
		m_Paint.setFilterBitmap(true);
	}

	/**
	 * m_bInit makes this body run only once. It scales the tiles and the two tile logos to squares
	 * of mAnimItemHeight and the game logo to a square of mLogoWidth, so drawAnim can draw them
	 * each frame without rescaling.
	 */
	private void init() {
		if (m_bInit == false) {
			m_bInit = true;

			mAnimItemHeight = JJDimen.getRateDimen(R.dimen.cmcc_welcom_anim_item_height);
			mAnimItemWidth = mAnimItemHeight;

			mLogoWidth = JJDimen.getRateDimen(R.dimen.cmcc_welcom_logo_height);
			mLogoHeight = mLogoWidth;

			mBgWidth = JJDimen.getRateDimen(R.dimen.cmcc_welcom_bg_width);
			mBgHeight = JJDimen.getRateDimen(R.dimen.cmcc_welcom_bg_height);

			mWordWidth = JJDimen.getRateDimen(R.dimen.cmcc_welcom_cmcc_word_width);
			mWordHeight = JJDimen.getRateDimen(R.dimen.cmcc_welcom_cmcc_word_height);

			mMidBitmap = createNeedBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_mid));
			mLeftBitmap = createNeedBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_left));
			mRightmap = createNeedBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_right));

			mCMCCLogo = createNeedBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_logo_cmcccc));
			mJJLogo = createNeedBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_logo_jj));
			mGameLogo = Bitmap.createScaledBitmap(ImageCache.getInstance().getBitmap(R.drawable.common_jj_logo), mLogoWidth, mLogoHeight, true);

			// Built here because it needs mLeft, mTop and the background size read above.
			mBgRect = new Rect(mLeft, mTop, mLeft + mBgWidth, mTop + mBgHeight);
		}
	}

	/**
	 * Scales to a square of side mAnimItemHeight, which init sets equal to mAnimItemWidth; a null
	 * input gives null instead of throwing.
	 */
	public Bitmap createNeedBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			return Bitmap.createScaledBitmap(bitmap, mAnimItemHeight, mAnimItemHeight, true);
		}

		return null;
	}

	/**
	 * Lays out three equal tiles in a row centred in the background. With mLeft 0, mBgWidth 600
	 * and mAnimItemWidth 100, the middle tile starts at x 250, the left at 150 and the right at
	 * 350. The word image for steps 0 and 1 is fetched unscaled from ImageCache on each call and
	 * centred using mWordWidth and mWordHeight.
	 */
	public void drawAnim(int step, Canvas cavas) {
		int mMidLeft = mLeft + mBgWidth / 2 - mAnimItemWidth / 2;
		int mMidTop = mTop + mBgHeight / 2 - mAnimItemHeight / 2;

		int mLeftLeft = mMidLeft - mAnimItemWidth;
		int mLeftTop = mMidTop;

		int mRightLeft = mMidLeft + mAnimItemWidth;
		int mRightTop = mMidTop;

		switch (step) {
		case STEP_0:

			int wordLeft = mLeft + mBgWidth / 2 - mWordWidth / 2;
			int wordTop = mTop + mBgHeight / 2 - mWordHeight / 2;

			cavas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_logo_word), wordLeft,
					wordTop, m_Paint);
			break;
		case STEP_1:

			int wordLeft1 = mLeft + mBgWidth / 2 - mWordWidth / 2;
			int wordTop1 = mTop + mBgHeight / 2 - mWordHeight / 2;

			cavas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_logo_word), wordLeft1,
					wordTop1, m_Paint);
			break;
		// Draws nothing, so only the background shows between the word image and the tiles.
		case STEP_2:
			break;
		case STEP_3:

			cavas.drawBitmap(mLeftBitmap, mMidLeft, mMidTop, m_Paint);

			break;
		case STEP_4:

			cavas.drawBitmap(mMidBitmap, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mLeftBitmap, mLeftLeft, mLeftTop, m_Paint);
			cavas.drawBitmap(mRightmap, mRightLeft, mRightTop, m_Paint);
			break;
		case STEP_5:

			cavas.drawBitmap(mMidBitmap, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mLeftBitmap, mLeftLeft, mLeftTop, m_Paint);
			cavas.drawBitmap(mRightmap, mRightLeft, mRightTop, m_Paint);

			break;
		case STEP_6:

			cavas.drawBitmap(mMidBitmap, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mLeftBitmap, mLeftLeft, mLeftTop, m_Paint);
			cavas.drawBitmap(mRightmap, mRightLeft, mRightTop, m_Paint);
			break;
		// From here one tile is replaced per step: step 7 puts the CMCC logo in the middle, step 8
		// the JJ logo on the left, and step 9 the game logo on the right.
		case STEP_7:

			cavas.drawBitmap(mCMCCLogo, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mLeftBitmap, mLeftLeft, mLeftTop, m_Paint);
			cavas.drawBitmap(mRightmap, mRightLeft, mRightTop, m_Paint);
			break;
		case STEP_8:

			cavas.drawBitmap(mCMCCLogo, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mJJLogo, mLeftLeft, mLeftTop, m_Paint);
			cavas.drawBitmap(mRightmap, mRightLeft, mRightTop, m_Paint);

			break;
		case STEP_9: {

			cavas.drawBitmap(mCMCCLogo, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mJJLogo, mLeftLeft, mLeftTop, m_Paint);

			// Centres the smaller game logo in the right slot: with mRightLeft 350, mAnimItemWidth
			// 100 and mLogoWidth 60, x is 350 + 50 - 30 = 370.
			int logoLeftTop = mRightLeft + mAnimItemWidth / 2 - mLogoWidth / 2;
			int logoTopTop = mRightTop + mAnimItemHeight / 2 - mLogoHeight / 2;
			cavas.drawBitmap(mGameLogo, logoLeftTop, logoTopTop, m_Paint);

			break;
		}
		// Steps 10 to STEP_MAX repeat the step 9 frame, so the finished image stays on screen
		// until the sequence ends.
		default: {

			cavas.drawBitmap(mCMCCLogo, mMidLeft, mMidTop, m_Paint);
			cavas.drawBitmap(mJJLogo, mLeftLeft, mLeftTop, m_Paint);

			int logoLeftTop = mRightLeft + mAnimItemWidth / 2 - mLogoWidth / 2;
			int logoTopTop = mRightTop + mAnimItemHeight / 2 - mLogoHeight / 2;
			cavas.drawBitmap(mGameLogo, logoLeftTop, logoTopTop, m_Paint);
		}

		}

	}

	/**
	 * Starts the sound when a view animation begins on this view; onDraw also starts it on the
	 * first visible draw.
	 */
	@Override
	protected void onAnimationStart() {
		startCMCCSound();
		super.onAnimationStart();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopCMCCSound();
		super.onDetachedFromWindow();
	}

	/**
	 * Lets onDraw request the sound only on the first visible draw; it is never cleared, so
	 * drawing does not restart the sound after stopCMCCSound.
	 */
	private boolean isPlayed = false;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (getVisibility() == View.VISIBLE) {

			if (!isPlayed) {
				startCMCCSound();
				isPlayed = true;
			}

			if (mBgRect != null) {
				canvas.drawBitmap(ImageCache.getInstance().getBitmap(R.drawable.cmcc_welcome_anim_bg), null, mBgRect,
						m_Paint);
			}

			if (m_nStep <= STEP_MAX) {

				drawAnim(m_nStep, canvas);

				long nCurrTime = System.currentTimeMillis();
				// Steps follow wall-clock time, not frame count: frames come as fast as invalidate
				// delivers them, but the step moves only after more than DELAY_TIME ms.
				if ((nCurrTime - m_nLastTime) > DELAY_TIME) {
					m_nLastTime = nCurrTime;
					m_nStep++;
				}

				// Requests another onDraw to keep the loop going; the end branch does not
				// invalidate, so the loop stops once the step passes STEP_MAX.
				invalidate();
			}

			else {

				stopCMCCSound();

				// This branch runs on every draw after the end, so the listener can be called more
				// than once if the view is redrawn.
				if (mListener != null) {
					mListener.onAnimationEnd();
				}

			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {

		Logger.log(TAG, "onWindowVisibilityChanged in,visibility=" + visibility);

		// Releases the player whenever the window is hidden; only a later onAnimationStart starts
		// the sound again.
		if (visibility != View.VISIBLE) {
			stopCMCCSound();
		}
		super.onWindowVisibilityChanged(visibility);
	}

	public void setAnimationListener(AnimationListener listener) {
		mListener = listener;
	}

	public void startCMCCSound() {
		Logger.log(TAG, "startCMCCSound in");

		// Plays only when the stored background-sound setting is on, which CmccWelcomeView writes
		// from the user's choice before this view is shown.
		boolean isSoundOn = MainController.getInstance().getConfigManage().getBgSound();

		Logger.log(TAG, "startCMCCSound in,isSoundOn=" + isSoundOn);

		if (isSoundOn) {
			// Reuses an existing player, so a repeated call simply calls start again; a new player
			// is made only after stopCMCCSound has released the old one.
			if (mMediaPlayer == null) {
				mMediaPlayer = MediaPlayer.create(mContext, R.raw.cmcc_welcome_bg_sound);
			}

			mMediaPlayer.start();
		}
	}

	public void stopCMCCSound() {
		Logger.log(TAG, "stopCMCCSound in");

		if (mMediaPlayer != null) {
			// Releasing and nulling lets startCMCCSound build a fresh player next time; with no
			// player this method does nothing.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}

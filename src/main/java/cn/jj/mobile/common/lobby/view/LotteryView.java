/*
 * Lottery wheel panel. The start button sends a compose request for the popup lottery and disables
 * itself. handleEvent takes the acknowledgement: on success it spins the wheel to a random angle
 * inside the sector of the returned award ID, and on failure it prompts with the return code. When
 * the spin ends, onAnimEnd shows the matching award's name and image, refreshes the remaining
 * count and reveals the share button. Static tables keyed by award ID supply each prize's image
 * and wheel sector.
 */
package cn.jj.mobile.common.lobby.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.model.LotteryAwardItem;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GrowChangedEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 抽奖
 * 
 * 
 */
public class LotteryView extends JJView {

	/**
	 * The only callback this view invokes itself; close() calls it without a null check, so the
	 * constructor needs a non-null listener.
	 */
	public static interface CloseLottery {
		void onClose();
	}

	/** The lobby's listener: besides closing, it shares a prize and hears of a finished draw. */
	public static interface OnLotteryViewListener extends CloseLottery {
		void onShare(String url, String iconUrl, String imgUrl, String title, String content);

		void onDoneLottery(int count);
	}

	private static final String TAG = "LotteryView";

	/**
	 * Maps award IDs to prize images; getImageIdByAwardId unboxes the result, so an ID missing
	 * from this table throws.
	 */
	private static Map IMAGEID_BY_AWARDID = new HashMap();

	/**
	 * Together with ANGLE_END, gives each award ID its wheel sector in degrees, for example 1121
	 * covers 0 to 45; an ID missing here makes the unboxing in onLotterySuc throw.
	 */
	private static Map ANGLE_START;

	private static Map ANGLE_END;

	/**
	 * Award ID from the last successful acknowledgement; onAnimEnd matches it against each award's
	 * number.
	 */
	private int retId = 0;

	private CloseLottery closeListener;

	static {
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1115), Integer
				.valueOf(R.drawable.lottery_982_1115));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1116), Integer
				.valueOf(R.drawable.lottery_982_1116));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1117), Integer
				.valueOf(R.drawable.lottery_982_1117));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1118), Integer
				.valueOf(R.drawable.lottery_982_1118));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1119), Integer
				.valueOf(R.drawable.lottery_982_1119));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1120), Integer
				.valueOf(R.drawable.lottery_982_1117));
		IMAGEID_BY_AWARDID.put(Integer.valueOf(1121), Integer
				.valueOf(R.drawable.lottery_982_1121));

		ANGLE_START = new HashMap();
		ANGLE_END = new HashMap();
		ANGLE_START.put(Integer.valueOf(1115), Integer.valueOf(45));
		ANGLE_START.put(Integer.valueOf(1116), Integer.valueOf(135));
		ANGLE_START.put(Integer.valueOf(1117), Integer.valueOf(285));
		ANGLE_START.put(Integer.valueOf(1118), Integer.valueOf(90));
		ANGLE_START.put(Integer.valueOf(1119), Integer.valueOf(250));
		ANGLE_START.put(Integer.valueOf(1120), Integer.valueOf(175));
		ANGLE_START.put(Integer.valueOf(1121), Integer.valueOf(0));

		ANGLE_END.put(Integer.valueOf(1115), Integer.valueOf(85));
		ANGLE_END.put(Integer.valueOf(1116), Integer.valueOf(174));
		ANGLE_END.put(Integer.valueOf(1117), Integer.valueOf(350));
		ANGLE_END.put(Integer.valueOf(1118), Integer.valueOf(135));
		ANGLE_END.put(Integer.valueOf(1119), Integer.valueOf(285));
		ANGLE_END.put(Integer.valueOf(1120), Integer.valueOf(250));
		ANGLE_END.put(Integer.valueOf(1121), Integer.valueOf(45));

	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param closeListener
	 */
	public LotteryView(Context context, CloseLottery closeListener) {
		super(context);
		// Stored first, because close() depends on it once the listeners are attached.
		this.closeListener = closeListener;
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lottery, this);
		// Setup order: backgrounds, then sizes, then the remaining count (which may disable the
		// start button), then the click listeners.
		completeView();
		setLayout();
		initView();
		setupListener();
	}

	private void close() {
		closeListener.onClose();
	}

	private void completeView() {
		Drawable bmp = ImageCache.getInstance().getJJDrawable(
				R.drawable.lottery_bg);
		setBackgroundDrawable(bmp);
		setViewBg(R.id.lottery_turnplate, R.drawable.lottery_turnplate);
		setViewBg(R.id.lottery_pointer, R.drawable.lottery_pointer);
		setViewBg(R.id.lottery_item, R.drawable.lottery_item_bg);
		setViewBg(
				R.id.lottery_share_btn,
				ImageCache.getInstance().getSelector(
						R.drawable.lottery_btn_share_n,
						R.drawable.lottery_btn_share_d));
		setViewBg(
				R.id.lottery_start_btn,
				ImageCache.getInstance().getSelector(
						R.drawable.lottery_btn_start_n,
						R.drawable.lottery_btn_start_d));
		setViewBg(R.id.lottery_close_btn, R.drawable.lottery_close_btn_n);
		setViewBg(R.id.lottery_item, R.drawable.lottery_item_bg);
	}

	/**
	 * Throws a NullPointerException when the ID has no entry in IMAGEID_BY_AWARDID.
	 */
	private int getImageIdByAwardId(int awardId) {
		return ((Integer) IMAGEID_BY_AWARDID.get(Integer.valueOf(awardId)))
				.intValue();
	}

	private void initView() {
		updateLeaveCount();
	}

	final void onAnimEnd() {
		Logger.log(TAG, "onAnimEnd IN, retId=" + retId);
		LotteryItem lotteryItem = JJServiceInterface.getInstance()
				.askGetPopupLottery();
		// Only the first award whose number equals retId sets the prompt text and the prize image;
		// if none matches, both stay as they were.
		if (null != lotteryItem) {
			Iterator it = lotteryItem.getAwards().iterator();
			while (it.hasNext()) {
				LotteryAwardItem award = (LotteryAwardItem) it.next();
				Logger.log(TAG, "onAnimEnd IN, award.no=" + award.no);
				if (award.no == retId) {
					TextView tv = (TextView) findViewById(R.id.lottery_prompt);
					if (null != tv) {
						tv.setText("恭喜您获得" + award.name);
						tv.setVisibility(View.VISIBLE);
					}

					ImageView imageView = (ImageView) findViewById(R.id.lottery_item);
					if (null != imageView) {
						imageView.setVisibility(View.VISIBLE);
						setViewBg(R.id.lottery_item,
								getImageIdByAwardId(award.no));
					}
					break;
				}
			}
		}

		// Refreshes the remaining draws, which also turns the start button back on when draws are
		// left.
		updateLeaveCount();
		Button shareBtn = (Button) findViewById(R.id.lottery_share_btn);
		if (null != shareBtn) {
			shareBtn.setVisibility(View.VISIBLE);
		}

	}

	private void onLotterySuc(int retId) {
		// Saved before the turnplate lookup, so onAnimEnd can still find the award even if no spin
		// starts.
		this.retId = retId;
		ImageView imageView = (ImageView) findViewById(R.id.lottery_turnplate);
		if (null == imageView) {
			return;
		}

		Logger.log(TAG, "onLotterySuc IN, no=" + retId);

		// This block catches the unboxing failure for an unknown award ID; the wheel then stays
		// still and the start button stays disabled.
		try {
			int start = ((Integer) ANGLE_START.get(Integer.valueOf(retId)))
					.intValue();
			int end = ((Integer) ANGLE_END.get(Integer.valueOf(retId)))
					.intValue();
			// Truncates toward zero. For 1115 (45 to 85) random is 0 to 39, so the end angle is
			// 3645 to 3684. For 1120 (175 to 250) random is 0 to 74, giving 3775 to 3849.
			int random = (int) (Math.random() * (end - start));
			Logger.log(TAG, "onLotterySuc IN, no=" + retId + ", start=" + start
					+ ", end=" + end + ", random=" + random);

			// 多转10圈
			RotateAnimation ra = new RotateAnimation(0.0F, 3600 + start + random, 1, 0.5F, 1, 0.5F);
			ra.setFillEnabled(true);
			// Keeps the wheel at its final angle after the 5 second spin instead of snapping back
			// to 0.
			ra.setFillAfter(true);
			ra.setDuration(5000L);
			ra.setAnimationListener(new LotteryAnimationListener(this));
			imageView.startAnimation(ra);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setLayout() {
		setLayoutWidth(R.id.lottery_turnplate_main_layout, 664);
		setLayoutHeight(R.id.lottery_turnplate_main_layout, 418);

		setLayoutWidth(R.id.lottery_turnplate_layout, 338);
		setLayoutHeight(R.id.lottery_turnplate_layout, 340);
		setLayoutLeftMargin(R.id.lottery_turnplate_layout, 46);
		setLayoutTopMargin(R.id.lottery_turnplate_layout, 20);

		setLayoutWidth(R.id.lottery_turnplate, 294);
		setLayoutHeight(R.id.lottery_turnplate, 296);
		setLayoutLeftMargin(R.id.lottery_turnplate, 22);
		setLayoutTopMargin(R.id.lottery_turnplate, 22);

		setLayoutWidth(R.id.lottery_pointer, 64);
		setLayoutHeight(R.id.lottery_pointer, 108);
		setLayoutTopMargin(R.id.lottery_pointer, 90);

		setLayoutWidth(R.id.lottery_start_btn, 204);
		setLayoutHeight(R.id.lottery_start_btn, 72);
		setLayoutLeftMargin(R.id.lottery_start_btn, 120);
		setLayoutTopMargin(R.id.lottery_start_btn, -26);

		setLayoutWidth(R.id.lottery_close_btn, 40);
		setLayoutHeight(R.id.lottery_close_btn, 40);
		setLayoutRightMargin(R.id.lottery_close_btn, 10);
		setLayoutTopMargin(R.id.lottery_close_btn, 10);

		setLayoutWidth(R.id.lottery_item, 104);
		setLayoutHeight(R.id.lottery_item, 96);
		setLayoutLeftMargin(R.id.lottery_item, 424);
		setLayoutTopMargin(R.id.lottery_item, 200);

		setLayoutLeftMargin(R.id.lottery_prompt, 400);
		setLayoutTopMargin(R.id.lottery_prompt, 166);
		setLayoutTextSize(R.id.lottery_prompt, 12);

		setLayoutWidth(R.id.lottery_share_btn, 172);
		setLayoutHeight(R.id.lottery_share_btn, 42);
		setLayoutLeftMargin(R.id.lottery_share_btn, 390);
		setLayoutTopMargin(R.id.lottery_share_btn, 310);
	}

	private void setStartBtnEnable(boolean bEnable) {
		Button startBtn = (Button) findViewById(R.id.lottery_start_btn);
		if (null != startBtn) {
			startBtn.setEnabled(bEnable);
		}
	}

	private void setupListener() {
		Button startBtn = (Button) findViewById(R.id.lottery_start_btn);
		if (null != startBtn) {
			startBtn.setOnClickListener(this);
		}
		Button shareBtn = (Button) findViewById(R.id.lottery_share_btn);
		if (null != shareBtn) {
			shareBtn.setOnClickListener(this);
		}

		Button closeBtn = (Button) findViewById(R.id.lottery_close_btn);
		if (null != closeBtn) {
			closeBtn.setOnClickListener(this);
		}

		MainController.getHandler().postDelayed(
				new SetupDelayRunnable(this), 500);
	}

	private void share() {
		UserInfoBean uiBean = JJServiceInterface.getInstance().askGetUserInfo();
		// Without user info, nothing is shared.
		if (null != uiBean) {
			// Decoded only for this share, and recycled once JJUtil.share returns.
			Bitmap shareBmp = ImageCache.getInstance().decode(
					R.drawable.lottery_share_icon);
			String app_name = getResources().getString(R.string.app_name);
			JJUtil.share(
					(Activity) getContext(),
					"当时我就震惊了！"
							+ uiBean.getNickname()
							+ "初来乍到，就在"
							+ app_name
							+ "抽奖得到了宝物，HOLD 不住啊！"
							+ app_name
							+ "下载地址："
							+ JJUtil.getDownloadUrl()
							+ "   @示例游戏", JJUtil.getDiplomaImage(getContext(),
							shareBmp, "lottery_share.jpg"));

			if (null != shareBmp && !shareBmp.isRecycled()) {
				shareBmp.recycle();
			}

		}
	}

	private void startLottery() {
		LotteryItem lotteryItem = JJServiceInterface.getInstance()
				.askGetPopupLottery();
		Logger.log(TAG, "startLottery, item=" + lotteryItem);
		UserInfoBean userInfo = JJServiceInterface.getInstance()
				.askGetUserInfo();
		if (null != lotteryItem && null != userInfo) {
			// Asks for one compose of the popup lottery; if the lottery or the user info is
			// missing, no request is sent.
			JJServiceInterface.getInstance().askECAComposeReq(
					userInfo.getUserID(), lotteryItem.getId(), 1);
		}
		// Disabled in every case, which blocks repeat requests; only updateLeaveCount turns it
		// back on.
		setStartBtnEnable(false);
	}

	/**
	 * 更新数据
	 */
	private void updateLeaveCount() {
		// 刷新抽奖次数
		LotteryItem lotteryItem = JJServiceInterface.getInstance()
				.askGetPopupLottery();
		if (null != lotteryItem) {
			// Remaining draws are the lottery's maximum minus this counter; for example, a maximum
			// of 3 with 1 used leaves 2 and enables start, while a used count at or above the
			// maximum gives 0 or less and disables it.
			int count = JJServiceInterface.getInstance()
					.askGetUserGrowCount(7101);
			Logger.log(TAG, "updateLeaveCount, count=" + count);
			int leaveCount = lotteryItem.getMaxCount() - count;
			TextView tv = (TextView) findViewById(R.id.lottery_prompt);
			if (null != tv) {
				tv.setText("今日可抽奖次数：" + leaveCount);
			}
			setStartBtnEnable(0 < leaveCount);
		}
	}

	/*
	 * 处理事件
	 */
	public void handleEvent(IJJEvent e) {
		Logger.log(TAG, "handleEvent IN, e=" + e);
		if (e instanceof WareComposeEcaAckResultEvent) {
			WareComposeEcaAckResultEvent event = (WareComposeEcaAckResultEvent) e;
			// A return value of 0 means the result ID is the award to spin to; any other value is
			// shown as a numeric code.
			if (event.getECAretvalue() == 0) {
				onLotterySuc(event.getECAresultid());
			} else {
				JJUtil.prompt(getContext(),
						"抽奖失败: " + event.getECAretvalue());
			}
		} else if (e instanceof GrowChangedEvent) {
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks on IDs other than these three buttons are handled only by super.onClick.
		int id = v.getId();
		if (id == R.id.lottery_start_btn) {
			startLottery();
		} else if (id == R.id.lottery_share_btn) {
			share();
		} else if (id == R.id.lottery_close_btn) {
			close();
		}
	}
}

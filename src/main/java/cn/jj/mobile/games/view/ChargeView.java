/*
 * Builds the recharge screen. It fills up to six payment-channel slots from the JJUtil checks,
 * sizes the widgets, then shows the user's gold count and the pay notice from JJServiceInterface.
 * Each shown slot stores its integer channel type as its view tag, and onClick reads the tag back
 * and passes it to the controller's onClickCharge. The contact-us button goes to onClickContactUs
 * instead. A notice holding several '#'-separated parts is kept in arrNote and a PayNoticeTask for
 * this view is posted to the main handler. Window visibility is mirrored in m_bAvaiable.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.ChargeViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;

import com.mivinix.www.ddz.R;

/**
 *
 *         充值界面
 */
public class ChargeView extends MainFrameView {

	// 交易类型
	public static final int CARD_TYPE_CMCC = 0; // 中国移动
	public static final int CARD_TYPE_CU = 1; // 中国联通
	public static final int CARD_TYPE_CT = 2; // 中国电信

	/**
	 * Receives every click this screen handles, set once in the constructor.
	 */
	private ChargeViewController m_Controller = null;

	ChargeLayoutBtn[] arrChargeBtn = new ChargeLayoutBtn[6];

	/**
	 * Slot i is described by arrLayout[i], arrImageView[i], arrTextView[i] and chargeLayoutBtns[i]
	 * in initLayoutBtn, so the three arrays must stay the same length and order.
	 */
	private int[] arrLayout = new int[] { R.id.charge_btn_layout_1,
			R.id.charge_btn_layout_2, R.id.charge_btn_layout_3,
			R.id.charge_btn_layout_4, R.id.charge_btn_layout_5,
			R.id.charge_btn_layout_6 };

	private int[] arrImageView = new int[] { R.id.charge_btn_layout_iv_1,
			R.id.charge_btn_layout_iv_2, R.id.charge_btn_layout_iv_3,
			R.id.charge_btn_layout_iv_4, R.id.charge_btn_layout_iv_5,
			R.id.charge_btn_layout_iv_6 };

	private int[] arrTextView = new int[] { R.id.charge_btn_layout_tv_1,
			R.id.charge_btn_layout_tv_2, R.id.charge_btn_layout_tv_3,
			R.id.charge_btn_layout_tv_4, R.id.charge_btn_layout_tv_5,
			R.id.charge_btn_layout_tv_6 };

	/**
	 * True while the window is visible; updated in onWindowVisibilityChanged.
	 */
	boolean m_bAvaiable = true;

	int index = 0;

	/**
	 * Set only when setPayNotice splits the notice into more than one part; a single-part notice
	 * leaves it unchanged.
	 */
	String[] arrNote = null;// 公告的各段文字

	/**
	 * 
	 * @param context
	 *            Activity的上下文
	 * @param controller
	 *            充值界面控制器
	 */
	public ChargeView(Context context, ChargeViewController controller) {
		super(context);
		m_Controller = controller;
		// Slots are built before setLayout sizes them, and initData runs last so the gold and
		// notice text land in views that already exist.
		completeView();
		initLayoutBtn();
		setLayout();
		initData();
	}

	/**
	 * 设置联系我们按钮的背景
	 */
	private void completeView() {
		setViewBg(R.id.charge_contact_us_btn, ImageCache.getInstance()
				.getSelector(R.drawable.charge_contact_us_n,
						R.drawable.charge_contact_us_d));
	}

	/**
	 * 有关屏幕当中数据的初始化
	 */
	private void initData() {
		// If no user info is returned, the gold text keeps whatever the layout shows; the notice
		// is still loaded.
		UserInfoBean bean = JJServiceInterface.getInstance().askGetUserInfo();
		if (bean != null) {
			setGoldNum(bean.getGold());
		}
		setPayNotice(JJServiceInterface.getInstance().askGetPayNotice());
	}

	/**
	 * 将充值各个按钮的基本信息展现在屏幕中
	 */
	private void initLayoutBtn() {
		// Local descriptors, one per slot; only those set visible below get a tag, icon and title.
		ChargeLayoutBtn[] chargeLayoutBtns = new ChargeLayoutBtn[6];
		for (int i = 0; i < chargeLayoutBtns.length; i++) {
			chargeLayoutBtns[i] = new ChargeLayoutBtn(this);
		}
		/** egame */
		if (JJUtil.isEgame()) {
			// 短信充值
			int sequence = 0;
			// sequence packs the enabled channels into consecutive slots from 0. For example, with
			// SMS off and card charging on, card charging (type 512) lands in slot 0.
			if (JJUtil.isAllowEgameSMS()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_sms);
				chargeLayoutBtns[sequence].setTitle("短信充值");
				chargeLayoutBtns[sequence].setType(256);
				sequence++;
			}
			// 其它充值
			if (JJUtil.isAllowEgameNormal()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_other);
				chargeLayoutBtns[sequence].setTitle("充值卡充值");
				chargeLayoutBtns[sequence].setType(512);
				sequence++;
			}
		} else if (JJUtil.isG10086()) {
			// 短信充值
			if (JJUtil.isAllowG10086SMS()) {
				// In this mode at most slot 0 is filled, with SMS type 16384.
				chargeLayoutBtns[0].setVisible(true);
				chargeLayoutBtns[0].setIconResId(R.drawable.charge_type_iv_sms);
				chargeLayoutBtns[0].setTitle("短信充值");
				chargeLayoutBtns[0].setType(16384);
			}
		} else if (JJUtil.isG10010()) {
			// 沃包短信
			if (JJUtil.isAllowWoVACSMS()) {
				// Same single-slot pattern, with SMS type 32.
				chargeLayoutBtns[0].setVisible(true);
				chargeLayoutBtns[0].setIconResId(R.drawable.charge_type_iv_sms);
				chargeLayoutBtns[0].setTitle("短信充值");
				chargeLayoutBtns[0].setType(32);
			}
		} else {
			/** 如果持有移动、电信或联通卡, 并允许短信充值 */
			// SIM卡为电信、移动或联通
			boolean bHasSim = JJUtil.isCTSim() || JJUtil.isG10086Sim()
					|| JJUtil.isWovacSim();

			// 允许某种短信充值
			boolean bAllowSMS = JJUtil.isAllowEgameSMS()
					|| JJUtil.isAllowG10086SMS() || JJUtil.isAllowUmPaySMS()
					|| JJUtil.isAllowTeleComSMS() || JJUtil.isAllowWoVACSMS();

			int sequence = 0;
			if (bHasSim && bAllowSMS) {
				// Only the first matching SIM check picks the type: a telecom SIM gives 4096, a
				// 10086 SIM gives 1024 and a Wovac SIM gives 32, each only if its own SMS flag is
				// on; otherwise the type stays 0.
				int nType = 0;
				// 如果为电信
				if (JJUtil.isCTSim()) {
					// 电信SIM卡短信充值
					nType = JJUtil.isAllowTeleComSMS() ? 4096 : 0;
				}
				// 如果为移动
				else if (JJUtil.isG10086Sim()) {
					// 移动Sim卡短信充值
					nType = JJUtil.isAllowUmPaySMS() ? 1024 : 0;
				}
				// 联通沃包短信充值
				else if (JJUtil.isWovacSim()) {
					nType = JJUtil.isAllowWoVACSMS() ? 32 : 0;
				}
				if (nType == 0) {
					if (!JJUtil.isG10086() || !JJUtil.isAllowG10086SMS()) {
						// 联通沃包短信充值
						if (JJUtil.isG10010() && JJUtil.isAllowWoVACSMS()) {
							nType = 32;
						}
					}
				}
				// 初始化充值按钮
				if (nType != 0) {
					chargeLayoutBtns[0].setVisible(true);
					chargeLayoutBtns[0]
							.setIconResId(R.drawable.charge_type_iv_sms);
					chargeLayoutBtns[0].setTitle("短信充值");
					chargeLayoutBtns[0].setType(nType);
					sequence++;
				}
			}
			// 手机支付宝
			if (JJUtil.isAllowAlipay()) {
				// The remaining channels fill slots in a fixed order: Alipay 4, bank card 2048,
				// SZF CMCC 64, SZF Unicom 128, other 8192. With SMS 1024 and only Alipay and other
				// allowed, slots 0 to 2 get 1024, 4 and 8192. One SMS slot plus five channels is
				// at most six, which matches the array.
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_alipay);
				chargeLayoutBtns[sequence].setTitle("支付宝");
				chargeLayoutBtns[sequence].setType(4);
				sequence++;
			}
			// 银联卡
			if (JJUtil.isAllowUmPayEBank()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_unionpay);
				chargeLayoutBtns[sequence].setTitle("银行卡充值");
				chargeLayoutBtns[sequence].setType(2048);
				sequence++;
			}
			// 神州行渠道
			if (JJUtil.isAllowSZFCMCCCharge()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_szf);
				chargeLayoutBtns[sequence].setTitle("神州行充值卡");
				chargeLayoutBtns[sequence].setType(64);
				sequence++;
			}
			// 联通渠道
			if (JJUtil.isAllowSZFUnicomCharge()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_unicom);
				chargeLayoutBtns[sequence].setTitle("联通充值卡");
				chargeLayoutBtns[sequence].setType(128);
				sequence++;
			}
			// 其他渠道
			if (JJUtil.isAllowOther()) {
				chargeLayoutBtns[sequence].setVisible(true);
				chargeLayoutBtns[sequence]
						.setIconResId(R.drawable.charge_type_iv_other);
				chargeLayoutBtns[sequence].setTitle("其他充值");
				chargeLayoutBtns[sequence].setType(8192);
				sequence++;
			}
		}
		// 对于渠道信息的实现

		int length = chargeLayoutBtns.length;

		// 隐藏掉游戏中不显示的渠道图片以及文字
		for (int i = 0; i < length; i++) {
			// The slot layout is cast without a null check, so charge.xml must contain all six
			// ids. Unused slots are made INVISIBLE rather than GONE, so they keep their grid
			// position.
			RelativeLayout relativeLayout = (RelativeLayout) findViewById(arrLayout[i]);
			ChargeLayoutBtn btn = chargeLayoutBtns[i];
			relativeLayout.setVisibility(btn.isVisible() ? RelativeLayout.VISIBLE
					: RelativeLayout.INVISIBLE);
			// 对于渠道界面的完成
			if (btn.isVisible()) {
				// The tag is the boxed channel type that onClick casts back to Integer.
				relativeLayout.setTag(btn.getType());
				setViewBg(arrImageView[i], btn.getIconResId());
				TextView tv = (TextView) findViewById(arrTextView[i]);
				if (tv != null) {
					tv.setText(btn.getTitle());
				}
			}
		}

		// Every slot gets this view as listener and the blue pressed/normal backgrounds; all cases
		// fall into default, so each id is treated the same. A slot without a tag is ignored by
		// onClick.
		for (int layoutId : arrLayout) {
			RelativeLayout relative = (RelativeLayout) findViewById(layoutId);
			if (relative != null) {
				relative.setOnClickListener(this);
				switch (layoutId) {
				case R.id.charge_btn_layout_1:
				case R.id.charge_btn_layout_2:
				case R.id.charge_btn_layout_3:
				case R.id.charge_btn_layout_4:
				case R.id.charge_btn_layout_5:
				case R.id.charge_btn_layout_6:
				default:
					setOnTouchView(layoutId, R.drawable.common_btn_bg_blue_d,
							R.drawable.common_btn_bg_blue_n);
					break;
				}
			}
		}
	}

	/**
	 * 设置布局
	 */
	private void setLayout() {

		// 页面整体布局
		setLayoutTopMargin(R.id.charge_main_layout, 80);

		// 用户信息
		setLayoutLeftMargin(R.id.charge_self_gold_title, 20);

		setLayoutLeftMargin(R.id.charge_note, 20);

		setLayoutTopMargin(R.id.charge_main_button_layout, 15);

		// 第2个渠道
		setLayoutLeftMargin(R.id.charge_btn_layout_2, 30);
		// 第3个渠道
		setLayoutTopMargin(R.id.charge_btn_layout_3, 10);
		// 第4个渠道
		setLayoutLeftMargin(R.id.charge_btn_layout_4, 30);
		setLayoutTopMargin(R.id.charge_btn_layout_4, 10);
		// 第5个渠道
		setLayoutTopMargin(R.id.charge_btn_layout_5, 10);
		// 第6个渠道
		setLayoutLeftMargin(R.id.charge_btn_layout_6, 30);
		setLayoutTopMargin(R.id.charge_btn_layout_6, 10);

		setLayoutWidth(R.id.charge_top_info_layout, 740);
		setLayoutHeight(R.id.charge_top_info_layout, 50);
		setLayoutWidth(R.id.charge_contact_us_btn, 100);
		setLayoutHeight(R.id.charge_contact_us_btn, 70);

		// Every slot is given the same 310 by 102 size and every icon 70 by 70, after the per-slot
		// margins above.
		for (int id : arrLayout) {
			setLayoutWidth(id, 310);
			setLayoutHeight(id, 102);
			setLayoutLeftMargin(id, 20);
		}

		for (int id : arrImageView) {
			setLayoutWidth(id, 70);
			setLayoutHeight(id, 70);
			setLayoutLeftMargin(id, 20);
		}
	}

	/**
	 * 设置公告文字
	 * 
	 * @param note
	 */
	final void setNote(String note) {

		// Shows the whole string as is; a missing view is skipped.
		TextView tvNote = (TextView) findViewById(R.id.charge_note);
		if (tvNote != null) {
			tvNote.setText(note);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.charge;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.charge_title_charge;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The contact-us id is checked first; any other clicked view counts only if it carries a
		// tag, which only visible slots receive.
		if (v.getId() == R.id.charge_contact_us_btn) {
			m_Controller.onClickContactUs();
		} else {
			if (v != null && v.getTag() != null) {
				int type = (Integer) v.getTag();
				m_Controller.onClickCharge(type);
			}
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Any visibility other than View.VISIBLE, such as INVISIBLE or GONE, sets the flag to
		// false.
		m_bAvaiable = visibility == View.VISIBLE;
	}

	/**
	 * 刷新金币数
	 * 
	 * @param goldNum
	 *            用户金币数
	 */
	public void setGoldNum(int goldNum) {
		TextView tvGold = (TextView) findViewById(R.id.charge_self_gold);
		if (tvGold != null) {
			// A null bean in initData means this is not called there, so the text is only replaced
			// when a number is given.
			tvGold.setText(String.valueOf(goldNum));
		}
	}

	/** 设置公告 */
	public void setPayNotice(String pn) {
		if (pn != null) {
			// Splitting on '#' decides the mode. "A#B" gives two parts, so they are stored and the
			// scrolling task is posted. "A#" gives one part, because String.split drops trailing
			// empty strings, so setNote receives the original "A#". "#" alone gives zero parts and
			// changes nothing. A null notice is ignored.
			String[] s_temp = pn.split("#");
			if (s_temp.length == 1) {
				setNote(pn);
			} else if (s_temp.length > 1) {
				arrNote = s_temp;
				// 进行字幕的滚动
				MainController.getHandler().post(new PayNoticeTask(this));
			}

		}
	}

	@Override
	protected void setupListen() {
		super.setupListen();
		// 联系我们按钮
		ImageButton btn = (ImageButton) findViewById(R.id.charge_contact_us_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}
}

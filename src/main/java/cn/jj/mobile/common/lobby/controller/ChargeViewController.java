package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.view.ChargeView;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;

/**
 * 充值中心: the channel tiles of ChargeView lead to each channel's price list.
 */
public class ChargeViewController extends ViewController {

	public ChargeViewController(Context context, MainController parent) {
		super(context, parent, 16);
	}

	/**
	 * The screen of a channel's pay type, or 0 for a type that has none.
	 */
	public static int getViewIdByPayType(int type) {
		switch (type) {
		case 4:
			return 19; // 支付宝
		case 32:
			return 47; // 沃包短信
		case 64:
			return 63; // 神州行充值卡
		case 128:
			return 64; // 联通充值卡
		case 256:
			return 40; // 天翼短信
		case 512:
			return 39; // 天翼其它
		case 1024:
			return 60; // 话付宝
		case 2048:
			return 61; // 银行卡
		case 4096:
			return 62; // 电信短信
		case 8192:
			return 70; // 其他充值
		case 16384:
			return 68; // 移动短信
		default:
			return 0;
		}
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createChargeView(m_Context, this);
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if (e instanceof UserAccountChangedEvent && m_View instanceof ChargeView) {
			UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
			if (info != null) {
				((ChargeView) m_View).setGoldNum(info.getGold());
			}
		}
	}

	public void onClickCharge(int type) {
		int nViewId = getViewIdByPayType(type);
		if (nViewId != 0) {
			m_Parent.askChangeView(nViewId);
		}
	}

	public void onClickContactUs() {
		m_Parent.askChangeView(67);
	}
}

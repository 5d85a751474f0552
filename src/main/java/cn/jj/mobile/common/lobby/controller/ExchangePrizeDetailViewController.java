package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.impl.IExchangePrizeDetailView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.ConvertAwardSubmitEvent;
import cn.jj.service.events.lobby.GetSMSCodeEvent;

/**
 * 兑奖详情: the form of the prize chosen in the bag or the prize centre. The SMS code request
 * gives the code and order the exchange is sent with; the form's text is kept while the screen
 * is rebuilt.
 */
public class ExchangePrizeDetailViewController extends ViewController {

	/** Seconds before another SMS code may be asked for. */
	static final int VERIFY_WAIT_SECONDS = 60;

	private Object m_Saved = null;
	private String m_strCode = "";
	private String m_strOrder = "";
	int m_nVerifyTime = 0;
	private VerifyTimerRunnable m_Timer = null;
	private CommonProgressDialog m_progressDialog = null;

	public ExchangePrizeDetailViewController(Context context, MainController parent) {
		super(context, parent, 26);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createExchangePrizeDetailView(m_Context, this,
					MainController.getInstance().getExchangePrizeWareId());
			// A view rebuilt during the wait goes on counting.
			if (m_nVerifyTime > 0) {
				updateTimer();
			}
		}
	}

	public void dismissLoading() {
		if (m_progressDialog != null && m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
		m_progressDialog = null;
	}

	/** Code the server gave with the SMS code, sent back with the exchange. */
	public String getCode() {
		return m_strCode;
	}

	/** How many of this prize the user holds. */
	public int getCount() {
		return JJServiceInterface.getInstance().askGetUserWareCount(
				MainController.getInstance().getExchangePrizeWareId());
	}

	public String getOrder() {
		return m_strOrder;
	}

	public Object getSaved() {
		return m_Saved;
	}

	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if (e instanceof GetSMSCodeEvent) {
			GetSMSCodeEvent sms = (GetSMSCodeEvent) e;
			if (sms.isSuccess()) {
				m_strCode = sms.getCode();
				m_strOrder = sms.getOrder();
				JJUtil.prompt(m_Context, "验证码已发送，请注意查收短信！");
			} else {
				stopTimer();
				JJUtil.prompt(m_Context, sms.getNote());
			}
		} else if (e instanceof ConvertAwardSubmitEvent) {
			ConvertAwardSubmitEvent submit = (ConvertAwardSubmitEvent) e;
			dismissLoading();
			JJUtil.prompt(m_Context, submit.getNote());
			if (submit.isSuccess()) {
				m_Saved = null;
				m_Parent.askReturnUpper();
			}
		}
	}

	public void onClickGetVerify(String mobile) {
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user == null) {
			return;
		}
		JJServiceInterface.getInstance().askGetSMSCode(user.getUserID(),
				MainController.getInstance().getExchangePrizeWareId(), mobile);
		stopTimer();
		m_nVerifyTime = VERIFY_WAIT_SECONDS;
		m_Timer = new VerifyTimerRunnable(this);
		updateTimer();
		MainController.getHandler().postDelayed(m_Timer, 1000);
	}

	@Override
	public void onInactive() {
		dismissLoading();
		super.onInactive();
	}

	@Override
	public void onDestroy() {
		stopTimer();
		super.onDestroy();
	}

	public void setSaved(Object saved) {
		m_Saved = saved;
	}

	public void showLoading() {
		dismissLoading();
		m_progressDialog = new CommonProgressDialog(MainController.getInstance().getActivity());
		m_progressDialog.setMessage("正在提交，请稍候...");
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();
	}

	private void stopTimer() {
		if (m_Timer != null) {
			MainController.getHandler().removeCallbacks(m_Timer);
			m_Timer = null;
		}
		m_nVerifyTime = 0;
		updateTimer();
	}

	/** One second of the SMS code wait has passed. */
	void onTimerTick(VerifyTimerRunnable timer) {
		if (timer != m_Timer) {
			return;
		}
		m_nVerifyTime--;
		updateTimer();
		if (m_nVerifyTime > 0) {
			MainController.getHandler().postDelayed(timer, 1000);
		} else {
			m_Timer = null;
		}
	}

	private void updateTimer() {
		if (m_View instanceof IExchangePrizeDetailView) {
			((IExchangePrizeDetailView) m_View).updateTimer(m_nVerifyTime);
		}
	}
}

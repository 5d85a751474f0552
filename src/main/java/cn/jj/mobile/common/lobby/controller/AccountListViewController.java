package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.IAccountListView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetAccountStatementEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 帐户明细 (view 28): the account statement of one month. The month's statement is asked with
 * common web request {@link #WEB_REQ_ACCOUNT_STATEMENT}; the answer fills the statement container
 * and comes as a GetAccountStatementEvent.
 */
public class AccountListViewController extends ViewController {

	/** params: user id, month ("yyyy-MM"), page (from 1). */
	public static final int WEB_REQ_ACCOUNT_STATEMENT = 9;

	/** How many months back the date list reaches, this month included. */
	static final int MONTH_COUNT = 6;

	private String m_strDate = null;

	public AccountListViewController(Context context, MainController parent) {
		super(context, parent, 28);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			if (m_strDate == null) {
				setDate((String) getDateList().get(0));
			}
			m_View = JJGameSpcAPI.createAccountListView(m_Context, this);
		}
	}

	/** The month shown, "yyyy-MM". */
	public String getDate() {
		return m_strDate;
	}

	/** Months that can be chosen, newest first. */
	public static List getDateList() {
		List list = new ArrayList();
		Calendar c = Calendar.getInstance();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM", Locale.US);
		for (int i = 0; i < MONTH_COUNT; i++) {
			list.add(fmt.format(c.getTime()));
			c.add(Calendar.MONTH, -1);
		}
		return list;
	}

	/** Shows the given month and asks for its statement. */
	public void setDate(String date) {
		m_strDate = date;
		if (m_View instanceof IAccountListView) {
			((IAccountListView) m_View).setDate(date);
		}
		UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
		if (info != null) {
			ArrayList params = new ArrayList();
			params.add(String.valueOf(info.getUserID()));
			params.add(date);
			params.add("1");
			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
			JJServiceInterface.getInstance().askCommonWebReq(WEB_REQ_ACCOUNT_STATEMENT, params);
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (e instanceof GetAccountStatementEvent) {
			GetAccountStatementEvent event = (GetAccountStatementEvent) e;
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
			if (!event.isSuccess()) {
				JJUtil.prompt(m_Context, event.getMsg() != null ? event.getMsg() : "查询失败，请稍后再试！");
			}
			if (m_View instanceof IAccountListView) {
				((IAccountListView) m_View).update();
			}
		}
	}
}

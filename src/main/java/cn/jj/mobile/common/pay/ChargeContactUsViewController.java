/*
 * Builds its ChargeContactUsView lazily: createView makes it only while m_View is null, so
 * repeated calls reuse it. The view identifier comes from the caller, not from a constant.
 */
package cn.jj.mobile.common.pay;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.view.ChargeContactUsView;

/** 联系我们: a page of fixed text reached from the charge centre. */
public class ChargeContactUsViewController extends ViewController {

	public ChargeContactUsViewController(Context context, MainController parent, int identifier) {
		super(context, parent, identifier);
	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = new ChargeContactUsView(m_Context);
		}
	}
}

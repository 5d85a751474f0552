/*
 * Shows a card-number entry screen inside the shared main frame. On creation it restores text kept
 * by the controller. When the button is tapped it checks the input and, if the input passes, hands
 * it to the controller's askGetJoinMatchCard. When the view is destroyed it passes the current
 * text back through saveEdit, so the next instance can restore it through getEditData. The
 * controller therefore holds the entry text between instances of this view.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.lobby.controller.GetJoinMatchCardViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 参赛卡输入界面
 */
public class GetJoinMatchCardView extends MainFrameView {
	private static final String TAG = "GetJoinMatchCardView";
	GetJoinMatchCardViewController m_Controller = null;
	EditText m_etCard;

	public GetJoinMatchCardView(Context context, GetJoinMatchCardViewController controller) {
		super(context);
		m_Controller = controller;
		// initData fills the field from getCard only if m_etCard has already been found, which
		// happens in setupListen.
		initData();
		completeView();
		setLayout();
		// This runs after initData. A non-null value from getEditData therefore replaces any text
		// that initData set from getCard.
		EditText e = (EditText) findViewById(R.id.login_frame_getcard_edit);
		if (null != e && null != m_Controller.getEditData()) {
			e.setText(m_Controller.getEditData());
		}
	}

	private void completeView() {
		// The button background is a selector built from two drawables, so its look changes with
		// the button's state.
		setViewBg(
				R.id.login_frame_lobby_get_card_btn,
				ImageCache.getInstance().getSelector(R.drawable.common_btn_long_green_n,
						R.drawable.common_btn_long_green_d));
	}

	private void initData() {
		if (null != m_etCard) {
			m_etCard.setText(m_Controller.getCard());
		}
	}

	private void setLayout() {
		setLayoutTopMargin(R.id.lobby_get_card_layout, 80);
		setLayoutLeftMargin(R.id.lobby_getcard_info_layout, 40);
		setLayoutBottomMargin(R.id.lobby_frame_card_number_frame, 40);
		setLayoutWidth(R.id.login_frame_getcard_edit, 300);
		setLayoutHeight(R.id.login_frame_getcard_edit, 68);
		setLayoutPadding(R.id.login_frame_getcard_edit, 14, 0, 6, 0);
		setLayoutWidth(R.id.login_frame_lobby_get_card_btn, 234);
		setLayoutHeight(R.id.login_frame_lobby_get_card_btn, 68);
		setLayoutTopMargin(R.id.login_frame_lobby_get_card_btn, 50);
		setLayoutTextSize(R.id.login_frame_getcard_edit, 26);
		setLayoutTextSize(R.id.login_frame_lobby_get_card_btn, 24);
		setLayoutTextSize(R.id.login_frame_getcard_card_notice, 22);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lobby_get_card;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.get_card_tile;
	}

	/**
	 * 响应点击
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// The base frame gets the click first to handle its own controls. This class then handles
		// only its card button.
		super.onClick(v);
		if (Logger.debugEnabled) {
			Logger.log(TAG, "onClick IN, id=" + v.getId());
		}
		switch (v.getId()) {
		case R.id.login_frame_lobby_get_card_btn:
			EditText e = (EditText) findViewById(R.id.login_frame_getcard_edit);
			if (null != e) {
				// Checks run in order. For example, "" shows the empty-card prompt, "12 34" shows
				// the invalid-card prompt because it contains a space, and "1234" is sent to
				// askGetJoinMatchCard.
				String strCard = e.getText().toString();
				if (null != strCard && !"".equals(strCard)) {
					if (strCard.contains(" ")) {
						JJUtil.prompt(getContext(), "请输入正确的卡号!");
					} else {
						m_Controller.askGetJoinMatchCard(strCard);
					}
				} else {
					JJUtil.prompt(getContext(), "卡号不能为空");
				}
			} else {
				Logger.log(TAG, "onClick in,erro,EditText is null");
			}
			break;
		}
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// Saves whatever is typed, including an empty string, so the constructor can put it back
		// later.
		EditText e = (EditText) findViewById(R.id.login_frame_getcard_edit);
		if (null != e) {
			String strEdit = e.getText().toString();
			m_Controller.saveEdit(strEdit);
		}

	}

	@Override
	protected void setupListen() {
		super.setupListen();
		Button getJoinMatchCardBtn = (Button) findViewById(R.id.login_frame_lobby_get_card_btn);
		if (null != getJoinMatchCardBtn) {
			getJoinMatchCardBtn.setOnClickListener(this);
		}
		// The field is kept in m_etCard for initData. A CardTextWatcher given this view reacts to
		// each change in the text.
		m_etCard = (EditText) findViewById(R.id.login_frame_getcard_edit);
		if (null != m_etCard) {
			m_etCard.addTextChangedListener(new CardTextWatcher(this));

		}
	}
}

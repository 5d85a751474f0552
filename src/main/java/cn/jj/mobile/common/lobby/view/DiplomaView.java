package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.match.MatchAwardEvent;

/**
 * 奖状页: the diploma of a finished match (rank and awards) with its buttons: show it in the
 * honour room (30), say a word as the daily star (33) and leave the match (25).
 */
public class DiplomaView extends JJView {
	private final IGameViewController m_IGVC;
	private final Diploma m_Diploma;
	private final Button m_btnHonor;
	private final Button m_btnDailyStar;
	private final Button m_btnLeave;
	private String m_strDiploma = "";

	public DiplomaView(Context context, IGameViewController igvc) {
		super(context);
		m_IGVC = igvc;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		m_Diploma = new Diploma(context, null);
		layout.addView(m_Diploma);
		// the buttons side by side under the diploma, so that both fit the screen
		LinearLayout buttons = new LinearLayout(context);
		layout.addView(buttons);
		m_btnHonor = addButton(buttons, "晒到荣誉室");
		m_btnDailyStar = addButton(buttons, "每日之星");
		m_btnLeave = addButton(buttons, "离开");
		addView(layout);
		refreshData();
	}

	private Button addButton(LinearLayout layout, String text) {
		Button btn = new Button(getContext());
		btn.setText(text);
		btn.setOnClickListener(this);
		layout.addView(btn);
		return btn;
	}

	/** Fills the diploma from the match's award. */
	public void refreshData() {
		MatchData data = MatchDataContainer.getInstance().getStartedMatch(m_IGVC.getMatchId());
		MatchAwardEvent award = data == null ? null : data.getMatchAwardEvent(null);
		if (award == null) {
			return;
		}
		m_Diploma.setRank(award.getRank());
		if (award.getAwards() != null) {
			m_Diploma.setAwardGlod(award.getAwards());
		}
		m_strDiploma = award.getNickName() + " 在 " + award.getMatchName() + " 中获得第" + award.getRank() + "名";
		m_Diploma.setDiplomaDesc(m_strDiploma);
	}

	/** Posts the daily star's words. */
	public void sendDailyStar(String words) {
		post(words);
	}

	/** Posts the diploma with the words written to it to the honour room. */
	public void showToHonorRoom(String words) {
		post(m_strDiploma + " " + words);
	}

	private void post(String text) {
		UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
		if (user != null) {
			JJServiceInterface.getInstance().askSendRoar(text, 0, user.getUserID());
			JJUtil.prompt(getContext(), "已发送");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == m_btnHonor) {
			m_IGVC.onFunction(30);
		} else if (v == m_btnDailyStar) {
			m_IGVC.onFunction(33);
		} else if (v == m_btnLeave) {
			m_IGVC.onFunction(25);
		} else {
			super.onClick(v);
		}
	}
}

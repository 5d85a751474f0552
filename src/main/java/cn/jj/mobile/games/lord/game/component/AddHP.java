package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 补血面板: the island player's life and gold, a button for each life bottle (its price and the
 * life it adds) and a cancel button. A click is handed to the listener: 1 cancel, 2 to 5 the
 * bottles 0 to 3.
 */
public class AddHP extends LinearLayout implements View.OnClickListener {
	/** 补血面板的点击回调 */
	public interface OnClickAddHPListen {
		void onClickAddHP(int a_nType);
	}

	private static final int MAX_BOTTLE = 4;

	private final TextView m_tvInfo;
	private final Button[] m_btnBottles = new Button[MAX_BOTTLE];
	private final Button m_btnCancel;
	private OnClickAddHPListen m_Listen = null;
	private int m_nHP = 0;
	private int m_nGold = 0;

	public AddHP(Context context) {
		this(context, null);
	}

	public AddHP(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		m_tvInfo = new TextView(context);
		m_tvInfo.setTextColor(Color.WHITE);
		addView(m_tvInfo);
		for (int i = 0; i < MAX_BOTTLE; i++) {
			m_btnBottles[i] = new Button(context);
			m_btnBottles[i].setVisibility(View.GONE);
			m_btnBottles[i].setOnClickListener(this);
			addView(m_btnBottles[i]);
		}
		m_btnCancel = new Button(context);
		m_btnCancel.setText("取消");
		m_btnCancel.setOnClickListener(this);
		addView(m_btnCancel);
		showInfo();
	}

	public void setOnClickAddHPListen(OnClickAddHPListen listen) {
		m_Listen = listen;
	}

	/** Bottle a_nIndex (0 to 3) costs a_nCost gold and adds a_nAmount life. */
	public void setBottleParam(int a_nIndex, int a_nCost, int a_nAmount) {
		if (a_nIndex >= 0 && a_nIndex < MAX_BOTTLE) {
			m_btnBottles[a_nIndex].setText(a_nCost + "金币 补" + a_nAmount + "生命");
			m_btnBottles[a_nIndex].setVisibility(View.VISIBLE);
		}
	}

	public void setHP(int a_nHP) {
		m_nHP = a_nHP;
		showInfo();
	}

	public void setGold(int a_nGold) {
		m_nGold = a_nGold;
		showInfo();
	}

	private void showInfo() {
		m_tvInfo.setText("生命：" + m_nHP + "  金币：" + m_nGold);
	}

	@Override
	public void onClick(View v) {
		if (m_Listen == null) {
			return;
		}
		if (v == m_btnCancel) {
			m_Listen.onClickAddHP(1);
			return;
		}
		for (int i = 0; i < MAX_BOTTLE; i++) {
			if (v == m_btnBottles[i]) {
				m_Listen.onClickAddHP(i + 2);
			}
		}
	}
}

package cn.jj.mobile.common.yunStorage_manager.view;

import android.view.MotionEvent;
import android.view.View;

import com.mivinix.www.ddz.R;

/**
 * Swipe on the cloud storage guide's picture: a move of MOVE_DISTANCE to the left shows the next
 * step, to the right the one before. The last step shows the close button.
 */
class GroupTakeOutCheck implements View.OnTouchListener {

	private final YunStorageUserGuideView m_View;
	private float m_fDownX = 0;

	GroupTakeOutCheck(YunStorageUserGuideView view) {
		m_View = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - m_fDownX;
			int step = m_View.m_nStepIndex;
			if (dx <= -YunStorageUserGuideView.MOVE_DISTANCE && step < m_View.m_nStepNumbers) {
				step++;
			} else if (dx >= YunStorageUserGuideView.MOVE_DISTANCE && step > 0) {
				step--;
			} else {
				return false;
			}
			m_View.m_nStepIndex = step;
			m_View.m_nStep = step;
			m_View.setFileIndex((step + 1) + "/" + (m_View.m_nStepNumbers + 1));
			if (step == m_View.m_nStepNumbers) {
				m_View.setViewVisible(R.id.btn_yustorage_guide_close, true);
			}
			return true;
		default:
			return true;
		}
	}
}

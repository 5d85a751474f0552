package cn.jj.mobile.games.view;

import android.view.MotionEvent;
import android.view.View;

/** Touch of a match slot in the lobby list: shows it pressed; the click itself goes on. */
class GalleryItemTouchListener implements View.OnTouchListener {

	private final MatchListGalleryItemView m_View;

	GalleryItemTouchListener(MatchListGalleryItemView view) {
		m_View = view;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			break;
		default:
			break;
		}
		return false;
	}
}

package cn.jj.mobile.common.lobby.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The sliding row that picks a match list page or a game room. */
public class MatchListViewGallery extends Gallery {

	public MatchListViewGallery(Context context) {
		super(context);
	}

	public MatchListViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MatchListViewGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}

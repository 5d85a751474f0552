package cn.jj.mobile.games.view;

import java.util.HashMap;

/** Hears the match description's choices; map holds MatchDescription.KEY_TYPE (TYPE_EXIT on leaving). */
public interface MatchDescriptionListener {
	void onMatchDescription(MatchDescription view, HashMap map);
}

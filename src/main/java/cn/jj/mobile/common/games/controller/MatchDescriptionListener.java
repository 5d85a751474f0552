/*
 * Bridges the match description view's exit to the game controller: whatever view and map arrive,
 * the call only drops the match description dialog.
 */
package cn.jj.mobile.common.games.controller;

import cn.jj.mobile.games.view.MatchDescription;

import java.util.HashMap;

/**
 * The match description's exit closes its dialog.
 */
class MatchDescriptionListener implements cn.jj.mobile.games.view.MatchDescriptionListener {
	private final GameViewController m_Controller;

	MatchDescriptionListener(GameViewController controller) {
		m_Controller = controller;
	}

	public void onMatchDescription(MatchDescription view, HashMap map) {
		m_Controller.askDestroyDialog(GameViewController.DIALOG_ID_MATCH_DES);
	}
}

package cn.jj.mobile.common.def.param;

/**
 * What the game screen needs to enter a match: how it was started (start type 2 is a reconnect),
 * the product, tourney, match type, match id and desk.
 */
public class StartGameParam {
	public int m_nStartType = 0;

	public int m_nProductId = 0;

	public int m_nTourneyId = 0;

	public int m_nMatchType = 0;

	public int m_nMatchId = 0;

	public int m_nDesk = 0;
}

/*
 * Feeds the base last-hand view from the wild-card game data: for a seat it returns that seat's
 * last-hand card list, or null when there is no hand or it holds no cards.
 */
package cn.jj.mobile.games.lordlz.game.view;

import android.content.Context;

import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.games.lord.game.view.LastHand;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.service.data.game.GameData;

import java.util.List;

public class LZLastHand extends LastHand {
	public LZLastHand(Context context, GameData data, GameViewController vc) {
		super(context, data, vc);
		
	}

	@Override
	protected List getLastHand(int indexSeat) {
		// m_Data must be a LordLZData; any other GameData type makes this cast throw
		// ClassCastException.
		LZCardsInfo info = ((LordLZData)m_Data).getLzLastHand(indexSeat);
		if (info != null && info.getLength() > 0)
			return info.getCardList();
		return null;
	}
}

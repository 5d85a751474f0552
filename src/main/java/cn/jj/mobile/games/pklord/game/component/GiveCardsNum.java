/*
 * Component holding only its tag, adding nothing to JJComponent.
 */
package cn.jj.mobile.games.pklord.game.component;

import cn.jj.mobile.common.component.base.JJComponent;

public class GiveCardsNum extends JJComponent {

	public GiveCardsNum(String tag) {
		super(tag);
	}

}

/*
 * Callback contract: an implementer is handed the Button whose action it should carry out.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.Button;

public interface ButtonActionListener {
	public void performAction(Button btn);
}

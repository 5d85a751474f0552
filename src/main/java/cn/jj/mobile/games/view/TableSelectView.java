/*
 * Declares a JJView whose constructor takes a lobby controller and a type, with methods for table
 * lists, table player info and return and signup click handlers. The constructor passes only the
 * context to the base class, and onClick only delegates to it. The other method bodies are empty.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.View;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;

public class TableSelectView extends JJView {
	public TableSelectView(Context context, LobbyViewController controller,
			int type) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}
	
	public void updateTableList() {
		
	}

	public void setOnClickReturn(TableSelectView$OnClickReturn event) {
		
	}
	
	public void setOnClickSignup(TableSelectView$OnClickSignup event) {
		
	}
	
	public void recvTablePlayerInfo() {

	}
}

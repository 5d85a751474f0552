/*
 * Controller for the settings screen. When the view is first built, it sends an HTTP request
 * through the service asking whether "more games" should be shown. The GetMoreGameEvent reply is
 * stored on MainController and passed to the view. Toggle callbacks write straight to the shared
 * config manager, and click callbacks switch views by id or open a carrier game portal. The volume
 * keys refresh the view's volume display before the key is passed on to the base class.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;
import android.view.KeyEvent;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.impl.ISettingView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.SettingView;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.http.request.MoreGameRequest;

public class SettingViewController extends ViewController{
	private static final String TAG = "SettingViewController";
	public SettingViewController(Context context, MainController parent) {
		super(context, parent, 11);
	}

	@Override
	protected void createView() {
		if (null != m_View) {
			return;
		}
		m_View = JJGameSpcAPI.createSettingView(m_Context, this);
		// The more-games query is sent only together with the first view creation, not each time
		// the screen is shown.
		askIsShowMoreGame();
	}

	public void askIsShowMoreGame() {
		MoreGameRequest request = new MoreGameRequest();
		request.setMode(1);
		JJServiceInterface.getInstance().askCommonHttpReqByLua(JJUtil.getGameID(),request);
	}
	
	public void onClickPCenter() {
		m_Parent.askChangeView(10);
	}

	public void onClickMore() {
		
		// The checks run in order and the first matching channel wins; only when none match does
		// it switch to view 46.
		if (JJUtil.isG10086()) {
			JJUtil.visitG10086();
		} else if (JJUtil.isEgame()) {
			JJUtil.visitEgame();
		} else if (JJUtil.isG10010()) {
			JJUtil.visitG10010();
		} else {
			m_Parent.askChangeView(46);
		}
	}

	public void onSettingMatchAlarm(boolean on) {
		MainController.getInstance().getConfigManage().setMatchAlarm(on);
	}

	public void onSettingRecomMatchPrompt(boolean on) {
		MainController.getInstance().getConfigManage().setRecomMatchPrompt(on);
	}

	public void onSettingSmartSelect(boolean on) {
		MainController.getInstance().getConfigManage().setSmartSelectCards(on);
	}

	public void onSettingSoundSelect(boolean on) {
		MainController.getInstance().getConfigManage().setSound(on);
	}

	public void onSettingBackGroundStyle(int checkId, boolean on){
		Logger.log("Settings", "onSettingBackGroundStyle  style = " + checkId
				+ "isChecked=" + on );
		// Only checkId is stored as the theme type; the on flag is only logged.
		MainController.getInstance().getConfigManage().setThemeType(checkId);
	}
	public void onSettingSoundEffects(boolean on) {
		MainController.getInstance().getConfigManage().setSoundEffects(on);
	}

	public void onSettingVoiceEffects(boolean on) {
		MainController.getInstance().getConfigManage().setVoiceEffects(on);
	}

	public void onSettingBgSoundSelect(boolean on) {
		MainController.getInstance().getConfigManage().setBgSound(on);
	}

	public void onSettingBGVolume(int value) {
		MainController.getInstance().getConfigManage().setSoundVolume(value);
	}

	
	
	public void onClickAbout() {
		m_Parent.askChangeView(24);
	}
	
	public void onClickHelp() {
		m_Parent.askChangeView(20);
	}
	
	@Override
	public void handleEvent(IJJEvent e) {
		super.handleEvent(e);
		if(e instanceof GetMoreGameEvent){
			GetMoreGameEvent moreGameEvent = (GetMoreGameEvent)e;
			// A reply that arrives before the view exists is dropped entirely, and
			// MainController's flag is not updated either.
			if(m_View != null){
				Logger.log(TAG,"GetMoreGameEvent isDisplay is " +moreGameEvent.getIsDisplay());
				MainController.getInstance().setShowMoreGame(moreGameEvent.getIsDisplay());
				((SettingView)m_View).isShowMoreGame(moreGameEvent.getIsDisplay());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Logger.enabled)
			Logger.logMessage("onKeyDown IN, keycode=" + keyCode + ", event="
					+ event);
		// The display is refreshed on both key down and key up, so it follows the volume change;
		// the base class's result is returned unchanged.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			// Views that do not implement ISettingView skip the refresh without error.
			if (m_View instanceof ISettingView) {
				((ISettingView) m_View).refreshVolume();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (Logger.enabled)
			Logger.logMessage("onKeyUp IN, keycode=" + keyCode + ", event="
					+ event);
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (m_View instanceof ISettingView) {
				((ISettingView) m_View).refreshVolume();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

}

package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.log.Logger;

/**
 * The worker of UpdateTourneyDataThread. A change of the account (gold, growth, wares,
 * certificates) changes which matches the player may enter, so the views are told to refresh the
 * matches; a game id asks the service for that game's tourneys again.
 */
class UpdateTourneyThread extends Thread {
	private static final int TYPE = 1;
	private static final int GAME = 2;

	private final UpdateTourneyDataThread m_Data;

	UpdateTourneyThread(UpdateTourneyDataThread data) {
		m_Data = data;
	}

	@Override
	public void run() {
		Looper.prepare();
		m_Data.paramThreadHandler = new Handler(new UpdateCallback(m_Data));
		Looper.loop();
	}

	private static class UpdateCallback implements Handler.Callback {
		private final UpdateTourneyDataThread m_Data;

		UpdateCallback(UpdateTourneyDataThread data) {
			m_Data = data;
		}

		public boolean handleMessage(Message msg) {
			if (msg.arg1 == TYPE) {
				Logger.debug("UpdateTourneyThread", "account changed, gold=" + m_Data.bUpdateGold + ", grow="
						+ m_Data.bUpdateGrow + ", ware=" + m_Data.bUpdateWare + ", cert=" + m_Data.bUpdateCert);
				m_Data.bUpdateGold = false;
				m_Data.bUpdateGrow = false;
				m_Data.bUpdateWare = false;
				m_Data.bUpdateCert = false;
				MainController.getInstance().sendEvent(new ProductInfoChangedEvent(1));
			} else if (msg.arg1 == GAME) {
				JJServiceInterface.getInstance().askUpdateAllTourneyInfo(msg.arg2);
			}
			return true;
		}
	}
}

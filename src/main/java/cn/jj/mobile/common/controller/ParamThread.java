/*
 * Starts a thread with its own Looper whose Handler is published in ParamData.paramThreadHandler;
 * messages sent there are handled one at a time on this thread. For each TourneyAckMsg, the answer
 * kinds are tried in a fixed order, and only the first one present is handled.
 */
package cn.jj.mobile.common.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.RequirementCheckedEvent;
import cn.jj.service.protocol.message.MatchPointItem;
import cn.jj.service.protocol.message.TourneyAckMsg;
import cn.jj.service.protocol.message.TourneyItem;

import java.util.Iterator;
import java.util.List;

/**
 * The worker of ParamData: off the main thread it files the tourney answers a game client gets
 * (tourney list, one tourney, player amounts, match points, signup data) into LobbyTourneyData and
 * tells the views through MainController's event queue.
 */
class ParamThread extends Thread {
	private final ParamData m_Data;

	ParamThread(ParamData data) {
		m_Data = data;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare, so the Handler is bound to this thread's looper; until
		// this line runs, senders cannot reach this thread through the field.
		m_Data.paramThreadHandler = new Handler(new ParamCallback());
		// Blocks for the thread's life, handling messages until the looper quits.
		Looper.loop();
	}

	private static class ParamCallback implements Handler.Callback {
		public boolean handleMessage(Message msg) {
			if (!(msg.obj instanceof TourneyAckMsg)) {
				// Any other object is dropped; returning true marks the message as handled.
				return true;
			}
			TourneyAckMsg ack = (TourneyAckMsg) msg.obj;
			LobbyTourneyData ltd = LobbyTourneyData.getInstance();
			if (ack.hasTourneyList()) {
				List items = ack.getTourneyList() == null ? null : ack.getTourneyList().getItems();
				// A missing or empty list stores nothing and sends no event.
				if (items != null && items.size() > 0) {
					TourneyItem first = (TourneyItem) items.get(0);
					// The whole list is filed under the game id of its first item.
					ltd.setTourneyList(items, first.getGameId());
					// the game's tourneys and what their sign-up asks of the logged-in user are known now
					if (MainController.getInstance().getLoginState() == 2) {
						MainController.getInstance().sendEvent(new RequirementCheckedEvent());
					}
				}
			} else if (ack.hasTourney()) {
				TourneyItem ti = ack.getTourney() == null ? null : ack.getTourney().getTourney();
				if (ti != null) {
					ltd.setTourneyDataToProductList(ti, ti.getGameId());
					ProductInfoChangedEvent pice = new ProductInfoChangedEvent(2);
					pice.addTourneyId(ti.getTourneyId());
					MainController.getInstance().sendEvent(pice);
				}
			} else if (ack.hasPlayerAmount()) {
				List items = ack.getPlayerAmount() == null ? null : ack.getPlayerAmount().getItems();
				if (items != null && items.size() > 0) {
					ltd.setTourneyPlayerAmount(items);
					MainController.getInstance().sendEvent(new PlayerAmountChangeEvent());
				}
			} else if (ack.hasMatchPoint()) {
				List items = ack.getMatchPoint() == null ? null : ack.getMatchPoint().getItems();
				if (items != null && items.size() > 0) {
					ltd.addMatchPointList(items);
					ProductInfoChangedEvent pice = new ProductInfoChangedEvent(2);
					// Collects the tourney id of each non-null match point so that the event names
					// just the changed tourneys; null entries are skipped.
					for (Iterator it = items.iterator(); it.hasNext();) {
						MatchPointItem mpi = (MatchPointItem) it.next();
						if (mpi != null) {
							pice.addTourneyId(mpi.getTourneyId());
						}
					}
					MainController.getInstance().sendEvent(pice);
				}
			} else if (ack.hasSignupData() && ack.getSignupData() != null) {
				// Signup data is stored without any event, even when its item list is empty.
				ltd.setSignupDataList(ack.getSignupData().getItems());
			}
			return true;
		}
	}
}

/*
 * Drives the more-games screen: after the transition animation it either sends an HTTP request for
 * the game list or, when offline, loads the cached list into the view. A GetMoreGameEvent reply is
 * logged and merged by id into the list held by MoreGameDataManager. The merged list is then
 * written to moregamedata.xml in the app files directory and passed to MoreGameView through
 * initData. The manager singleton's list is the state shared by the request, the merge and the
 * view. Click handlers open download or info pages through JJUtil.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.view.MoreGameView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.common.util.MoreGameDataManager;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.MoreGameDataItem;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetMoreGameEvent;
import cn.jj.service.http.request.MoreGameRequest;
import cn.jj.service.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MoreGameViewController extends ViewController {
	private static final String	TAG						= "MoreGameViewController";							// LOG标识

	private Context				m_Context				= null;

	/**
	 * Timestamp sent with the request: "0" when nothing is cached, otherwise the uptime of the
	 * first cached item.
	 */
	private String				uptime					= null;

	public MoreGameViewController(Context context, MainController parent) {
		super(context, parent, 46);
		m_Context = context;
	}

	/**
	 * Replaces each old entry whose id matches a new item and appends the rest, working in place
	 * on oldList and skipping null new items. Example: old ids [1,2] and new ids [2,3] give [1,
	 * new 2, 3]. The result, or newList when oldList is null, is serialized with each item's
	 * toString between moregamedatas tags and written out. A write failure is only logged.
	 */
	private void mergerData(List oldList, List newList) {
		if (null == newList) {
			return;
		}

		if (null != oldList) {
			for (int i = 0; i < newList.size(); i++) {
				MoreGameDataItem item = (MoreGameDataItem) newList.get(i);
				if (null == item) {
					continue;
				}

				boolean found = false;
				for (int j = 0; j < oldList.size(); j++) {
					MoreGameDataItem workItem = (MoreGameDataItem) oldList.get(j);
					if (null != workItem && item.id == workItem.id) {
						oldList.set(j, item);
						found = true;
						break;
					}
				}
				if (!found) {
					oldList.add(item);
				}
			}

		}

		StringBuffer data = new StringBuffer();
		data.append("<moregamedatas>");
		List writeData = oldList != null ? oldList : newList;
		for (int i = 0; i < writeData.size(); i++) {
			if (writeData.get(i) != null) {
				data.append(((MoreGameDataItem) writeData.get(i)).toString());
			}
		}
		data.append("</moregamedatas>");

		File file = new File(m_Context.getFilesDir(), "moregamedata.xml");
		try {
			FileUtil.writeFile(file, data.toString());
		} catch (Exception e) {
			Logger.error(TAG, "mergerData data error write file faild");
			e.printStackTrace();
		}
	}

	/**
	 * Logging only: prints the list size and each non-null item, and changes no state.
	 */
	private void showGame(List gameDatas) {

		if (null == gameDatas) {
			return;
		}
		Logger.info(TAG, "showGame datas size is " + gameDatas.size());
		for (int i = 0; i < gameDatas.size(); i++) {
			MoreGameDataItem item = (MoreGameDataItem) gameDatas.get(i);

			if (null == item) {
				continue;
			}
			Logger.info(TAG, "showGame data is " + item.toString());
		}
	}

	public void askGetMoreGame() {
		MoreGameRequest req = new MoreGameRequest();
		// Only the item at index 0 supplies the uptime, so the request reflects whichever cached
		// item sits first.
		List data = MoreGameDataManager.getInstance().getData();
		uptime = "0";
		if (data != null && data.size() > 0) {
			MoreGameDataItem item = (MoreGameDataItem) data.get(0);
			if (null != item) {
				uptime = item.uptime;
			}
		}
		Logger.info(TAG, "askGetMoreGame uptime is " + uptime);
		req.setUptime(null == uptime ? "0" : uptime);
		JJServiceInterface.getInstance().askCommonHttpReqByLua(JJUtil.getGameID(), req);
	}

	@Override
	protected void createView() {
		if (null == m_View) {
			m_View = new MoreGameView(m_Context, this);
		}
	}

	@Override
	public void handleEvent(IJJEvent e) {
		if (Logger.DEBUG) {
			Logger.info(TAG, "handleEvent IN, e is " + e);
		}

		if (e instanceof GetMoreGameEvent) {
			GetMoreGameEvent getMoreGameEvent = (GetMoreGameEvent) e;
			showGame(getMoreGameEvent.getDatas());
			// The merge mutates the manager's list in place, so the view update below already sees
			// the merged data.
			mergerData(MoreGameDataManager.getInstance().getData(), getMoreGameEvent.getDatas());
			if (null != MoreGameDataManager.getInstance().getData()) {
				showGame(MoreGameDataManager.getInstance().getData());
			}
			// 更新界面
			if (null != m_View) {
				// When the manager holds no list yet, the reply's list itself becomes the stored
				// list.
				if (null != MoreGameDataManager.getInstance().getData()) {
					((MoreGameView) m_View).initData(MoreGameDataManager.getInstance().getData());
				} else {
					MoreGameDataManager.getInstance().setData(getMoreGameEvent.getDatas());
					((MoreGameView) m_View).initData(getMoreGameEvent.getDatas());
				}

			}
		}
	}

	public void onClickDouniwan() {
		JJUtil.download("http://www.game.example/download/download.php?place=133");
	}

	/**
	 * Two game ids map to fixed download pages; for any other id the service is asked for its
	 * configured download URL.
	 */
	public void onClickGame(int gameid) {
		if (gameid == 600001) {
			JJUtil.download("http://www.game.example/download/download.php?place=86");
		} else if (gameid == 1011) {
			JJUtil.download("http://www.game.example/download/download.php?place=74");
		} else {
			JJUtil.download(JJServiceInterface.getInstance().askGetGlobalConfigDownloadUrl(gameid));
		}
	}

	public void onClickMoreInfo() {
		if (JJUtil.isHao123()) {
			JJUtil.visitUri("http://m.hao123.com/n/v/jjyouxi?z=2&set=4&tn=jddz");
		} else {
			JJUtil.visitUri("http://m.game.example");
		}

	}

	public void onClickShuiguodadao() {
		JJUtil.download("http://www.game.example/download/download.php?place=129");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds the view only if createView has not already done so. It is then filled from the
		// manager's current list, which may be null.
		if (null == m_View) {
			m_View = new MoreGameView(m_Context, this);
			((MoreGameView) m_View).initData(MoreGameDataManager.getInstance().getData());
		}
	}

	@Override
	protected void onTransferAnimEnd() {
		super.onTransferAnimEnd();
		// A non-zero result from checkNetwork counts as online. Offline, the cached list is loaded
		// from disk only when the manager holds none, and then the view is filled.
		if (0 != CommonUtil.checkNetwork(m_Context)) {
			askGetMoreGame();
		} else {
			if (null != m_View) {
				if (null == MoreGameDataManager.getInstance().getData()) {
					MoreGameDataManager.getInstance().initOldDatas(m_Context);
				}
				((MoreGameView) m_View).initData(MoreGameDataManager.getInstance().getData());
			}
		}
	}

}

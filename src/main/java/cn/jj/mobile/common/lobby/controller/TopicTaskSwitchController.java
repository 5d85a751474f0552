/*
 * Serves a page with two choices: a topic click opens view 44, the ID TopicViewController is built
 * with, and a task click opens view 52. Its view is created once, against the parent's activity
 * rather than the stored context.
 */
package cn.jj.mobile.common.lobby.controller;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.games.util.JJGameSpcAPI;

/**
 * 首页话题和任务选择页面controller
 */

public class TopicTaskSwitchController extends ViewController {

	private static final String TAG = TopicTaskSwitchController.class
			.getSimpleName();

	public TopicTaskSwitchController(Context c, MainController father) {
		super(c, father, 69);

	}

	@Override
	protected void createView() {
		if (m_View == null) {
			m_View = JJGameSpcAPI.createSwitchTopicTaskView(
					m_Parent.getActivity(), this);
		}
	}

	/**
	 * 话题点击事件
	 */
	public void onClickTopic() {
		m_Parent.askChangeView(44);
	}

	/**
	 * 任务点击事件
	 */
	public void onClickTask() {
		m_Parent.askChangeView(52);
	}

}

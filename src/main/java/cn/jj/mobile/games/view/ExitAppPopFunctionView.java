/*
 * Puts a pop-up panel with an exit button on screen. Tapping that button asks the main controller
 * to exit the app. The constructor inflates the layout before it wires the listener, so the button
 * lookup can find the inflated child.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 弹出菜单的页面
 */
public class ExitAppPopFunctionView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = "ExitAppPopFunctionView";

	public ExitAppPopFunctionView(Context context) {
		super(context);

		// 从xml读取部件
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated straight into this RelativeLayout, so findViewById on this view
		// reaches its children. It has to run before setupListen.
		inflater.inflate(R.layout.exitapp_pop_function_view, this);
		initView();
		setupListen();
	}

	private void initView() {
	}

	@Override
	public void onClick(View v) {
		if (Logger.debugEnabled) {
			Logger.log(TAG, "onClick IN, id=" + v.getId());
		}
		// Only the exit button is handled here. Any other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.exit_game_btn:
			MainController.getInstance().askExitApp();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置响应
	 */
	protected void setupListen() {
		Button exitBtn = (Button) findViewById(R.id.exit_game_btn);
		if (null != exitBtn) {
			exitBtn.setOnClickListener(this);
		}
	}
}

package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs GameActivity's messages on the main thread: message 1 shows its "text" as a toast.
 */
public class MessageCallback implements Handler.Callback {
	private final GameActivity mActivity;

	public MessageCallback(GameActivity activity) {
		mActivity = activity;
	}

	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			Toast.makeText(mActivity, msg.getData().getString("text"), Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
}

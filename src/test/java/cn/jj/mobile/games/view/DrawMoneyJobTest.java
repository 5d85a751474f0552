package cn.jj.mobile.games.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.OnlineHand;
import cn.jj.mobile.games.lord.game.view.Play;
import cn.jj.mobile.games.lord.service.data.LordData;
import cn.jj.service.data.game.GameDataContainter;

import com.mivinix.www.ddz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Draw money (45) as a guest who has played a hand at a table: the server's inquiry shows what it earned, and a draw empties it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawMoneyJobTest {
	/** The table's game-pad keys: Y calls 3. */
	private static final int KEY_Y = 97;

	@Test
	public void handPlayedShowsAndADrawEmptiesIt() throws Exception {
		OnlineHand hand = new OnlineHand(1001, 101);
		try {
			// the user calls 3, is lord and, left to the server (trust), wins the hand
			Play play = hand.table(Play.class);
			GameViewController table = (GameViewController) MainController.getInstance().getViewStack().get(100);
			LordData data = (LordData) GameDataContainter.getGameData(table.getMatchId());
			hand.until(() -> {
				play.onKeyDown(KEY_Y);
				return data.getState() == 4 ? Boolean.TRUE : null;
			}, 60000);
			table.onFunction(4);
			// the match is over once the table shows the diploma
			hand.until(() -> table.m_CurrentView instanceof DiplomaView ? Boolean.TRUE : null, 60000);
			int gold = JJServiceInterface.getInstance().askGetUserInfo().getGold();

			// 10 for the win, 1 for the hand, 1 for the time online
			MainController.getInstance().askChangeView(45);
			hand.until(() -> hand.activity.findViewById(R.id.draw_money_view_all), 10000);
			TextView all = (TextView) hand.activity.findViewById(R.id.draw_money_view_all);
			hand.until(() -> "12金币".equals(all.getText().toString()) ? Boolean.TRUE : null, 10000);
			View draw = hand.activity.findViewById(R.id.draw_money_view_draw_btn);
			assertEquals(View.VISIBLE, draw.getVisibility());

			draw.performClick();
			assertEquals(View.GONE, draw.getVisibility());
			hand.until(() -> "0金币".equals(all.getText().toString()) ? Boolean.TRUE : null, 10000);
			assertEquals(gold + 12, JJServiceInterface.getInstance().askGetUserInfo().getGold());
		} finally {
			hand.close();
		}
	}
}

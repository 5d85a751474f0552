package cn.jj.mobile.common.roar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.protocol.message.MessageBuilder;

import com.mivinix.www.ddz.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feed opened from the lobby of a logged-in player, every answer from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoarFeedJobTest {
    private final JJServiceInterface si = JJServiceInterface.getInstance();
    private GameServer server;
    private MainActivity main;
    private RoarActivity roar;

    @Before
    public void openFeedFromTheLobby() throws Exception {
        server = GameServer.start(0);
        System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
        ConnectionManager.getInstance().close();
        JJService.serviceStarted.set(false);
        UserData.getInstance().setUserInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        waitFor(() -> si.isBinder());
        si.askSendMsg(MessageBuilder.buildRegisterMsg("amy", "amynick", "pw", "0000", 0, ""));
        Thread.sleep(300);
        LoginParam param = new LoginParam();
        param.m_strUserName = "amy";
        param.m_strPassword = "pw";
        si.askSetLoginParam(param);
        si.askLogin("amy", "pw", 0, 0);
        waitFor(() -> si.askGetUserInfo() != null && !si.askGetUserInfo().isAnonymouse());

        MainController.getInstance().setLastComplaitTime(0);
        MainController.getInstance().startRoarActivity(RoarActivity.STATE_ROAR);
        Intent intent = shadowOf(main).getNextStartedActivity();
        roar = Robolectric.buildActivity(RoarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leave() {
        SessionManager.getInstance().stop();
        JJService.serviceStarted.set(false);
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void write(String text) throws Exception {
        roar.findViewById(R.id.btn_shuoshuo_title_write).performClick();
        ((EditText) roar.findViewById(R.id.roar_content)).setText(text);
        ShadowToast.reset();
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        waitFor(() -> roar.getString(R.string.roar_send_ok).equals(ShadowToast.getTextOfLatestToast()));
        MainController.getInstance().setLastComplaitTime(0);
    }

    @Test
    public void postsWrittenOnTheEditorComeBackInTheServersPages() throws Exception {
        write("first [e100]");
        write("second");
        assertTrue(String.valueOf(roar.getCurrentView()), roar.getCurrentView() instanceof RoarRoarView);
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 2);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void theProfileCountsThePlayersPostsAndOnlyAnOwnPostIsDeleted() throws Exception {
        write("mine");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        RoarItemData post = (RoarItemData) roar.getRoarItemData().get(0);
        roar.findViewById(R.id.top_btn_roar_myfile).performClick();
        waitFor(() -> roar.getRoarCount() == 1);
        assertTrue(roar.getCurrentView() instanceof RoarPersonInforView);

        ShadowToast.reset();
        roar.sendDeleteRoarToSer(post.getPostID() + 1, "", post.getUserId());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u7684\u5495\u54ee", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        roar.sendDeleteRoarToSer(post.getPostID(), "", post.getUserId());
        waitFor(() -> "\u5220\u9664\u6210\u529f\uff01".equals(ShadowToast.getTextOfLatestToast()));
    }
}

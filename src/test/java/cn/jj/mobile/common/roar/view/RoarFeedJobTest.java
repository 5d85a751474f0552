/*
 * Drives the app's roar feed screens under Robolectric against a GameServer and a CcpRestServer
 * started locally for each test, covering posting, the profile count, deleting, groups and their
 * chat, replies and their judging, search and reply paging, the remind tab, complaints, honor
 * pictures and the news channel. openFeedFromTheLobby logs a fresh player in through startLoggedIn
 * and builds the RoarActivity from the intent MainController starts, and leave detaches that
 * screen and the connection listener and stops both servers. The app keeps its state in singletons
 * (MainController, RoarData, JJServiceInterface, ConnectionManager, CCPSqliteManager), so tests
 * read results from them and from ShadowToast rather than from return values. Replies come in on
 * real network threads, so each check clicks first and then polls through waitFor, which
 * alternates real sleeps with stepping the main looper.
 */
package cn.jj.mobile.common.roar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainActivity;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.roar.ccp.CCPSqliteManager;
import cn.jj.mobile.common.roar.ccp.IMChatMessageDetail;
import cn.jj.mobile.common.roar.ccp.RoarGroupCcpReplyView;
import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.lord.controller.LordViewController;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.common.roar.common.DetailImgShowController;
import cn.jj.server.CcpRestServer;
import cn.jj.server.GameServer;
import cn.jj.service.JJService;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.lobby.UserData;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.net.ConnectionManager;
import cn.jj.service.net.SessionManager;
import cn.jj.service.protocol.message.MessageBuilder;

import com.mivinix.www.ddz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The feed opened from the lobby of a logged-in player, every answer from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RoarFeedJobTest {
    /**
     * Started on port 0 in each test, so the app is pointed at whatever port it took, read back
     * through getPort.
     */
    private GameServer server;
    private CcpRestServer ccp;
    private MainActivity main;
    /**
     * Replaced in the group chat test when the second player opens a new feed; the lambdas read
     * the field at each poll, so they follow the new screen.
     */
    private RoarActivity roar;

    @Before
    public void openFeedFromTheLobby() throws Exception {
        server = GameServer.start(0);
        // the chat server stand-in, its certificate trusted as a device would trust the real one's
        ccp = CcpRestServer.startForClient();
        main = startLoggedIn(server, "amy");
        // Cleared here and after every write, so each send starts from a zero last-complait time
        // in the controller rather than one left by an earlier send.
        MainController.getInstance().setLastComplaitTime(0);
        MainController.getInstance().startRoarActivity(RoarActivity.STATE_ROAR);
        // startRoarActivity only records an intent on the main activity; it is taken here and
        // turned into a running RoarActivity.
        roar = Robolectric.buildActivity(RoarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets the work the new screen posts while starting run before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The app started against the server, with a new player registered and logged in (the rank screen's test uses it too). */
    public static MainActivity startLoggedIn(GameServer server, String name) throws Exception {
        JJServiceInterface si = JJServiceInterface.getInstance();
        // The app reads the server address from this property, so each test's fresh port must be
        // set before the activity and its service start.
        System.setProperty("jj.server", "127.0.0.1:" + server.getPort());
        // Drops a connection left from an earlier test, so the next login connects to this test's
        // server.
        ConnectionManager.getInstance().close();
        // Reset so the service starts again for the activity built below rather than being taken
        // as already running.
        JJService.serviceStarted.set(false);
        // Cleared so that the wait in logIn can only pass on the user info from this login, not a
        // player left over from before.
        UserData.getInstance().setUserInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Login messages need the service bound, so nothing is sent until the binder is there.
        waitFor(() -> si.isBinder());
        logIn(name);
        return main;
    }

    private static void logIn(String name) throws Exception {
        JJServiceInterface si = JJServiceInterface.getInstance();
        // Registers the account with nickname name + "nick" and password "pw"; no reply is awaited
        // for it.
        si.askSendMsg(MessageBuilder.buildRegisterMsg(name, name + "nick", "pw", "0000", 0, ""));
        // Gives the server time to store the account before the login below asks for it.
        Thread.sleep(300);
        LoginParam param = new LoginParam();
        param.m_strUserName = name;
        param.m_strPassword = "pw";
        // The login parameters are set before askLogin, which then logs in with the same name and
        // password.
        si.askSetLoginParam(param);
        si.askLogin(name, "pw", 0, 0);
        // Matching the nickname, not just any user info, also makes a switch between players (amy
        // to bob and back) wait for the new login.
        waitFor(() -> si.askGetUserInfo() != null && (name + "nick").equals(si.askGetUserInfo().getNickname()));
    }

    @After
    public void leave() {
        // the screen is not destroyed between tests: it must not take the next test's answers
        MainController.getInstance().setRoarActivity(null);
        // nor the news of this session's end (a request still on its way reconnects to this server)
        ConnectionManager.getInstance().setListener(null);
        // The session is stopped and the started flag cleared so the next test's startLoggedIn
        // brings the service up afresh.
        SessionManager.getInstance().stop();
        JJService.serviceStarted.set(false);
        server.stop();
        ccp.stop();
    }

    /** Steps the looper (20 ms of app time) and the network (a moment of real time) until done, for at most 30 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // A 30 s real-time deadline; fail throws, so the loop never runs past it.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before any step, so one already true returns without moving the
        // looper.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            // Each round moves the app's clock by 20 ms, so delayed posts and timers in the app
            // keep firing while the network works.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void write(String text) throws Exception {
        // Opens the editor from the feed's title bar.
        roar.findViewById(R.id.btn_shuoshuo_title_write).performClick();
        ((EditText) roar.findViewById(R.id.roar_content)).setText(text);
        // Cleared so the wait below only passes on the toast this send produces.
        ShadowToast.reset();
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        // The send is done only once the server's acceptance has shown its toast.
        waitFor(() -> roar.getString(R.string.roar_send_ok).equals(ShadowToast.getTextOfLatestToast()));
        MainController.getInstance().setLastComplaitTime(0);
    }

    @Test
    public void postsWrittenOnTheEditorComeBackInTheServersPages() throws Exception {
        // "[e100]" is the same smiley tag the group chat produces from smilies_100, sent here as
        // plain post text.
        write("first [e100]");
        write("second");
        // The current view is passed as the message so a failure shows which screen the editor
        // returned to.
        assertTrue(String.valueOf(roar.getCurrentView()), roar.getCurrentView() instanceof RoarRoarView);
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        // The list is filled only after the refresh's reply arrives, so the wait checks both that
        // it exists and that both posts are in it.
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 2);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // The adapter counts a paging footer row, so footers are taken off before comparing with
        // the two posts.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void theProfileCountsThePlayersPostsAndOnlyAnOwnPostIsDeleted() throws Exception {
        write("mine");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        RoarItemData post = (RoarItemData) roar.getRoarItemData().get(0);
        roar.findViewById(R.id.top_btn_roar_myfile).performClick();
        // The profile count comes from a separate server reply after opening the player's file.
        waitFor(() -> roar.getRoarCount() == 1);
        assertTrue(roar.getCurrentView() instanceof RoarPersonInforView);

        ShadowToast.reset();
        // An ID one above the post's, which is not this player's post, gets the first toast
        // checked below; the post's own ID then gets the second.
        roar.sendDeleteRoarToSer(post.getPostID() + 1, "", post.getUserId());
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("只能删除自己的咆哮", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        roar.sendDeleteRoarToSer(post.getPostID(), "", post.getUserId());
        waitFor(() -> "\u5220\u9664\u6210\u529f\uff01".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Channel, then the group tab, then add, opens the form where the group named "lords" is
     * built.
     */
    private void createGroup() throws Exception {
        roar.findViewById(R.id.top_btn_roar_channel).performClick();
        roar.findViewById(R.id.roar_channel_group).performClick();
        roar.findViewById(R.id.roar_group_top_btn_add).performClick();
        ((EditText) roar.findViewById(R.id.roar_group_apply_nickname_input)).setText("lords");
        roar.findViewById(R.id.roar_group_intro_build_btn).performClick();
        waitFor(() -> roar.getString(R.string.roar_group_created).equals(ShadowToast.getTextOfLatestToast()));
        // The group list is refilled by its own reply after the creation toast, so both are waited
        // for.
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
    }

    @Test
    public void aGroupMadeOnTheScreensIsFoundAndItsChatKeepsTextAndSmiliesSentAndAMemberGetsThem() throws Exception {
        createGroup();

        // The add button, pressed again on the group tab, opens the search form used here.
        roar.findViewById(R.id.roar_group_top_btn_add).performClick();
        ((EditText) roar.findViewById(R.id.roar_group_search_input)).setText("lor");
        roar.findViewById(R.id.roar_group_search_btn).performClick();
        // Emptied after the search is sent, so the wait below only passes once the search's reply
        // has refilled the list.
        roar.setRoarGroupItemData(null);
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
        RoarGroupItemData group = (RoarGroupItemData) roar.getGroupItemData().get(0);
        assertEquals("lords", group.getGroupName());

        roar.findViewById(R.id.roar_group_top_btn_my).performClick();
        // Emptied again so the list checked next is the reply for the player's own groups.
        roar.setRoarGroupItemData(null);
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // Clicking the first row opens that group's chat.
        list.performItemClick(null, 0, 0);
        waitFor(() -> roar.getCurrentView() instanceof RoarGroupCcpReplyView);
        ((EditText) roar.findViewById(R.id.roar_reply_bottom_input)).setText("hi ");
        roar.findViewById(R.id.roar_reply_bottom_smile).performClick();
        // The smiley picked from the panel is added to the input as "[e100]", giving the "hi
        // [e100]" checked below.
        roar.findViewById(R.id.smilies_100).performClick();
        roar.findViewById(R.id.roar_reply_bottom_send).performClick();
        // Chat messages are stored locally under a session ID of "G" + CCPConfig.VOIP_HEADER +
        // group ID; the check runs right after the click, so the send writes to the local database
        // before any reply.
        List sent = CCPSqliteManager.getInstance().queryIMMessagesBySessionId("G" + CCPConfig.VOIP_HEADER + group.getGroupId(), 10);
        assertEquals(1, sent.size());
        assertEquals("hi [e100]", ((IMChatMessageDetail) sent.get(0)).getMessageContent());

        // the chat opened again shows what was sent from its local history
        roar.findViewById(R.id.roar_reply_close).performClick();
        ((ListView) roar.findViewById(R.id.roarListView)).performItemClick(null, 0, 0);
        ListView chat = (ListView) roar.findViewById(R.id.roarListView_nopull);
        // Headers and footers are taken off the count so only the one stored message is compared.
        waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() - chat.getHeaderViewsCount() - chat.getFooterViewsCount() == 1);

        // another player joins the group and finds in its chat what was sent while away
        String session = "G" + CCPConfig.VOIP_HEADER + group.getGroupId();
        // Waits until the chat server holds the message, so the second player has something to
        // fetch when it joins.
        waitFor(() -> ccp.count(session) == 1);
        // Logs in as another player on the same device; amy's local copy of the message stays in
        // the database.
        logIn("bob");
        roar.finish();
        MainController.getInstance().startRoarActivity(RoarActivity.STATE_GROUP);
        // A new feed screen opened on the group state for the second player.
        roar = Robolectric.buildActivity(RoarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The rank tab lists the group, which is not yet among bob's own groups.
        roar.findViewById(R.id.roar_group_top_btn_rank).performClick();
        roar.setRoarGroupItemData(null);
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
        ((ListView) roar.findViewById(R.id.roarListView)).performItemClick(null, 0, 0);
        ShadowToast.reset();
        roar.findViewById(R.id.roar_group_apply).performClick();
        // Any toast will do: it only marks that the join request has been answered.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        roar.findViewById(R.id.roar_group_return).performClick();
        // the count of the group's chat messages held for the new member, asked as the lobby asks after a login (the server's config turns the groups' chat on)
        RoarData.getInstance().setRoarOfflineCCpInfo(new ArrayList());
        MainController.getInstance().getRoarOfflineCloudReq();
        // The one message sent while bob was away shows as a count of 1 on the feed's bar.
        waitFor(() -> RoarActivity.getRoarBarMsgNum() == 1);
        roar.findViewById(R.id.roar_group_top_btn_my).performClick();
        roar.setRoarGroupItemData(null);
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
        ((ListView) roar.findViewById(R.id.roarListView)).performItemClick(null, 0, 0);
        waitFor(() -> roar.getCurrentView() instanceof RoarGroupCcpReplyView);
        // The local copy sent as amy is already stored, so the fetched message makes two; the
        // second is the one from the chat server.
        waitFor(() -> CCPSqliteManager.getInstance().queryIMMessagesBySessionId(session, 10).size() == 2);
        IMChatMessageDetail got = (IMChatMessageDetail) CCPSqliteManager.getInstance().queryIMMessagesBySessionId(session, 10).get(1);
        assertEquals("hi [e100]", got.getMessageContent());
        // The message's user data carries the sender's nickname, here amy's "amynick".
        assertEquals("amynick", got.getUserData());
    }

    @Test
    public void aReplyWrittenOnThePostsScreenIsListedAndAPostIsJudgedOnce() throws Exception {
        write("topic");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        ListView posts = (ListView) roar.findViewById(R.id.roarListView);
        // The row is made through the adapter, not taken from the laid-out list, to reach its
        // reply button.
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.roaritem_btn_reply).performClick();
        assertTrue(roar.getCurrentView() instanceof RoarRoarReplyView);
        roar.findViewById(R.id.roar_reply_write).performClick();
        ((EditText) roar.findViewById(R.id.roar_content)).setText("me too");
        ShadowToast.reset();
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        // After a reply is sent the screen goes back to the post's replies.
        waitFor(() -> roar.getCurrentView() instanceof RoarRoarReplyView);
        // Cleared so the wait below only passes once the refresh has brought the reply info again.
        RoarData.getInstance().setRoarReplyInfo(null);
        roar.findViewById(R.id.roar_reply_bottom_new).performClick();
        waitFor(() -> RoarData.getInstance().getRoarReplyInfo() != null);
        // The one reply written above is counted by the server.
        assertEquals(1, RoarData.getInstance().getRoarReplyInfo().getReplyCount());

        ShadowToast.reset();
        roar.findViewById(R.id.roar_reply_bottom_agree).performClick();
        // Agreeing with the post gets the agree toast.
        waitFor(() -> RoarActivity.REPLY_FEED_BACK_WORD_AGREE.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        roar.findViewById(R.id.roar_reply_bottom_disagree).performClick();
        // Disagreeing after having agreed is answered with the toast checked here, the same post
        // being judged only once.
        waitFor(() -> "\u5df2\u7ecf\u8bc4\u4ef7\u8fc7\u4e86".equals(ShadowToast.getTextOfLatestToast()));
    }

    private int rows() {
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // A page of results plus a paging footer row, so the footer is taken off.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void aSearchPagesThroughTheServersResultsToTheLastPage() throws Exception {
        // Eleven matching posts plus one that does not match: more than one page of ten.
        for (int i = 0; i < 11; i++) {
            write("apple " + i);
        }
        write("pear");
        roar.findViewById(R.id.roar_roar_search).performClick();
        ((EditText) roar.findViewById(R.id.roar_search_input)).setText("apple");
        roar.findViewById(R.id.roar_do_search).performClick();
        // The first page holds ten results.
        waitFor(() -> rows() == 10);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // Position 10 is the footer after the ten rows; clicking it asks the server for the next
        // page, which holds the eleventh match.
        list.getAdapter().getView(10, null, list).performClick();
        waitFor(() -> rows() == 1);
        // Position 1 is the footer now; on the last page its click shows the end-of-pages toast at
        // once, with no wait.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(roar.getString(R.string.roar_already_end_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyFromAnotherPlayerIsCountedOnTheRemindTabAtTheAuthorsNextLoginAndLeadsToThePost() throws Exception {
        write("ask me");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        RoarItemData post = (RoarItemData) roar.getRoarItemData().get(0);
        // The reply must come from another player so that it counts on the author's remind tab.
        logIn("bob");
        roar.sendReplyToSer("an answer", 1, post.getPostID(), "amynick", post.getUserId());
        // The author logs in again, and the remind count arrives with that login.
        logIn("amy");
        TextView remind = (TextView) roar.findViewById(R.id.top_btn_roar_remind);
        // The tab's text ends with the count in brackets.
        waitFor(() -> remind.getText().toString().endsWith("(1)"));

        remind.performClick();
        assertTrue(roar.getCurrentView() instanceof RoarRemindRoarView);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        assertEquals("an answer", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.roar_content_tv)).getText().toString());
        // Clicking the reminder opens that post's replies, checked by its post ID.
        list.performItemClick(null, 0, 0);
        assertTrue(roar.getCurrentView() instanceof RoarRoarReplyView);
        assertEquals(post.getPostID(), roar.getRoarPostID());
    }

    @Test
    public void theRoundWaitOfATableOpensTheFeed() {
        // A table's round wait screen built directly on the main activity, with no network needed.
        RoundWait wait = new RoundWait(main, new LordViewController(main, MainController.getInstance()));
        wait.findViewById(R.id.roundwait_btn_roar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RoarActivity.class.getName(), intent.getComponent().getClassName());
        // The feed built from that intent opens on the post list.
        RoarActivity again = Robolectric.buildActivity(RoarActivity.class, intent).setup().get();
        assertTrue(again.getCurrentView() instanceof RoarRoarView);
    }

    @Test
    public void aGroupsDetailsRefuseAMemberJoiningAgainTakeItsOwnersNoticeAndListItsMembers() throws Exception {
        createGroup();
        // The rank tab lists the new group, and clicking it opens its details.
        roar.findViewById(R.id.roar_group_top_btn_rank).performClick();
        roar.setRoarGroupItemData(null);
        waitFor(() -> roar.getGroupItemData() != null && roar.getGroupItemData().size() == 1);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        list.performItemClick(null, 0, 0);
        assertTrue(roar.getCurrentView() instanceof RoarGroupDetailView);
        ShadowToast.reset();
        roar.findViewById(R.id.roar_group_apply).performClick();
        // The creator is already a member, so applying gets the toast checked here.
        waitFor(() -> "\u5df2\u7ecf\u662f\u6210\u5458".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) roar.findViewById(R.id.roar_group_detail_notice_input)).setText("new notice");
        ShadowToast.reset();
        roar.findViewById(R.id.roar_group_detail_notice_btn).performClick();
        waitFor(() -> roar.getString(R.string.roar_send_ok).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) roar.findViewById(R.id.roar_group_detail_notice_input)).setText("");
        waitFor(() -> "new notice".equals(((EditText) roar.findViewById(R.id.roar_group_detail_notice_input)).getText().toString()));

        roar.findViewById(R.id.roar_group_detail_member_layout).performClick();
        // The member list holds only the creator.
        waitFor(() -> rows() == 1);
    }

    @Test
    public void anotherPlayersPostIsComplainedAboutOnlyWithAReason() throws Exception {
        write("theirs");
        // Logs in as the second player, whose complaint is about amy's post.
        logIn("bob");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        ListView posts = (ListView) roar.findViewById(R.id.roarListView);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.roaritem_btn_reply).performClick();
        roar.findViewById(R.id.roar_reply_drop_down_btn).performClick();
        // The first item of the drop-down menu opens the complaint dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog complain = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        // Sending with an empty reason is refused with the empty-content toast.
        complain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> roar.getString(R.string.roar_empty_content).equals(ShadowToast.getTextOfLatestToast()));

        roar.findViewById(R.id.roar_reply_drop_down_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        complain = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(complain).getView()).setText("spam");
        ShadowToast.reset();
        complain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> roar.getString(R.string.roar_send_ok).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anHonorPostsPictureFromTheFileHostOpensTheViewer() throws Exception {
        roar.findViewById(R.id.top_btn_roar_channel).performClick();
        roar.findViewById(R.id.roar_channel_honor).performClick();
        // The honor channel loads the server's two honor posts.
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 2);
        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // the newest honor's row: its text, its diploma and what the diploma is
        View row = list.getChildAt(0);
        assertEquals("岛屿赛连胜十局的玩家合影。", ((TextView) row.findViewById(R.id.honor_content_comment)).getText().toString());
        assertEquals("岛屿赛十连胜证书", ((TextView) row.findViewById(R.id.honor_content_diploma_explain)).getText().toString());
        assertTrue(row.findViewById(R.id.honor_content_diploma).isShown());
        // A row made fresh through the adapter gives the thumbnail to click.
        ImageView thumb = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.roar_newspic1);
        assertEquals(View.VISIBLE, thumb.getVisibility());
        thumb.performClick();
        // Clicking the thumbnail starts the picture viewer.
        Intent open = shadowOf(roar).getNextStartedActivity();
        assertEquals(DetailImgShowController.class.getName(), open.getComponent().getClassName());
        DetailImgShowController viewer = Robolectric.buildActivity(DetailImgShowController.class, open).setup().get();
        ImageView shown = (ImageView) viewer.findViewById(R.id.roar_detail_img_show_item_img);
        // The viewer loads the picture from the file host, so the wait ends when its bitmap (120
        // pixels wide) is shown.
        waitFor(() -> shown.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 120);
    }

    @Test
    public void theNewsListOnlyNewsPostsEvenOneWrittenBeforeTheCategoriesCame() throws Exception {
        // Written from the post list, outside the news channel.
        write("not news");
        roar.findViewById(R.id.top_btn_roar_channel).performClick();
        roar.findViewById(R.id.roar_channel_new).performClick();
        assertTrue(roar.getCurrentView() instanceof RoarNewsView);
        // Written while the news view is shown.
        write("headline");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        // Only the post written from the news view is listed.
        assertEquals(1, rows());
    }

    @Test
    public void repliesPageByTheFooterToTheLastPage() throws Exception {
        write("many replies");
        roar.findViewById(R.id.btn_shuoshuo_title_refresh).performClick();
        waitFor(() -> roar.getRoarItemData() != null && roar.getRoarItemData().size() == 1);
        ListView posts = (ListView) roar.findViewById(R.id.roarListView);
        posts.getAdapter().getView(0, null, posts).findViewById(R.id.roaritem_btn_reply).performClick();
        // Eleven replies make two pages of ten.
        for (int i = 0; i < 11; i++) {
            roar.findViewById(R.id.roar_reply_write).performClick();
            ((EditText) roar.findViewById(R.id.roar_content)).setText("re " + i);
            ShadowToast.reset();
            roar.findViewById(R.id.roar_editor_title_send).performClick();
            waitFor(() -> roar.getString(R.string.roar_send_ok).equals(ShadowToast.getTextOfLatestToast()));
            MainController.getInstance().setLastComplaitTime(0);
        }
        // Cleared so the wait below only passes on refreshed reply info.
        RoarData.getInstance().setRoarReplyInfo(null);
        roar.findViewById(R.id.roar_reply_bottom_new).performClick();
        waitFor(() -> RoarData.getInstance().getRoarReplyInfo() != null);
        assertEquals(2, RoarData.getInstance().getRoarReplyInfo().getPageCount());
        ListView replies = (ListView) roar.findViewById(R.id.roarListView);
        // The footer is the last item of the adapter.
        View footer = replies.getAdapter().getView(replies.getAdapter().getCount() - 1, null, replies);
        footer.performClick();
        // Clicking it loads the second page.
        waitFor(() -> RoarData.getInstance().getRoarReplyInfo().getCurPage() == 2);
        ShadowToast.reset();
        footer.performClick();
        // On the last page the footer's click gives the end-of-pages toast without asking the
        // server.
        assertEquals(roar.getString(R.string.roar_already_end_page), ShadowToast.getTextOfLatestToast());
    }
}

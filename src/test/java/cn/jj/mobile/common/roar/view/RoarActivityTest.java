/*
 * Opens RoarActivity in feed mode before each test, after zeroing the last-post time in
 * MainController. The tests then check the list built from RoarData, the editor's send checks, the
 * group invite's user ID check and a voice download from a local CcpRestServer.
 */
package cn.jj.mobile.common.roar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.server.CcpRestServer;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;

import com.mivinix.www.ddz.R;

/** The feed opened from the lobby: its list, its paging, and writing a post. */
@RunWith(RobolectricTestRunner.class)
public class RoarActivityTest {
    private RoarActivity roar;

    @Before
    public void openFeed() {
        // The editor test needs this time at 0 at the start: a sent post sets it above 0, and a
        // second send is then refused as too fast.
        MainController.getInstance().setLastComplaitTime(0);
        // the lobby's entry; with no lobby screen here it only allows the feed to open
        MainController.getInstance().startRoarActivity(RoarActivity.STATE_ROAR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoarActivity.class);
        intent.putExtra(RoarActivity.PAGE_TYPE, RoarActivity.STATE_ROAR);
        roar = Robolectric.buildActivity(RoarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All posts share user 7; only ID, nickname and content differ.
     */
    private static RoarInfoBean post(int id, String text) {
        RoarInfoBean b = new RoarInfoBean();
        b.setPostID(id);
        b.setUserID(7);
        b.setNickName("nick" + id);
        b.setContent(text);
        return b;
    }

    @Test
    public void postsOfTheServersPageAreListedAndThePageEndIsTold() {
        assertTrue(roar.getCurrentView() instanceof RoarRoarView);
        RoarPageInfo info = new RoarPageInfo();
        List rows = new ArrayList();
        rows.add(post(1, "one [e100]"));
        rows.add(post(2, "two"));
        info.addRoarInfoList(1, rows);
        info.setPage(1);
        info.setPageCount(1);
        // The page is set in RoarData first; the event with ret 0 is what makes the activity read
        // it.
        RoarData.getInstance().setRoarPageInfo(info);
        RoarInfoChangedEvent e = new RoarInfoChangedEvent();
        e.setRet(0);
        roar.handleEvent(e);

        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // The adapter's count includes footer views, so those are subtracted to leave the two
        // posts.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals(2, roar.getRoarItemData().size());
        // Position 2 is past the two posts, in the footer; with page 1 of a page count of 1,
        // clicking it tells the page end instead of loading more.
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(roar.getString(R.string.roar_already_end_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPostIsRefusedAndASecondOneWaitsForTheLimit() {
        roar.findViewById(R.id.btn_shuoshuo_title_write).performClick();
        assertTrue(roar.getCurrentView() instanceof RoarEditorView);
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        assertEquals(roar.getString(R.string.roar_empty_content), ShadowToast.getTextOfLatestToast());

        ((EditText) roar.findViewById(R.id.roar_content)).setText("hello");
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        assertTrue(MainController.getInstance().getLastComplaitTime() > 0);
        // The second send follows straight after the first, within the limit that
        // getLastComplaitTime now marks.
        roar.findViewById(R.id.roar_editor_title_send).performClick();
        assertEquals(roar.getString(R.string.roar_send_too_fast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInviteWithAUserIdTooLongForANumberIsRefusedWithAPrompt() {
        List groups = new ArrayList();
        groups.add(new RoarGroupItemData(5, "lords", 7, "nick7", 1, "", 1));
        roar.setRoarGroupItemData(groups);
        RoarGroupAskMemberView ask = new RoarGroupAskMemberView(roar, roar, 0);
        ((EditText) ask.findViewById(R.id.roar_group_ask_uid_input)).setText("12345678901");
        // 12345678901 is above 2147483647, the largest int, so it cannot be read as an int; the
        // check refuses it with the empty-content prompt.
        ask.findViewById(R.id.roar_group_ask_uid_btn).performClick();
        assertEquals(roar.getString(R.string.roar_empty_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoiceFileWhoseLastChunkIsShortIsKept() throws Exception {
        // The ports passed as 0 are read back through getFilePort() when the URL is built.
        CcpRestServer files = CcpRestServer.start(0, 0);
        try {
            String host = "http://127.0.0.1:" + files.getFilePort();
            HttpURLConnection up = (HttpURLConnection) new URL(host + "/upload?fileName=v.amr").openConnection();
            up.setRequestMethod("POST");
            up.setDoOutput(true);
            // 1030 bytes is a multiple of 2 but not of 4, so any power-of-two chunk size of 4 or
            // more leaves a short final chunk.
            up.getOutputStream().write(new byte[1030]);
            assertEquals(200, up.getResponseCode());
            File f = new File(roar.getFilesDir(), "v.amr");
            // A return of 0 from postRequestDownload is taken as success, and all 1030 bytes must
            // be on disk.
            assertEquals(0, RoarActivity.postRequestDownload(host + "/download?fileName=v.amr", f.getPath()));
            assertEquals(1030, f.length());
        } finally {
            // Stopped in finally so the server shuts down even when an assertion fails.
            files.stop();
        }
    }
}

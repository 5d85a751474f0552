/*
 * Opens RoarActivity, feeds it one post with three pictures and taps the post's second picture. It
 * then checks the DetailImgShowController that starts: the picture count, the start index, the
 * page dots, and that a tap on the picture finishes it.
 */
package cn.jj.mobile.common.roar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.service.data.model.RoarInfoBean;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;

import com.mivinix.www.ddz.R;

/** The picture viewer a post's picture opens: it starts at the picture tapped, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class DetailImgShowControllerTest {
    @Test
    public void aPostsPictureOpensTheViewerAtThatPictureWithItsDotsAndATapClosesIt() {
        // Same order as RoarActivityTest's openFeed: the entry call comes before the feed activity
        // is built.
        MainController.getInstance().startRoarActivity(RoarActivity.STATE_ROAR);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RoarActivity.class);
        open.putExtra(RoarActivity.PAGE_TYPE, RoarActivity.STATE_ROAR);
        RoarActivity roar = Robolectric.buildActivity(RoarActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RoarInfoBean post = new RoarInfoBean();
        post.setPostID(1);
        post.setNickName("news");
        post.setContent("pictures");
        // Thumbnails and full pictures are paired lists of three entries each.
        post.setThembPic(Arrays.asList("http://127.0.0.1:1/a_s.png", "http://127.0.0.1:1/b_s.png", "http://127.0.0.1:1/c_s.png"));
        post.setNewsPic(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        List rows = new ArrayList();
        rows.add(post);
        RoarPageInfo info = new RoarPageInfo();
        info.addRoarInfoList(1, rows);
        info.setPage(1);
        info.setPageCount(1);
        // The page data is set before the event; ret 0 makes the activity refill its list from
        // RoarData.
        RoarData.getInstance().setRoarPageInfo(info);
        RoarInfoChangedEvent changed = new RoarInfoChangedEvent();
        changed.setRet(0);
        roar.handleEvent(changed);

        ListView list = (ListView) roar.findViewById(R.id.roarListView);
        // Building row 0 directly gives its views without laying out the list; roar_newspic1 is
        // the second picture, which the viewer opens at index 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.roar_newspic1).performClick();
        Intent intent = shadowOf(roar).getNextStartedActivity();
        assertEquals(DetailImgShowController.class.getName(), intent.getComponent().getClassName());
        DetailImgShowController activity = Robolectric.buildActivity(DetailImgShowController.class, intent).setup().get();
        DetailImgShowView view = (DetailImgShowView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, view.getTotal());
        assertEquals(1, view.getIndex());
        // With three pictures the third dot shows and the fourth is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_main_recommend_dot_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.store_main_recommend_dot_4).getVisibility());

        // The click goes to the picture view itself, not to a close button, and finishing is
        // checked through isFinishing().
        activity.findViewById(R.id.roar_detail_img_show_item_img).performClick();
        assertTrue(activity.isFinishing());
    }
}

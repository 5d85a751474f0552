/*
 * Base for the per-user post lists opened from a profile. It sets the title the subclass gives,
 * and it overrides paging and publishing so that each request carries the profile user's id, read
 * from the activity.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.service.data.model.RoarInfoBean;

import com.mivinix.www.ddz.R;

/** One list of a user's own posts (the topic a subclass names), asked with the user as poster. */
public abstract class RoarPersonInforPageView extends RoarPostListView {
    public RoarPersonInforPageView(Context context, RoarActivity controller, int iState, int title) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(title);
    }

    @Override
    protected void requestPage(int page) {
        // topicId() fills the second and ninth arguments and the profile user id the seventh; the
        // other arguments are passed as given, with "desc" as the order.
        m_Controller.reqSpecifyPage(page, topicId(), 5, 0, 0, 0, m_Controller.getPersonInforUserID(), 0, topicId(), 0, "desc", 0);
    }

    @Override
    protected void publish(List rows) {
        List data = new ArrayList();
        for (Object o : rows) {
            RoarInfoBean b = (RoarInfoBean) o;
            data.add(new RoarItemData(b.getPostID(), b.getUserID(), b.getNickName()));
        }
        // These rows go to setRaorPersonItemData rather than the setRaorItemData the feed lists
        // use, in the same order as the shown rows.
        m_Controller.setRaorPersonItemData(data);
    }
}

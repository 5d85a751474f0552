/*
 * Lists the posts of topic 24 under the honor title, reusing the post list's loading, paging and
 * reply opening; only the topic id and title differ.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/** The honor posts (page type 24). */
public class RoarHonorView extends RoarPostListView {
    public RoarHonorView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_honor);
    }

    @Override
    protected int topicId() {
        return 24;
    }
}

/*
 * A post-list screen that reuses the feed layout with its own title and asks for topic 0, where
 * the feed switches between 0 and 1.
 */
package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/** The players' question posts (state 4). */
public class RoarWjView extends RoarPostListView {
    public RoarWjView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_wj);
    }

    @Override
    protected int topicId() {
        return 0;
    }
}

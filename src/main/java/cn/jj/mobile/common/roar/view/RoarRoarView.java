package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/** The post feed: newest posts, or the hot ones when the hot tab was chosen. */
public class RoarRoarView extends RoarPostListView {
    public RoarRoarView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_roar);
    }

    @Override
    protected int topicId() {
        return m_Controller.getIsRoarHotRoar() ? 1 : 0;
    }
}

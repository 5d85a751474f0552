package cn.jj.mobile.common.roar.view;

import android.content.Context;
import android.widget.TextView;

import com.mivinix.www.ddz.R;

/** The question posts of the state it is opened with (3 or 4), whose topic the activity derives. */
public class RoarGftwView extends RoarPostListView {
    public RoarGftwView(Context context, RoarActivity controller, int iState) {
        super(context, controller, iState, R.layout.roar_roar_view);
        ((TextView) findViewById(R.id.roar_title_name)).setText(R.string.roar_title_gftw);
    }

    @Override
    protected int topicId() {
        return 0;
    }
}

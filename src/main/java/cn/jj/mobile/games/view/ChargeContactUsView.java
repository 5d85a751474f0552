/*
 * A static contact-us page for the charge section that only supplies the layout and title drawable
 * MainFrameView asks for.
 */
package cn.jj.mobile.games.view;

import android.content.Context;

import com.mivinix.www.ddz.R;

/**
 *
 * 联系我们
 *
 */
public class ChargeContactUsView extends MainFrameView{

    public ChargeContactUsView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.charge_contact_us_view;
    }

    @Override
    protected int getTitleId() {
        return R.drawable.charge_title_contact_us;
    }
}

package cn.jj.mobile.common.roar.common;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

import cn.jj.mobile.common.controller.MainController;

/**
 * Gives the picture of a smiley for the img tags RoarSmilies writes: the source is the smiley's
 * number. An unknown number gives no picture.
 */
public class SmiliesImageGetter implements Html.ImageGetter {
    static Resources resources() {
        return MainController.getInstance().getContext().getResources();
    }

    @Override
    public Drawable getDrawable(String source) {
        for (Object o : RoarSmilies.getSmiliesItems()) {
            RoarSmiliesItem item = (RoarSmiliesItem) o;
            if (String.valueOf(item.getRoarSmiliesId()).equals(source)) {
                Drawable d = resources().getDrawable(item.getRoarDrawableId());
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        }
        return null;
    }
}

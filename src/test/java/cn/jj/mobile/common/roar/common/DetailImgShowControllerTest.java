package cn.jj.mobile.common.roar.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivinix.www.ddz.R;

/** The picture viewer a post's picture opens: it starts at the picture tapped, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class DetailImgShowControllerTest {
    @Test
    public void opensAtTheTappedPictureWithItsDotsAndClosesOnATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailImgShowController.class);
        intent.putExtra("extra_images", new String[] { "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png" });
        intent.putExtra("extra_image_index", 1);
        DetailImgShowController activity = Robolectric.buildActivity(DetailImgShowController.class, intent).setup().get();
        DetailImgShowView view = (DetailImgShowView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, view.getTotal());
        assertEquals(1, view.getIndex());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.store_main_recommend_dot_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.store_main_recommend_dot_4).getVisibility());

        activity.findViewById(R.id.roar_detail_img_show_item_img).performClick();
        assertTrue(activity.isFinishing());
    }
}

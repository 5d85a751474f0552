/*
 * Registers itself with MainController as the current picture activity, builds its view from the
 * intent's extras, and removes the registration when destroyed.
 */
package cn.jj.mobile.common.roar.common;

import android.app.Activity;
import android.os.Bundle;

import cn.jj.mobile.common.controller.MainController;

/**
 * The picture viewer: the pictures of a post (extra "extra_images") from the one tapped
 * (extra "extra_image_index"); a tap on a picture closes it.
 */
public class DetailImgShowController extends Activity {
    public static final String EXTRA_IMAGE_INDEX = "extra_image_index";
    public static final String EXTRA_IMAGES = "extra_images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainController.getInstance().setRoarImgActivity(this);
        String[] images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        DetailImgShowView view = new DetailImgShowView(this);
        setContentView(view);
        // A missing image array becomes an empty one, so the view always gets an array.
        view.setImages(images == null ? new String[0] : images);
        view.setCurrentItem(index);
        // Sets the dots for the starting page, the same call PageChangeListener makes on each page
        // change.
        view.setCurrentIndex(view.getTotal(), index);
    }

    @Override
    protected void onDestroy() {
        // The registration is cleared only if it still points here, so a newer viewer that
        // registered meanwhile stays in place.
        if (MainController.getInstance().getRoarImgActivity() == this) {
            MainController.getInstance().setRoarImgActivity(null);
        }
        super.onDestroy();
    }
}

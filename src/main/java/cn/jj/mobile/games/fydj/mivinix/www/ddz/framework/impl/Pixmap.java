/*
 * Pairs an Android Bitmap with a width and height given at construction, which drawing code reads.
 * dispose recycles the bitmap, and it must not be drawn after that.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.graphics.Bitmap;

public class Pixmap {
    public Bitmap bitmap;
    private int rawWidth;
    private int rawHeight;

    public Pixmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.rawWidth = width;
        this.rawHeight = height;
    }
    public void dispose() {
        bitmap.recycle();
    }
    public int getRawHeight() {
        return rawHeight;
    }
    public int getRawWidth() {
        return rawWidth;
    }
}

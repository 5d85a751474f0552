/*
 * Draws a progress bar image that can scroll sideways without end. init loads the drawable twice,
 * places two copies side by side and sets the view's layout width to 0; setPercent and
 * setProgressCurrentWidth then grow that layout width to show progress, while the drawn images
 * keep their full width. Each onDraw paints either one still copy or both moving copies and ends
 * with invalidate, so the view keeps redrawing itself every frame once drawing has started.
 * Nothing is drawn until init has created the rectangles.
 */
package cn.jj.mobile.common.lobby.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jj.service.log.Logger;

import java.io.IOException;
import java.io.InputStream;

public class WelcomeProgress extends View {
    private Paint m_Paint = null;
    private Context m_Context = null;
    /**
     * left and left2 are the x positions of the two copies; both share top.
     */
    private int left = 0, top = 0;
    private int left2 = 0;
    private int width = 0, height = 0; // 代表的是图片的宽高
    /**
     * Pixels each copy moves per frame in scroll mode.
     */
    private int percent = 1;
    private Bitmap bt = null, bt2 = null;
    private Rect rt = null, rt2 = null;
    private boolean isScroll = false;
    private int resId = 0;

    /**
     * WelcomeProgress构造函数
     * @param context Context
     */
    public WelcomeProgress(Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    /**
     * WelcomeProgress构造函数
     * @param context Context
     * @param attrs AttributeSet
     */
    public WelcomeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    /**
     * WelcomeProgress构造函数
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int
     */
    public WelcomeProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint();
        m_Paint.setAntiAlias(true);
        m_Paint.setFilterBitmap(true);
    }

    /**
     * 非滚动视图
     * @param canvas Canvas
     */
    private void drawNormal(Canvas canvas) {
        // Before init the rect is null, so this returns without drawing and without invalidate;
        // the self-repeating redraw starts only with a draw after init.
        if (rt == null || canvas == null) {
            return;
        }
        rt.set(left, top, left + width, top + height);
        canvas.drawBitmap(bt, null, rt, m_Paint);
        // Requests the next onDraw, so even the still image is redrawn every frame.
        invalidate();
        // 刷新调用onDraw方法
    }

    /**
     * 滚动视图
     * @param canvas Canvas
     */
    private void drawScroll(Canvas canvas) {
        if (rt == null || canvas == null) {
            return;
        }
        // The rects take the positions from before this frame's step, so the copies are drawn one
        // step behind the updated left values.
        rt.set(left, top, left + width, top + height);
        rt2.set(left2, top, left2 + width, top + height);
        left = left + percent;
        left2 = left2 + percent;
        reset();// 在方法里进行Left。right值的判断，如果满集合条件对其进行重置。
        canvas.drawBitmap(bt, null, rt, m_Paint);
        canvas.drawBitmap(bt2, null, rt2, m_Paint);
        invalidate();
        // 刷新调用onDraw方法
    }

    /**
     * 根据资源id获取bitmap
     * @param resId int
     * @return bitmap
     */
    private Bitmap getBitmap(int resId) {
        InputStream is = m_Context.getResources().openRawResource(resId);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                // The stream is closed whether or not decoding succeeds; a failing close is only
                // logged and the decoded bitmap is still returned.
                is.close();
            } catch (IOException e) {
                Logger.log("getBitmap close stream failed");
            }
        }
    }

    /**
     * 重置位置
     */
    private void reset() {
        // Moves whichever copy has travelled a full width to sit behind the other, overlapping it
        // by 12 pixels. With width 417, when left reaches 417 left2 is 12, so left becomes 12 -
        // 417 + 12 = -393.
        if (left >= width) {
            left = left2 - width + 12;
        }
        if (left2 >= width) {
            left2 = left - width + 12;
        }
    }

    /**
     * 获取当前进度条长度
     * @return int
     */
    public int getProgressCurrentWidth() {
        // Reports the layout width set by setProgressCurrentWidth, not the drawn size; 0 when the
        // view has no layout params yet.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            return params.width;
        } else {
            return 0;
        }
    }

    /**
     * 获取进度条总长度
     * @return int
     */
    public int getTotalWidth() {
        return width;
    }

    /**
     * 初始化
     * @param w int
     * @param h int
     * @param l int
     * @param t int
     * @param id int
     * @param isScrolly boolean
     */
    public void init(int w, int h, int l, int t, int id, boolean isScrolly) {
        width = w;
        height = h;
        isScroll = isScrolly;
        resId = id;
        left = l;
        top = t;
        // Two separate decodes of the same resource give each copy its own bitmap.
        bt = getBitmap(id);
        bt2 = getBitmap(id);
        // The second copy starts one width minus 12 pixels to the left, so the two overlap by 12
        // pixels; with l 0 and w 417 it sits at -405.
        left2 = left - width + 12;
        rt = new Rect(l, t, l + width, t + height);
        // 初始化Rect对象
        rt2 = new Rect(left2, t, left2 + width, t + height);
        // Starts the bar empty; this has effect only if the view already has layout params.
        setProgressCurrentWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) { //重绘方法
        super.onDraw(canvas);
        if (isScroll) {
            drawScroll(canvas);
        } else {
            drawNormal(canvas);
        }
    }

    /**
     * 设置高度
     * @param height int
     */
    public void setHeight(int height) {
        // The new height is used from the next frame, since each draw rebuilds the rects from it;
        // the bitmaps are not reloaded.
        this.height = height;
    }

    /**
     * 设置是否滚动
     * @param isScrolly boolean
     */
    public void setIsScroll(boolean isScrolly) {
        isScroll = isScrolly;
    }

    /**
     * 根据比例设置进度条长度
     * @param cur int
     * @param total int
     */
    public void setPercent(int cur, int total) {
        Logger.log("setPercentWithRate current is " + cur + " total is " + total + " width is "
                + width);
        // Any cur at or above total gives full width, which also covers total 0 with cur 0.
        // Otherwise the float cast avoids an integer quotient of 0: cur 50, total 200, width 417
        // gives 0.25 * 417 = 104.25, truncated to 104.
        if (cur >= total) {
            setProgressCurrentWidth(width);
        } else {
            setProgressCurrentWidth((int) (((float) cur / total) * width));
        }
    }

    /**
     * 设置进度条长度
     * @param width int
     */
    public void setProgressCurrentWidth(int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Passing the params back through setLayoutParams requests a new layout with the
            // changed width; without params the call does nothing.
            params.width = width;
            Logger.log("setProgressWidth draw");
            setLayoutParams(params);
        }
    }

    /**
     * 设置资源ID
     * @param resId int
     */
    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * 设置进度条宽度
     * @param width int
     */
    public void setWidth(int width) {
        // Also moves the wrap point in reset and the full width used by setPercent.
        this.width = width;
    }
}

/*
 * A Gallery that gives each child a static transformation, pushing children back along the z axis
 * in proportion to their horizontal distance from the gallery's centre. While transforming, it
 * tells the attached ChooseSceneScreen whether to draw its highlight. setScreen and setScsale must
 * be called before children are laid out, because getChildStaticTransformation uses both values.
 * The centre itself is captured in onSizeChanged.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.screen.ChooseSceneScreen;

public class GalleryFlow extends Gallery {

    private Camera mCamera = new Camera();
    /**
     * Horizontal centre of the padded content area in pixels, refreshed on every size change.
     */
    private int mCoveflowCenter;
    private ChooseSceneScreen mScreen;
    /**
     * Divisor that turns a pixel distance from the centre into depth, so a larger scale produces
     * less recession.
     */
    private float mScale;
    private static final float ZOOM_STEP = 0.75f;
    
    public GalleryFlow(Context context) {
        super(context);
        this.setStaticTransformationsEnabled(true);
    }
    
    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }
    
    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setStaticTransformationsEnabled(true);
    }

    private int getCenterOfCoverflow() {
            // Midpoint between the paddings: for a width of 800 with 20 on each side,
            // (800-20-20)/2+20 gives 400.
            return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    /**
     * Pushes the child back along the z axis, keeping it centred on itself.
     * 
     * @param child
     *            the ImageView to transform
     * @param t
     *            transformation
     * @param rotationAngle
     *            the distance to move the child along the z axis
     */
    private void transformImageBitmap(ImageView child, Transformation t, int rotationAngle) {
        mCamera.save();
        final Matrix imageMatrix = t.getMatrix();;
        final int imageHeight = child.getHeight();;
        final int imageWidth = child.getWidth();;

        // A positive z translation moves the image away from the camera, so it is drawn smaller.
        mCamera.translate(0.0f, 0.0f, rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // Shifting by half the size before and after the camera matrix makes the shrink happen
        // about the child's middle instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth/2), -(imageHeight/2));
        imageMatrix.postTranslate((imageWidth/2), (imageHeight/2));
        mCamera.restore();
    }
    
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {

            final int childCenter = getCenterOfView(child);

            t.clear();
            t.setTransformationType(Transformation.TYPE_MATRIX);
            
            // Only a child whose centre matches exactly stays at full size and switches the
            // highlight on.
            if(childCenter == mCoveflowCenter) {
            	transformImageBitmap((ImageView) child, t, 0);
            	mScreen.setDrawLight(true);
            } else {
            	mScreen.setDrawLight(false);
                // For a centre of 400, a child centred at 250 and mScale 1.5, this gives
                // (150/1.5)*0.75 = 75; abs makes left and right neighbours recede equally.
                int rotationAngle = (int) ((mCoveflowCenter - childCenter) / mScale * ZOOM_STEP );
                rotationAngle = Math.abs(rotationAngle);
                transformImageBitmap((ImageView) child, t, rotationAngle);
            }
            
            // Returning true tells Gallery to apply the matrix that was filled into t.
            return true;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mCoveflowCenter = getCenterOfCoverflow();
            super.onSizeChanged(w, h, oldw, oldh);
    }

	public void setScreen(ChooseSceneScreen screen) {
		mScreen = screen;
	}

	public void setScsale(float scale) {
		mScale = scale;
	}
}

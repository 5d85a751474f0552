/*
 * Gallery that gives each child a static matrix transform, pushing it back in depth in proportion
 * to how far its centre lies from the gallery's centre. It also tells the ChooseLevelScreen
 * whether a child is exactly centred so the screen can draw its light. Because setDrawLight is
 * called for every child, the flag ends with whatever the last transformed child decided.
 * setScreen and setScsale must be called before layout runs, since the transform uses both.
 */
package com.mivinix.www.ddz.framework.impl;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivinix.www.ddz.screens.ChooseLevelScreen;

public class GalleryFlow extends Gallery {
	private ChooseLevelScreen screen;
	private Camera camera = new Camera();
	private int centerX;
	private float scale;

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

	private void applyTransform(ImageView child, Transformation t,
			int screenCenter) {
		final Camera camera = this.camera;
		final Matrix imageMatrix;
		final int imageHeight;
		final int imageWidth;

		// save and restore keep camera state from building up from one child to the next.
		camera.save();

		imageMatrix = t.getMatrix();
		imageHeight = child.getHeight();
		imageWidth = child.getWidth();

		// The camera moves along z only, so a larger value shrinks the image without tilting it.
		camera.translate(0, 0, screenCenter);
		camera.getMatrix(imageMatrix);
		// Shifting to the image centre before and back after makes the depth change pivot on the
		// centre, not the top-left corner.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

		camera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation t) {
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == centerX) {
			applyTransform((ImageView) child, t, 0);
			screen.setDrawLight(true);
		} else {
			screen.setDrawLight(false);
			// E.g. centerX 400, childCenter 250 and scale 1 give (150 / 1) * 0.75 = 112, and the
			// absolute value makes both sides recede alike.
			final int angle = (int) ((centerX - childCenter) / scale * .75f);
			applyTransform((ImageView) child, t, Math.abs(angle));
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Midpoint of the content area, e.g. width 800 with no padding gives 400.
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setScreen(ChooseLevelScreen screen) {
		this.screen = screen;
	}

	public void setScsale(float scale) {
		this.scale = scale;
	}
}

/*
 * Draws pixmaps into the frame buffer, taking positions in a 1024x768 design space and multiplying
 * them by a uniform scale. It loads images through a native decoder, optionally mirrors them
 * horizontally, and resizes them to screen pixels according to their picture type. Each Pixmap
 * records its size before scaling, so layout code measures in design units while the bitmaps it
 * draws are already screen-sized.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import cn.jj.mobile.games.fydj.miretec.libs.FFImageDecoder;

public class Graphics {

	public enum PictureType {
		BACKGROUND,
		PARTIAL_BACKGROUND,
		NORMAL;
	}

	public enum PixmapFormat {
	    ARGB8888, ARGB4444, RGB565;
	}

	private Bitmap mFrameBuffer;
	private Canvas mCanvas;
	private int mScreenWidth;
	private int mScreenHeight;
	private float mScaleX, mScaleY, mScale;;
	private Paint mPaint;
	private Paint mAlphaPaint;
	private Rect mSrcRect = new Rect();
	private Rect mDstRect = new Rect();
	/**
	 * Extra design units on the wider axis. For 1280x720, horizontalDiffer = 1280*768/720 - 1024 =
	 * 1365 - 1024 = 341 in integer arithmetic, and verticalDiffer is 0.
	 */
	public int verticalDiffer, horizontalDiffer;
	
	public Graphics(Bitmap framebuffer, float scaleX, float scaleY, float scale) {
		this.mFrameBuffer = framebuffer;
		this.mCanvas = new Canvas(mFrameBuffer);
		
		this.mScreenWidth = mFrameBuffer.getWidth();
		this.mScreenHeight = mFrameBuffer.getHeight();
		this.mPaint = new Paint();
		this.mPaint.setFilterBitmap(true);
		this.mAlphaPaint = new Paint();
		this.mScaleX = scaleX;
		this.mScaleY = scaleY;
		this.mScale = scale;
		
		// extra space, in 1024x768 units, left over on the wider axis
		if (mScaleX > mScaleY) {
			verticalDiffer = 0;
			horizontalDiffer = mScreenWidth * 768/mScreenHeight - 1024;
			
		}
		else {
			verticalDiffer = mScreenHeight * 1024/mScreenWidth - 768;
			horizontalDiffer = 0;
		}
	}

	private static Bitmap scaleFrom(Bitmap src, float scaleX, float scaleY){
		// A scale within 0.00001 of 1 on both axes returns the source as is; otherwise the source
		// is recycled, so the caller must use only the returned bitmap.
		if (scaleX > 0.99999 && scaleX < 1.00001 && scaleY > 0.99999 && scaleY < 1.00001)
			return src;
		else{
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);
			Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
			src.recycle();
			return dst;
		}
	}
	
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// Only the position is scaled; the bitmap is drawn at its own size, which was already
		// scaled at load.
		mCanvas.drawBitmap(pixmap.bitmap, x * mScale, y * mScale, mPaint);
	}

	public void drawPixmap(Pixmap pixmap, int x, int y, int alpha) {
		// Alpha runs from 0 to 255 and goes on a separate paint, so mPaint stays fully opaque;
		// this paint does not filter the bitmap.
		mAlphaPaint.setAlpha(alpha);
		mCanvas.drawBitmap(pixmap.bitmap, x * mScale, y * mScale, mAlphaPaint);
	}
	
	public void drawPixmap(Pixmap pixmap, int x, int y, int width, int height) {
		// Adding 0.5 before truncating rounds non-negative values to the nearest pixel: x=100 at
		// scale 0.9375 gives 93.75+0.5, which becomes 94.
		mDstRect.left = (int) (x * mScale + 0.5f);
		mDstRect.top = (int) (y * mScale + 0.5);
		mDstRect.right = (int) ((x + width) * mScale + 0.5f);
		mDstRect.bottom = (int) ((y + height) * mScale + 0.5f);

		mCanvas.drawBitmap(pixmap.bitmap, null, mDstRect, mPaint);
	}
	
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
			int width, int height) {
		// The source rectangle is scaled too, because the stored bitmap was resized when it was
		// loaded.
		mSrcRect.left = (int) (srcX * mScale + 0.5f);
		mSrcRect.top = (int) (srcY * mScale + 0.5f);
		mSrcRect.right = (int) ((srcX + width) * mScale + 0.5f);
		mSrcRect.bottom = (int) ((srcY + height) * mScale + 0.5f);

		mDstRect.left = (int) (x * mScale + 0.5f);
		mDstRect.top = (int) (y * mScale + 0.5);
		mDstRect.right = (int) ((x + width) * mScale + 0.5f);
		mDstRect.bottom = (int) ((y + height) * mScale + 0.5f);

		mCanvas.drawBitmap(pixmap.bitmap, mSrcRect, mDstRect, mPaint);
	}
	
	public void drawPixmapInParentCenter(Pixmap pixmap, Point center){
		// Offsets by half the raw, pre-scale size, so the centre point is given in design units.
		drawPixmap(pixmap, center.x - (int)(pixmap.getRawWidth()/2 + 0.5f), center.y - (int)(pixmap.getRawHeight()/2 + 0.5f));
	}
	
	public Point getCenter(Pixmap pixmap, float x, float y){
		int cx = (int) (pixmap.getRawWidth()/2 + x + 0.5f);
		int cy = (int) (pixmap.getRawHeight()/2 + y + 0.5f);
		Point p = new Point(cx, cy);
		return p;
	}
	
	public int getHeight() {
		return mScreenHeight;
	}

	public int getOriginalSize(int scaleSize) {
		// Inverse of getScaleSize; both truncate toward zero.
		return (int) (scaleSize /mScale);
	}
	
	public int getScaleSize(int originalSize) {
		return (int) (originalSize * mScale);
	}

	public int getWidth() {
		return mScreenWidth;
	}
	
	/**
	 * Returns a mirrored copy that keeps the source's raw size; the source bitmap is not recycled
	 * here.
	 */
	public Pixmap newFlipPixmap(Pixmap src){
		int width = src.bitmap.getWidth();;
		int height = src.bitmap.getHeight();;
		int rawWidth = src.getRawWidth();
		int rawHeight = src.getRawHeight();
		
		Matrix matrix = new Matrix(); 
		matrix.preScale(-1.0f, 1.0f);
		Bitmap b = Bitmap.createBitmap(src.bitmap, 0, 0, width, height, matrix, true);
		return new Pixmap(b, rawWidth, rawHeight);	
	}
	
	public Pixmap newFlipPixmap(String fileName, PixmapFormat format, PictureType type) {
		return newPixmap(fileName, format, type, true);
	}
	
	public Pixmap newPixmap(String fileName, PixmapFormat format, PictureType type) {
		return newPixmap(fileName, format, type, false);
	}
	
	public Pixmap newPixmap(String fileName, PixmapFormat format, PictureType type, boolean isFlip) {
		// RGB_565 is used unless the format is ARGB4444 or ARGB8888, including when format is
		// null.
		Bitmap.Config config = Bitmap.Config.RGB_565;
		if (format == PixmapFormat.ARGB4444)
			config = Bitmap.Config.ARGB_4444;
		else if (format == PixmapFormat.ARGB8888)
			config = Bitmap.Config.ARGB_8888;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		
		Bitmap bitmap = FFImageDecoder.getInstance().ffDecodeBitmap(fileName, options);
		if (bitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from asset '"
					+ fileName + "'");
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		if (isFlip){
			Matrix matrix = new Matrix(); 
			matrix.preScale(-1.0f, 1.0f);
			Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			// The unflipped decode is released once its mirrored copy exists.
			bitmap.recycle();
			bitmap = b;
		}
		
		Bitmap scaledBitmap = null;
		// A full background is stretched to fill the screen exactly and may change its aspect
		// ratio: a 1024x768 image on 1280x720 is scaled by 1.25 and 0.9375.
		if (type == PictureType.BACKGROUND) {
			float partScaleX = (float) mScreenWidth / width;
			float partScaleY = (float) mScreenHeight / height;
			scaledBitmap = scaleFrom(bitmap, partScaleX, partScaleY);
		} else if (type == PictureType.PARTIAL_BACKGROUND) {
			// On a screen wider than 4:3 a partial background is stretched per axis; otherwise it
			// is scaled uniformly like a normal picture.
			if (mScaleX > mScaleY)
				scaledBitmap = scaleFrom(bitmap, mScaleX, mScaleY);
			else
				scaledBitmap = scaleFrom(bitmap, mScale, mScale);
		} else {
			scaledBitmap = scaleFrom(bitmap, mScale, mScale);
		}

 		if (scaledBitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from asset '"
					+ fileName + "'");
		}

		// Raw width and height come from the decoded image before scaling; mirroring does not
		// change them.
		return new Pixmap(scaledBitmap, width, height);
	}
}

/*
 * A touchable image button that draws a normal or pressed Pixmap, with an optional label centred
 * on it, and calls its listener from onTouch. Whether the action fires when a finger lands or when
 * it lifts is fixed by triggerWhenUp at construction. btnKind is public, so the listener, which
 * receives the button itself, can tell buttons apart.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.ButtonActionListener;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input.TouchEvent;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;

public class Button {
	/**按键*/
	public int btnKind;
	/**位置*/
	private int mPositionX;
	private int mPositionY;
	
	/**按键图*/	
	private Pixmap mButtonImage;
	private Pixmap mButtonPressedImage;
	/**文字图*/	
	private Pixmap mStringImage;
	
	public boolean isVisible = true;	// 可视性
	private boolean mPressed = false;	// 是否被按下
	private boolean mTriggerWhenUp = true;// 抬手触发
	
	/** 响应事件 */
	private ButtonActionListener mActionListener;
	
	public Button(Pixmap buttonImage, Pixmap buttonPressedImage, Pixmap stringImage,
			ButtonActionListener listener, int buttonKind, int posX, int posY, boolean triggerWhenUp) {
		mButtonImage = buttonImage;
		mButtonPressedImage = buttonPressedImage;
		mStringImage = stringImage; 
		mActionListener = listener;
		btnKind = buttonKind;
		mPositionX = posX;
		mPositionY = posY;
		mTriggerWhenUp = triggerWhenUp;
	}
	
	public void drawMe(Graphics g) {
		if (isVisible && mButtonImage != null) {
			Pixmap pixmap = mButtonImage;
			if (mPressed && mButtonPressedImage != null)
				pixmap = mButtonPressedImage;
			
			// The label is centred on whichever image was drawn, at the same position.
			g.drawPixmap(pixmap, mPositionX, mPositionY);
			if (mStringImage != null) {
				g.drawPixmapInParentCenter(mStringImage, 
					g.getCenter(pixmap, mPositionX, mPositionY));
			}
		}
	}
	
	// 事件类型：0 按下，1 抬起，2 拖动
	public boolean onTouch(TouchEvent event) {
		int type = event.type;
		
		// A touch outside the image clears the pressed state and fires nothing, so sliding off
		// before lifting cancels a release-triggered press.
		if (!isVisible || !inBounds(event)) { // 不在按钮范围/不可视
			mPressed = false;
			return false;
		}
		
		if (mTriggerWhenUp) {
			// In release mode, down and drag only show the pressed image; the action runs on up.
			if (type == 2 || type == 0) {
				mPressed = true;
			} else if (type == 1 && mActionListener != null) {
				mPressed = false;
				mActionListener.performAction(this);
			}
		
		} else {
			// In press mode the action runs at once on down, and drag events change nothing.
			if (type == 0) {
				mPressed = true;
				if (mActionListener != null) {
					mActionListener.performAction(this);
				}
			} else if (type == 1) {
				mPressed = false;
		    }
		}

		// 调用者是否能接受到这个事件
		return true;
	}
	
	public void setPixmap(Pixmap buttonImage, Pixmap buttonPressedImage, Pixmap stringImage) {
		mButtonImage = buttonImage;
		mButtonPressedImage = buttonPressedImage;
		mStringImage = stringImage; 
	}
	
	public void setPosition(int x, int y){
		mPositionX = x;
		mPositionY = y;
	}
	
	public void setActionListener(ButtonActionListener listener) {
		mActionListener = listener;
	}
	
	private boolean inBounds(TouchEvent event) {
    	int imgWidth = mButtonImage.getRawWidth();
    	int imgHeight = mButtonImage.getRawHeight();
    	
    	// Bounds are strict on both sides: at x 100 with a width of 50, only x from 101 to 148
    	// counts as inside.
    	if (event.x > mPositionX && event.x < mPositionX + imgWidth - 1
    		&& event.y > mPositionY && event.y < mPositionY + imgHeight - 1) {
    		return true;
    	} else {
    		return false;
    	}
    }
}

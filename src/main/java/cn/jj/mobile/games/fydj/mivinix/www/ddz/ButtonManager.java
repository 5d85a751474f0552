/*
 * Keeps one screen's buttons in a fixed-capacity FixedSizeArray, draws them in order and hands
 * every touch event to each button. The array is sorted with ButtonComparator once it holds the
 * count given to the constructor, and again on each setVisible call.
 */
package cn.jj.mobile.games.fydj.mivinix.www.ddz;

import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.ButtonActionListener;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.Input.TouchEvent;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Graphics;
import cn.jj.mobile.games.fydj.mivinix.www.ddz.framework.impl.Pixmap;

public class ButtonManager {
	private FixedSizeArray mButtons;
	private int mButtonCount;
    
    public ButtonManager(int buttonCount) {
    	mButtonCount = buttonCount;
    	mButtons = new FixedSizeArray(mButtonCount, sButtonComparator);
    }
    
    public void drawButtons(Graphics g) {
        int size = getButtonCount();        
        for (int i = 0; i < size; i++) {
        	Button button = getButton(i);
        	button.drawMe(g);
		}
    }    
    
    public Button getButton(int index) {
    	return (Button) mButtons.get(index);
    }
    
    public int getButtonCount() {
    	return mButtons.getCount();
    }

    public void newButton(Pixmap buttonImage, Pixmap buttonPressedImage, Pixmap stringImage,
    		ButtonActionListener listener,int buttonKind, int posX, int posY, boolean triggerWhenUp) {
    	mButtons.add(new Button(buttonImage, buttonPressedImage, stringImage,
    			listener, buttonKind, posX, posY, triggerWhenUp));
    	// Sorting waits until the last expected button is added; with a capacity of 5 it runs on
    	// the fifth newButton call.
    	if (mButtons.getCount() == mButtonCount) {
    		mButtons.sort(false);
    	}
    }
     
    public void onTouch(TouchEvent event) {
        int size = getButtonCount(); 
        for (int i = 0; i < size; i++) {
        	Button button = getButton(i);
        	// Each button's return value is ignored, so every button under the touch reacts, not
        	// just the first.
        	button.onTouch(event);
        }
    }
    
    public void setVisible(int buttonKind, boolean isVisible) {
    	mButtons.sort(false);
    	// buttonKind is used directly as the array position after sorting.
    	Button button = (Button)mButtons.get(buttonKind);
    	button.isVisible = isVisible;
    }

    private static final ButtonComparator sButtonComparator = new ButtonComparator();
}

/*
 * A full-screen JJView that feeds its measured size to JJDimen on every layout with a nonzero
 * size, and hides the soft keyboard when it is destroyed.
 */
package cn.jj.mobile.common.component.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.service.log.Logger;

public class JJFullScreenView extends JJView{

	public JJFullScreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JJFullScreenView(Context context) {
		super(context);
	}

	public JJFullScreenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDestory(){
		super.onDestory();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
	            Context.INPUT_METHOD_SERVICE);
		// Each step of the chain is null-checked, because there may be no activity, no focused
		// view or no window token.
		if(MainController.getInstance().getActivity() != null && 
				MainController.getInstance().getActivity().getCurrentFocus() != null &&
				MainController.getInstance().getActivity().getCurrentFocus().getWindowToken() != null){
			imm.hideSoftInputFromWindow(MainController.getInstance().getActivity()
					.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        int width = getWidth();
        int hight = getHeight();
        if(width == 0 || hight == 0){
        	return;
        }
        
        // The longer side always goes to JJDimen as the width. For example, a 720×1280 portrait
        // layout passes 1280 and 720, so the values do not depend on orientation.
        int pixelWidth = width > hight ? width:hight;
        int pixelhight = width > hight ? hight:width;
        JJDimen.getInstance().initJJDimen(getContext(), pixelWidth, pixelhight);
    }
	
	public void onTransferAnimEnd() {
		Logger.log("JJFullScreenView", "onTransferAnimEnd, this=" + this);
	}
}

package cn.jj.mobile.common.component.base;

import android.graphics.drawable.StateListDrawable;

/**
 * A state list of JJDrawables (pressed, disabled, normal), built by ImageCache.getSelector.
 */
public class JJSelectorDrawable extends StateListDrawable {
}

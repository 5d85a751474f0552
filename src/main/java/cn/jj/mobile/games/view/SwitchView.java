/*
 * Shows a full-screen loading page with a prompt panel and a cancel button, built from the
 * switch_view layout. The constructor inflates the layout, then sets backgrounds, sizes and the
 * click listener. Cancel clicks and window visibility changes go to SwitchViewController; the
 * visibility is sent as a boolean.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.component.base.JJFullScreenView;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.games.util.JJDimen;

import com.mivinix.www.ddz.R;

public class SwitchView extends JJFullScreenView
{
	SwitchViewController controller = null;

	public SwitchView(Context context, SwitchViewController controller)
	{
		super(context);

		this.controller = controller;
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.switch_view, this);

		completeView();
		setLayout();
		findView();

	}

	private void completeView()
	{
		// The page background comes from ImageCache, and the cancel button uses a two-drawable
		// selector.
		setBackgroundDrawable(ImageCache.getInstance().getJJDrawable(R.drawable.common_bg_normal));
		setViewBg(R.id.switch_loading_prompt_layout,
				R.drawable.lord_loading_prompt_bg);
		setViewBg(R.id.switch_loading_cancel_btn, ImageCache.getInstance()
				.getSelector(R.drawable.common_cancel_small_btn_n,
						R.drawable.common_cancel_small_btn_d));
	}

	private void findView()
	{

		Button btn = (Button) findViewById(R.id.switch_loading_cancel_btn);
		if (btn != null)
		{
			btn.setOnClickListener(this);
		}
	}

	private void setLayout()
	{
		// Moves the prompt panel's top edge to half the screen height plus half its own scaled
		// height. With a scaled height of 200 and a screen height of 800, the top margin is 100 +
		// 400 = 500.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.switch_loading_prompt_layout);
		if (layout != null)
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
			lp.topMargin = JJDimen.getRateDimen(R.dimen.switch_loading_prompt_height) / 2 + JJDimen.m_nScreenHeight / 2;
			layout.setLayoutParams(lp);
		}
		// Later calls replace earlier ones, so the button ends at 125 by 68, with a bottom margin
		// of 20.
		setLayoutWidth(R.id.switch_loading_cancel_btn, 246);
		setLayoutHeight(R.id.switch_loading_cancel_btn, 64);
		setLayoutWidth(R.id.switch_loading_cancel_btn, 125);
		setLayoutHeight(R.id.switch_loading_cancel_btn, 68);
		setLayoutBottomMargin(R.id.switch_loading_cancel_btn, 20);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Only the cancel button reaches the controller here.
		case R.id.switch_loading_cancel_btn:
			controller.onClickCancel();
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// reapply the prompt position after each layout pass
		setLayout();
	}
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		// Only VISIBLE counts as shown; INVISIBLE and GONE both report false.
		if (visibility == View.VISIBLE)
		{
			controller.setViewVisibility(true);
		} else
		{
			controller.setViewVisibility(false);
		}
	}
}

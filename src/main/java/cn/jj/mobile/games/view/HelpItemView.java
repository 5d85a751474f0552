/*
 * Shows a single help page: a content text view whose text comes from a string resource read as
 * HTML.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

/**
 * 帮助条目View
 */
public class HelpItemView extends JJView {

	public HelpItemView(Context context) {
		super(context);
		// 从xml读取部件
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.help_item_view, this);
	}
	public void setContent(int id){
		TextView ts=(TextView)findViewById(R.id.help_item_content);
		if(null!=ts){
			// The resource string is parsed by Html.fromHtml, so markup in it shows as styled
			// text. If the layout has no content TextView, the call does nothing.
			ts.setText(Html.fromHtml(getResources().getString(id)));
		}
	}
}

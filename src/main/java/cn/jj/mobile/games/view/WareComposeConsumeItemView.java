/*
 * Inflates one row of a ware-compose message list showing a ware name, the number owned, a symbol
 * and the number needed. Fixed widths and text sizes are set once in the constructor. Each setter
 * writes text into one cell and skips it if the cell is missing; the name and both numbers also
 * take a colour.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;

import com.mivinix.www.ddz.R;

public class WareComposeConsumeItemView extends JJView {

	public WareComposeConsumeItemView(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.warecompose_result_msg_item, this);
		setLayout();
	}

	private void setLayout() {
		setLayoutWidth(R.id.warecompose_item_warename, 180);
		setLayoutWidth(R.id.warecompose_item_ownnumber, 110);
		setLayoutWidth(R.id.warecompose_item_symbol, 50);
		setLayoutWidth(R.id.warecompose_item_neednumber, 110);
		
		setLayoutTextSize(R.id.warecompose_item_warename, 20);
		setLayoutTextSize(R.id.warecompose_item_ownnumber, 20);
		setLayoutTextSize(R.id.warecompose_item_symbol, 20);
		setLayoutTextSize(R.id.warecompose_item_neednumber, 20);
	}

	/**
	 * color goes straight to setTextColor, so it must be a full ARGB int; a value with no alpha
	 * bits is fully transparent.
	 */
	public void setNeedWareNumber(String number, int color) {
		TextView view = (TextView)findViewById(R.id.warecompose_item_neednumber);
		if(view != null) {
			view.setText(number);
			view.setTextColor(color);
		}
	}

	public void setOwnWareNumber(String number, int color) {
		TextView view = (TextView)findViewById(R.id.warecompose_item_ownnumber);
		if(view != null) {
			view.setText(number);
			view.setTextColor(color);
		}
	}

	/**
	 * Takes no colour, so the symbol keeps the text colour from the layout.
	 */
	public void setSymbol(String symbol) {
		TextView view = (TextView)findViewById(R.id.warecompose_item_symbol);
		if(view != null) {
			view.setText(symbol);
		}
	}

	public void setWareName(String name, int color) {
		TextView view = (TextView)findViewById(R.id.warecompose_item_warename);
		if(view != null) {
			view.setText(name);
			view.setTextColor(color);
		}
	}
	
}

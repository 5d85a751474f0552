/*
 * Shows the game rules help dialog. The constructor inflates its layout into this view, sets the
 * large dialog background and fixed sizes and margins, and fills the content text view with the
 * rules string rendered as HTML.
 */
package cn.jj.mobile.games.pklord.game.component;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;

import com.mivinix.www.ddz.R;

public class RuleHelpView extends JJView {

	private static String TAG = RuleHelpView.class.getSimpleName();

	public RuleHelpView(String s, Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflation must come first, because completeView and setLayout address views by ID inside
		// this layout.
		inflater.inflate(R.layout.rule_help, this);

		completeView();
		setLayout();

		TextView textView = (TextView) this
				.findViewById(R.id.rule_help_content);
		if (textView != null) {
			// Html.fromHtml turns the markup in the string resource into styled text; this step is
			// skipped if the layout has no content view.
			textView.setText(Html.fromHtml(MainController.getString(R.string.game_ruler_help)));
		}
	}

	private void completeView() {
		setViewBg(R.id.rule_help_layout, R.drawable.common_dialog_bg_big);
		
	}

	private void setLayout() {
		setLayoutWidth(R.id.rule_help_layout, 454);
		setLayoutHeight(R.id.rule_help_layout, 277);

		setLayoutTopMargin(R.id.rulerhelp_title, 10);
		setLayoutMargin(R.id.rulerhelp_scroll_layout, 20, 10, 20, 26);
	}

	public void reset() {
	}

}

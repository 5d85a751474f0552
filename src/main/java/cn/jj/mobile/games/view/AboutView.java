/*
 * Shows the about screen inside the main frame by supplying its layout and title image and filling
 * its text fields through the IAboutView setters. Each setter looks up its own TextView and does
 * nothing if the layout lacks it. The homepage and weibo lines are built as HTML anchors whose
 * visible text is fixed while the href comes from the argument. They are made tappable unless
 * JJUtil.aboutUrlNoLinkMovement() returns true.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import cn.jj.mobile.common.lobby.controller.AboutViewController;
import cn.jj.mobile.common.lobby.view.impl.IAboutView;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

/**
 *
 * 关于界面
 *
 */
public class AboutView extends MainFrameView implements IAboutView {

	public AboutView(Context context, AboutViewController controller) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.about;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.about_title;
	}

	@Override
	public void setCompileTime(String time) {
		TextView tv = (TextView)findViewById(R.id.about_compile_time);
		if (tv != null) {
			// The time is wrapped in parentheses, so "abc" is shown as "(abc)".
			tv.setText("(" + time + ")");
		}
	}

	@Override
	public void setHomePage(String homePage) {
		TextView tv = (TextView)findViewById(R.id.about_homepage_url);
		if (tv != null) {
			// When NetworkUtil reports this particular network type, the whole homepage line is
			// hidden and no link is built.
			if (NetworkUtil.getNetworkType(getContext()) == 50080) {
				tv.setVisibility(GONE);
			} else {
				tv.setText(Html.fromHtml("<span>" + "官方网址：" +
						"<font color=\"#FFCB2D\">" +
						"</color>" + "<a href=\"" + homePage + "\">"
						+ "http://www.cardgames.example"
						+ "</a>" +
						"</font>" +
						"</span>"));
				// LinkMovementMethod makes the anchor respond to taps; without it the link renders
				// but tapping it does nothing.
				if (!JJUtil.aboutUrlNoLinkMovement()) {
					tv.setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
		}
	}

	@Override
	public void setVersion(String version) {
		TextView tv = (TextView)findViewById(R.id.about_version);
		if (tv != null) {
			// A "v" prefix is added, so "1.2" is shown as "v1.2".
			tv.setText("v" + version);
		}
	}

	@Override
	public void setWeibo(String weibo) {
		TextView tv = (TextView)findViewById(R.id.about_weibo);
		if (tv != null) {
			tv.setText(Html.fromHtml("<span>" + "新浪微博：" +
					"<font color=\"#FFCB2D\">" +
					"</color>" + "<a href=\"" + weibo + "\">"
					+ "http://weibo.example/cardmobile "
					+ "</a>" +
					"</font>" +
					"</span>"));
			if (!JJUtil.aboutUrlNoLinkMovement()) {
				tv.setMovementMethod(LinkMovementMethod.getInstance());
			}
		}
	}

	//设置微信，如果没有传入，则使用默认值
	@Override
	public void setWeixin(String weixin) {
		TextView tv = (TextView)findViewById(R.id.about_weixin);
		if (tv != null) {
			String xinxin = weixin;
			// Both null and empty input fall back to the default name, so the field is never
			// blank.
			if (xinxin == null || "".equals(xinxin)) {
				xinxin = "cardmobile";
			}
			tv.setText("腾讯微信：" + xinxin);
		}
	}
}

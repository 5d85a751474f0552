/*
 * Rotating offer banner: a RelativeLayout holding a ViewSwitcher with two styled BannerView
 * children that alternate using a chosen in and out animation. Every constructor runs the same
 * steps in the same order. initAnimations creates the default config, the switcher and the
 * animation maps; then the config, refresh interval and request type are applied; setupViews
 * builds the children and registers the screen receiver; applyTransition picks the animations. A
 * BannerHandler drives refresh through message 1, and the public static helpers give it and the
 * other callbacks access to private state. Window visibility starts or stops the cycle, and
 * detaching releases the receiver and the download views.
 */
package com.nd.dianjin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.nd.dianjin.activity.BannerView;
import com.nd.dianjin.appdownload.DownloadReceiver;
import com.nd.dianjin.config.BannerConfig;
import com.nd.dianjin.other.TaskStore;
import com.nd.dianjin.other.AppInstallHelper;
import com.nd.dianjin.other.PathConfig;
import com.nd.dianjin.other.AppInstallState;
import com.nd.dianjin.other.ThemeUtil;
import com.nd.dianjin.other.AnimationFactory;
import com.nd.dianjin.other.IconLoader;
import com.nd.dianjin.other.OfferListRequester;
import com.nd.dianjin.other.BannerHandler;
import com.nd.dianjin.other.BannerListener;
import com.nd.dianjin.other.BannerRefreshCallback;
import com.nd.dianjin.other.ScreenReceiver;
import com.nd.dianjin.other.AppInfo;

import java.util.HashMap;

/**
 * Banner view that switches between app offers in a {@link ViewSwitcher}.
 */
public class OfferBanner extends RelativeLayout {
	/**
	 * Registered in setupViews and again in onAttachedToWindow after a detach, and unregistered in
	 * onDetachedFromWindow.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenReceiver(this);
	/**
	 * Keeps registration single and avoids unregistering a receiver that is not registered, which
	 * makes the context throw.
	 */
	private boolean screenReceiverRegistered = false;
	/**
	 * Messages with what 1 are the pending refresh; scheduleRefresh and stopRefresh both target
	 * that value.
	 */
	private Handler refreshHandler = new BannerHandler(this);
	public ViewSwitcher viewSwitcher;
	private HashMap inAnimations, outAnimations;
	/**
	 * currentIndex is the list position of the app shown last; refreshInterval is floored at 5000
	 * by setRefreshInterval.
	 */
	public int currentIndex = 0, pageSize = 10, refreshInterval = 5000;
	/**
	 * Stays 0 unless setRequestType receives 1 or 2.
	 */
	public int requestType = 0;
	public BannerConfig bannerConfig;
	/**
	 * Caps used by onMeasure; 0 means no cap.
	 */
	private int maxWidth = 0, maxHeight = 0;
	public Context context;

	/**
	 * Creates a new ad banner with default parameters.
	 * 
	 * @param context
	 *            enclosing application context
	 */
	public OfferBanner(final Context context) {
		// Uses the first TransitionType constant and a null config, so the default BannerConfig
		// from initAnimations is kept.
		this(context, 5000, TransitionType.values()[0], null);
	}

	/**
	 * Creates a new ad banner with the given settings.
	 * 
	 * @param context
	 *            a parent context
	 * @param refreshInterval
	 *            interval between refreshes, raised to at least 5000
	 * @param transition
	 *            appearance and disappearance animation type
	 */
	public OfferBanner(final Context context, final int refreshInterval,
			final TransitionType transition, final BannerConfig bannerConfig) {
		// A requestType of -1 is rejected by setRequestType, leaving the default 0.
		this(context, refreshInterval, transition, bannerConfig, -1);
	}

	/**
	 * Creates a new ad banner with the given settings.
	 * 
	 * @param context
	 *            a parent context
	 * @param refreshInterval
	 *            interval between refreshes, raised to at least 5000
	 * @param transition
	 *            appearance and disappearance animation type
	 * @param requestType
	 *            the type of app you request
	 */
	public OfferBanner(final Context context, final int refreshInterval,
			final TransitionType transition, final BannerConfig bannerConfig,
			final int requestType) {
		super(context);
		this.context = context;
		// Must run first: it creates bannerConfig, the ViewSwitcher and the animation maps that
		// the following steps use.
		initAnimations();
		setBannerConfig(bannerConfig);
		setRefreshInterval(refreshInterval);
		setRequestType(requestType);
		setupViews();
		applyTransition(transition);
	}

	/**
	 * Creates a new ad banner from an XML inflation context.
	 * 
	 * @param context
	 *            an inflater context
	 * @param attrs
	 *            inflation attributes
	 */
	public OfferBanner(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// Custom attributes are looked up by name in a namespace built from the host app's package
		// name.
		final String xmlns = "http://schemas.android.com/apk/res/"
				+ context.getPackageName().toString();

		this.context = context;
		initAnimations();

		// This edits the default config created by initAnimations in place; setBannerConfig below
		// stores the same object again.
		BannerConfig bannerConfig = this.bannerConfig;
		int backgroundColor = (attrs.getAttributeUnsignedIntValue(xmlns,
				"background_color", -15305807));
		int nameColor = (attrs.getAttributeUnsignedIntValue(xmlns, "name_color",
				-1));
		int detailColor = (attrs.getAttributeUnsignedIntValue(xmlns,
				"content_color", -154));
		int rewardColor = (attrs.getAttributeUnsignedIntValue(xmlns,
				"tips_color", -10040065));
		// Defaults to 0, so the first BannerStyle is applied unless the XML explicitly sets -1.
		int bannerStyle = (attrs.getAttributeIntValue(xmlns, "banner_style", 0));
		bannerConfig
				.setOverlayColor(attrs.getAttributeUnsignedIntValue(xmlns,
						"overlay_color", -9523752));
		bannerConfig.setBackgroundColor(backgroundColor);
		bannerConfig.setNameColor(nameColor);
		bannerConfig.setDetailColor(detailColor);
		bannerConfig.setRewardColor(rewardColor);
		if (bannerStyle != -1)
			bannerConfig.setBannerStyle(BannerStyle.values()[bannerStyle]);
		final int refreshInterval = attrs.getAttributeUnsignedIntValue(xmlns,
				"refresh_interval", 5000);
		// The attribute value indexes TransitionType.values() directly; the default 0 selects the
		// first constant.
		final TransitionType transition = TransitionType
				.values()[attrs.getAttributeIntValue(xmlns, "transition", 0)];
		// Any value other than 1 or 2 leaves requestType at 0.
		final int requestType = attrs.getAttributeUnsignedIntValue(xmlns,
				"request_type", 0);

		setBannerConfig(bannerConfig);
		setRefreshInterval(refreshInterval);
		setRequestType(requestType);
		setupViews();
		applyTransition(transition);
	}

	/**
	 * Gives a BannerView full width and the config's background colour. When a style is set, a
	 * themed drawable looked up by that style replaces the plain colour.
	 */
	private BannerView styleBannerView(BannerView bannerView,
			BannerConfig bannerConfig) {
		bannerView.setLayoutParams(new LinearLayout.LayoutParams(
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)));
		bannerView.setBackgroundColor(bannerConfig.getBackgroundColor());
		if (bannerConfig.getBannerStyle() != null) {
			BannerStyle bannerStyle = bannerConfig.getBannerStyle();
			bannerView.setBackgroundDrawable(ThemeUtil.loadDrawable(context,
					(String) ThemeUtil.bannerBackgrounds.get(bannerStyle)));
		}
		return bannerView;
	}

	/**
	 * Besides the animations, this creates the default BannerConfig and the ViewSwitcher, so it
	 * must be the first step of each constructor. Both maps are keyed by TransitionType.
	 */
	private void initAnimations() {
		bannerConfig = new BannerConfig();
		inAnimations = new HashMap();
		outAnimations = new HashMap();

		viewSwitcher = new ViewSwitcher(context);

		inAnimations
				.put(TransitionType.ANIMATION_FADE, AnimationFactory.fadeIn(context));
		inAnimations.put(TransitionType.ANIMATION_HYPERSPACE,
				AnimationFactory.hyperspaceIn(context));
		inAnimations.put(TransitionType.ANIMATION_PUSHLEFT,
				AnimationFactory.pushLeftIn(context));
		inAnimations.put(TransitionType.ANIMATION_PUSHUP, AnimationFactory.pushUpIn(context));

		outAnimations
				.put(TransitionType.ANIMATION_FADE, AnimationFactory.fadeOut(context));
		outAnimations.put(TransitionType.ANIMATION_HYPERSPACE,
				AnimationFactory.hyperspaceOut(context));
		outAnimations.put(TransitionType.ANIMATION_PUSHLEFT,
				AnimationFactory.pushLeftOut(context));
		outAnimations.put(TransitionType.ANIMATION_PUSHUP, AnimationFactory.pushUpOut(context));
	}

	/**
	 * Schedules the next refresh after the given delay, replacing any pending
	 * one.
	 * 
	 * @param timeToNextRefresh
	 *            interval until next refresh
	 */
	private void scheduleRefresh(final int timeToNextRefresh) {
		// Removing first keeps only one pending tick, so repeated calls postpone the refresh
		// instead of stacking it.
		refreshHandler.removeMessages(1);
		refreshHandler.sendEmptyMessageDelayed(1, timeToNextRefresh);
	}

	private void registerDownload(final BannerView bannerView) {
		// An app without a download URL cannot be tracked, so this fails at once and puts the URL
		// value in the message.
		if (TextUtils.isEmpty(bannerView.getAppInfo().getDownloadUrl())) {
			throw new NullPointerException(
					"bannerView.getAppInfo().getDownloadUrl() is "
							+ bannerView.getAppInfo().getDownloadUrl());
		}

		// The host context's class name groups this banner's registrations, so
		// onDetachedFromWindow can remove them all with one call.
		final String classGuid = context.getClass().getName();

		// Both views are removed before being added again, because the same two BannerViews are
		// reused for every app shown.
		DownloadReceiver.getInstance().removeView(bannerView);
		DownloadReceiver.getInstance().removeView(bannerView.mDownloadBar);

		DownloadReceiver.getInstance().addView(bannerView,
				bannerView.getAppInfo().getDownloadUrl(), classGuid);
		DownloadReceiver.getInstance().addView(bannerView.mDownloadBar,
				bannerView.getAppInfo().getDownloadUrl(), classGuid);
	}

	/**
	 * Sets the configuration of the banner.
	 */
	private void setBannerConfig(final BannerConfig bannerConfig) {
		// A null argument keeps the default created by initAnimations.
		if (bannerConfig != null) {
			this.bannerConfig = bannerConfig;
		}
	}

	/**
	 * Sets the appearance and disappearance transition effect of the banner
	 * object.
	 */
	private void applyTransition(final TransitionType transition) {
		// A transition with no map entry sets null animations, so views then switch without
		// animation.
		viewSwitcher.setInAnimation((Animation) inAnimations.get(transition));
		viewSwitcher.setOutAnimation((Animation) outAnimations.get(transition));
	}

	/**
	 * Shows the given app in the current banner view and registers its
	 * download.
	 */
	public static void showAppInfo(OfferBanner banner, AppInfo appInfo) {
		BannerView currentView = (BannerView) banner.viewSwitcher
				.getCurrentView();
		currentView.mDownloadBar.setTotalFileSize(appInfo.getSize());
		currentView.mReward.setTextColor(-1);
		currentView.mReward.setText(appInfo.getRewardTip("激活获得"));
		IconLoader.getInstance(banner.context, "dianjin_default_img.png")
				.load(appInfo.getIconUrl(), currentView.mLogo);
		currentView.setupDownloadInfo(appInfo);
		// Runs after setupDownloadInfo and throws if the app has no download URL.
		banner.registerDownload(currentView);
	}

	public static void registerBannerDownload(OfferBanner banner,
			BannerView bannerView) {
		banner.registerDownload(bannerView);
	}

	public static void postRefresh(OfferBanner banner, int timeToNextRefresh) {
		banner.scheduleRefresh(timeToNextRefresh);
	}

	/**
	 * Requests the next page of offers.
	 */
	public static void requestOffers(OfferBanner banner) {
		// The first request starts at 0 and later ones start one past currentIndex. For example,
		// currentIndex 9 with pageSize 10 requests entries from 10.
		OfferListRequester.request(banner.currentIndex == 0 ? banner.currentIndex
				: banner.currentIndex + 1, banner.pageSize, banner.requestType,
				new BannerRefreshCallback(banner));
	}

	/**
	 * Returns the app after the current index from the list of the given type.
	 */
	public static AppInfo getNextAppInfo(OfferBanner banner, int type) {
		// A negative currentIndex restarts at 0; otherwise the next slot is read, so currentIndex
		// 3 returns element 4 of the stored list for type.
		int index = banner.currentIndex >= 0 ? banner.currentIndex + 1 : 0;
		return (AppInfo) TaskStore.getAppList(type).get(index);
	}

	/**
	 * Sets up the initial set of views within this banner. Should only be
	 * called once from the constructor.
	 */
	private void setupViews() {
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// Listens for the user-present broadcast after unlock and for an action named by
		// PathConfig.packageName.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		intentFilter.addAction(PathConfig.packageName);
		getContext().registerReceiver(screenReceiver, intentFilter);
		screenReceiverRegistered = true;

		// The banner height is 70 dp converted to pixels for this display, for example 105 px at
		// density 1.5.
		final int bannerMaxHeight = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
						getResources().getDisplayMetrics());

		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

		final LinearLayout.LayoutParams absParams = new LinearLayout.LayoutParams(
				new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		viewSwitcher.setLayoutParams(absParams);

		final BannerView bannerView1, bannerView2;
		final BannerListener bannerListener = new BannerListener(this);

		// A ViewSwitcher holds exactly two children. Both share one BannerListener and the style
		// already set in bannerConfig, so setBannerConfig must run before this.
		bannerView1 = new BannerView(context, bannerConfig.getBannerStyle(),
				bannerListener);
		bannerView2 = new BannerView(context, bannerConfig.getBannerStyle(),
				bannerListener);

		viewSwitcher.addView(styleBannerView(bannerView1, bannerConfig));
		viewSwitcher.addView(styleBannerView(bannerView2, bannerConfig));

		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, bannerMaxHeight);
		addView(viewSwitcher, layoutParams);
	}

	/**
	 * Sets the interval between refreshes; values below 5000 are raised to
	 * 5000.
	 */
	private void setRefreshInterval(int intervalSecs) {
		// For example, 3000 becomes 5000 and 8000 is kept.
		this.refreshInterval = (intervalSecs < 5000 ? 5000 : intervalSecs);
	}

	/**
	 * Stops the banner's refresh cycle. This method is automatically called
	 * when the banner is detached from a view hierarchy.
	 */
	public final void stopRefresh() {
		refreshHandler.removeMessages(1);
	}

	/**
	 * offer type
	 */
	private void setRequestType(final int requestType) {
		// Only 1 and 2 are accepted; anything else keeps the previous value, which is 0 by
		// default.
		if (requestType == 1 || requestType == 2) {
			this.requestType = requestType;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers again only after a detach cleared the flag; the first attach follows
		// setupViews, which has already registered.
		if (!screenReceiverRegistered) {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);
			intentFilter.addAction(PathConfig.packageName);
			getContext().registerReceiver(screenReceiver, intentFilter);
			screenReceiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops every download view that registerDownload filed under the host class name, then
		// releases the receiver and the pending refresh.
		DownloadReceiver.getInstance().removeViewsByUrl(
				context.getClass().getName());
		// Matches the registration in setupViews or onAttachedToWindow; skipped when not
		// registered.
		if (screenReceiverRegistered) {
			getContext().unregisterReceiver(screenReceiver);
			screenReceiverRegistered = false;
		}
		stopRefresh();
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		// The caps only shrink the spec. A size larger than a nonzero cap becomes AT_MOST that
		// cap, so a width of 1080 with maxWidth 720 is measured AT_MOST 720. Smaller sizes, or a 0
		// cap, pass the original spec with its mode.
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(
				maxWidth > 0 && widthSpecSize > maxWidth ? MeasureSpec
						.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST)
						: widthMeasureSpec, maxHeight > 0
						&& heightSpecSize > maxHeight ? MeasureSpec
						.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
						: heightMeasureSpec
		);
	}

	@Override
	protected void onWindowVisibilityChanged(final int visibility) {
		super.onWindowVisibilityChanged(visibility);

		// Refresh runs only while the window is visible and the current app, if there is one, is
		// not downloading; a hidden window always stops it.
		boolean refreshDisabled = true;
		if (visibility == View.VISIBLE) {
			// Run before the current app is re-rendered and its install state is checked.
			AppInstallHelper.refreshInstalledApps();
			refreshDisabled = false;

			final BannerView currentBannerView = (BannerView) viewSwitcher
					.getCurrentView();
			final AppInfo appInfo = currentBannerView.getAppInfo();

			if (appInfo != null) {
				// adjust current view
				currentBannerView.setBannerInfo(appInfo, bannerConfig);

				if (appInfo.getAppInstallState() == AppInstallState.APP_DOWNLOADING) {
					refreshDisabled = true;
				} else {
					refreshDisabled = false;
				}
			}
		}

		if (refreshDisabled) {
			stopRefresh();
		} else {
			// A delay of 0 refreshes as soon as the window becomes visible; later delays come
			// through postRefresh.
			scheduleRefresh(0);
		}
	}

	/**
	 * Pixel cap read by onMeasure; 0 or less disables it.
	 */
	public void setMaxHeight(final int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public void setMaxWidth(final int maxWidth) {
		this.maxWidth = maxWidth;
	}
}

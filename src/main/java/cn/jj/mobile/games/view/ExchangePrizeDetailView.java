/*
 * Shows the detail and order form for one exchangeable prize and submits the user's delivery
 * details for it. The constructor looks up the ware by id, and its prize type (1 to 7) drives most
 * of the view: which layout is inflated, which sizes are applied, and which extra widgets are set
 * up. It also decides which inputs are checked when the confirm button is clicked. Form text is
 * saved into a map on the controller in onDestory and written back into the fields by initData the
 * next time the view is built. Submission either opens a confirmation dialog or calls
 * askConvertAward directly and shows the controller's loading state.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeDetailViewController;
import cn.jj.mobile.common.lobby.view.impl.IExchangePrizeDetailView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.bitmapfun.FetcherImageCache.ImageCacheParams;
import cn.jj.mobile.common.util.bitmapfun.ImageFetcher;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the frame hooks of MainFrameView (layout id, title, views, listeners, background) and
 * the IExchangePrizeDetailView callbacks that the controller uses to push a countdown and a verify
 * code.
 */
public class ExchangePrizeDetailView extends MainFrameView implements
		IExchangePrizeDetailView {
	private static final String				TAG							= "ExchangePrizeDetailView";
	private Context							m_Context					= null;
	/**
	 * Controller that owns the state outside this view: the saved form map, prize count, code,
	 * order id, the loading indicator and the verify-code request.
	 */
	ExchangePrizeDetailViewController		m_Controller				= null;
	/**
	 * Null when the service has no ware for the id; the constructor then skips init, and findViews
	 * and onClick read it without a null check because they only run after init.
	 */
	WareInfo								m_WareInfo					= null;
	private ArrayAdapter					bankAdapter;
	/**
	 * Non-null only for prize type 3, after initRemit has found the spinner in the remit layout.
	 */
	private Spinner							bankSpinner					= null;
	/**
	 * Kept as a field so updateTimer can switch its text and enabled state while the countdown
	 * runs.
	 */
	private Button							m_btnGetVerifyCode			= null;
	int										width						= 0;
	int										hight						= 0;
	// 实物
	String									name						= null;
	/**
	 * Together with name above, these hold what the user typed for a physical prize; after
	 * validation name, address and non-empty remarks are replaced by their GBK URL-encoded form.
	 */
	String									address						= null;
	String									postcode					= null;
	String									remarks						= null;
	// 汇款
	String									idcard						= null;
	String									bankname					= null;
	String									banknum						= null;
	String									bankdes						= null;
	/**
	 * bankAddress is copied into address before submission, and bank is the spinner's bank name,
	 * left null while the placeholder at index 0 is selected.
	 */
	private String							bankAddress					= null;
	private String							bank						= null;
	/**
	 * 手机号
	 */
	String									mobile						= null;
	/**
	 * Second entry of the phone number; every mobile-based type requires it to be 11 characters
	 * and equal to mobile.
	 */
	private String							mobileVerify				= null;
	/**
	 * 验证码
	 */
	String									verify						= null;
	// QQ币
	String									qq							= null;
	// 人人分
	String									renren						= null;
	/**
	 * Not changed anywhere in this file, so each submission logs and sends 1; the count shown to
	 * the user comes from the controller.
	 */
	int										count						= 1;
	/**
	 * Rebuilt on each click of the confirm button and released by askDestroyDialog.
	 */
	private CommonAlertDialog				m_ExchangePrizeDialog		= null;

	private ImageFetcher					mImageFetcher;
	/**
	 * Keys of the map written in onDestory and read back in initData; both methods must use the
	 * same key for a field or its text is lost.
	 */
	private static final String				KEY_MOBILE					= "mobile";
	private static final String				KEY_MOBILE_VERIFY			= "mobile_verify";
	private static final String				KEY_COUNT					= "count";
	private static final String				KEY_VERIFY					= "verify";
	private static final String				KEY_QQ						= "qq";
	private static final String				KEY_RENREN					= "renren";
	private static final String				KEY_NAME					= "name";
	private static final String				KEY_ADDRESS					= "address";
	private static final String				KEY_POST_CODE				= "post_code";
	private static final String				KEY_REMARKS					= "remarks";
	private static final String				KEY_IDCARD					= "idcard";
	private static final String				KEY_BANK_NAME				= "bank_name";
	private static final String				KEY_BANK_DES				= "bank_des";
	private static final String				KEY_BANK_NUM				= "bank_num";
	private static final String				KEY_BANK_NUM_VERIFY			= "bank_num_verify";
	private static final String				KEY_BANK_ADDRESS			= "bank_address";
	private static final String				KEY_BANK					= "bank";

	/**
	 * The ware must be fetched before init runs, because inflating the layout, the title texts and
	 * the sizes all depend on its prize type.
	 */
	public ExchangePrizeDetailView(Context context,
			ExchangePrizeDetailViewController controller, int wareid) {
		super(context);

		m_WareInfo = JJServiceInterface.getInstance().askGetWareInfo(wareid);
		m_Context = context;
		m_Controller = controller;
		if (m_WareInfo != null) {
			init();
			initView();
		} else {
			Logger.error(TAG, "m_WareInfo is NULL");
		}

	}

	/**
	 * Called when the view leaves the window; only releases the image fetcher.
	 */
	private void clean() {
		Logger.info(TAG, "clean in");

		clearImageFetcher();

	}

	/**
	 * Flushes, clears and closes the disk and memory cache, then drops the reference so later
	 * loadImage and setPauseWork calls do nothing.
	 */
	private void clearImageFetcher() {
		if (mImageFetcher != null) {
			mImageFetcher.flushCache();
			mImageFetcher.clearCache();
			mImageFetcher.closeCache();
			mImageFetcher = null;
		}
	}

	/**
	 * The order matters: views must exist before findViews and setupListen look them up, and
	 * initImageFetcher must come before setBg, which loads the ware icon through the fetcher.
	 */
	private void init() {
		inflateView();
		setTitle();
		findViews();
		setupListen();
		setLayout();
		initImageFetcher();
		setBg();
		initData();
	}

	/**
	 * Restores text saved by onDestory into whichever edit fields exist in the current layout;
	 * fields missing from this prize type's layout are null and skipped.
	 */
	private void initData() {
		EditText mobileEdit = (EditText) findViewById(R.id.exchange_prize_detail_mobile);
		EditText mobileVerify = (EditText) findViewById(R.id.exchange_prize_detail_mobile_verify);
		EditText numEdit = (EditText) findViewById(R.id.exchange_prize_detail_num);
		EditText editTextVerify = (EditText) findViewById(R.id.exchange_prize_detail_verify_edit);
		EditText qq = (EditText) findViewById(R.id.exchange_prize_detail_direct_qb_qq);
		EditText renren = (EditText) findViewById(R.id.exchange_prize_detail_direct_renren_id);
		// 实物
		EditText name = (EditText) findViewById(R.id.exchange_prize_detail_real_object_name);
		EditText address = (EditText) findViewById(R.id.exchange_prize_detail_real_object_address);
		EditText postCode = (EditText) findViewById(R.id.exchange_prize_detail_real_object_postcode);
		EditText remarks = (EditText) findViewById(R.id.exchange_prize_detail_real_object_remarks);
		EditText idcardEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_idcard);
		EditText bankName = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankname);
		EditText bankDes = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankdes);
		EditText bankNum = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum);
		EditText bankNumVerify = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum_verify);
		EditText bankAddressEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_address);
		// The saved object is cast unchecked to a string map, so anything stored through setSaved
		// must be the map built in onDestory.
		Object obj = m_Controller.getSaved();
		if (obj != null) {

			Map<String, String> map = (Map<String, String>) obj;

			if (map.containsKey(ExchangePrizeDetailView.KEY_MOBILE)) {
				if (mobileEdit != null) {
					mobileEdit.setText(map
							.get(ExchangePrizeDetailView.KEY_MOBILE));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_MOBILE_VERIFY)) {
				if (mobileVerify != null) {
					mobileVerify.setText(map
							.get(ExchangePrizeDetailView.KEY_MOBILE_VERIFY));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_COUNT)) {
				if (numEdit != null) {
					numEdit.setText(map.get(ExchangePrizeDetailView.KEY_COUNT));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_VERIFY)) {
				if (editTextVerify != null) {
					editTextVerify.setText(map
							.get(ExchangePrizeDetailView.KEY_VERIFY));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_QQ)) {
				if (qq != null) {
					qq.setText(map.get(ExchangePrizeDetailView.KEY_QQ));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_RENREN)) {
				if (renren != null) {
					renren.setText(map.get(ExchangePrizeDetailView.KEY_RENREN));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_NAME)) {
				if (name != null) {
					name.setText(map.get(ExchangePrizeDetailView.KEY_NAME));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_ADDRESS)) {
				if (address != null) {
					address.setText(map
							.get(ExchangePrizeDetailView.KEY_ADDRESS));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_POST_CODE)) {
				if (postCode != null) {
					postCode.setText(map
							.get(ExchangePrizeDetailView.KEY_POST_CODE));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_REMARKS)) {
				if (remarks != null) {
					remarks.setText(map.get(ExchangePrizeDetailView.KEY_REMARKS));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_IDCARD)) {
				if (idcardEdit != null) {
					idcardEdit.setText(map.get(ExchangePrizeDetailView.KEY_IDCARD));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK_NAME)) {
				if (bankName != null) {
					bankName.setText(map
							.get(ExchangePrizeDetailView.KEY_BANK_NAME));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK_DES)) {
				if (bankDes != null) {
					bankDes.setText(map.get(ExchangePrizeDetailView.KEY_BANK_DES));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK_NUM)) {
				if (bankNum != null) {
					bankNum.setText(map.get(ExchangePrizeDetailView.KEY_BANK_NUM));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK_NUM_VERIFY)) {
				if (bankNumVerify != null) {
					bankNumVerify.setText(map
							.get(ExchangePrizeDetailView.KEY_BANK_NUM_VERIFY));
				}
			}
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK_ADDRESS)) {
				if (bankAddressEdit != null) {
					bankAddressEdit.setText(map
							.get(ExchangePrizeDetailView.KEY_BANK_ADDRESS));
				}

			}
			// The bank entry is the spinner position saved as a decimal string, e.g. "2" selects
			// the third item.
			if (map.containsKey(ExchangePrizeDetailView.KEY_BANK)) {
				if (bankSpinner != null) {
					bankSpinner.setSelection(Integer.parseInt(map
							.get(ExchangePrizeDetailView.KEY_BANK)));
				}
			}
		}

	}

	/**
	 * Builds the fetcher only once; the cache is named "warecompose", may use 25% of app memory
	 * and stores PNG at quality 100, and empty_photo is shown until an image arrives.
	 */
	private void initImageFetcher() {
		Logger.info(TAG, "initImageFetcher in");
		if (mImageFetcher == null) {
			int size = CommonDimen.m_nPsnHeadImg_Grid_Height;

			ImageCacheParams cacheParams = new ImageCacheParams(
					MainController.getInstance().getContext(), "warecompose");
			cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to
														// 25% of app memory

			cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
			cacheParams.compressQuality = 100;

			mImageFetcher = new ImageFetcher(MainController.getInstance()
					.getContext(), size);
			mImageFetcher.setLoadingImage(R.drawable.empty_photo);

			mImageFetcher.addImageCache(cacheParams);

		}

	}

	/**
	 * Makes characters 8 to 23 of the prompt string a clickable yellow link; setSpan throws if the
	 * resource text is shorter than 23 characters, so the offsets must follow any change to that
	 * string.
	 */
	private void initRealObject() {
		TextView tv = (TextView) findViewById(R.id.exchange_prize_detail_real_object_check_link);

		if (tv != null) {
			String str = getResources().getString(
					R.string.exchange_prize_detail_real_object_check_prompt);

			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			// RealObjectLinkSpan receives this view and takes the clicks on that range.
			ssb.setSpan(new RealObjectLinkSpan(this), 8, 23,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new ForegroundColorSpan(Color.YELLOW), 8, 23,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(ssb);

			// Without LinkMovementMethod the TextView would not pass touches to the clickable
			// span.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Index 0 is a placeholder entry and indexes 1 to 5 are banks; onClick accepts only a
	 * selection in 1..length-1, so selecting the placeholder leaves bank null.
	 */
	static final String[]	bankArr					= { "--请选择--",
			"中国工商银行", "中国农业银行", "中国建设银行", "中国银行", "招商银行"						};

	/**
	 * Fills the bank spinner from bankArr for remittance prizes.
	 */
	private void initRemit() {

		bankSpinner = (Spinner) findViewById(R.id.exchange_prize_detail_remit_select_bank_spin);
		if (bankSpinner != null) {
			bankAdapter = new ArrayAdapter<String>(m_Context,
					android.R.layout.simple_spinner_item, bankArr);
			bankAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			bankSpinner.setAdapter(bankAdapter);

			// GameLoopRunnable receives this view as the spinner's selection listener.
			bankSpinner.setOnItemSelectedListener(new GameLoopRunnable(this));
			bankSpinner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only types 2 and 3 need extra widget setup; other types use their layout as inflated.
	 */
	private void initView() {
		if (m_WareInfo == null) {
			Logger.error(TAG, "initView ERROR, not get m_WareInfo");
			return;
		}

		switch (m_WareInfo.getExchangePrizeType()) {
		case 2:
			initRealObject();
			break;
		case 3:
			initRemit();
			break;
		}
	}

	private void loadImage(String url, ImageView imageView) {
		Logger.info(TAG, "loadImage in");
		if (mImageFetcher != null) {
			mImageFetcher.loadImage(url, imageView);
		} else {
			Logger.info(TAG, "loadImage out ,erro: mImageFetcher is null.");
		}
	}

	/**
	 * Fixes sizes of the shared header widgets, then the sizes and margins of the widgets of the
	 * current prize type through the base class setters.
	 */
	private void setLayout() {
		if (m_WareInfo == null)
			return;

		setLayoutWidth(R.id.ware_icon, 84);
		setLayoutHeight(R.id.ware_icon, 84);
		setLayoutWidth(R.id.common_main_frame_return_btn, 100);
		setLayoutHeight(R.id.common_main_frame_return_btn, 70);
		setLayoutWidth(R.id.common_main_frame_title, 250);
		setLayoutHeight(R.id.common_main_frame_title, 50);

		switch (m_WareInfo.getExchangePrizeType()) {
		case 1:
			setLayoutLeftMargin(R.id.exchange_prize_cardpassword_layout, 10);
			setLayoutRightMargin(R.id.exchange_prize_cardpassword_layout, 10);
			setLayoutTopMargin(R.id.exchange_prize_cardpassword_layout, 60);
			setLayoutTopMargin(R.id.exchange_prize_detail_wareinfo_layout, 6);
			setLayoutTopMargin(R.id.exchange_prize_detail_verifyinfo_layout, 6);
			setLayoutTopMargin(R.id.exchange_prize_detail_orderinfo_layout, 6);
			setLayoutLeftMargin(R.id.exchange_prize_real_object_layout, 10);
			setLayoutRightMargin(R.id.exchange_prize_real_object_layout, 10);
			setLayoutTopMargin(R.id.exchange_prize_real_object_layout, 60);
			break;
		case 2:
			setLayoutWidth(R.id.exchange_prize_detail_real_object_name_text,
					120);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_name, 250);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_address_text,
					120);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_address, 250);
			setLayoutWidth(
					R.id.exchange_prize_detail_real_object_postcode_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_postcode, 250);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_remarks_text,
					120);
			setLayoutWidth(R.id.exchange_prize_detail_real_object_remarks, 250);
			break;
		case 3:
			setLayoutWidth(R.id.exchange_prize_detail_remit_address_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_address, 250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_idcard_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_idcard, 250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_bankname_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_bankname, 250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_select_bank_spin_text,
					120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_select_bank_spin,
					250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_bankdes_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_bankdes, 250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_banknum_text, 120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_banknum, 250);
			setLayoutWidth(R.id.exchange_prize_detail_remit_banknum_verify_text,
					120);
			setLayoutWidth(R.id.exchange_prize_detail_remit_banknum_verify, 250);
			break;
		case 4:
			setLayoutWidth(R.id.exchange_prize_detail_direct_qb_qq, 160);
			break;
		case 5:
			setLayoutWidth(R.id.exchange_prize_detail_direct_renren_id, 180);
			break;
		case 7:
			setLayoutWidth(R.id.exchange_prize_detail_auto_mobile_mobile, 160);
			break;
		}
	}

	/**
	 * Forwards the pause flag to the fetcher when one exists.
	 */
	private void setPauseWork(boolean pauseWork) {
		if (mImageFetcher != null) {
			mImageFetcher.setPauseWork(pauseWork);
		}
	}

	/**
	 * Dismisses the confirmation dialog if one is open and clears the field, so calling it twice
	 * is harmless.
	 */
	protected void askDestroyDialog() {
		if (m_ExchangePrizeDialog != null) {
			m_ExchangePrizeDialog.dismiss();
		}
		m_ExchangePrizeDialog = null;
	}

	@Override
	protected void findViews() {
		super.findViews();
		TextView tv = null;
		tv = (TextView) findViewById(R.id.exchange_prize_detail_name);
		if (tv != null) {
			tv.setText(getResources().getString(
					R.string.exchange_prize_detail_name,
					m_WareInfo.getWareName()));
		}
		tv = (TextView) findViewById(R.id.exchange_prize_detail_send_type);
		if (tv != null) {
			// The prize type is 1-based and the resource table 0-based, e.g. type 3 reads
			// SEND_TYPE_RESID[2]; a type of 8 or more leaves the text as it is.
			if ((m_WareInfo.getExchangePrizeType() - 1) < SEND_TYPE_RESID.length) {
				tv.setText(SEND_TYPE_RESID[m_WareInfo
						.getExchangePrizeType() - 1]);
			}
		}

		tv = (TextView) findViewById(R.id.exchange_prize_detail_des);
		if (tv != null) {
			tv.setText(getResources().getString(
					R.string.exchange_prize_detail_des,
					m_WareInfo.getExchangePrizeDes()));
		}

		tv = (TextView) findViewById(R.id.exchange_prize_detail_num_prompt);
		if (tv != null) {
			tv.setText(getResources().getString(
					R.string.exchange_prize_detail_num_prompt,
					m_Controller.getCount()));
		}

		// The whole verify prompt string becomes one yellow clickable span handled by
		// VerifyPromptSpan.
		TextView textview = (TextView) findViewById(R.id.exchange_prize_verify_get_prompt);
		// 获取验证码
		if (textview != null) {
			String str = getResources().getString(
					R.string.exchange_prize_get_verify_prompt);

			Logger.debug(TAG, "span onclick str = " + str + " tv.getLeft() = "
					+ textview.getLeft() + "tv.getBottom() = "
					+ textview.getBottom());

			SpannableString spanString = new SpannableString(str);
			int length = str.length();
			spanString.setSpan(new VerifyPromptSpan(this), 0, length,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置文字的前景色
			spanString.setSpan(new ForegroundColorSpan(Color.YELLOW), 0,
					length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textview.setText(spanString);
			// onClick必须添加
			textview.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	@Override
	protected int getLayoutId() {
		int layoutId = 0;

		if (m_WareInfo == null)
			return 0;

		// The exchange prize type selects the layout
		switch (m_WareInfo.getExchangePrizeType()) {
		case 1:
			layoutId = R.layout.exchange_prize_cardpassword;
			break;
		case 2:
			layoutId = R.layout.exchange_prize_real_object;
			break;
		case 3:
			layoutId = R.layout.exchange_prize_remit;
			break;
		case 4:
			layoutId = R.layout.exchange_prize_direct_qb;
			break;
		case 5:
			layoutId = R.layout.exchange_prize_direct_renren;
			break;
		case 6:
			layoutId = R.layout.exchange_prize_direct_mobile;
			break;
		case 7:
			layoutId = R.layout.exchange_prize_auto_mobile;
			break;
		}
		return layoutId;
	}

	@Override
	protected int getTitleId() {
		return R.drawable.exchange_prize_title;
	}

	/**
	 * Handles two buttons: requesting a verify code and confirming the order; the edit fields are
	 * looked up on every click because most of them are absent in any given layout.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();

		EditText mobileEdit = (EditText) findViewById(R.id.exchange_prize_detail_mobile);
		EditText mobileVerifyEdit = (EditText) findViewById(R.id.exchange_prize_detail_mobile_verify);
		EditText numEdit = (EditText) findViewById(R.id.exchange_prize_detail_num);
		EditText editTextVerify = (EditText) findViewById(R.id.exchange_prize_detail_verify_edit);
		EditText qqEdit = (EditText) findViewById(R.id.exchange_prize_detail_direct_qb_qq);
		EditText renrenEdit = (EditText) findViewById(R.id.exchange_prize_detail_direct_renren_id);
		// 实物
		EditText nameEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_name);
		EditText addressEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_address);
		EditText postCodeEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_postcode);
		EditText remarksEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_remarks);
		EditText idcardEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_idcard);
		EditText bankName = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankname);
		EditText bankDes = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankdes);
		EditText bankNum = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum);
		EditText bankNumVerify = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum_verify);
		EditText bankAddressEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_address);
		// The verify-code request needs an 11-character number that JJUtil.isMobileNum accepts;
		// otherwise a prompt is shown and nothing is sent.
		if (id == R.id.exchange_prize_detail_verify_get) {

			if (mobileEdit != null) {
				String strMobile = mobileEdit.getText().toString();
				if (strMobile == null || strMobile.length() != 11
						|| !JJUtil.isMobileNum(strMobile)) {
					JJUtil.prompt(getContext(), "请输入正确的手机号码！");
					return;
				} else {
					m_Controller.onClickGetVerify(strMobile);

				}

			}

		} else if (id == R.id.exchange_prize_detail_sure) {
			// Each failed check sets prompt and throws, so a single catch block shows the first
			// failing message and skips the rest of the submission.
			String prompt = null;
			try {

				if (mobileEdit != null) {
					mobile = mobileEdit.getText().toString();
				}

				if (mobileVerifyEdit != null) {
					mobileVerify = mobileVerifyEdit.getText().toString();
				}
				if (editTextVerify != null) {
					verify = editTextVerify.getText().toString();
				}
				if (qqEdit != null) {
					qq = qqEdit.getText().toString();
				}
				if (renrenEdit != null) {
					renren = renrenEdit.getText().toString();
				}

				// The dialog is created before validation, but it is shown only on the isShow
				// path.
				m_ExchangePrizeDialog = new CommonAlertDialog(
						MainController.getInstance().getActivity());
				m_ExchangePrizeDialog.setTitle("兑奖信息核对");

				String message = "在提交订单前，请仔细核对您提交的兑奖信息，避免发奖过程中出错。\n\n";
				boolean isShow = false;

				// Checks run in a fixed order per type, e.g. for type 2 the address fields, then
				// the phone pair, then the rules checkbox, and the first failure decides the
				// prompt.
				switch (m_WareInfo.getExchangePrizeType()) {
				case 1:

					if (mobile == null || mobile.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					// Both phone entries must be exactly 11 characters, e.g. "1380000000" (10
					// characters) fails here before the equality test.
					if (mobileVerify == null || mobileVerify.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (!mobileVerify.equals(mobile)) {
						prompt = "两次输入的手机号不同，请重新输入！";
						throw new Exception();
					}
					message += "  奖品名称：" + m_WareInfo.getWareName() + "\n";
					message += "  奖品数量：" + m_Controller.getCount() + "\n";
					message += "  手机号: " + mobile + "\n";

					isShow = true;
					break;
				case 2:
					if (nameEdit != null) {
						this.name = nameEdit.getText().toString();
					}
					if (addressEdit != null) {
						this.address = addressEdit.getText().toString();
					}
					if (postCodeEdit != null) {
						this.postcode = postCodeEdit.getText().toString();
					}
					if (remarksEdit != null) {
						this.remarks = remarksEdit.getText().toString();
					}

					if (this.name == null || this.name.length() == 0
							|| this.address == null
							|| this.address.length() == 0
							|| this.postcode == null
							|| this.postcode.length() == 0) {
						prompt = "请输入完整信息！";
						throw new Exception();
					}

					if (mobile == null || mobile.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (mobileVerify == null || mobileVerify.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (!mobileVerify.equals(mobile)) {
						prompt = "两次输入的手机号不同，请重新输入！";
						throw new Exception();
					}

					CheckBox cb = (CheckBox) findViewById(R.id.exchange_prize_detail_real_object_check);
					if (cb == null || !cb.isChecked()) {
						prompt = "请先阅读《Acme实物奖品保修及退换规则》！";
						throw new Exception();
					}

					message += "  收货人: " + name + "\n";
					message += "  收货地址: " + address + "\n";
					message += "  邮编: " + postcode + "\n";
					message += "  说明: " + remarks + "\n";
					message += "  手机号: " + mobile + "\n";
					// Encoding comes after the message is built, so the dialog shows the typed
					// text while the fields hold GBK URL-encoded values for submission; empty
					// remarks are left unencoded.
					name = URLEncoder.encode(name, "GBK");
					address = URLEncoder.encode(address, "GBK");
					if (remarks != null && remarks.length() > 0) {
						remarks = URLEncoder.encode(remarks, "GBK");
					}
					isShow = true;
					break;
				case 3:
					if (idcardEdit != null) {
						this.idcard = idcardEdit.getText().toString();
					}
					if (bankName != null) {
						this.bankname = bankName.getText().toString();
					}
					if (bankDes != null) {
						this.bankdes = bankDes.getText().toString();
					}
					if (bankNum != null) {
						this.banknum = bankNum.getText().toString();
					}
					if (bankAddressEdit != null) {
						this.bankAddress = bankAddressEdit.getText().toString();
					}
					// ArrayAdapter uses the position as item id, so row 3 maps to bankArr[3]; row
					// 0, the placeholder, leaves bank null.
					if (bankSpinner != null) {
						int row = (int) bankSpinner.getSelectedItemId();
						if (row > 0 && row < bankArr.length) {
							this.bank = bankArr[row];
						}
					}
					String numVerify = null;
					if (bankNumVerify != null) {
						numVerify = bankNumVerify.getText().toString();
					}

					if (this.idcard == null || this.idcard.length() == 0
							|| this.bankname == null
							|| this.bankname.length() == 0
							|| this.bankdes == null
							|| this.bankdes.length() == 0
							|| banknum == null
							|| banknum.length() == 0
							|| numVerify == null
							|| numVerify.length() == 0
							|| this.bankAddress == null
							|| this.bankAddress.length() == 0) {
						prompt = "请输入完整信息！";
						throw new Exception();
					}

					if (bank == null) {
						prompt = "请选择开户行！";
						throw new Exception();
					}

					if (!banknum.equals(numVerify)) {
						prompt = "两次卡号不一致，请输入正确的卡号！";
						throw new Exception();
					}

					if (mobile == null || mobile.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (mobileVerify == null || mobileVerify.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (!mobileVerify.equals(mobile)) {
						prompt = "两次输入的手机号不同，请重新输入！";
						throw new Exception();
					}

					message += "  账户名: " + this.bankname + "\n";
					message += "  身份证号: " + this.idcard + "\n";
					message += "  开户行: " + this.bankdes + "\n";
					message += "  银行卡号: " + this.banknum + "\n";
					message += "  手机号: " + this.mobile + "\n";
					message += "  详细地址: " + bankAddress + "\n";

					// All four texts are encoded only after every check and after the dialog
					// message, which shows the unencoded values.
					bankname = URLEncoder.encode(bankname, "GBK");
					bankdes = URLEncoder.encode(bankdes, "GBK");
					bankAddress = URLEncoder.encode(bankAddress, "GBK");
					bank = URLEncoder.encode(bank, "GBK");
					// The remit address travels in the address argument, and the bank name is
					// prefixed to the branch text, e.g. encoded bank plus encoded branch in
					// bankdes.
					address = bankAddress;
					bankdes = bank + bankdes;
					isShow = true;
					break;
				case 4:
					// QQ numbers must have 5 to 10 characters, so "1234" and "12345678901" are
					// both rejected.
					if (qq == null || qq.length() < 5 || qq.length() > 10) {
						prompt = "请输入正确的QQ号码！";
						throw new Exception();
					}
					// Types 4, 5 and 6 leave isShow false, so they are submitted directly without
					// the confirmation dialog.
					message = "在提交订单前，请仔细核对您提交的兑奖信息，避免发奖过程中出错。\n\n";
					break;
				case 5:
					if (renren == null || renren.length() < 5) {
						prompt = "请输入正确的人人网ID！";
						throw new Exception();
					}
					message = "在提交订单前，请仔细核对您提交的兑奖信息，避免发奖过程中出错。\n\n";
					break;
				case 6:
					if (mobile == null || mobile.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (mobileVerify == null || mobileVerify.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (!mobileVerify.equals(mobile)) {
						prompt = "两次输入的手机号不同，请重新输入！";
						throw new Exception();
					}
					message = "在提交订单前，请仔细核对您提交的兑奖信息，避免发奖过程中出错。\n\n";
					break;
				case 7:
					if (mobile == null || mobile.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (mobileVerify == null || mobileVerify.length() != 11) {
						prompt = "请输入正确的手机号码！";
						throw new Exception();
					}
					if (!mobileVerify.equals(mobile)) {
						prompt = "两次输入的手机号不同，请重新输入！";
						throw new Exception();
					}
					message += "  奖品名称：" + m_WareInfo.getWareName() + "\n";
					message += "  奖品数量：" + m_Controller.getCount() + "\n";
					message += "  手机号: " + mobile + "\n";
					isShow = true;
					break;
				// Unknown types skip all checks and go straight to the confirmation dialog with
				// only the header text.
				default:
					isShow = true;
					break;
				}

				// Personal fields pass through mask, so the log shows only whether each value is
				// set, never its content.
				Logger.info("ExchangePrizeDetailView", "submit: type="
						+ m_WareInfo.getExchangePrizeType() + ", count=" + count
						+ ", wareid=" + m_WareInfo.getWareId() + ", mobile="
						+ mask(mobile) + ", code=" + m_Controller.getCode()
						+ ", verify=" + mask(verify)
						+ ", order="
						+ m_Controller.getOrder() + ", name=" + mask(name)
						+ ", address=" + mask(address) + ", postcode=" + mask(postcode)
						+ ", remarks=" + mask(remarks) + ", idcard=" + mask(idcard)
						+ ", bankname=" + mask(bankname) + ", banknum=" + mask(banknum)
						+ ", bankdes=" + mask(bankdes) + ",bankAddress="
						+ mask(bankAddress) + ",bank=" + bank + ", qq=" + mask(qq)
						+ ", renren=" + mask(renren));

				// The dialog's buttons receive this view; showing it returns early, so
				// askConvertAward is not called on this path.
				if (isShow) {
					m_ExchangePrizeDialog.setMessage(message);
					m_ExchangePrizeDialog.setButton1("确认",
							new ConfirmListener(this));
					m_ExchangePrizeDialog.setButton2("修改",
							new LotteryWebChromeClient(this));
					m_ExchangePrizeDialog.setOnCancelListener(new DrawRunnable(
							this));
					m_ExchangePrizeDialog.show();
					return;
				}
				// Direct submission happens only when user info is available, but the loading
				// state is shown either way.
				UserInfoBean userinfo = JJServiceInterface.getInstance()
						.askGetUserInfo();
				if (userinfo != null) {

					JJServiceInterface.getInstance().askConvertAward(
							userinfo.getUserID(),
							m_WareInfo.getExchangePrizeType(), count,
							m_WareInfo.getWareId(),
							mobile, m_Controller.getCode(), verify,
							m_Controller.getOrder(), name, address, postcode,
							remarks, idcard, bankname, banknum, bankdes, qq,
							renren);

				}
				m_Controller.showLoading();
			} catch (Exception e) {
				Logger.error(TAG, "submit exchange prize error, prompt=" + prompt
						+ ", msg=" + e.getMessage());
				e.printStackTrace();

				if (prompt != null) {
					JJUtil.prompt(getContext(), prompt);
				}
			}

		}
	}

	@Override
	public void onDestory() {
		super.onDestory();

		// 用于保存用户数据
		EditText mobileEdit = (EditText) findViewById(R.id.exchange_prize_detail_mobile);
		EditText mobileVerifyEdit = (EditText) findViewById(R.id.exchange_prize_detail_mobile_verify);
		EditText numEdit = (EditText) findViewById(R.id.exchange_prize_detail_num);
		EditText editTextVerify = (EditText) findViewById(R.id.exchange_prize_detail_verify_edit);
		EditText qqEdit = (EditText) findViewById(R.id.exchange_prize_detail_direct_qb_qq);
		EditText renrenEdit = (EditText) findViewById(R.id.exchange_prize_detail_direct_renren_id);
		// 实物
		EditText nameEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_name);
		EditText addressEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_address);
		EditText postCodeEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_postcode);
		EditText remarksEdit = (EditText) findViewById(R.id.exchange_prize_detail_real_object_remarks);
		EditText idcardEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_idcard);
		EditText bankName = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankname);
		EditText bankDes = (EditText) findViewById(R.id.exchange_prize_detail_remit_bankdes);
		EditText bankNum = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum);
		EditText bankNumVerify = (EditText) findViewById(R.id.exchange_prize_detail_remit_banknum_verify);
		EditText bankAddressEdit = (EditText) findViewById(R.id.exchange_prize_detail_remit_address);

		Map<String, String> map = new HashMap<String, String>();
		if (numEdit != null) {
			map.put(KEY_COUNT, numEdit.getText().toString());
		}
		if (mobileEdit != null) {
			map.put(KEY_MOBILE, mobileEdit.getText().toString());
		}
		if (mobileEdit != null) {
			map.put(KEY_MOBILE_VERIFY, mobileVerifyEdit.getText().toString());
		}

		if (editTextVerify != null) {
			map.put(KEY_VERIFY, editTextVerify.getText().toString());
		}
		if (qqEdit != null) {
			map.put(KEY_QQ, qqEdit.getText().toString());
		}
		if (renrenEdit != null) {
			map.put(KEY_RENREN, renrenEdit.getText().toString());
		}
		if (nameEdit != null) {
			map.put(KEY_NAME, nameEdit.getText().toString());
		}
		if (addressEdit != null) {
			map.put(KEY_ADDRESS, addressEdit.getText().toString());
		}
		if (postCodeEdit != null) {
			map.put(KEY_POST_CODE, postCodeEdit.getText().toString());
		}
		if (remarksEdit != null) {
			map.put(KEY_REMARKS, remarksEdit.getText().toString());
		}
		if (idcardEdit != null) {
			map.put(KEY_IDCARD, idcardEdit.getText().toString());
		}
		if (bankName != null) {
			map.put(KEY_BANK_NAME, bankName.getText().toString());
		}
		if (bankDes != null) {
			map.put(KEY_BANK_DES, bankDes.getText().toString());
		}
		if (bankNum != null) {
			map.put(KEY_BANK_NUM, bankNum.getText().toString());
		}
		if (bankNumVerify != null) {
			map.put(KEY_BANK_NUM_VERIFY, bankNumVerify.getText().toString());
		}
		if (bankAddressEdit != null) {
			map.put(KEY_BANK_ADDRESS, bankAddressEdit.getText().toString());
		}
		if (bankSpinner != null) {
			// Saves the position, not the bank name, so initData can restore it with setSelection.
			map.put(KEY_BANK, "" + bankSpinner.getSelectedItemPosition());
		}

		// Replaces any earlier saved map; keys absent here are not restored next time.
		m_Controller.setSaved(map);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clean();
	}

	/**
	 * Returns "***" for any non-null value, including an empty string, and null for null, so the
	 * log still shows which fields were set.
	 */
	private static String mask(String value) {
		return value == null ? null : "***";
	}

	/**
	 * Ordered by prize type 1 to 7; findViews reads entry type - 1, so the order must match the
	 * type numbers.
	 */
	private static final int[]		SEND_TYPE_RESID			= {
			R.string.exchange_prize_detail_send_type_cardpassword,
			R.string.exchange_prize_detail_send_type_real_object,
			R.string.exchange_prize_detail_send_type_remit,
			R.string.exchange_prize_detail_send_type_direct_qb,
			R.string.exchange_prize_detail_send_type_direct_renren,
			R.string.exchange_prize_detail_send_type_direct_mobile,
			R.string.exchange_prize_detail_send_type_auto_mobile

													};
	static int						test						= 1;

	@Override
	protected void setBg() {
		this.setViewBg(R.id.ware_icon, R.drawable.exchange_prize_item_icon);
		ImageView iv = (ImageView) findViewById(R.id.ware_icon);
		if (iv != null && m_WareInfo != null && m_WareInfo.geWaretIconUrl() != null) {
			mImageFetcher.loadImage(m_WareInfo.geWaretIconUrl(), iv);
		}
		super.setBg();
	}

	/**
	 * Lets the controller fill in a received verify code; does nothing when the current layout has
	 * no verify field.
	 */
	public void setVerifyCode(String code) {
		EditText edit = (EditText) findViewById(R.id.exchange_prize_detail_verify_edit);
		if (edit != null) {
			edit.setText(code);
		}
	}

	@Override
	protected void setupListen() {
		super.setupListen();

		m_btnGetVerifyCode = (Button) findViewById(R.id.exchange_prize_detail_verify_get);
		if (m_btnGetVerifyCode != null) {
			m_btnGetVerifyCode.setOnClickListener(this);
		}

		Button btn = (Button) findViewById(R.id.exchange_prize_detail_sure);
		if (btn != null) {
			btn.setOnClickListener(this);
		}
	}

	@Override
	public void updateTimer(int time) {
		if (m_btnGetVerifyCode != null) {
			if (time <= 0) {
				m_btnGetVerifyCode.setEnabled(true);
				m_btnGetVerifyCode
						.setText(R.string.exchange_prize_detail_verify_reget);

			} else {
				m_btnGetVerifyCode.setEnabled(false);
				m_btnGetVerifyCode.setText(getResources().getString(
						R.string.exchange_prize_detail_verify_time, time));
			}
		}
	}

}

/*
 * Shows a guide screen on the MainFrameView base: it uses the guide layout, hooks the content
 * text, step image and close button to this view's click handler, and writes a step counter into
 * the text view. The constructor stores the context and controller, then calls initData, which
 * resets the step state and shows the first counter value. The close button starts invisible, and
 * a click on it asks the controller to change to the lobby.
 */
package cn.jj.mobile.common.yunStorage_manager.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jj.mobile.common.yunStorage_manager.controller.YunStorageUserGuideViewController;
import cn.jj.mobile.games.view.MainFrameView;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class YunStorageUserGuideView extends MainFrameView{
	
	private static final String TAG = "YunStorageUserGuideView";
	
	/**
	 * Step constants are zero-based indices, and GUIDE_MAX_STEP is the index of the last step, not
	 * a count.
	 */
	public static final int GUIDE_STEP_1 = 0;
	public static final int GUIDE_STEP_2 = 1;
	public static final int GUIDE_STEP_3 = 2;
	public static final int GUIDE_STEP_4 = 3;
	public static final int GUIDE_MAX_STEP = 3;
	public static final int MOVE_DISTANCE = 80;

		
	private Context m_Context = null;
	private YunStorageUserGuideViewController m_Controller = null;
	
	// Set by findViews, which the base constructor runs before these fields' own initialisers
	// would: so they have none.
	private TextView tv_userguide;
	private ImageView iv_userpic_guide;
	private Button m_btnClose;
	
	int m_nStep = 0;
	/**
	 * Holds the highest step index, so the displayed total adds 1 to it.
	 */
	int m_nStepNumbers = 0;
	int m_nStepIndex = 0;
		
	//图片左右滑动化切换图片
	private View.OnTouchListener movingEventListener;
	/** 
	 * 构造函数 
	 * @param context 
	 */ 
	public YunStorageUserGuideView(Context context,YunStorageUserGuideViewController controller) {
		super(context);
		Logger.log(TAG, "--------init OK----------");
		m_Context = context;
		m_Controller = controller;
		// initData writes through tv_userguide, so it depends on findViews having found that view
		// during super(context).
		initData();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.baiduyun_userguide;
	}

	@Override
	protected int getTitleId() {
		return 0;
	}

	@Override
	protected void findViews() {
		super.findViews();
		Logger.log(TAG, "findViews");
		tv_userguide = (TextView)findViewById(R.id.yunstorage_guide_content);
		if (tv_userguide != null) {
			tv_userguide.setOnClickListener(this);
		}
		
		iv_userpic_guide =  (ImageView)findViewById(R.id.yunstorage_guide_step);
		if (iv_userpic_guide != null) {
			iv_userpic_guide.setOnClickListener(this);
			// The listener is only created when the image exists, so movingEventListener stays
			// null otherwise.
			movingEventListener = new GroupTakeOutCheck(this);
			iv_userpic_guide.setOnTouchListener(movingEventListener);
		}
		
		
		m_btnClose = (Button)findViewById(R.id.btn_yustorage_guide_close);
		if (m_btnClose != null) {
			m_btnClose.setOnClickListener(this);
			m_btnClose.setVisibility(View.INVISIBLE);
		}
		
		
	}
	
	public void initData() {
		
		m_nStep = 0;
		m_nStepIndex = 0;
		
		m_nStepNumbers = GUIDE_MAX_STEP;
		
		// With index 0 and GUIDE_MAX_STEP 3 this shows "1/4".
		setFileIndex(String.valueOf((m_nStepIndex + 1))+"/"+String.valueOf(m_nStepNumbers+1));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (Logger.debugEnabled) {
			Logger.log(TAG, "onClick IN, v.id="+v.getId());
		}
		
		// The text and the image also send their clicks here, but only the close button's id leads
		// to an action.
		if (v.getId() == R.id.btn_yustorage_guide_close) {
			//关闭用户指南
			m_Controller.ChangeToLobby();
		}
	}
	
	public void setFileIndex(String index) {
		tv_userguide.setText(index);
	}

}

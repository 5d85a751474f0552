/*
 * Builds the sound settings screen: a volume slider, five checkboxes (sound, background sound,
 * effects, voice, match prompt) and clickable rows for help, more games, personal center and
 * about. The constructor styles and sizes the views, then loads every control's state from the
 * config held by MainController. User changes go back out through the listener callbacks to
 * SettingViewController, which receives each new checkbox state or slider value. findViews and
 * setupListen are base-class hooks that fill and wire the widget fields; initData and
 * refreshVolume skip any field still null.
 */
package cn.jj.mobile.games.view;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.view.impl.ISettingView;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

public class SettingView extends MainFrameView implements
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ISettingView
{
	private static final String TAG = SettingView.class.getSimpleName();
	/**
	 * Kept so refreshVolume can reach the system AudioManager.
	 */
	protected Context m_Context = null;
	protected SettingViewController m_Controller = null;

	protected CheckBox m_checkboxBgSound;
	protected CheckBox m_checkboxSound;
	protected SeekBar m_seekbarBGVolume = null;
	protected CheckBox m_checkboxEffects;
	protected CheckBox m_checkboxVoice;
	protected CheckBox m_checkboxMatchPrompt;

	public SettingView(Context context, SettingViewController controller)
	{
		super(context);
		m_Context = context;
		m_Controller = controller;

		// These three run only after super(context) has returned, so the base view and its child
		// views already exist; initData must come last because it reads config into the widgets.
		completeView();
		setLayout();
		initData();
		return;
	}

	private void completeView()
	{
		setViewBg(R.id.setting_volume_seekbar,
				R.drawable.setting_volume_seekbar_bg);
	}

	private void setLayout()
	{
		// The sizes and margins are raw numbers passed to the base class's layout helpers. All
		// five checkboxes get the same 118 by 50 size.
		setLayoutTopMargin(R.id.setting_scroll, 60);
        setLayoutHeight(R.id.setting_volume_layout, 100);

		setLayoutLeftMargin(R.id.setting_volume_seekbar, 10);
		setLayoutRightMargin(R.id.setting_volume_seekbar, 20);

		setLayoutWidth(R.id.setting_sound_chb, 118);
		setLayoutHeight(R.id.setting_sound_chb, 50);

		setLayoutHeight(R.id.setting_sound_checkbox_layout, 258);
		setLayoutTopMargin(R.id.setting_sound_checkbox_layout, 20);

        setLayoutHeight(R.id.setting_match_prompt_layout, 100);
        setLayoutTopMargin(R.id.setting_match_prompt_layout, 20);

		setLayoutHeight(R.id.setting_btn_layout, 258);
		setLayoutTopMargin(R.id.setting_btn_layout, 20);
		setLayoutBottomMargin(R.id.setting_btn_layout, 40);

		//checkbox
		setLayoutWidth(R.id.setting_bg_sound_chb, 118);
		setLayoutHeight(R.id.setting_bg_sound_chb, 50);

		setLayoutWidth(R.id.setting_effect_chb, 118);
		setLayoutHeight(R.id.setting_effect_chb, 50);

		setLayoutWidth(R.id.setting_voice_chb, 118);
		setLayoutHeight(R.id.setting_voice_chb, 50);

        setLayoutWidth(R.id.setting_match_prompt_chb,118);
        setLayoutHeight(R.id.setting_match_prompt_chb,50);
	}

	@Override
	protected void findViews()
	{
		super.findViews();
		m_seekbarBGVolume = (SeekBar) findViewById(R.id.setting_volume_seekbar);
		m_checkboxSound = (CheckBox) findViewById(R.id.setting_sound_chb);
		m_checkboxBgSound = (CheckBox) findViewById(R.id.setting_bg_sound_chb);
		m_checkboxEffects = (CheckBox) findViewById(R.id.setting_effect_chb);
		m_checkboxVoice = (CheckBox) findViewById(R.id.setting_voice_chb);
		m_checkboxMatchPrompt = (CheckBox) findViewById(R.id.setting_match_prompt_chb);
		// When more games must be hidden, the personal-center row is shown in its place, matching
		// isShowMoreGame(false). Otherwise both rows keep the visibility set in the layout file.
		if(JJUtil.isHideMoreGame()){
			RelativeLayout layout = (RelativeLayout)findViewById(R.id.setting_more_layout);
			if(layout != null)
				layout.setVisibility(View.GONE);
			layout = (RelativeLayout)findViewById(R.id.setting_pcenter_layout);
			if(layout != null)
				layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.setting;
	}

	@Override
	protected int getTitleId()
	{
		return R.drawable.setting_title;
	}

	/**
	 * Copies stored settings into the widgets: slider range and position first, then each checkbox
	 * from its own config getter.
	 */
	protected void initData()
	{
		// init seekbar
		refreshVolume();
		// If a checked-change listener is already attached, a setChecked call that actually
		// changes the state fires onCheckedChanged, which forwards the loaded value to the
		// controller.
		if (null != m_checkboxSound)
		{
			m_checkboxSound.setChecked(MainController.getInstance()
                    .getConfigManage().getSound());
		}
		if (null != m_checkboxBgSound)
		{
			m_checkboxBgSound.setChecked(MainController.getInstance()
                    .getConfigManage().getBgSound());
		}
		if (null != m_checkboxEffects)
		{
			m_checkboxEffects.setChecked(MainController.getInstance()
                    .getConfigManage().getSoundEffects());
		}
		if (null != m_checkboxVoice)
		{
			m_checkboxVoice.setChecked(MainController.getInstance()
                    .getConfigManage().getVoiceEffects());
		}
        if (null != m_checkboxMatchPrompt){
            m_checkboxMatchPrompt.setChecked(MainController.getInstance()
                    .getConfigManage().getRecomMatchPrompt());
        }
	}

	/**
	 * Keeps exactly one of the two rows visible. true shows more games and hides personal center;
	 * false does the reverse. A row missing from the layout is skipped.
	 */
	public void isShowMoreGame(boolean isShow) {
		if(isShow){
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.setting_more_layout);
			if(layout != null)
				layout.setVisibility(View.VISIBLE);
			layout = (RelativeLayout)findViewById(R.id.setting_pcenter_layout);
			if(layout != null)
				layout.setVisibility(View.GONE);
			
		}else{
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.setting_more_layout);
			if(layout != null)
				layout.setVisibility(View.GONE);
			layout = (RelativeLayout)findViewById(R.id.setting_pcenter_layout);
			if(layout != null)
				layout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isCheck)
	{
		if ( Logger.enabled ) Logger.log(TAG, "onCheckedChanged, isCheck=" + isCheck );
		// The view id picks the controller method. An id outside these five cases is ignored.
		switch (view.getId())
		{
		case R.id.setting_sound_chb:
			m_Controller.onSettingSoundSelect(isCheck);
			break;
		case R.id.setting_bg_sound_chb:
			m_Controller.onSettingBgSoundSelect(isCheck);
			break;
		case R.id.setting_effect_chb:
			m_Controller.onSettingSoundEffects(isCheck);
			break;
		case R.id.setting_voice_chb:
			m_Controller.onSettingVoiceEffects(isCheck);
			break;
        case R.id.setting_match_prompt_chb:
            m_Controller.onSettingRecomMatchPrompt(isCheck);
            break;
		}
	}

	@Override
	public void onClick(View view)
	{
		// The base class handles its own clicks first; the switch then adds the settings rows. Any
		// other id falls to default and does nothing.
		super.onClick(view);
		switch (view.getId())
		{
		case R.id.setting_help_layout:
			m_Controller.onClickHelp();
			return;
		case R.id.setting_more_layout:
			m_Controller.onClickMore();
			break;
		case R.id.setting_pcenter_layout:
			m_Controller.onClickPCenter();
			break;
		case R.id.setting_about_layout:
			m_Controller.onClickAbout();
			return;
			default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		if ( Logger.enabled ) Logger.log(TAG, "onProgressChanged IN, progress=" + progress + ", fromUser=" + fromUser );
		// Only user drags reach the controller. setProgress calls from refreshVolume report
		// fromUser as false, so loading the stored volume never writes it back.
		if (fromUser)
		{
			if (seekBar.getId() == R.id.setting_volume_seekbar)
			{
				m_Controller.onSettingBGVolume(progress);
			}
		}
	}

	/**
	 * Only the running progress value is used, so the start and end of a drag need no handling.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void refreshVolume()
	{
		if (null != m_seekbarBGVolume)
		{
			// get system
			AudioManager am = (AudioManager) m_Context
					.getSystemService(Context.AUDIO_SERVICE);
			// The slider range matches the device's music stream. For example, with a maximum of
			// 15 the slider runs from 0 to 15.
			m_seekbarBGVolume.setMax(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			// ProgressBar clamps the value to the range, so a stored volume of 20 against a
			// maximum of 15 shows as 15.
			m_seekbarBGVolume.setProgress(MainController.getInstance()
                    .getConfigManage().getSoundVolume());
		}
	}

	/**
	 * All six controls share this view as listener, and the callbacks tell them apart by view id.
	 */
	@Override
	protected void setupListen()
	{
		super.setupListen();

		if (null != m_seekbarBGVolume)
		{
			m_seekbarBGVolume.setOnSeekBarChangeListener(this);

		}
		if (null != m_checkboxSound)
		{
			m_checkboxSound.setOnCheckedChangeListener(this);

		}
		if (null != m_checkboxBgSound)
		{
			m_checkboxBgSound.setOnCheckedChangeListener(this);
		}
		if (null != m_checkboxEffects)
		{
			m_checkboxEffects.setOnCheckedChangeListener(this);
		}
		if (null != m_checkboxVoice)
		{
			m_checkboxVoice.setOnCheckedChangeListener(this);
		}
        if (null != m_checkboxMatchPrompt) {
            m_checkboxMatchPrompt.setOnCheckedChangeListener(this);
        }
		// The four settings rows all route to onClick; a row that is not in the layout gets no
		// listener.
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.setting_help_layout);
		if(layout != null)
			layout.setOnClickListener(this);
		layout = (RelativeLayout)findViewById(R.id.setting_more_layout);
		if(layout != null)
			layout.setOnClickListener(this);
		layout = (RelativeLayout)findViewById(R.id.setting_pcenter_layout);
		if(layout != null)
			layout.setOnClickListener(this);
		layout = (RelativeLayout)findViewById(R.id.setting_about_layout);
		if(layout != null)
			layout.setOnClickListener(this);
	}

}

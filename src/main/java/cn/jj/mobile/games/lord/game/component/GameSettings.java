/*
 * Builds the in-game settings panel: a volume slider and four sound checkboxes backed by the main
 * controller's config manager. The constructor inflates the lord_setting layout into this view,
 * then restyles and sizes it. It registers this object as the listener of the slider, the
 * checkboxes and the close button, and last loads the saved values into the controls. Each
 * checkbox change or user drag of the slider is written straight back to the config manager, and
 * the close button asks the game controller to close the panel through function 34.
 */
package cn.jj.mobile.games.lord.game.component;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import cn.jj.mobile.common.component.base.JJView;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.games.controller.IGameViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 游戏内设置
 *
 */
public class GameSettings extends JJView implements
CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{
	private static final String TAG = "GameSettings";
	
	
	/**
	 * Kept for the audio service lookup in refreshVolume.
	 */
	protected Context m_Context = null;
	
	protected IGameViewController m_Controller = null;
	
	public GameSettings(Context context, IGameViewController controller) {
		super(context);
		Logger.debug(TAG, "GameSettings create");
		
		m_Context = context;
		m_Controller = controller;
		
		((LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.lord_setting, this);

		// Order matters: views must be inflated before they are styled or looked up. Listeners are
		// attached before initData, so setChecked on a box whose state changes calls
		// onCheckedChanged, which writes the same value back to the config manager.
		completeView();
		findViews();
		setLayout();
		setupListen();

		initData();
	}
	
	private void completeView(){
		// Sets the panel and slider backgrounds; the close button gets two images through
		// setOnTouchView.
		setViewBg(R.id.lord_play_setting_layout, R.drawable.common_dialog_small);
		setViewBg(R.id.lord_play_seekbar_setting_bg_volume, R.drawable.setting_volume_seekbar_bg);
		
		this.setOnTouchView(R.id.lord_play_setting_close, R.drawable.common_dialog_close_btn_d, R.drawable.common_dialog_close_btn_n);
	}
	
	/**
	 * Sizes, margins and text sizes are passed as fixed numbers to the inherited layout helpers.
	 */
	private void setLayout(){
		this.setLayoutWidth(R.id.lord_play_setting_layout, 642);
		this.setLayoutHeight(R.id.lord_play_setting_layout, 354);
		
		this.setLayoutTopMargin(R.id.lord_play_setting_title, 18);
		this.setLayoutTopMargin(R.id.lord_play_setting_bg_volume_layout, 30);
		
		this.setLayoutWidth(R.id.lord_play_seekbar_setting_bg_volume, 280);
		
		this.setLayoutTopMargin(R.id.lord_play_setting_checkbox_layout, 20);
		
		this.setLayoutWidth(R.id.lord_play_checkbox_setting_bgsound, 70);
		this.setLayoutHeight(R.id.lord_play_checkbox_setting_bgsound, 70);
		this.setLayoutWidth(R.id.lord_play_checkbox_setting_effects, 70);
		this.setLayoutHeight(R.id.lord_play_checkbox_setting_effects, 70);
		this.setLayoutWidth(R.id.lord_play_checkbox_setting_voice, 70);
		this.setLayoutHeight(R.id.lord_play_checkbox_setting_voice, 70);
		
		this.setLayoutWidth(R.id.lord_play_setting_close, 50);
		this.setLayoutHeight(R.id.lord_play_setting_close, 50);
		this.setLayoutTopMargin(R.id.lord_play_setting_close, 5);
		this.setLayoutRightMargin(R.id.lord_play_setting_close, 12);
		
		this.setLayoutTextSize(R.id.lord_play_setting_title, 22);
		this.setLayoutTextSize(R.id.lord_play_seekbar_setting_bg_volume_title, 24);
		this.setLayoutTextSize(R.id.lord_play_setting_bg_volume_title, 24);
		this.setLayoutTextSize(R.id.lord_play_setting_effects_title, 24);
		this.setLayoutTextSize(R.id.lord_play_setting_voice_title, 24);
		
		this.setLayoutWidth(R.id.lord_play_setting_bg_sound_chb, 118);
		this.setLayoutHeight(R.id.lord_play_setting_bg_sound_chb, 50);
		this.setLayoutLeftMargin(R.id.lord_play_setting_bg_sound_chb, 10);
		
		//大字体
		if(JJUtil.isBigSysFont()){
			this.setLayoutTextSize(R.id.lord_play_seekbar_setting_bg_volume_title, 26);
		}else{
			this.setLayoutTextSize(R.id.lord_play_seekbar_setting_bg_volume_title, 24);
		}
		if(JJUtil.isBigSysFont()){
			this.setLayoutTextSize(R.id.lord_play_setting_bg_volume_title, 26);
		}else{
			this.setLayoutTextSize(R.id.lord_play_setting_bg_volume_title, 24);
		}
		if(JJUtil.isBigSysFont()){
			this.setLayoutTextSize(R.id.lord_play_setting_effects_title, 26);
		}else{
			this.setLayoutTextSize(R.id.lord_play_setting_effects_title, 24);
		}
		if(JJUtil.isBigSysFont()){
			this.setLayoutTextSize(R.id.lord_play_setting_voice_title, 26);
		}else{
			this.setLayoutTextSize(R.id.lord_play_setting_voice_title, 24);
        }
	}
	
	/**
	 * Only logs; it is protected and called from the constructor, so a subclass can override it.
	 */
	protected void findViews() {
		Logger.debug(TAG, "findview in");
	}

	/**
	 * Reads each setting from the config manager into its control; any control not found in the
	 * layout is skipped.
	 */
	protected void initData() {
		Logger.debug(TAG, "initData in");
		// set current status to each check box
		refreshVolume();
		CheckBox checkBoxBGSound = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_bgsound);
		CheckBox checkBoxSoundEffects = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_effects);
		CheckBox checkBoxVoiceEffects = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_voice);
		CheckBox checkBoxSound = (CheckBox) findViewById(R.id.lord_play_setting_bg_sound_chb);
		if (null != checkBoxSoundEffects) {
			checkBoxSoundEffects.setChecked(MainController.getInstance()
					.getConfigManage().getSoundEffects());
		}
		if (null != checkBoxBGSound) {
			checkBoxBGSound.setChecked(MainController.getInstance()
					.getConfigManage().getBgSound());
		}
		if (null != checkBoxVoiceEffects) {
			checkBoxVoiceEffects.setChecked(MainController.getInstance()
					.getConfigManage().getVoiceEffects());
		}
		if (null != checkBoxSound) {
			checkBoxSound.setChecked(MainController.getInstance()
					.getConfigManage().getSound());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (Logger.debugEnabled)
			Logger.debug(TAG, "onCheckedChanged, isCheck=" + isChecked);
		// Each checkbox id maps to one config setter; an unknown id is only logged as an error.
		switch (buttonView.getId()) {
		case R.id.lord_play_setting_bg_sound_chb:
			MainController.getInstance().getConfigManage().setSound(isChecked);
			break;
		case R.id.lord_play_checkbox_setting_bgsound:
			MainController.getInstance().getConfigManage().setBgSound(isChecked);
			break;
		case R.id.lord_play_checkbox_setting_effects:
			MainController.getInstance().getConfigManage().setSoundEffects(isChecked);
			break;
		case R.id.lord_play_checkbox_setting_voice:
			MainController.getInstance().getConfigManage().setVoiceEffects(isChecked);
			break;
		default:
			Logger.error(TAG, "invalid viewId=" + buttonView.getId());
			break;
		}// switch (buttonView.getId())
	}// onCheckedChanged

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (null != view) {
			switch (view.getId()) {
			case R.id.lord_play_setting_close:
				// 关闭设置
				m_Controller.onFunction(34);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (Logger.debugEnabled) {
			Logger.debug(TAG, "onProgressChanged IN, progress=" + progress
					+ ", fromUser=" + fromUser);
		}
		switch (seekBar.getId()) {
		case R.id.lord_play_seekbar_setting_bg_volume:
			// Only user drags are saved, so the setProgress call in refreshVolume does not write
			// the volume back.
			if (fromUser) {
				MainController.getInstance().getConfigManage()
						.setSoundVolume(progress);
			}
		default:
			break;
		}
	}

	/**
	 * Touch start and stop need no handling; only progress changes are saved.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The slider range is the music stream's maximum volume from the system AudioManager, and its
	 * position is the saved volume.
	 */
	public void refreshVolume() {
		SeekBar seekBarVolume = (SeekBar) findViewById(R.id.lord_play_seekbar_setting_bg_volume);
		if (null != seekBarVolume) {
			AudioManager audioMgr = (AudioManager) m_Context
					.getSystemService(Context.AUDIO_SERVICE);
			int elem = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			seekBarVolume.setMax(elem);
			seekBarVolume.setProgress(MainController.getInstance()
					.getConfigManage().getSoundVolume());
		}
	}

	/**
	 * Attaches this object to each control found in the layout; a control that is not found is
	 * skipped without error.
	 */
	protected void setupListen() {
		Logger.debug(TAG, "setupListen in");
		
		SeekBar seekBarVolume = (SeekBar) findViewById(R.id.lord_play_seekbar_setting_bg_volume);
		CheckBox checkBoxBGSound = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_bgsound);
		CheckBox checkBoxSoundEffects = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_effects);
		CheckBox checkBoxVoiceEffects = (CheckBox) findViewById(R.id.lord_play_checkbox_setting_voice);
		CheckBox checkBoxSound = (CheckBox) findViewById(R.id.lord_play_setting_bg_sound_chb);
		Button closeButton = (Button) findViewById(R.id.lord_play_setting_close);

		if (null != seekBarVolume) {
			seekBarVolume
					.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) this);
		}
		if (null != checkBoxSoundEffects) {
			checkBoxSoundEffects
					.setOnCheckedChangeListener(this);
		}
		if (null != checkBoxBGSound) {
			checkBoxBGSound.setOnCheckedChangeListener(this);
		}
		if (null != checkBoxVoiceEffects) {
			checkBoxVoiceEffects
					.setOnCheckedChangeListener(this);
		}
		if (null != checkBoxSound) {
			checkBoxSound.setOnCheckedChangeListener(this);
		}
		if (null != closeButton) {
			closeButton.setOnClickListener(this);
		}
	}
}

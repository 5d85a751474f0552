/*
 * Renders one reply row of a roar thread: a host or floor header, content with smilies, agree,
 * disagree and comment counts, times, up to five images and an optional voice clip. Callers fill
 * the inflated layout through the public setters, and onClick routes taps to the image viewer, the
 * registered item listener or the voice toggle. Voice handling shares the status field among
 * pressVoicelayout, downloadVoice, startdownloadVoice and setVoiceDetail, while the RoarActivity
 * keeps a status map keyed by post ID so the row can restore its state. setVoicelayout has to run
 * before voice taps, because it supplies the file name, controller, voice views and click
 * listener.
 */
package cn.jj.mobile.common.roar.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.log.Logger;
import cn.jj.service.image.ImageLoader;

import com.mivinix.www.ddz.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Both the class itself and the item listener receive clicks; every clickable child registers this
 * object in showDiploma, setNewsPic or setVoicelayout.
 */
public class RoarReplyItemView extends LinearLayout implements View.OnClickListener  {

    private final String TAG = "RoarReplyItemView";
    
	/**
	 * Image view and frame animation currently running; ViewOnlyPlayAnim sets the two together and
	 * ViewOnlyStopAnim clears them together.
	 */
	ImageView	mVoiceAnimImage;
	AnimationDrawable	mVoiceAnimation;
    /**
     * Owning activity; it plays and stops audio, holds the per-post voice status map and supplies
     * the page index and state read by several setters.
     */
    private RoarActivity m_Controller = null;
    /**
     * Duration text as shown in the idle state; setVoiceLayoutWidth parses the number before its
     * quote mark.
     */
    private String	m_nVoiceLong  = null;
    /**
     * Relative voice file name, used both under the app files directory and appended to the image
     * address to form the download URL.
     */
    private String	m_nVoiceName  = null;
    private boolean	m_bHost  = false;

    private int m_nUserId = 0;
    /**
     * Full image list passed to the detail viewer; it is replaced only when setNewsPic gets a
     * non-null list.
     */
    private List newspicurl = null;
    /**
     * Base address cached on first use by getVoiceUrl or setNewsPic and prefixed to relative names
     * without adding a separator.
     */
    private String imgAddress = null;
    private OnClickRoarReplyItemListener m_Listen = null;
    
    ImageView m_nVoiceIcon;
	private ProgressBar m_nVoiceDlIcon;
	private TextView m_nVoiceText;
	/**
	 * Voice state: 1 is playing, 3 is downloading, RoarActivity.STATUS_STOP is idle and -1 means
	 * the file name or download failed.
	 */
	int status;
    
    /**
     * Type code passed to the item listener when the honor diploma icon is tapped.
     */
    public static final int TYPE_BTN_HONOR_DIPLOMA = 1;

    public RoarReplyItemView(Context context, AttributeSet attrs, RoarActivity a_Controller) {
        super(context, attrs);
        
        status = RoarActivity.STATUS_STOP;
        m_nVoiceIcon = (ImageView) findViewById(R.id.roar_voice_icon);
        m_nVoiceDlIcon = (ProgressBar) findViewById(R.id.roar_voice_downloading);
        m_nVoiceText = (TextView) findViewById(R.id.roar_voice_text);
        
        mVoiceAnimation = null;

        // Inflation happens here, so children of roar_reply_item exist only after this call.
        init();
        m_Controller = a_Controller;
    }
    
    public RoarReplyItemView(Context context, RoarActivity a_Controller) {
        super(context);
        
        RoarReplyItemView.this.status = RoarActivity.STATUS_STOP;
        RoarReplyItemView.this.m_nVoiceIcon = (ImageView) findViewById(R.id.roar_voice_icon);
        RoarReplyItemView.this.m_nVoiceDlIcon = (ProgressBar) findViewById(R.id.roar_voice_downloading);
        RoarReplyItemView.this.m_nVoiceText = (TextView) findViewById(R.id.roar_voice_text);
        
        mVoiceAnimation = null;
        init();
        m_Controller = a_Controller;
    }

    /**
     * Marks this row as downloading and hands the work to a new thread, so the UI thread does not
     * block.
     */
    private void downloadVoice() {
        Logger.log(TAG, "downloadVoice IN");
    	status = 3; // 下载中
    	// The map is cleared first, so the only entry left is this post's, with status 3.
    	m_Controller.clearRoarVoiceData();
    	m_Controller.putRoarVoiceData(getCurPostID(), status);
        setVoiceDetail(status);
        new Thread(new GameLoopRunnable(this)).start();
    }
    
    /**
     * Looks up the item at the controller's current page index and returns its post ID; it returns
     * 0 when the list is shorter than that index or the item is null.
     */
    private int getCurPostID() {
    	int index = 0;
    	RoarItemData postidData = null;
    	if (m_Controller.getRoarItemData().size() > m_Controller.getIndexOfCurPage()) {
    		postidData = (RoarItemData)m_Controller.getRoarItemData().get(m_Controller.getIndexOfCurPage());
    		Logger.log(TAG, "getPostPostID before set, data=" + postidData);
    		if (postidData != null) {
    			Logger.log(TAG, "getPostPostID after set, data.getPostID()=" + postidData.getPostID());
        		index = postidData.getPostID();
    		}
    	}
    	return index;
    }

    /**
     * Resolves m_nVoiceName under the app files directory. Comparing canonical paths rejects names
     * that resolve outside that directory, for example "../x.amr", and null is returned for that
     * or an IOException. A plain "x.amr" passes and yields files/x.amr.
     */
    private String getVoiceFileName(){
    	Context mContext = MainController.getInstance().getContext();
    	String root = mContext.getFilesDir().getAbsolutePath();
    	Logger.log(TAG, "startDownload, root=" + root);
    	String audio = m_nVoiceName;
    	File baseDir = new File(root);
    	File audioFiles = new File(baseDir, audio);
    	try {
    		String basePath = baseDir.getCanonicalPath();
    		String filePath = audioFiles.getCanonicalPath();
    		// Adding the separator keeps a sibling such as "files2" from passing as a prefix match
    		// of "files".
    		if (!filePath.startsWith(basePath + File.separator)) {
    			Logger.log(TAG, "getVoiceFileName, name outside files dir: " + audio);
    			return null;
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	}
    	
    	return audioFiles.getAbsolutePath();
    }
    
    /**
     * Returns the cached image address followed directly by the voice name, or null when no page
     * info has provided an address yet.
     */
    private String getVoiceUrl(){
    	String url = null;
    	if (null == imgAddress) {
	        RoarPageInfo pageinfo = RoarData.getInstance().getRoarPageInfo();
	        if (null != pageinfo) {
	            imgAddress = pageinfo.getRoarImgAddress();
	        }
    	}
        
        if (null != imgAddress) {
        	url = imgAddress + m_nVoiceName;
        }
    	if (Logger.DEBUG) {
    		Logger.log(TAG, "getVoiceUrl url = " + url + " imgAddress = " + imgAddress);
    	}
    	return url;
    }
    
    /**
     * 初始化
     */
    private void init(){
        LayoutInflater inflater =(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.roar_reply_item, this);
    }
    
    /**
     * Handles a tap on the voice area. A null path shows the -1 state. An existing file toggles
     * between play and stop, using the status the controller saved for this post, or idle when the
     * map is empty. A missing file starts a download.
     */
    private void pressVoicelayout() {
    	Logger.log(TAG, "pressVoicelayout IN");
    	String root = getVoiceFileName();
    	if (null == root) {
    		status = -1;
    		setVoiceDetail(status);
    		return;
    	}
    	File audioFiles = new File(root);
    	if (audioFiles.exists()) {
    		Logger.log(TAG, "pressVoicelayout, file already exist");
    		if (m_Controller.getRoarVoiceData().isEmpty()) {
    			status = RoarActivity.STATUS_STOP;
    		} else {
    			// Restoring from the map lets a recycled row show the same state as the row that
    			// started playback.
    			status = m_Controller.getRoarVoiceData(Integer.valueOf(getCurPostID()));
    		}
    		
    		Logger.log(TAG, "pressVoicelayout status = " + status);
    		if (RoarActivity.STATUS_STOP == status) {
    			m_Controller.play(getVoiceFileName());
    			status = 1; // 播放中
    		} else {
    			m_Controller.stop();
    			status = RoarActivity.STATUS_STOP;
    		}
    		Logger.log(TAG, "pressVoicelayout status = " + status);
    	} else {
    		// downloadVoice has already set status to 3, so the final setVoiceDetail below renders
    		// the downloading state a second time.
    		downloadVoice();
    	}
    	setVoiceDetail(status);
    }
    
    /**
     * Maps a status onto the icon, progress bar and text. Any status other than 1, 3 or STOP, such
     * as -1, shows both icon and progress bar with no image and empty text.
     */
    final void setVoiceDetail(int a_status) {
    	Logger.log(TAG, "setVoiceDetail IN, status = " + a_status);
    	int voiceName = 0;
    	int downloadVisible = View.GONE;
    	int voiceIconVisible = View.GONE;
    	String voiceText = "";;
    	if (3 == a_status) {
    		// 下载中
    		downloadVisible = View.VISIBLE;
    		voiceName = 0;
    		voiceIconVisible = View.GONE;
    		voiceText = "加载中...";
    	} else if (1 == a_status) {
    		// 播放中
    		downloadVisible = View.GONE;
    		voiceName = R.drawable.roar_group_reply_ccp_voice_from_playing;
    		voiceText = "播放中...";
    		voiceIconVisible = View.VISIBLE;
		} else if (a_status == RoarActivity.STATUS_STOP) {
			downloadVisible = View.GONE;
			voiceName = R.drawable.roar_roar_audio_to_play;
			voiceText = m_nVoiceLong;
			voiceIconVisible = View.VISIBLE;
		} else {
			downloadVisible = View.VISIBLE;
			voiceName = 0;
			voiceIconVisible = View.VISIBLE;
		}
    	
    	if (null != m_nVoiceIcon) {
    		m_nVoiceIcon.setVisibility(voiceIconVisible);
    		// Clearing to resource 0 first forces the view to drop its current drawable before the
    		// new one is set.
    		m_nVoiceIcon.setImageResource(0);
    		m_nVoiceIcon.setImageResource(voiceName);
    	}
    	
    	if (null != m_nVoiceDlIcon) {
    		m_nVoiceDlIcon.setVisibility(downloadVisible);
    	}
        
    	if (null != m_nVoiceText) {
    		m_nVoiceText.setText(voiceText);
    	}
    	
    	if (1 == a_status) {
    		if (null != m_nVoiceIcon) {
    			int stime = 50;
    			Logger.log(TAG, "setVoiceDetail IN, enter postDelayed");
    			// new Handler() binds to the calling thread's Looper, so this has to run on a
    			// thread that has one, such as the UI thread. DrawRunnable receives this view 50
    			// ms later.
    			new Handler().postDelayed(new DrawRunnable(this), stime);
    		}
    	} else if (a_status == RoarActivity.STATUS_STOP) {
    		ViewOnlyStopAnim();
    	}
    }
    
    /**
     * Sets the voice bubble width from the number before the first ASCII apostrophe or right
     * single quote. "5'" gives index 1 and duration 5. "12’" gives -1 and 2, so the larger index 2
     * is used and the duration is 12. Text with neither mark, or with the mark first, gives
     * duration 0 and the minimum width. A prefix that is not numeric throws, the exception is
     * printed and the width stays unchanged.
     */
    private void setVoiceLayoutWidth(RelativeLayout layout) {
        if (null != m_nVoiceLong && 0 < m_nVoiceLong.length()) {
            try {
                int index = 0;
                index = m_nVoiceLong.indexOf("'");
                Logger.log(TAG, "setVoiceLayoutWidth index=" + index);
                int index2 = 0;
                index2 = m_nVoiceLong.indexOf("\u2019");
                Logger.log(TAG, "setVoiceLayoutWidth index2=" + index2);
                // indexOf returns -1 for the mark that is absent, so taking the larger index keeps
                // whichever mark was found.
                if (index < index2) {
               	 index = index2;
                }
                Logger.log(TAG, "setVoiceLayoutWidth 2 index=" + index);
                int voiceMinute = 0;
                if (0 < index) {//拼时长'
                    String voiceLong = m_nVoiceLong.substring(0, index);
                    Logger.log(TAG, "setVoiceLayoutWidth voiceLong=" + voiceLong);
                    voiceMinute = Integer.valueOf(voiceLong);//时间
                }
                
                Logger.log(TAG, "setVoiceLayoutWidth Measured voiceMinute=" + voiceMinute);
                layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                             MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int minLayoutWidth = MainController.getDimen(R.dimen.shuoshuo_roar_voice_min_width);
                Logger.log(TAG, "setVoiceLayoutWidth Measured minLayoutWidth=" + minLayoutWidth);
                LayoutParams parms = (LayoutParams) layout.getLayoutParams();
                Logger.log(TAG, "setVoiceLayoutWidth parms.width=" + parms.width + ", parms.height=" + parms.height);
                // Width grows linearly from the minimum toward four fifths of
                // JJDimen.m_nScreenHeight, reaching it at a duration of 9. For example, minimum
                // 100, height 1280 and duration 5 give 100 + (1024 - 100) * 5 / 9 = 613.
                // Multiplying before dividing keeps integer precision, and durations above 9
                // stay at the cap.
                parms.width = minLayoutWidth + ((JJDimen.m_nScreenHeight * 4 / 5) - minLayoutWidth) * Math.min(voiceMinute, 9) / 9;
                Logger.log(TAG, "setVoiceLayoutWidth real width=" + parms.width);
                layout.setLayoutParams(parms);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the image detail screen on the given position of the stored list; nothing happens when
     * no list was stored.
     */
    private void startImgDetailView(int position) {
        Log.i(TAG, "startImgDetailView in ,index=\t" + position);
        if (null != newspicurl) {
            try {
                Intent it = new Intent(getContext(), DetailImgShowController.class);
                it.putExtra("extra_image_index", position);
                String[] imgs = (String[])newspicurl.toArray(new String[newspicurl.size()]);
                it.putExtra("extra_images", imgs);
                // Starting an activity from a Context that may not be an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(it);
            } catch (ActivityNotFoundException e) {
                Log.i(TAG, "ActivityNotFoundException");
            }
        }
    }
	
     /**
      * Stopping any earlier animation first resets that view's image to the play icon, so only one
      * row animates through this object. The resource is expected to be an animation list. A
      * failed cast is caught and printed.
      */
     void ViewOnlyPlayAnim(ImageView a_nPlayIcon) {
     	Logger.log(TAG, "ViewOnlyPlayAnim In");
     	ViewOnlyStopAnim();
         try {
         	a_nPlayIcon.setImageResource(0);
         	
            a_nPlayIcon.setImageResource(R.anim.roar_group_ccp_voice_play_from); //增加帧动画
         	
             mVoiceAnimation = (AnimationDrawable)a_nPlayIcon.getDrawable();
             mVoiceAnimImage = a_nPlayIcon;
             
        	 Logger.log(TAG, "ViewOnlyPlayAnim IN 2");
             // AnimationDrawable.start() does nothing while the animation is already running, so
             // stop() first makes it restart from frame one.
             mVoiceAnimation.stop();
             Logger.log(TAG, "ViewOnlyPlayAnim IN, mVoiceAnimation.start()");
             mVoiceAnimation.start();
         } catch (Exception e) {
              e.printStackTrace();
         }
     }
         
     /**
      * Returns the animated view to the static play icon and clears both animation fields. It does
      * nothing when no animation is held.
      */
     void ViewOnlyStopAnim() {
     	Logger.log(TAG, "ViewOnlyStopAnim IN mVoiceAnimation = " + mVoiceAnimation);
     	if (null != mVoiceAnimation) {
     		Logger.log(TAG, "ViewOnlyStopAnim IN, mVoiceAnimation.stop()");
     		mVoiceAnimation.stop();
          	mVoiceAnimImage.setImageResource(0);
          	mVoiceAnimImage.setImageResource(R.drawable.roar_roar_audio_to_play);
              mVoiceAnimation = null;
          	mVoiceAnimImage = null;
         }
     }
    
    /**
     * @return the m_nUserId
     */
    public int getUserId() {
        return m_nUserId;
    }

    
    /**
     * 隐藏楼主信息
     */
    public void hideHostDetail(){
        RelativeLayout lay = (RelativeLayout)findViewById(R.id.roar_reply_item_host);
        if(null != lay){
            lay.setVisibility(View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // The diploma check is a separate if; the image and voice IDs form their own chain, and a
        // view matches at most one of them.
        int vid = v.getId();
        if (Logger.DEBUG) Logger.log(TAG, "onClick IN, v=" + v + ", ID=" + vid);
        if (vid == R.id.roar_reply_item_honor_diploma) {
            Logger.log(TAG, "onClick IN,roar_reply_item_honor_diploma");
            if (null != m_Listen) {
                m_Listen.onClickRoarReplyItem(this, RoarReplyItemView.TYPE_BTN_HONOR_DIPLOMA);
            }
        }
        // Each picture slot passes its fixed index, 0 to 4, into the list held by the field.
        if(vid == R.id.roar_replypic){
            startImgDetailView(0);
        }else if(vid == R.id.roar_replypic1){
            startImgDetailView(1);
        }else if(vid == R.id.roar_replypic2){
            startImgDetailView(2);
        }else if(vid == R.id.roar_replypic3){
            startImgDetailView(3);
        }else if(vid == R.id.roar_replypic4){
            startImgDetailView(4);
        } else if(R.id.roar_voice_detail == vid) {
        	pressVoicelayout();
        }
    }

    
    /**
     * 设置顶数量
     * 
     * @param a_nAgreeCount
     * 			顶数量
     */
    public void setAgree(int a_nAgreeCount){
        TextView tv = (TextView)findViewById(R.id.roar_reply_item_agree);
        if(null != tv){
            tv.setVisibility(View.VISIBLE);
            tv.setText("顶: " + a_nAgreeCount);
        }
    }
    
    /**
     * 设置评论
     * 
     * @param a_nCommentCount
     * 			评论数量
     */
    public void setComment(int a_nCommentCount){
        TextView tv = (TextView) findViewById(R.id.roar_reply_item_commment);
        if (null != tv) {
            tv.setText("回复: " + a_nCommentCount);
        }
    }
    
    /**
     * 设置回复内容
     * 
     * @param a_strContent
     * 			内容
     */
    public void setContent(String a_strContent) {
        Logger.log(TAG, "setContent IN, a_strContent=" + a_strContent);
        TextView tv = (TextView) findViewById(R.id.roar_reply_item_content);
        if (null != tv) {
            // State 3 of the controller indents the content by the result margin; setTitle applies
            // the same rule.
            if (m_Controller.getState() == 3) {
                tv.setPadding(MainController.getDimen(R.dimen.roaritem_result_left_margin), 0, 0, 0);
            }

            // 判断是否楼主
            if (m_bHost) {
                tv.setTextColor(getResources().getColor(R.color.roar_reply_host_content));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainController.getDimensionPixelSize(R.dimen.shuoshuo_reply_item_host_content_fontsize));
            }
            else {
                tv.setTextColor(getResources().getColor(R.color.roar_reply_no_host_content));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainController.getDimensionPixelSize(R.dimen.shuoshuo_reply_item_content_fontsize));
            }

            if (m_bHost && true == m_Controller.getIsFromSearchFlag()) {
                tv.setText(RoarSmilies.changePrimaryStrToIncludingPicStyle1(a_strContent));
            }

            if (m_bHost && 1 == getUserId()) {
                tv.setText(RoarSmilies.changePrimaryStrToIncludingPicForStyle2(a_strContent));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            else if (!(m_bHost && true == m_Controller.getIsFromSearchFlag())) {
                tv.setText(RoarSmilies.changePrimaryStrToIncludingPic(a_strContent));
            }
        }
    }
    
    /**
     * 设置反对数量
     * 
     * @param a_nDisagreeCount
     * 			踩数量
     */
    public void setDisagree(int a_nDisagreeCount){
        TextView tv = (TextView)findViewById(R.id.roar_reply_item_disagree);
        if(null != tv){
            tv.setVisibility(View.VISIBLE);
            tv.setText("踩: " + a_nDisagreeCount);
        }
    }
    
    /**
     * 设置楼层号
     * @param a_nFloor
     * 			楼层号(为0时，显示楼主)
     * @param a_bHost
     *          是否显示楼层号
     */
    public void setFloor(int a_nFloor, boolean a_bHost){
        TextView tv = (TextView)findViewById(R.id.roar_reply_floor);
        Logger.log(TAG, "setReplyCount IN, tv.getTextSize()=" + tv.getTextSize());
        tv.setVisibility(a_bHost ? View.VISIBLE : View.GONE);
        if (null != tv){
            if(0 == a_nFloor){
                tv.setText("楼\n主");
                tv.setBackgroundResource(R.drawable.roar_reply_floor_host);
            }else{
                tv.setText(String.valueOf(a_nFloor) + "楼");
                tv.setBackgroundResource(R.drawable.roar_reply_floor_not_host);
            }
        }
    }
    

    /**
     * 设置专家点评
     *
     * @param a_strComment
     *          内容
     * @param a_bExpert
     *          专家
     */
    public void setHonorComment(String a_strComment, boolean a_bExpert) {
        if (Logger.DEBUG) Logger.log(TAG, "setHonorComment a_strComment = " + a_strComment);
        TextView tv = (TextView) findViewById(R.id.roar_reply_item_honor_comment);

        // 有点评和是专家才显示点评
        if (false == a_bExpert || 0 == a_strComment.length())
        {
            tv.setVisibility(View.GONE);
        }
        else
        {
            tv.setVisibility(View.VISIBLE);
        }

        if (null != tv) {
            tv.setText(RoarSmilies.changePrimaryStrToIncludingPic(a_strComment));
        }
    }
    /**
     * 设置是否楼主 
     */
    public void setHost(boolean a_bHost,int a_nFreeHostFloor){
        m_bHost = a_bHost;
        if(a_bHost){
            ((RelativeLayout)findViewById(R.id.roar_reply_item_host)).setVisibility(View.VISIBLE);
            ((RelativeLayout)findViewById(R.id.roar_reply_item_no_host)).setVisibility(View.GONE);
        } else{
            ((RelativeLayout)findViewById(R.id.roar_reply_item_host)).setVisibility(View.GONE);
            ((RelativeLayout)findViewById(R.id.roar_reply_item_no_host)).setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * 设置楼主时间
     * @param a_strTime
     * 			时间
     */
    public void setHostTime(String a_strTime) {

        String strFormatTime = JJUtil.getTimeStr(a_strTime);
        TextView tv = (TextView)findViewById(R.id.roar_reply_host_item_time);
        if (null != tv) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(strFormatTime);
        }
    }


    /**
     * Adds ALIGN_PARENT_LEFT to the time view's existing RelativeLayout params and reapplies them,
     * so the rule takes effect.
     */
    public void setHostTimeAlignLeft(String a_strTime) {

        String strFormatTime = JJUtil.getTimeStr(a_strTime);
        TextView tv = (TextView)findViewById(R.id.roar_reply_host_item_time);
        if (null != tv) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tv.setLayoutParams(lp);

            if (Logger.DEBUG) Logger.log(TAG, "setHostTimeAlignLeft IN, timeStr=" + strFormatTime);

            tv.setVisibility(View.VISIBLE);
            tv.setText(strFormatTime);
        }
    }

    /**
     * 是否是我知道答案
     * @param a_nIsIknowResult
     * 			大于0时显示
     */
    public void setIknowResultFlag(int a_nIsIknowResult) {
    	// Any positive value shows the result mark; zero or a negative value hides it.
    	ImageView imgIknowResult =(ImageView)findViewById(R.id.roaritem_reply_result);

        if(a_nIsIknowResult>0){
        	imgIknowResult.setVisibility(View.VISIBLE);
        }else{
        	imgIknowResult.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置分隔线
     * @param a_bShow
     * 			是否显示
     */
    public void setItemLine(boolean a_bShow){
        ((ImageView)findViewById(R.id.roar_reply_item_line)).setVisibility(a_bShow ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 设置图片
     * @param a_strPicUrl
     * 			图片url地址
     */
    public void setNewsPic(List a_strPicUrl, List newspicurl) {
        
        ImageView im = (ImageView) findViewById(R.id.roar_replypic);
        ImageView im1 = (ImageView) findViewById(R.id.roar_replypic1);
        ImageView im2 = (ImageView) findViewById(R.id.roar_replypic2);
        ImageView im3 = (ImageView) findViewById(R.id.roar_replypic3);
        ImageView im4 = (ImageView) findViewById(R.id.roar_replypic4);
        if (Logger.DEBUG)
            Logger.log(TAG, "picurl = " + a_strPicUrl + " im = " + im);
        if (null != im) {
            if (null != a_strPicUrl) {
                if(null != newspicurl){
                    // The parameter shadows the field, so this.newspicurl is the list the detail
                    // viewer opens. A null argument keeps the earlier list.
                    this.newspicurl = newspicurl;
                }
                if (null == imgAddress) {
                    RoarPageInfo pageinfo = RoarData.getInstance()
                            .getRoarPageInfo();
                    if (null != pageinfo) {
                        imgAddress = pageinfo.getRoarImgAddress();
                    }
                }
                int length = a_strPicUrl.size();
                for (int i = 0; i < length; i++) {
                    String oneurl;
                    if (null != imgAddress) {
                        oneurl = imgAddress + (String) a_strPicUrl.get(i);
                    } else {
                        oneurl = (String) a_strPicUrl.get(i);
                    }
                    if (Logger.DEBUG) {
                        Logger.log(TAG, "picurl = " + oneurl + " imgAddress = "
                                + imgAddress);
                    }
                    switch (i) {
                        case 0:
                            im.setVisibility(View.VISIBLE);
                            // The placeholder background stays behind the image while ImageLoader
                            // fills it.
                            im.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().displayImage(
                                    oneurl, im);
                            im1.setVisibility(View.GONE);
                            im2.setVisibility(View.GONE);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im.setOnClickListener(this);
                            break;
                        case 1:
                            im1.setVisibility(View.VISIBLE);
                            im1.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().displayImage(
                                    oneurl, im1);
                            im2.setVisibility(View.GONE);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im1.setOnClickListener(this);
                            break;
                        case 2:
                            im2.setVisibility(View.VISIBLE);
                            im2.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().displayImage(
                                    oneurl, im2);
                            im3.setVisibility(View.GONE);
                            im4.setVisibility(View.GONE);
                            im2.setOnClickListener(this);
                            break;
                        case 3:
                            im3.setVisibility(View.VISIBLE);
                            im3.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().displayImage(
                                    oneurl, im3);
                            im4.setVisibility(View.GONE);
                            im3.setOnClickListener(this);
                            break;
                        case 4:
                            im4.setVisibility(View.VISIBLE);
                            im4.setBackgroundResource(R.drawable.empty_photo);
                            ImageLoader.getInstance().displayImage(
                                    oneurl, im4);
                            im4.setOnClickListener(this);
                            break;
                        default:
                            break;
                    }
                }

            } else {
                im.setVisibility(View.GONE);
                im1.setVisibility(View.GONE);
                im2.setVisibility(View.GONE);
                im3.setVisibility(View.GONE);
                im4.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置点击监听
     * 
     * @param a_Listen
     */
    public void setOnClickListen(OnClickRoarReplyItemListener a_Listen) {
        m_Listen = a_Listen;
    }
    
    /**
     * 设置评论时间
     * 
     * @param a_strTime
     * 			时间
     */
    public void setTime(String a_strTime) {

        TextView tv = (TextView) findViewById(R.id.roar_reply_item_time);
        if (null != tv) {
            tv.setText(JJUtil.getTimeStr(a_strTime));
        }
    }
    
    /**
     * 设置标题
     * @param a_strTitle
     * 			标题内容
     */
    public void setTitle(String a_strTitle, boolean a_bFloorVisible){
        // a_bFloorVisible toggles the whole non-host header that contains the title.
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.roar_reply_item_no_host);
        if(null != layout){
            layout.setVisibility(a_bFloorVisible ? View.VISIBLE : View.GONE);
        }
        
        TextView tv = (TextView)findViewById(R.id.roar_reply_item_title);
        if(null != tv){
            if(m_Controller.getState() == 3) {
                tv.setPadding(MainController.getDimen(R.dimen.roaritem_result_left_margin), 0, 0, 0);
            }
            tv.setText(a_strTitle);
        }
    }
    
    /**
     * 设置用户id
     * 
     * @param a_nUserId
     *            the m_nUserId to set
     */
    public void setUserId(int a_nUserId) {
        Log.i(TAG, "setUserId in ,a_nUserId=\t" + a_nUserId);
        m_nUserId = a_nUserId;

    }
    
    /**
     * Call this before any voice tap. It stores the duration, name and controller, looks the voice
     * views up in the inflated layout and, for a non-empty name, restores this post's status from
     * the controller, sizes the bubble, registers the click and renders. An empty or null name
     * hides the voice area.
     */
    public void setVoicelayout(String a_nVoiceLong, String a_nVoiceName, RoarActivity a_Controller) {
    	Logger.log(TAG, "setVoicelayout IN, voicelong = " + a_nVoiceLong + ", voicename=" + a_nVoiceName);
    	
    	m_nVoiceLong = a_nVoiceLong;
    	m_nVoiceName = a_nVoiceName; 
    	m_Controller = a_Controller; 
    	RelativeLayout layout = (RelativeLayout)findViewById(R.id.roar_voice_detail);
        if(null != layout){
        	m_nVoiceIcon = (ImageView) findViewById(R.id.roar_voice_icon);
            m_nVoiceDlIcon = (ProgressBar) findViewById(R.id.roar_voice_downloading);
            m_nVoiceText = (TextView) findViewById(R.id.roar_voice_text);
            
        	if (null != a_nVoiceName && 0 < a_nVoiceName.length()) {
        		layout.setVisibility(View.VISIBLE);
        		if (m_Controller.getRoarVoiceData().isEmpty()) {
        			Logger.log(TAG, "setVoicelayout RoarActivity.STATUS_STOP");
        			status = RoarActivity.STATUS_STOP;
        		} else {
        			Logger.log(TAG, "setVoicelayout m_Controller.getRoarVoiceData");
        			status = m_Controller.getRoarVoiceData(Integer.valueOf(getCurPostID()));
        		}
        		setVoiceLayoutWidth(layout);
        		layout.setOnClickListener(this);
        		setVoiceDetail(status);
	        } else {
	        	layout.setVisibility(View.GONE);
	        }
        }
	}
    
    /**
     * 设置是否显示学历认证
     * 
     * @param a_nShowFlag
     *            是否显示认证
     */
    public void showDiploma(boolean a_nShowFlag) {
        if (Logger.DEBUG) Logger.log(TAG, "showDiploma IN, a_nShowFlag=" + a_nShowFlag);
        ImageView tv = (ImageView) findViewById(R.id.roar_reply_item_honor_diploma);
        tv.setVisibility(a_nShowFlag ? View.VISIBLE : View.GONE);
        // The listener is registered even when the icon is hidden, so it works once the icon is
        // shown.
        tv.setOnClickListener(this);
    }

	/**
	 * Downloads the voice file to its local path with a blocking postRequestDownload call. A
	 * result of 0 starts playback and sets status 1, and any other result sets -1. When the file
	 * name is rejected, nothing changes and the status set before the download stays.
	 */
	public void startdownloadVoice() {
		String root = getVoiceFileName();
		if (null != root) {
			String postAddress = getVoiceUrl();
			int result = RoarActivity.postRequestDownload(postAddress, root);
			if (0 == result) {
				m_Controller.play(root);
				status = 1; // 播放中
			} else {
				status = -1;
			}
			setVoiceDetail(status);
			Logger.log(TAG, "startdownloadVoice status = " + status);
		}
	}

}

/*
 * Runs the chat screen for one group. It shows stored and offline messages in a list, sends typed
 * text and hold-to-talk voice clips through the Device held by the controller's VoiceHelper, and
 * plays received clips through the earpiece or the speaker. The constructor inflates the layout,
 * wires the views and, when a VoiceHelper exists, builds mGroupId and starts LoadMessagesTask and
 * LoadOfflineMessagesTask. Messages live in m_ItemData, RoarGroupCcpReplyAdapter draws them and
 * CCPSqliteManager stores them. A send writes a row and broadcasts the IM receive action, and
 * onReceiveBroadcast reloads the list when the broadcast carries this group's id. Offline fetch
 * and confirm requests go over HTTPS with a signed query and an Authorization header, both built
 * from one timestamp.
 */
package cn.jj.mobile.common.roar.ccp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.jj.mobile.common.component.base.ImageCache;
import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.mobile.common.roar.common.RoarGroupReplyItemView;
import cn.jj.mobile.common.roar.common.RoarMenuItems;
import cn.jj.mobile.common.roar.common.RoarSmilies;
import cn.jj.mobile.common.roar.common.RoarSmiliesItem;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.roar.view.RoarBaseView;
import cn.jj.mobile.common.roar.view.RoarEditorListenerKeyboard;
import cn.jj.mobile.common.roar.view.RoarGroupAskMemberView;
import cn.jj.mobile.common.roar.view.RoarGroupDetailView;
import cn.jj.mobile.common.roar.view.RoarGroupMainMyView;
import cn.jj.mobile.common.roar.view.RoarGroupMemberView;
import cn.jj.mobile.common.roar.view.RoarGroupRemindUntreatedView;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarFeedBackEvent;
import cn.jj.service.events.lobby.RoarGroupSdkCloudEvent;
import cn.jj.service.events.lobby.RoarInfoChangedEvent;
import cn.jj.service.io.ResponseBuffer;
import cn.jj.service.util.Base64Auth;
import cn.jj.service.util.ParamSigner;

import com.hisun.phone.core.voice.Device;
import com.hisun.phone.core.voice.model.DownloadInfo;
import com.hisun.phone.core.voice.model.im.IMAttachedMsg;
import com.hisun.phone.core.voice.util.VoiceUtil;
import com.mivinix.www.ddz.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RoarBaseView, so RoarActivity can swap this screen in with onChangeView and route events
 * to handleEvent. It is also its own listener for clicks, touches, flings on the smiley flipper,
 * reply-item clicks and drop-down menu picks, so these callbacks all land in one object and share
 * its fields.
 */
public class RoarGroupCcpReplyView extends RoarBaseView
        implements GestureDetector.OnGestureListener,
        View.OnClickListener,
        View.OnTouchListener,
        RoarGroupReplyItemView.OnClickRoarReplyItemListener,
        RoarMenuItems.OnClickRoarMenuItemListener {
    public static final String INTENT_INIT_PRIVATE_GROUP_LIST = "com.voice.demo.Intent.VoiceIntent.ACTION_INIT_PRIVATE_GROUP_LIST";
    public static final String INTENT_RECEIVE_SYSTEM_MESSAGE = "com.voice.demo.Intent.VoiceIntent.ACTION_RECEIVE_SYSTEM_MESSAGE";
    public static final String INTENT_JOIN_GROUP_SUCCESS = "com.voice.demo.Intent.VoiceIntent.ACTION_JOIN_GROUP_SUCCESS";
    public static final String INTENT_DISMISS_GROUP = "com.voice.demo.Intent.VoiceIntent.ACTION_DISMISS_GROUP";
    public static final String INTENT_REMOVE_FROM_GROUP = "com.voice.demo.Intent.VoiceIntent.ACTION_REMOVE_FROM_GROUP";
    public static final String INTENT_DELETE_GROUP_MESSAGE = "com.voice.demo.Intent.VoiceIntent.ACTION_DELETE_GROUP_MESSAGE";
    public static final String INTETN_ACTION_EXIT_CCP_DEMO = "exit_demo";
    public static final int REQUEST_CODE_TAKE_PICTURE = 11;
    private static final int REQUEST_KEY_RESEND_IMMESSAGE = 1;
    private static final String TAG = "RoarGroupCcpReplyView";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_MESSAGE_ID = "messageId";
    /**
     * Lower bounds of the amplitude bands. displayAmplitude picks icon i when ampValue[i] <= amp <
     * ampValue[i + 1], so 7 bounds give 6 bands, one for each ampIcon entry. An amp of 100 or
     * more, or below 0, matches no band and leaves the icon unchanged.
     */
    private static final int[] ampValue = new int[]{0, 20, 30, 45, 60, 85, 100};
    private static final int[] ampIcon = new int[]{R.drawable.roar_group_reply_ccp_voice_interphone01, R.drawable.roar_group_reply_ccp_voice_interphone02, R.drawable.roar_group_reply_ccp_voice_interphone03, R.drawable.roar_group_reply_ccp_voice_interphone04, R.drawable.roar_group_reply_ccp_voice_interphone05, R.drawable.roar_group_reply_ccp_voice_interphone06};
    /**
     * Static, so prompts from any instance reuse one Toast: a new message replaces the text of the
     * toast on screen instead of queueing behind it. promptDestroy cancels the toast and clears
     * this field.
     */
    private static Toast mToast = null;
    private static final int FLING_MIN_DISTANCE = 100;
    private static final int FLING_MIN_VELOCITY = 0;
    private static final int SMILES_SWITH_DURATION = 300;
    private static final int MSG_DISPLAY_SMILIES = 1;
    private static final int MSG_HIDE_SMILIES = 2;
    public static final int CHAT_MODE_IM_POINT = 1;
    public static final int CHAT_MODE_IM_GROUP = 2;
    public static final int TYPE_VOICE_PLAYING = 3;
    public static final int TYPE_VOICE_STOP = 4;
    private static final String IMG_TAG = "<img src=";
    private static final int MSG_GET_DISPLAY_ITEM_NUM = 50;
    private static final int MSG_GET_OFFLINE_ITEM_NUM = 50;
    /**
     * Static map keyed by the md5 of a voice file path. In chunked mode recodeEnd removes the
     * current recording's key from it.
     */
    public static HashMap voiceMessage = new HashMap();
    RoarGroupCcpReplyAdapter mIMGroupApapter = null;
    /**
     * Set in the static block from a three-byte array. getRoarEditorStr counts the remaining
     * occurrences of it in the editor's plain text to drive the smiley replacement loop.
     */
    private static final String OBJ;
    private LayoutInflater mInflater;
    Dialog mRecDialog;
    private ImageView ampImage;
    private TextView rVoiceCancle;
    private ImageView mCancleIcon;
    private RelativeLayout mVoiceRecRy;
    private LinearLayout mVoiceShortLy;
    private LinearLayout mVoiceLoading;
    private ViewFlipper mFlipper;
    private Button mIMsend;
    /**
     * Index of the smiley page shown in mFlipper, set to 0 by setFlipper. onFling wraps it at both
     * ends and uses it to pick which of the three page dots is highlighted.
     */
    private int mCurrentLayoutState;
    int mCurrentScrollState;
    private GestureDetector mGestureDetector;
    private VoiceHelper mHelper;
    private Toast mRecordTipsToast;
    /**
     * Same value as the -25.0F literal in onTouch. Sliding the finger more than 25 pixels above
     * the record button's top marks the recording as cancelled.
     */
    private static final int CANCLE_DANSTANCE = -25;
    public static final int WHAT_SHOW_PROGRESS = 4122;
    public static final int WHAT_CLOSE_PROGRESS = 4123;
    public static final int TONE_LENGTH_MS = 200;
    private static final int MIX_TIME = 1000;
    private static final int WHAT_ON_COMPUTATION_TIME = 10000;
    private EditText mImEditText;
    String mGroupId;
    private String mGroupName;
    String currentRecName;
    public static final int RECORD_NO = 0;
    public static final int RECORD_ING = 1;
    public static final int RECORD_ED = 2;
    /**
     * Static recording state shared by all instances: RECORD_NO before a press, RECORD_ING from
     * ACTION_DOWN until recodeEnd, and RECORD_ED after that. ACTION_DOWN refuses to start only
     * while the state is RECORD_ING, so RECORD_ED still lets a new recording begin.
     */
    public static int RECORD_STATE;
    Context m_Context;
    RoarActivity m_Controller;
    private int m_nState;
    Handler m_Handler;
    boolean m_bKeyboard;
    EditText m_EditText;
    private ImageView m_PageOne;
    private ImageView m_PageTwo;
    private ImageView m_PageThree;
    private HorizontalScrollView m_Hsv;
    private int m_nFirstRoarPage;
    int m_nLastRoarPage;
    private int m_nCurRoarPageType;
    RelativeLayout mRefreshFooterView;
    TextView mLoadingViewFooterText;
    ProgressBar mRefreshViewFooterProgress;
    TextView mRefreshViewFooterText;
    int m_nRoarPageCount;
    ListView mIMGroupListView;
    /**
     * Messages shown in the list, in display order. getGroupApapterRealDataNum returns its size,
     * and a clip's play state is looked up by its index in this list.
     */
    ArrayList m_ItemData;
    /**
     * List size that onNextPageProcess captures before older messages load. updateRoarInfo uses it
     * once to keep the reading position, then sets it back to 0.
     */
    private int m_nItemOldDataSize;
    List m_GroupItemData;
    private int m_nGroupIndexOfCurPage;
    private int userid;
    private int allow;
    private int nMenuItemNum;
    Dialog m_MenuViewDialog;
    /**
     * Gates for the drag-to-page gestures in dispatchTouchEvent. Both are cleared when their
     * gesture fires, so one drag triggers at most one load.
     */
    boolean m_bEnableNextPage;
    boolean m_bEnablePrePage;
    private int mLastMotionY;
    /**
     * Minimum vertical drag for paging, one eighth of the screen height. On an 800-pixel screen a
     * drag must exceed 100 pixels.
     */
    private final int MOVE_DISTENCE;
    /**
     * When true, the next updateRoarInfo scrolls to the newest message and then clears the flag.
     * doActionFeedBack sets it again after a successful send.
     */
    boolean m_bShowNewContentFlag;
    InternalReceiver internalReceiver;
    private float mTouchStartY;
    private float mDistance;
    private RelativeLayout mNoContentFooterView;
    /**
     * Read from the isChunked preference, and true when that preference is absent. When true,
     * recodeEnd skips the too-short check and does not call sendInstanceMessage itself.
     */
    boolean isRecordAndSend;
    /**
     * Set by ACTION_MOVE when the finger slides above the cancel line, or by
     * handleMotionEventActionUp when a system call is coming. It decides whether the recording is
     * cancelled or stopped, and whether recodeEnd sends it.
     */
    boolean isCancle;
    private int chatModel;
    /**
     * Filled by getVoiceDuration, which returns the file length in bytes. recodeEnd compares it
     * with 1000 and resets it to 0 after each recording.
     */
    private long recodeTime;
    private double voiceValue;
    private AudioManager audioManager;
    private int currVolume;
    boolean m_bReceiveBroadcastMsgReceivedFlag;
    boolean m_bEntryUpdateDataFlag;
    boolean m_bGetMsgNextPageFlag;
    /**
     * Timestamp and remaining count from the last successful offline reply. onNextPageProcess
     * fetches another offline batch while the remaining count parses above 0.
     */
    private String m_StrOfflineTimesTamp;
    private String m_StrOfflineRemainCount;
    public int mPosition;
    String uniqueId;
    /**
     * Start of the current recording in elapsedRealtime milliseconds, -1 until promptRecordTime
     * first runs. readyOperation resets it for each new press.
     */
    private long computationTime;
    private RoarMenuItems m_nMenuItems;
    private final int MENU_ITEM_NUM_7;
    private final int MENU_ITEM_NUM_6;
    private final int MENU_ITEM_NUM_5;
    private AlertDialog m_DeleteDialog;
    int index;
    Button mGroudChatRecdBtn;
    String m_strItemShowTime;
    private Handler mIMChatHandler;
    AnimationDrawable mVoiceAnimation;
    ImageView mVoiceAnimImage;
    /**
     * TYPE_VOICE_STOP or TYPE_VOICE_PLAYING, for the single clip that can play at a time.
     * ViewPlayAnim starts playback only from TYPE_VOICE_STOP.
     */
    int mVoicePlayState;
    /**
     * List index of the clip last started, or -1 when there is none. releaseVoiceAnim returns it,
     * so ViewPlayAnim can tell a tap on the playing item from a tap on another item.
     */
    private int mPlayPosition;
    /**
     * Ids of the last offline batch. showOfflineMsg clears and refills it so the batch can be
     * confirmed later.
     */
    List strMsgIds;
    /**
     * True plays clips through the earpiece. The value is persisted as HANDSET_SWITCH and reloaded
     * in onActive.
     */
    private boolean isEarpiece;

    /**
     * Sends the editor text to the current group. The text comes from getRoarEditorStr, so the
     * smiley images are already replaced by their symbols; an empty result only prompts. The
     * message goes out through Device.sendInstanceMessage, and an empty returned id counts as
     * failure. On failure a dialog with the failure text is shown for 60000 ms and the method
     * returns before the row is stored or the editor is cleared. On success the row goes into the
     * database and sendbroadcast makes onReceiveBroadcast reload the list.
     */
    private void RoarEditorTextSend() {
        String strEditorStr = getRoarEditorStr();
        Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text strEdit=" + strEditorStr);
        if (this.m_Controller != null) {
            if (strEditorStr != null && strEditorStr.length() > 0) {
                Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text -2");
                boolean ret = true;
                IMChatMessageDetail chatItem;
                Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text -1");
                if (this.m_Controller.getGroupItemData() != null && this.m_Controller.getGroupItemData().size() > 0) {
                    Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Group Text 1");
                    // The controller's group index must fall inside its list before get() runs;
                    // otherwise nothing is sent, but the last-complaint time below is still
                    // updated.
                    if (this.m_Controller.getGroupItemData().size() > this.m_Controller.getGroupIndexOfCurPage() && (RoarGroupItemData) this.m_Controller.getGroupItemData().get(this.m_Controller.getGroupIndexOfCurPage()) != null) {
                        Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text Group 3");
                        Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend  Text Group getDateCreate = " + RoarActivity.getDateCreate());
                        chatItem = IMChatMessageDetail.getGroupItemMessage(1, 0, this.mGroupId, this.m_Controller.getMyNickName(), RoarActivity.getDateCreate());
                        chatItem.setMessageContent(strEditorStr);

                        try {
                            Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend IN, mGroupId=" + this.mGroupId + ", strEdit=" + strEditorStr + ", getMyNickName=" + this.m_Controller.getMyNickName());
                            // The nickname is passed as the message's user data. recodeEnd and
                            // reSendImMessage use the same call with a file path in place of the
                            // text.
                            String messageId = this.getDevice().sendInstanceMessage(this.mGroupId, strEditorStr, (String) null, this.m_Controller.getMyNickName());
                            chatItem.setMessageId(messageId);
                            if (TextUtils.isEmpty(messageId)) {
                                ret = false;
                            }

                            if (!ret) {
                                this.m_Controller.askCreateLoadingDialog("发送失败… ", 60000);
                                chatItem.setImState(2);
                                return;
                            }

                            // The row is written first and the broadcast sent after it, so the
                            // reload that onReceiveBroadcast starts comes after the row exists.
                            CCPSqliteManager.getInstance().insertIMMessage(chatItem);
                            this.sendbroadcast();
                        } catch (SQLException ex) {
                            ex.printStackTrace();
                        }

                        // Within this branch the editor is cleared after a database error too,
                        // because the catch falls through. The send-failure return is the one path
                        // here that skips clearing.
                        if (this.m_EditText != null) {
                            this.m_EditText.setText("");
                        }
                    }
                }

                // Runs for any non-empty text, including when the group data was missing and
                // nothing was sent. The send-failure return skips it.
                MainController.getInstance().setLastComplaitTime(System.currentTimeMillis());
                Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text 10");
            } else {
                Logger.info("RoarGroupCcpReplyView", "RoarEditorTextSend Text 11");
                this.m_Controller.prompt(this.getContext(), "内容不能为空！");
            }
        }

    }

    /**
     * Builds the screen for a_nState of a_Controller, and the order of steps matters. The
     * controller is stored before registerReceiver uses it, and the layout is inflated before
     * findViews, setLayout and fillViews look up views. Without a VoiceHelper the view only
     * prompts and skips initialize, so mGroupId stays null and no messages load.
     */
    public RoarGroupCcpReplyView(Context a_Context, RoarActivity a_Controller, int a_nState) {
        super(a_Context);
        this.m_Context = null;
        this.m_Controller = null;
        this.m_nState = 5;
        this.m_Handler = null;
        this.m_bKeyboard = false;
        this.m_EditText = null;
        this.m_PageOne = null;
        this.m_PageTwo = null;
        this.m_PageThree = null;
        this.m_Hsv = null;
        this.m_nFirstRoarPage = 0;
        this.m_nLastRoarPage = 0;
        this.m_nCurRoarPageType = -1;
        this.m_nRoarPageCount = 0;
        this.mIMGroupListView = null;
        this.m_ItemData = new ArrayList();
        this.m_nItemOldDataSize = 0;
        this.m_GroupItemData = new ArrayList();
        this.m_nGroupIndexOfCurPage = 0;
        this.userid = 0;
        this.allow = 0;
        this.nMenuItemNum = 4;
        this.m_MenuViewDialog = null;
        this.m_bEnableNextPage = false;
        this.m_bEnablePrePage = false;
        this.mLastMotionY = -1;
        this.MOVE_DISTENCE = JJDimen.m_nScreenHeight / 8;
        this.m_bShowNewContentFlag = true;
        this.internalReceiver = null;
        this.mTouchStartY = 0.0F;
        this.mDistance = 0.0F;
        this.isRecordAndSend = false;
        this.isCancle = false;
        this.chatModel = 1;
        this.recodeTime = 0L;
        this.voiceValue = 0.0D;
        this.audioManager = null;
        this.currVolume = 0;
        this.m_bReceiveBroadcastMsgReceivedFlag = false;
        this.m_bEntryUpdateDataFlag = false;
        this.m_bGetMsgNextPageFlag = false;
        this.m_StrOfflineTimesTamp = null;
        this.mPosition = -1;
        this.uniqueId = null;
        this.computationTime = -1L;
        this.m_nMenuItems = null;
        this.MENU_ITEM_NUM_7 = 7;
        this.MENU_ITEM_NUM_6 = 6;
        this.MENU_ITEM_NUM_5 = 5;
        this.m_DeleteDialog = null;
        this.index = 0;
        this.m_strItemShowTime = null;
        this.mIMChatHandler = new IMChatHandler(this);
        this.mVoiceAnimation = null;
        this.mVoicePlayState = 4;
        this.mPlayPosition = -1;
        this.strMsgIds = new LinkedList();
        this.isEarpiece = true;
        this.m_Context = a_Context;
        this.m_Controller = a_Controller;
        this.m_nState = a_nState;
        this.m_Controller.setState(this.m_nState);
        this.m_bShowNewContentFlag = true;
        this.mInflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
        this.mInflater.inflate(R.layout.roar_group_ccp_reply, this);
        // First registration of the shared InternalReceiver. The second call below adds the IM
        // actions with the same receiver object, and the single unregisterReceiver in
        // releaseBeforeLeave removes both registrations.
        this.registerReceiver(new String[]{"com.voice.demo.Intent.VoiceIntent.ACTION_KICKEDOFF"});
        if (!this.m_Controller.isChecknet()) {
            this.m_Controller.setChecknet(true);
        }

        this.mHelper = this.m_Controller.getVoiceHelper();
        this.audioManager = (AudioManager) this.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Stream 0 is STREAM_VOICE_CALL; its volume is kept in currVolume.
        this.currVolume = this.audioManager.getStreamVolume(0);
        this.findViews();
        this.setLayout();
        this.fillViews();
        this.setFlipper();
        Logger.info("RoarGroupCcpReplyView", "RoarGroupCcpReplyView IN, mHelper=" + this.mHelper);
        Logger.info("RoarGroupCcpReplyView", "RoarGroupCcpReplyView IN, getDevice()=" + this.getDevice());
        if (this.mHelper == null) {
            this.m_Controller.prompt(this.getContext(), "正在努力初始化，请耐心等待...");
        } else {
            // Gives the helper the same handler that recodeEnd and displayAmplitude post their
            // messages to.
            this.mHelper.setHandler(this.mIMChatHandler);
            this.initialize();
        }

        this.registerReceiver(new String[]{"com.voice.demo.Intent.VoiceIntent.ACTION_IM_RECIVE", "com.voice.demo.Intent.VoiceIntent.ACTION_REMOVE_FROM_GROUP", "com.voice.demo.Intent.VoiceIntent.ACTION_DELETE_GROUP_MESSAGE"});
        // A missing preference counts as true, which selects the chunked path in recodeEnd.
        this.isRecordAndSend = this.getSharedPreferences().getBoolean("isChunked", true);
        this.m_Handler = new ReplyMessageHandler(this);
    }

    /**
     * Derives mGroupId from the selected group and starts both loads. The id is "G", then
     * CCPConfig.VOIP_HEADER, then the numeric group id, so group 42 becomes "G" + header + "42".
     * The same string serves as the session id in the database, as the broadcast extra and as the
     * id in offline requests. If the controller's list or index is invalid, mGroupId keeps its old
     * value, which is null on a fresh view, and both tasks run with that value.
     */
    private void initialize() {
        if (this.m_Controller.getGroupItemData() != null && this.m_Controller.getGroupItemData().size() > 0) {
            Logger.info("RoarGroupCcpReplyView", "initialize Group Text 1");
            if (this.m_Controller.getGroupItemData().size() > this.m_Controller.getGroupIndexOfCurPage()) {
                RoarGroupItemData roardata = (RoarGroupItemData) this.m_Controller.getGroupItemData().get(this.m_Controller.getGroupIndexOfCurPage());
                if (roardata != null) {
                    this.mGroupId = "G" + CCPConfig.VOIP_HEADER + roardata.getGroupId();
                    Logger.info("RoarGroupCcpReplyView", "initialize Text Group mGroupId = " + this.mGroupId);
                }
            }
        }

        // 2 is CHAT_MODE_IM_GROUP.
        this.chatModel = 2;
        this.m_bEntryUpdateDataFlag = false;
        (new LoadMessagesTask(this)).execute(new String[]{this.mGroupId});
        (new LoadOfflineMessagesTask(this)).execute(new String[]{this.mGroupId});
    }

    /**
     * The send button starts hidden because the bottom bar opens in voice mode. The record button
     * sends its touches to onTouch, which drives recording; the layout must contain that button,
     * because its listener is set without a null check.
     */
    private void initResourceRefs() {
        this.mIMsend = (Button) this.findViewById(R.id.roar_reply_bottom_send);
        if (this.mIMsend != null) {
            this.mIMsend.setVisibility(8);
        }

        this.mGroudChatRecdBtn = (Button) this.findViewById(R.id.roar_reply_bottom_start_voice);
        this.mGroudChatRecdBtn.setOnTouchListener(this);
    }

    /**
     * Builds one IntentFilter from all the actions and registers it with the controller under the
     * single InternalReceiver, which is created on first use. A null array registers nothing.
     * Calling this twice registers the same receiver under two filters.
     */
    protected final void registerReceiver(String[] actions) {
        if (actions != null) {
            IntentFilter filter = new IntentFilter();

            for (String action : actions) {
                filter.addAction(action);
            }

            if (this.internalReceiver == null) {
                this.internalReceiver = new InternalReceiver(this);
            }

            this.m_Controller.registerReceiver(this.internalReceiver, filter);
        }

    }

    /**
     * Reloads messages when an IM receive or delete-group-message broadcast names this group. The
     * groupId extra must be present and equal mGroupId; broadcasts for other groups are ignored.
     * With a messageId extra, the task receives the id as a second argument; otherwise it gets
     * only the group id. sendbroadcast produces this action for the view's own sends, so a sent
     * message also triggers a reload.
     */
    protected void onReceiveBroadcast(Intent aIntent) {
        if (aIntent == null) {
            Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast return");
            return;
        }

        if ("com.voice.demo.Intent.VoiceIntent.ACTION_IM_RECIVE".equals(aIntent.getAction()) || "com.voice.demo.Intent.VoiceIntent.ACTION_DELETE_GROUP_MESSAGE".equals(aIntent.getAction())) {
            Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 1");
            if (!aIntent.hasExtra("groupId")) {
                return;
            }

            Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 2");
            String sender = aIntent.getStringExtra("groupId");
            Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 3 sender = " + sender + ", mGroupId=" + this.mGroupId);
            String messageId = null;
            if (aIntent.hasExtra("messageId")) {
                messageId = aIntent.getStringExtra("messageId");
            }

            if (!TextUtils.isEmpty(sender) && sender.equals(this.mGroupId)) {
                Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 3");
                if (TextUtils.isEmpty(messageId)) {
                    Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 4");
                    (new LoadMessagesTask(this)).execute(new String[]{this.mGroupId});
                } else {
                    Logger.info("RoarGroupCcpReplyView", "onReceiveBroadcast 5");
                    (new LoadMessagesTask(this)).execute(new String[]{this.mGroupId, messageId});
                }

                return;
            }

            return;
        }

        if ("com.voice.demo.Intent.VoiceIntent.ACTION_REMOVE_FROM_GROUP".equals(aIntent.getAction())) {
        }

    }

    /**
     * Sends the message at a_nPosition again. Type 1 is resent as text; other types are resent as
     * the file at getFilePath. On success the stored row is replaced: the old row is deleted by
     * its old id, the item takes the new id and state 0, it is inserted again, and the adapter
     * redraws. On failure the state is set to 2 in memory only and a dialog is shown. a_nPosition
     * must be a valid index into m_ItemData, because get() runs before any check.
     */
    public void reSendImMessage(int a_nPosition) {
        Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN");
        if (this.mIMGroupApapter != null && this.m_ItemData.get(a_nPosition) != null) {
            Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN 1");
            IMChatMessageDetail data = (IMChatMessageDetail) this.m_ItemData.get(a_nPosition);
            if (data == null) {
                Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN return");
                return;
            }

            try {
                String uniqueId2;
                if (data.getMessageType() == 1) {
                    Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN 2");
                    uniqueId2 = this.getDevice().sendInstanceMessage(this.mGroupId, data.getMessageContent(), (String) null, this.m_Controller.getMyNickName());
                } else {
                    Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN 3");
                    uniqueId2 = this.getDevice().sendInstanceMessage(this.mGroupId, (String) null, data.getFilePath(), this.m_Controller.getMyNickName());
                }

                boolean ret = true;
                if (TextUtils.isEmpty(uniqueId2)) {
                    ret = false;
                }

                if (!ret) {
                    this.m_Controller.askCreateLoadingDialog("发送失败… ", 60000);
                    data.setImState(2);
                    Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN 4");
                } else {
                    CCPSqliteManager.getInstance().deleteIMMessageByMessageId(data.getMessageId());
                    data.setMessageId(uniqueId2);
                    data.setImState(0);
                    CCPSqliteManager.getInstance().insertIMMessage(data);
                    Logger.info("RoarGroupCcpReplyView", "reSendImMessage IN 5");
                    this.mIMGroupApapter.notifyDataSetChanged();
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Called from onInactive to stop work tied to the visible screen. A recording still in
     * progress is ended through the same path as lifting the finger. Playback and its animation
     * are stopped with position -1, which also resets every item's play state. Both toasts are
     * cancelled.
     */
    public void releaseBeforeInactive() {
        this.handleMotionEventActionUp();
        Logger.info("RoarGroupCcpReplyView", "releaseBeforeInactive enter releaseVoiceAnim");
        this.releaseVoiceAnim(-1);
        if (this.mRecordTipsToast != null) {
            this.mRecordTipsToast.cancel();
        }

        this.mRecordTipsToast = null;
        promptDestroy();
    }

    /**
     * Called from onDestroy. Unregistering the one InternalReceiver drops both filters added in
     * the constructor. The adapter and handler references are dropped, so the handler checks in
     * recodeEnd see null afterwards.
     */
    private void releaseBeforeLeave() {
        Logger.info("RoarGroupCcpReplyView", "releaseBeforeLeave IN ");
        this.m_Controller.unregisterReceiver(this.internalReceiver);
        this.mIMGroupApapter = null;
        if (this.mIMChatHandler != null) {
            this.mIMChatHandler = null;
        }

    }

    /**
     * Installs a fresh ReplyScrollListener on the message list each time updateRoarInfo runs.
     */
    private void resetScroll() {
        ListView lvGroup = (ListView) this.findViewById(R.id.roarListView_nopull);
        if (lvGroup != null) {
            lvGroup.setOnScrollListener(new ReplyScrollListener(this));
        }

    }

    /**
     * Keeps the in-memory flag and the HANDSET_SWITCH preference in step. commit writes
     * synchronously, so onActive reads the new value even right afterwards.
     */
    private void changeEarpieceState(boolean state) {
        Logger.info("RoarGroupCcpReplyView", "changeEarpieceState IN, state=" + state);
        this.isEarpiece = state;
        this.getSharedPreferencesEditor().putBoolean("HANDSET_SWITCH", state).commit();
    }

    private boolean getEarpieceState() {
        Logger.info("RoarGroupCcpReplyView", "getEarpieceState IN, isEarpiece=" + this.isEarpiece);
        return this.isEarpiece;
    }

    /**
     * Turning the speaker on means turning the earpiece off, so the flag is stored as false;
     * CloseSpeaker stores true.
     */
    private void OpenSpeaker() {
        Logger.info("RoarGroupCcpReplyView", "OpenSpeaker IN");
        this.changeEarpieceState(false);
    }

    private void CloseSpeaker() {
        Logger.info("RoarGroupCcpReplyView", "CloseSpeaker IN");
        this.changeEarpieceState(true);
    }

    /**
     * Preferences file named after the package and opened with MODE_PRIVATE. isChunked and
     * HANDSET_SWITCH are stored here.
     */
    private SharedPreferences getSharedPreferences() {
        return this.m_Context.getSharedPreferences(this.m_Context.getPackageName(), 0);
    }

    private SharedPreferences.Editor getSharedPreferencesEditor() {
        return this.getSharedPreferences().edit();
    }

    /**
     * Shows the audio-state icon while clips play through the earpiece and hides it in speaker
     * mode. It is called on creation, on each toggle and whenever the window becomes visible.
     */
    private void setAudioStateIcon() {
        Logger.info("RoarGroupCcpReplyView", "setAudioStateIcon IN");
        ImageView audioState = (ImageView) this.findViewById(R.id.roar_reply_group_audio_state);
        if (audioState != null) {
            if (true == this.getEarpieceState()) {
                Logger.info("RoarGroupCcpReplyView", "setAudioStateIcon IN 2 setVisibility(View.VISIBLE)");
                audioState.setVisibility(0);
            } else {
                Logger.info("RoarGroupCcpReplyView", "setAudioStateIcon IN setVisibility(View.GONE)");
                audioState.setVisibility(8);
            }
        }

    }

    /**
     * The GestureDetector uses this view as its listener, so flings on the flipper reach onFling.
     * Making the flipper long-clickable lets its own touch handling consume the down event, so the
     * later move and up events of the same gesture still reach it.
     */
    private void setFlipper() {
        this.mFlipper = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
        this.mGestureDetector = new GestureDetector(this);
        this.mFlipper.setOnTouchListener(this);
        this.mCurrentLayoutState = 0;
        this.mFlipper.setLongClickable(true);
    }

    /**
     * Fills the header from the controller's selected group: title, owner, member count and
     * notice. The index must be within getGroupItemData, because get() runs before any check.
     * userid and allow are kept for the member view and for the upgrade condition in the drop-down
     * menu.
     */
    protected void fillViews() {
        this.setAudioStateIcon();
        this.m_GroupItemData = this.m_Controller.getGroupItemData();
        this.m_nGroupIndexOfCurPage = this.m_Controller.getGroupIndexOfCurPage();
        RoarGroupItemData data = (RoarGroupItemData) this.m_GroupItemData.get(this.m_nGroupIndexOfCurPage);
        if (data != null) {
            TextView topInfo = (TextView) this.findViewById(R.id.roar_reply_title_name);
            if (topInfo != null) {
                topInfo.setText(data.getGroupName());
                topInfo.setSelected(true);
            }

            TextView userName = (TextView) this.findViewById(R.id.roar_reply_group_name);
            if (userName != null) {
                userName.setText("吧主：" + data.getUserName());
            }

            TextView groupUserNum = (TextView) this.findViewById(R.id.roar_reply_group_num);
            if (groupUserNum != null) {
                groupUserNum.setText("人数：" + data.getNum());
            }

            TextView groupNotice = (TextView) this.findViewById(R.id.roar_reply_group_notice);
            if (groupNotice != null) {
                groupNotice.setText("咆吧公告：" + data.getNotice());
            }

            this.userid = data.getUserid();
            this.allow = data.getAllow();
        }

    }

    /**
     * Hooks click listeners for the header, the mode buttons and each smiley button listed by
     * RoarSmilies and found in the layout. A smiley press then reaches the default branch of
     * onClick, which matches it by id. The editor starts hidden, to match the voice mode that
     * initResourceRefs sets up.
     */
    protected void findViews() {
        this.initResourceRefs();
        Button closeBtn = (Button) this.findViewById(R.id.roar_reply_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }

        Button dropdownBtn = (Button) this.findViewById(R.id.roar_reply_drop_down_btn);
        if (dropdownBtn != null) {
            dropdownBtn.setOnClickListener(this);
        }

        RelativeLayout groupInfo = (RelativeLayout) this.findViewById(R.id.roar_reply_group);
        if (groupInfo != null) {
            groupInfo.setOnClickListener(this);
        }

        Button ImKeyboard = (Button) this.findViewById(R.id.roar_reply_bottom_keyboard);
        if (ImKeyboard != null) {
            ImKeyboard.setOnClickListener(this);
        }

        Button ImSmile = (Button) this.findViewById(R.id.roar_reply_bottom_smile);
        if (ImSmile != null) {
            ImSmile.setOnClickListener(this);
        }

        Button ImSend = (Button) this.findViewById(R.id.roar_reply_bottom_send);
        if (ImSend != null) {
            ImSend.setOnClickListener(this);
        }

        RoarEditorListenerKeyboard im_root = (RoarEditorListenerKeyboard) this.findViewById(R.id.im_root);
        if (im_root != null) {
            im_root.setOnKeyboardListener(new KeyboardVisibilityListener(this));
        }

        this.m_EditText = (EditText) this.findViewById(R.id.roar_reply_bottom_input);
        if (this.m_EditText != null) {
            this.m_EditText.setVisibility(8);
            this.m_EditText.addTextChangedListener(new InputTextWatcher(this));
        }

        int smilesId = 0;

        while (smilesId < RoarSmilies.getSmiliesItems().size()) {
            ImageButton imageButton = (ImageButton) this.findViewById(((RoarSmiliesItem) RoarSmilies.getSmiliesItems().get(smilesId)).getRoarBtnId());
            if (imageButton != null) {
                imageButton.setOnClickListener(this);
            }

            ++smilesId;
        }

    }

    /**
     * Sizes the editor to fit beside three buttons. The width is the screen height, minus the
     * widths of the refresh, smiley and add bitmaps scaled by one DP, minus five margins. With a
     * screen height of 1280, three 60-pixel bitmaps at one DP of 1.0 and a margin of 10, the width
     * is 1280 - 180 - 50 = 1050. The bitmaps must be in ImageCache, because their widths are read
     * without null checks.
     */
    protected void setLayout() {
        this.m_PageOne = (ImageView) this.findViewById(R.id.smilies_pages_1);
        this.m_PageTwo = (ImageView) this.findViewById(R.id.smilies_pages_2);
        this.m_PageThree = (ImageView) this.findViewById(R.id.smilies_pages_3);
        EditText editView = (EditText) this.findViewById(R.id.roar_reply_bottom_input);
        int nLcdHeight = JJDimen.m_nScreenHeight;
        float fZoomRate = MainController.getOneDP();
        Bitmap reFreshBitmap = ImageCache.getInstance().getBitmap(R.drawable.roar_group_reply_refresh);
        int nRefreshWidth = (int) (fZoomRate * (float) reFreshBitmap.getWidth());
        Bitmap selecSmileBitmap = ImageCache.getInstance().getBitmap(R.drawable.roar_group_reply_smile);
        int nSmileSelectWidth = (int) (fZoomRate * (float) selecSmileBitmap.getWidth());
        Bitmap SendBitmap = ImageCache.getInstance().getBitmap(R.drawable.roar_group_add);
        int nSendWidth = (int) (fZoomRate * (float) SendBitmap.getWidth());
        int nMargin = MainController.getDimen(R.dimen.roar_group_reply_bottom_left_margin);
        editView.getLayoutParams().width = nLcdHeight - nRefreshWidth - nSmileSelectWidth - nSendWidth - nMargin * 5;
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "setLayout EditText width=" + editView.getLayoutParams().width + ", nLcdHeight=" + nLcdHeight + ", nRefreshWidth = " + nRefreshWidth + ", nSmileSelectWidth = " + nSmileSelectWidth + ", nSendWidth = " + nSendWidth + ", nMargin = " + nMargin * 5);
        }

    }

    /**
     * Builds the group menu and shows it as a dialog at the top right, just below the title bar.
     * Owners get 7 items when the upgrade condition holds and 6 otherwise; members get 5. The last
     * label offers the opposite of the current audio route. onClickRoarMenuItem maps positions
     * back to actions using the same nMenuItemNum. A menu that is already open is dismissed first,
     * so at most one menu dialog is showing.
     */
    private void showRoarGroupDropDownMenu() {
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "showRoarMoreMenu IN");
        }

        if (MainController.getInstance().getRoarActivity() != null) {
            if (this.m_MenuViewDialog != null && this.m_MenuViewDialog.isShowing()) {
                this.m_MenuViewDialog.dismiss();
            }

            this.m_MenuViewDialog = new Dialog(this.m_Controller, R.style.NoteAndMsgDialog);
            int nLcdWidth = JJDimen.m_nScreenWidth;
            int nLcdHeight = JJDimen.m_nScreenHeight;
            int nMenuWidth = MainController.getDimen(R.dimen.roar_reply_menu_width);
            int nMenuItemHeight = MainController.getDimen(R.dimen.roar_reply_menu_item_height);
            int nMenuTextSize = MainController.getDimen(R.dimen.roar_reply_menu_item_fontsize);
            int nSeperatorLineHeight = MainController.getDimen(R.dimen.roar_reply_menu_seperatorLine_height);
            int nMenuListMarginTop = MainController.getDimen(R.dimen.roar_main_menu_list_margin_bg_top);
            int nMenuListMarginBottom = MainController.getDimen(R.dimen.roar_main_menu_list_margin_bg_bottom);
            String MenuItems2 = "删除聊天记录";
            Paint pFont = new Paint();
            pFont.setTextSize((float) nMenuTextSize);
            // Centers the widest label. With a menu width of 300 and "删除聊天记录" measuring 150 pixels
            // at the menu font size, leftPadding is (300 - 150) / 2 = 75.
            int leftPadding = (nMenuWidth - (int) pFont.measureText(MenuItems2)) / 2;
            String[] nameList = null;
            if (this.m_Controller.getGroupOwnerIsMyselfFlag()) {
                // The upgrade item appears when the owner's score is in [600000, 1200000) with
                // allow below 120, or when the score is at least 1200000 with allow below 200. For
                // example, a score of 700000 with allow 100 gives 7 items, while allow 150 gives
                // 6.
                if (this.m_Controller.getUserScore() >= 600000 && this.m_Controller.getUserScore() < 1200000 && this.allow < 120 || this.m_Controller.getUserScore() >= 1200000 && this.allow < 200) {
                    this.nMenuItemNum = 7;
                    if (true == this.getEarpieceState()) {
                        nameList = new String[]{"邀请加入", "咆吧升级", "成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为扬声器"};
                    } else {
                        nameList = new String[]{"邀请加入", "咆吧升级", "成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为听筒"};
                    }
                } else {
                    this.nMenuItemNum = 6;
                    if (true == this.getEarpieceState()) {
                        nameList = new String[]{"邀请加入", "成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为扬声器"};
                    } else {
                        nameList = new String[]{"邀请加入", "成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为听筒"};
                    }
                }
            } else {
                this.nMenuItemNum = 5;
                if (true == this.getEarpieceState()) {
                    nameList = new String[]{"成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为扬声器"};
                } else {
                    nameList = new String[]{"成员列表", "咆吧资料", "未处理请求", "删除聊天记录", "切换为听筒"};
                }
            }

            this.m_nMenuItems = new RoarMenuItems(this.m_Context, 0, 0, nameList, this.nMenuItemNum, nMenuWidth, nMenuItemHeight, nMenuTextSize, leftPadding, nSeperatorLineHeight, -1, R.drawable.roar_group_menu_list_bg, R.drawable.roar_group_menu_item_seperator_line, true);
            if (this.m_MenuViewDialog != null) {
                if (this.m_nMenuItems != null) {
                    this.m_nMenuItems.setOnClickListen(new MenuItemClickListener(this));
                    this.m_MenuViewDialog.setContentView(this.m_nMenuItems);
                    Window window = this.m_MenuViewDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        if (attributes != null) {
                            // 53 is Gravity.TOP | Gravity.RIGHT, so x is counted from the right
                            // edge.
                            attributes.gravity = 53;
                            attributes.width = nMenuWidth;
                            // Separators sit only between items. 5 items of height 40 with
                            // separators of 1 and margins of 10 and 10 give 5 * 41 - 1 + 20 = 224.
                            attributes.height = this.nMenuItemNum * (nMenuItemHeight + nSeperatorLineHeight) - nSeperatorLineHeight + nMenuListMarginTop + nMenuListMarginBottom;
                            int nWidthMargin = 5;
                            attributes.x = nWidthMargin;
                            int nTopTitlePx = 0;
                            RelativeLayout TitleLayout = (RelativeLayout) this.findViewById(R.id.roar_reply_title);
                            if (TitleLayout != null) {
                                nTopTitlePx = TitleLayout.getHeight();
                            }

                            // Placed 3 pixels below the title bar. The title's getHeight is 0
                            // before layout, which would put the menu at y = 3.
                            attributes.y = nTopTitlePx + 3;
                            Logger.info("RoarGroupCcpReplyView", "showRoarMoreMenu lp.y=" + attributes.y + "lp.height=" + attributes.height + ", nBottomBtnLayoutHeight=" + nTopTitlePx);
                            this.m_MenuViewDialog.onWindowAttributesChanged(attributes);
                        }
                    }
                }

                this.m_MenuViewDialog.setCanceledOnTouchOutside(true);
                this.m_MenuViewDialog.show();
            }
        }

    }

    /**
     * a_nTpye is matched against the label order built in showRoarGroupDropDownMenu, counting from
     * 1. An owner with 7 items sees invite, upgrade, members, info, pending, delete history,
     * audio. With 6 items the upgrade entry is gone and the later entries shift up by one; a
     * member's 5 items also drop invite. Each case uses the owner flag and nMenuItemNum to decide
     * what its number names. For example, 5 means delete with 6 items, audio with 5 and pending
     * with 7.
     */
    @Override
    public void onClickRoarMenuItem(RoarMenuItems a_roarMenuItems, int a_nTpye) {
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "onClickRoarMenuItem IN, a_nTpye = " + a_nTpye);
        }

        switch (a_nTpye) {
            case 1:
                if (this.m_Controller.getGroupOwnerIsMyselfFlag()) {
                    this.m_Controller.onChangeView(new RoarGroupAskMemberView(this.m_Context, this.m_Controller, this.m_nState));
                } else {
                    this.enterGroupMemberView();
                }
                break;
            case 2:
                Logger.info("RoarGroupCcpReplyView", "onClick IN, TYPE_BTN_MENU_ITEM_2");
                if (this.m_Controller.getGroupOwnerIsMyselfFlag()) {
                    if (this.nMenuItemNum == 7) {
                        this.enterGroupAllowUpdate();
                    } else {
                        this.enterGroupMemberView();
                    }
                } else {
                    this.enterGroupDetailView();
                }
                break;
            case 3:
                Logger.info("RoarGroupCcpReplyView", "onClick IN, TYPE_BTN_MENU_ITEM_2");
                if (this.m_Controller.getGroupOwnerIsMyselfFlag()) {
                    if (this.nMenuItemNum == 7) {
                        this.enterGroupMemberView();
                    } else {
                        this.enterGroupDetailView();
                    }
                } else {
                    this.m_Controller.onChangeView(new RoarGroupRemindUntreatedView(this.m_Context, this.m_Controller, this.m_nState));
                }
                break;
            case 4:
                if (this.m_Controller.getGroupOwnerIsMyselfFlag()) {
                    if (this.nMenuItemNum == 7) {
                        this.enterGroupDetailView();
                    } else {
                        this.m_Controller.onChangeView(new RoarGroupRemindUntreatedView(this.m_Context, this.m_Controller, this.m_nState));
                    }
                } else if (this.nMenuItemNum == 5) {
                    this.deleteAllIMMessageDialog();
                }
                break;
            case 5:
                if (this.nMenuItemNum == 6) {
                    this.deleteAllIMMessageDialog();
                } else if (this.nMenuItemNum == 5) {
                    this.changeAudioManagerMode();
                } else {
                    this.m_Controller.onChangeView(new RoarGroupRemindUntreatedView(this.m_Context, this.m_Controller, this.m_nState));
                }
                break;
            case 6:
                if (this.nMenuItemNum == 6) {
                    this.changeAudioManagerMode();
                } else {
                    this.deleteAllIMMessageDialog();
                }
                break;
            case 7:
                this.changeAudioManagerMode();
                break;
            default:
                break;
        }

    }

    /**
     * Switches between earpiece and speaker and refreshes the icon. The new route applies to the
     * next clip that ViewPlayAnim starts and to the volume keys in onKeyDown.
     */
    private void changeAudioManagerMode() {
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "changeAudioManagerMode IN, getEarpieceState()=" + this.getEarpieceState());
        }

        if (true == this.getEarpieceState()) {
            this.OpenSpeaker();
        } else {
            this.CloseSpeaker();
        }

        this.setAudioStateIcon();
    }

    /**
     * Requests the member-limit upgrade. Current action 6 makes doActionFeedBack report the reply
     * as an upgrade result.
     */
    private void enterGroupAllowUpdate() {
        if (this.m_GroupItemData.size() != 0 && this.m_GroupItemData.size() > this.m_nGroupIndexOfCurPage) {
            RoarGroupItemData data = (RoarGroupItemData) this.m_GroupItemData.get(this.m_nGroupIndexOfCurPage);
            this.m_Controller.updateGroupAllow(data.getGroupId());
            this.m_Controller.setCurAction(6);
            this.m_Controller.askCreateLoadingDialog();
        }

    }

    /**
     * Requests the group info, shows the loading dialog and switches to RoarGroupDetailView.
     * Nothing happens when the stored index is outside m_GroupItemData.
     */
    private void enterGroupDetailView() {
        if (this.m_GroupItemData.size() != 0 && this.m_GroupItemData.size() > this.m_nGroupIndexOfCurPage) {
            RoarGroupItemData data = (RoarGroupItemData) this.m_GroupItemData.get(this.m_nGroupIndexOfCurPage);
            this.m_Controller.getGroupInfo(data.getGroupId());
            this.m_Controller.askCreateLoadingDialog();
            this.m_Controller.onChangeView(new RoarGroupDetailView(this.m_Context, this.m_Controller, this.m_nState));
        }

    }

    /**
     * Asks for page 1 of the member list and passes the owner's userid, kept by fillViews, to the
     * member view.
     */
    private void enterGroupMemberView() {
        if (this.m_GroupItemData.size() != 0 && this.m_GroupItemData.size() > this.m_nGroupIndexOfCurPage) {
            RoarGroupItemData data = (RoarGroupItemData) this.m_GroupItemData.get(this.m_nGroupIndexOfCurPage);
            int nPageIndex = 1;
            this.m_Controller.getGroupMemberList(data.getGroupId(), nPageIndex);
            this.m_Controller.askCreateLoadingDialog();
            this.m_Controller.onChangeView(new RoarGroupMemberView(this.m_Context, this.m_Controller, this.m_nState, this.userid));
        }

    }

    /**
     * Steps the flipper one page at a time toward nStateIndex. Going back uses the left-to-right
     * animations and going forward uses the right-to-left ones; moving from 0 to 2 calls showNext
     * twice. nStateIndex must be a page index of the flipper, because the loop stops only when the
     * two indices are equal.
     */
    public void switchLayoutStateTo(int nStateIndex) {
        while (this.mCurrentLayoutState != nStateIndex) {
            if (this.mCurrentLayoutState > nStateIndex) {
                --this.mCurrentLayoutState;
                this.mFlipper.setInAnimation(this.inFromLeftAnimation());
                this.mFlipper.setOutAnimation(this.outToRightAnimation());
                this.mFlipper.showPrevious();
            } else {
                ++this.mCurrentLayoutState;
                this.mFlipper.setInAnimation(this.inFromRightAnimation());
                this.mFlipper.setOutAnimation(this.outToLeftAnimation());
                this.mFlipper.showNext();
            }
        }

    }

    @Override
    public void onClickRoarReplyItem(View view, int a_nItemId) {
    }

    /**
     * Closes the progress dialog for each event, then dispatches by event type. An info change
     * with ret 0 refreshes the list only when its msgId equals the one RoarData last used, so
     * replies to older requests are dropped. ret 301 with a reason prompts and leaves the screen.
     * Feedback events go to doActionFeedBack. A cloud event makes this screen go back and, when
     * the view that is now current is RoarGroupMainMyView, passes the same event to it.
     */
    @Override
    public void handleEvent(IJJEvent aEvent) {
        if (this.m_Controller != null) {
            this.m_Controller.showProgressDialog(false);
            Logger.info("RoarGroupCcpReplyView", "RoarInfoChangedEvent IN, event = " + aEvent);
            if (aEvent instanceof RoarInfoChangedEvent) {
                RoarInfoChangedEvent e = (RoarInfoChangedEvent) aEvent;
                int a_nType = e.getType();
                Logger.info("RoarGroupCcpReplyView", "RoarInfoChangedEvent IN, ret=" + e.getRet() + ", type=" + a_nType + ", e.getReason()=" + e.getReason());
                if (e.getRet() == 0) {
                    Logger.info("RoarGroupCcpReplyView", "RoarInfoChangedEvent IN, e.getMsgId()=" + e.getMsgId() + ", CPReq.getMsgId()=" + RoarData.getInstance().getMsgId());
                    if (e.getMsgId() == RoarData.getInstance().getMsgId()) {
                        this.updateRoarInfo();
                    }
                } else if (e.getRet() == 301 && e.getReason() != null) {
                    this.m_Controller.prompt(this.getContext(), e.getReason());
                    this.m_Controller.onBackPressed();
                } else {
                    this.m_Controller.prompt(this.m_Context, this.m_Context.getString(R.string.roar_no_pageinfo));
                }
            } else if (aEvent instanceof RoarFeedBackEvent) {
                this.doActionFeedBack((RoarFeedBackEvent) aEvent);
            } else if (aEvent instanceof RoarGroupSdkCloudEvent) {
                this.m_Controller.onBackPressed();
                RoarBaseView aView = this.m_Controller.getCurrentView();
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "handleEvent IN, e is " + aEvent + ", vc=" + aView);
                }

                if (aView instanceof RoarGroupMainMyView) {
                    aView.handleEvent(aEvent);
                }
            }
        }

    }

    public void prompt(Context context, String msg) {
        Logger.info("RoarGroupCcpReplyView", "prompt in,a_strMessage=" + msg);
        this.prompt(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Reuses the static toast when one exists and changes only its text. duration therefore
     * applies only when the toast is first made.
     */
    public void prompt(Context context, String msg, int duration) {
        Logger.info("RoarGroupCcpReplyView", "mToast, mToast=" + mToast);
        if (mToast != null) {
            mToast.setText(msg);
            mToast.show();
        } else {
            mToast = Toast.makeText(context, msg, duration);
            mToast.show();
        }

    }

    /**
     * Reads the result according to the controller's current action: 5 is a send, and 6 is the
     * upgrade set by enterGroupAllowUpdate; other actions are ignored. After a successful send the
     * keyboard and smiley panel close, the editor and the saved draft are cleared, and
     * m_bShowNewContentFlag makes the next update jump to the newest message. Failures show the
     * server's reason when there is one, and a fixed failure text otherwise.
     */
    public void doActionFeedBack(RoarFeedBackEvent event) {
        int a_nRet = event.getRet();
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "nRet = " + a_nRet);
        }

        if (this.m_Controller.getCurAction() == 5) {
            if (a_nRet == 0) {
                this.hideKeyboardAndSmiliesView();
                if (this.m_EditText != null) {
                    this.m_EditText.setText("");
                }

                this.onPrePageProcess();
                this.m_bShowNewContentFlag = true;
                MainController.getInstance().setRoarEditContent(null);
            } else if (a_nRet == 301 && event.getReason() != null) {
                this.m_Controller.prompt(this.getContext(), event.getReason());
            } else if (event.getReason() != null) {
                this.m_Controller.prompt(this.getContext(), event.getReason());
            } else {
                this.m_Controller.prompt(this.getContext(), "发送失败！");
            }
        } else if (this.m_Controller.getCurAction() == 6) {
            if (a_nRet == 0) {
                this.m_Controller.prompt(this.getContext(), "升级成功！人数上限已经升级为【" + event.getAllow() + "】，恭喜！");
            } else if (a_nRet == 301 && event.getReason() != null) {
                this.m_Controller.prompt(this.getContext(), event.getReason());
            } else if (event.getReason() != null) {
                this.m_Controller.prompt(this.getContext(), event.getReason());
            } else {
                this.m_Controller.prompt(this.getContext(), "升级失败！");
            }
        }

    }

    /**
     * getAdapter returns a HeaderViewListAdapter because initFooterView adds a header before
     * setAdapter; the cast depends on that. The wrapped RoarGroupCcpReplyAdapter is the adapter
     * told to redraw.
     */
    public void refresh() {
        Logger.info("RoarGroupCcpReplyView", new StringBuilder().append("refresh() flag=").append(this.mIMGroupListView != null)
                .toString());
        if (this.mIMGroupListView != null) {
            Logger.info("RoarGroupCcpReplyView", "refresh() 1");
            HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) this.mIMGroupListView.getAdapter();
            RoarGroupCcpReplyAdapter wrappedAdapter = (RoarGroupCcpReplyAdapter) headerAdapter.getWrappedAdapter();
            if (wrappedAdapter != null) {
                Logger.info("RoarGroupCcpReplyView", "refresh() 2");
                wrappedAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Creates the list on first use, then places the selection. After a send or the first load, it
     * jumps once to the last message. After an older page loads, it restores the reading position:
     * with 50 items before and 100 now, it selects 100 - 50 - 1 = 49. It then reinstalls the
     * scroll listener and updates the load-more and empty-list footers.
     */
    public void updateRoarInfo() {
        Logger.info("RoarGroupCcpReplyView", "updateRoarInfo IN, ");
        this.refreshListView();
        if (this.mIMGroupListView != null && true == this.m_bShowNewContentFlag && this.getGroupApapterRealDataNum() > 0) {
            Logger.info("RoarGroupCcpReplyView", "updateRoarInfo IN, position=" + this.getGroupApapterRealDataNum());
            this.mIMGroupListView.setSelection(this.getGroupApapterRealDataNum() - 1);
            this.m_bShowNewContentFlag = false;
        }

        if (this.mIMGroupListView != null && this.m_nItemOldDataSize > 0 && this.getGroupApapterRealDataNum() > 0) {
            Logger.info("RoarGroupCcpReplyView", "onNextPageProcess IN, position 0=" + this.getGroupApapterRealDataNum());
            Logger.info("RoarGroupCcpReplyView", "updateRoarInfo IN, position 1=" + this.m_nItemOldDataSize);
            this.mIMGroupListView.setSelection(this.getGroupApapterRealDataNum() - this.m_nItemOldDataSize - 1);
            this.m_nItemOldDataSize = 0;
        }

        this.resetScroll();
        this.updateSomeContent();
    }

    /**
     * The list and adapter are built once, the first time this is called.
     */
    public void refreshListView() {
        if (this.mIMGroupListView == null) {
            this.initListView();
        }

    }

    /**
     * initFooterView runs before setAdapter because it adds the refresh row as a header, which has
     * to happen before the adapter is set on older platform versions. The list itself is made
     * non-focusable and non-clickable, and its touches go to ListTouchListener.
     */
    public void initListView() {
        this.mIMGroupListView = (ListView) this.findViewById(R.id.roarListView_nopull);
        if (this.mIMGroupListView != null) {
            this.mGroudChatRecdBtn.setEnabled(true);
            this.initFooterView();
            this.mIMGroupApapter = new RoarGroupCcpReplyAdapter(this);
            this.mIMGroupListView.setAdapter(this.mIMGroupApapter);
            this.mIMGroupListView.setDividerHeight(0);
            this.mIMGroupListView.setCacheColorHint(0);
            this.mIMGroupListView.setFocusable(false);
            this.mIMGroupListView.setFocusableInTouchMode(false);
            this.mIMGroupListView.setClickable(false);
            this.mIMGroupListView.setOnTouchListener(new ListTouchListener(this));
        }

    }

    /**
     * Calls hideSoftInputFromWindow on the focused view with HIDE_NOT_ALWAYS, which leaves a
     * keyboard that was shown with SHOW_FORCED on screen. Nothing happens without a focused view
     * that is attached to a window.
     */
    public void DisplaySoftKeyboard() {
        InputMethodManager m = (InputMethodManager) this.m_Controller.getSystemService("input_method");
        if (m != null) {
            View focusView = this.m_Controller.getCurrentFocus();
            if (focusView != null && focusView.getWindowToken() != null) {
                m.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    /**
     * Flag 0 hides the keyboard however it was opened.
     */
    public void HideSoftKeyboard() {
        InputMethodManager m = (InputMethodManager) this.m_Controller.getSystemService("input_method");
        if (m != null) {
            View focusView = this.m_Controller.getCurrentFocus();
            if (focusView != null && focusView.getWindowToken() != null) {
                m.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }

    }

    /**
     * Asks before clearing the group's history. ConfirmDeleteListener gets the OK button and
     * CancelDeleteListener gets the cancel button. Nothing is shown when MainController has no
     * RoarActivity, and a failure to build or show the dialog is only printed.
     */
    private void deleteAllIMMessageDialog() {
        if (MainController.getInstance().getRoarActivity() != null) {
            try {
                this.m_DeleteDialog = (new AlertDialog.Builder(this.m_Context)).create();
                this.m_DeleteDialog.setTitle(this.m_Context.getString(R.string.prompt));
                this.m_DeleteDialog.setMessage("是否删除此咆吧聊天记录？");
                this.m_DeleteDialog.setButton(this.m_Context.getString(R.string.ok), new ConfirmDeleteListener(this));
                this.m_DeleteDialog.setButton2(this.m_Context.getString(R.string.cancel), new CancelDeleteListener(this));
                this.m_DeleteDialog.setCancelable(true);
                this.m_DeleteDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Matches the list footers to the message counts. m_nLastRoarPage is the number of messages
     * shown and m_nRoarPageCount the number stored for the group. With 50 shown out of 120 stored
     * the load-more text appears; with 120 out of 120 it hides. The no-content view is removed
     * first and added back only for an empty list, so it is never attached twice.
     */
    private void updateSomeContent() {
        Logger.info("RoarGroupCcpReplyView", "updateSomeContent IN, ");
        this.mLoadingViewFooterText.setVisibility(8);
        this.mRefreshViewFooterProgress.setVisibility(8);
        this.m_nLastRoarPage = this.getGroupApapterRealDataNum();
        Logger.info("RoarGroupCcpReplyView", "updateSomeContent IN, m_nLastRoarPage=" + this.m_nLastRoarPage);
        this.m_nRoarPageCount = this.getAllChatMessageDetailNum();
        if (this.m_nLastRoarPage < this.m_nRoarPageCount) {
            Logger.info("RoarGroupCcpReplyView", "resetHeader getCurRoarPage()< getRoarPageCount()");
            this.mRefreshViewFooterText.setVisibility(0);
        } else {
            Logger.info("RoarGroupCcpReplyView", "resetHeader getCurRoarPage()< getRoarPageCount() else");
            this.mRefreshViewFooterText.setVisibility(8);
        }

        if (this.m_ItemData != null && this.getGroupApapterRealDataNum() != 0) {
            this.mIMGroupListView.removeFooterView(this.mNoContentFooterView);
        } else {
            this.mIMGroupListView.removeFooterView(this.mNoContentFooterView);
            this.mIMGroupListView.addFooterView(this.mNoContentFooterView);
        }

    }

    final void hideKeyboardAndSmiliesView() {
        this.HideSoftKeyboard();
        ViewFlipper smiliesListView = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
        if (smiliesListView != null && smiliesListView.getVisibility() == 0) {
            this.displaySmilies(false);
        }

    }

    /**
     * Loads older messages. The current size is saved so that updateRoarInfo can keep the reading
     * position. While the last offline reply reported a remaining count above 0, another offline
     * batch is fetched; a count that is not a number makes parseInt throw. If fewer messages are
     * shown than stored, m_bGetMsgNextPageFlag marks the next LoadMessagesTask as a page load.
     * Otherwise the user is told this is the last page and the footer hides.
     */
    protected void onNextPageProcess() {
        Logger.info("RoarGroupCcpReplyView", "onNextPageProcess()");
        this.m_nItemOldDataSize = this.getGroupApapterRealDataNum();
        this.m_nLastRoarPage = this.getGroupApapterRealDataNum();
        this.m_nRoarPageCount = this.getAllChatMessageDetailNum();
        if (this.m_StrOfflineRemainCount != null && Integer.parseInt(this.m_StrOfflineRemainCount) > 0) {
            (new LoadOfflineMessagesTask(this)).execute(new String[]{this.mGroupId});
        }

        if (this.m_nLastRoarPage < this.m_nRoarPageCount) {
            this.m_bGetMsgNextPageFlag = true;
            (new LoadMessagesTask(this)).execute(new String[]{this.mGroupId});
        } else {
            this.m_Controller.prompt(this.getContext(), this.m_Context.getString(R.string.roar_already_end_page));
            this.hideFooterView();
        }

    }

    protected void onPrePageProcess() {
        Logger.info("RoarGroupCcpReplyView", "onPrePageProcess()");
    }

    public void hideFooterView() {
        this.mRefreshFooterView.setVisibility(8);
        this.mRefreshViewFooterProgress.setVisibility(8);
        this.mRefreshViewFooterText.setVisibility(8);
        this.mLoadingViewFooterText.setVisibility(8);
    }

    /**
     * Inflates the refresh row and adds it as a list header, so it sits above the oldest message;
     * taps on its text go to LoadMoreClickListener. The no-content view is only inflated here;
     * updateSomeContent attaches it. mIMGroupListView must already be set, and this must run
     * before setAdapter.
     */
    protected void initFooterView() {
        Logger.info("RoarGroupCcpReplyView", "initFooterView IN");
        this.mRefreshFooterView = (RelativeLayout) this.mInflater.inflate(R.layout.roar_listfooterrefresh, (ViewGroup) null, false);
        this.mRefreshViewFooterText = (TextView) this.mRefreshFooterView.findViewById(R.id.pull_to_footer_refresh_text);
        this.mRefreshViewFooterProgress = (ProgressBar) this.mRefreshFooterView.findViewById(R.id.pull_to_footer_refresh_progress);
        this.mLoadingViewFooterText = (TextView) this.mRefreshFooterView.findViewById(R.id.pull_to_footer_loading_text);
        this.mRefreshViewFooterProgress.setVisibility(8);
        this.mIMGroupListView.addHeaderView(this.mRefreshFooterView);
        this.mRefreshViewFooterText.setOnClickListener(new LoadMoreClickListener(this));
        this.mNoContentFooterView = (RelativeLayout) this.mInflater.inflate(R.layout.roar_group_reply_no_reply_content, (ViewGroup) null, false);
    }

    /**
     * Reloads the audio route each time the screen becomes active, since the preference may have
     * changed while it was inactive.
     */
    @Override
    public void onActive() {
        super.onActive();
        this.isEarpiece = this.getSharedPreferences().getBoolean("HANDSET_SWITCH", true);
        Logger.info("RoarGroupCcpReplyView", "onActive in,isEarpiece=" + this.isEarpiece);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        this.releaseBeforeInactive();
    }

    /**
     * Handles the header buttons, the mode switches and the smiley presses. Close hides a shown
     * keyboard and returns to the previous screen. The drop-down button toggles the menu. The
     * smiley and keyboard buttons switch the bottom bar between voice mode (the record button) and
     * text mode (the editor plus send) and scroll the list to the bottom. Any other id is matched
     * against RoarSmilies and inserted at the cursor.
     */
    @Override
    public void onClick(View view) {
        int nId = view.getId();
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "onClick IN, nId=" + nId);
        }

        switch (nId) {
            case R.id.roar_reply_close:
                if (this.m_bKeyboard) {
                    this.displayOrHideKeyboard();
                }
                this.m_Controller.askReturnUpper();
                break;
            case R.id.roar_reply_drop_down_btn:
                if (this.m_MenuViewDialog != null && this.m_MenuViewDialog.isShowing()) {
                    this.m_MenuViewDialog.dismiss();
                } else {
                    this.showRoarGroupDropDownMenu();
                }
                break;
            case R.id.roar_reply_group:
                this.hideKeyboardAndSmiliesView();
                this.enterGroupDetailView();
                break;
            case R.id.roar_reply_bottom_smile: {
                this.setGroupListAtBottom();
                ViewFlipper smiliesListView = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
                if (smiliesListView != null && smiliesListView.getVisibility() == View.GONE) {
                    Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_smile() 3");
                    this.displaySmilies(true);
                    if (this.m_bKeyboard) {
                        Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_smile() 4");
                        this.displayOrHideKeyboard();
                    }

                    Button mSendBtn = (Button) this.findViewById(R.id.roar_reply_bottom_send);
                    Button roar_reply_bottom_start_voice = (Button) this.findViewById(R.id.roar_reply_bottom_start_voice);
                    Button mKeyBoardBtn = (Button) this.findViewById(R.id.roar_reply_bottom_keyboard);
                    if (mSendBtn != null) {
                        mSendBtn.setVisibility(View.VISIBLE);
                    }

                    if (this.m_EditText != null) {
                        this.m_EditText.setVisibility(View.VISIBLE);
                        this.m_EditText.requestFocus();
                    }

                    if (roar_reply_bottom_start_voice != null) {
                        roar_reply_bottom_start_voice.setVisibility(View.GONE);
                    }

                    if (mKeyBoardBtn != null) {
                        mKeyBoardBtn.setBackgroundDrawable(MainController.getInstance().getContext().getResources().getDrawable(R.drawable.roar_group_reply_ccp_voice_btn_select));
                    }
                }
                break;
            }
            // Three cases. If the keyboard is up, return to voice mode and toggle the keyboard
            // away. If the editor is visible without a keyboard, return to voice mode without
            // toggling. Otherwise switch to text mode and toggle the keyboard on.
            case R.id.roar_reply_bottom_keyboard: {
                this.setGroupListAtBottom();
                ViewFlipper smiliesListView1 = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
                if (smiliesListView1 != null && smiliesListView1.getVisibility() == View.VISIBLE) {
                    this.displaySmilies(false);
                }

                Button mSendBtn = (Button) this.findViewById(R.id.roar_reply_bottom_send);
                Button roar_reply_bottom_start_voice = (Button) this.findViewById(R.id.roar_reply_bottom_start_voice);
                Button mKeyBoardBtn = (Button) this.findViewById(R.id.roar_reply_bottom_keyboard);
                if (this.m_bKeyboard) {
                    Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_keyboard() 1");
                    if (mSendBtn != null) {
                        mSendBtn.setVisibility(View.GONE);
                    }

                    if (this.m_EditText != null) {
                        this.m_EditText.setVisibility(View.GONE);
                    }

                    if (roar_reply_bottom_start_voice != null) {
                        roar_reply_bottom_start_voice.setVisibility(View.VISIBLE);
                    }

                    if (mKeyBoardBtn != null) {
                        mKeyBoardBtn.setBackgroundDrawable(MainController.getInstance().getContext().getResources().getDrawable(R.drawable.roar_group_reply_ccp_keyboard_btn_select));
                    }

                    this.displayOrHideKeyboard();
                    break;
                }

                Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_keyboard() 2");
                if (this.m_EditText != null && this.m_EditText.getVisibility() == View.VISIBLE) {
                    Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_keyboard() 3");
                    if (mSendBtn != null) {
                        mSendBtn.setVisibility(View.GONE);
                    }

                    if (this.m_EditText != null) {
                        this.m_EditText.setVisibility(View.GONE);
                    }

                    if (roar_reply_bottom_start_voice != null) {
                        roar_reply_bottom_start_voice.setVisibility(View.VISIBLE);
                    }

                    if (mKeyBoardBtn != null) {
                        mKeyBoardBtn.setBackgroundDrawable(MainController.getInstance().getContext().getResources().getDrawable(R.drawable.roar_group_reply_ccp_keyboard_btn_select));
                    }
                } else {
                    Logger.info("RoarGroupCcpReplyView", "onClick IN, roar_reply_bottom_keyboard() 3");
                    if (mSendBtn != null) {
                        mSendBtn.setVisibility(View.VISIBLE);
                    }

                    if (this.m_EditText != null) {
                        this.m_EditText.setVisibility(View.VISIBLE);
                        this.m_EditText.requestFocus();
                    }

                    if (roar_reply_bottom_start_voice != null) {
                        roar_reply_bottom_start_voice.setVisibility(View.GONE);
                    }

                    if (mKeyBoardBtn != null) {
                        mKeyBoardBtn.setBackgroundDrawable(MainController.getInstance().getContext().getResources().getDrawable(R.drawable.roar_group_reply_ccp_voice_btn_select));
                    }

                    this.displayOrHideKeyboard();
                }
                break;
            }
            // Anonymous users get a refusal prompt instead of a send.
            case R.id.roar_reply_bottom_send:
                if (this.m_Controller.getIsAnonyMouse()) {
                    this.m_Controller.prompt(this.getContext(), this.m_Context.getString(R.string.roar_anonymouse_cannot_complain));
                } else {
                    this.RoarEditorTextSend();
                }
                break;
            default:
                Iterator iterator = RoarSmilies.getSmiliesItems().iterator();

                while (iterator.hasNext()) {
                    RoarSmiliesItem rsi = (RoarSmiliesItem) iterator.next();
                    Logger.info("RoarGroupCcpReplyView", "onClick IN, item.getRoarBtnId()=" + rsi.getRoarBtnId());
                    if (rsi.getRoarBtnId() == nId) {
                        // Html.fromHtml turns the img tag into an image span drawn by
                        // RoarSmilies.getImageGetter. getRoarEditorStr later reads the id back
                        // from the editor's HTML form.
                        this.m_EditText.getText().insert(this.m_EditText.getSelectionStart(), Html.fromHtml("<img src=\'" + rsi.getRoarSmiliesId() + "\'/>", RoarSmilies.getImageGetter(), (Html.TagHandler) null));
                    }
                }
                break;
        }

    }

    /**
     * Shows or hides the flipper and the page-dot row together.
     */
    final void displaySmilies(boolean flag) {
        Logger.info("RoarGroupCcpReplyView", "displaySmilies IN, flag=" + flag);
        ViewFlipper smiliesListView = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
        if (smiliesListView != null) {
            smiliesListView.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        LinearLayout smiliesDisplay = (LinearLayout) this.findViewById(R.id.smilies_pages_display);
        if (smiliesDisplay != null) {
            smiliesDisplay.setVisibility(flag ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * toggleSoftInput flips the keyboard's state, so callers check m_bKeyboard first where they
     * need a known result. Failures, such as having no RoarActivity, are logged instead of thrown.
     */
    private void displayOrHideKeyboard() {
        Logger.info("RoarGroupCcpReplyView", "displayOrHideKeyboard IN");

        try {
            InputMethodManager imm = (InputMethodManager) MainController.getInstance().getRoarActivity().getSystemService("input_method");
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("RoarGroupCcpReplyView", "displayOrHideKeyboard ERROR, e=" + ex.getMessage());
        }

    }

    /**
     * Sees touches for the whole view before its children. A gesture that the detector reports as
     * handled is consumed here. Otherwise, on ACTION_UP inside the message list, a downward drag
     * longer than MOVE_DISTENCE loads the next, older page and an upward drag calls
     * onPrePageProcess. Each happens only when its enable flag is set and canFreshPage(6000)
     * agrees. The event is then passed on normally, so the list still scrolls.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int nCurY = (int) ev.getY();
        int nX = (int) ev.getX();
        if (this.mGestureDetector != null) {
            boolean handled = this.mGestureDetector.onTouchEvent(ev);
            Logger.info("RoarGroupCcpReplyView", "mGestureDetector != null mGestureDetector.onTouchEvent(ev)= " + handled);
            if (handled) {
                return true;
            }
        }

        Logger.info("RoarGroupCcpReplyView", "dispatchTouchEvent in y= " + nCurY + ", event.getAction()=" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.index = 0;
                this.mLastMotionY = nCurY;
                break;
            case MotionEvent.ACTION_MOVE:
                ++this.index;
                break;
            case MotionEvent.ACTION_UP:
                ListView msgListView = (ListView) this.findViewById(R.id.roarListView_nopull);
                if (nX > msgListView.getLeft() && nX < msgListView.getRight() && nCurY > msgListView.getTop() && nCurY < msgListView.getBottom()) {
                    if (nCurY > this.mLastMotionY && nCurY - this.mLastMotionY > this.MOVE_DISTENCE) {
                        if (this.m_bEnableNextPage) {
                            Logger.info("RoarGroupCcpReplyView", "------2-----");
                            // When canFreshPage refuses, m_bEnableNextPage stays set, so a later
                            // drag can try again.
                            if (this.m_Controller.canFreshPage(6000L)) {
                                this.m_bEnableNextPage = false;
                                this.onNextPageProcess();
                                MainController.getInstance().setLastComplaitTime(System.currentTimeMillis());
                            }
                        }
                    } else if (this.mLastMotionY > nCurY && this.mLastMotionY - nCurY > this.MOVE_DISTENCE && this.m_bEnablePrePage) {
                        Logger.info("RoarGroupCcpReplyView", "------3-----");
                        this.m_bEnablePrePage = false;
                        if (this.m_Controller.canFreshPage(6000L)) {
                            this.onPrePageProcess();
                            MainController.getInstance().setLastComplaitTime(System.currentTimeMillis());
                        }
                    }
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * Enforces the 60-second recording limit. The first call stamps computationTime, and later
     * calls measure the elapsed time from it. Between 50 and 60 seconds a toast counts down the
     * whole seconds left: 53500 ms elapsed shows (60000 - 53500) / 1000 = 6. Returns true while
     * under 60000 ms and false from then on.
     */
    final boolean promptRecordTime() {
        if (this.computationTime == -1L) {
            this.computationTime = SystemClock.elapsedRealtime();
        }

        long ttl = SystemClock.elapsedRealtime() - this.computationTime;
        if (ttl >= 50000L && ttl <= 60000L) {
            // The toast is made once per recording, since readyOperation clears it, and after that
            // only its text is updated.
            if (this.mRecordTipsToast == null) {
                int seconds = (int) ((60000L - ttl) / 1000L);
                Logger.info("RoarGroupCcpReplyView", "The remaining recording time :" + seconds);
                this.mRecordTipsToast = Toast.makeText(this.m_Context, this.m_Context.getString(R.string.chatting_rcd_time_limit, new Object[]{seconds}), Toast.LENGTH_SHORT);
            }

            if (this.mRecordTipsToast != null) {
                int seconds = (int) ((60000L - ttl) / 1000L);
                Logger.info("RoarGroupCcpReplyView", "The remaining recording time :" + seconds);
                this.mRecordTipsToast.setText(this.m_Context.getString(R.string.chatting_rcd_time_limit, new Object[]{seconds}));
                this.mRecordTipsToast.show();
            }

            return true;
        } else {
            return ttl < 60000L;
        }
    }

    private void readyOperation() {
        Logger.info("RoarGroupCcpReplyView", "readyOperation IN");
        this.computationTime = -1L;
        this.mRecordTipsToast = null;
    }

    /**
     * Opens the full-screen, title-less recording dialog in its loading state. displayAmplitude
     * switches it to the level meter on the first reading, and recodeEnd can switch it to the
     * too-short panel. Its views are kept in fields that onTouch and recodeEnd use, so those
     * fields refer to the last dialog shown.
     */
    void showVoiceDialog() {
        Logger.info("RoarGroupCcpReplyView", "showVoiceDialog IN");
        if (this.getDevice() == null) {
            this.m_Controller.prompt(this.getContext(), "正在努力初始化，请耐心等待...");
        } else {
            this.mRecDialog = new Dialog(this.m_Controller, R.style.RecDialogStyle);
            this.mRecDialog.requestWindowFeature(1);
            this.mRecDialog.getWindow().setFlags(1024, 1024);
            View layout = this.m_Controller.getLayoutInflater().inflate(R.layout.roar_group_ccp_voice_rec_dialog, (ViewGroup) null);
            this.rVoiceCancle = (TextView) layout.findViewById(R.id.voice_rcd_cancel);
            this.mCancleIcon = (ImageView) layout.findViewById(R.id.voice_rcd_cancle_icon);
            this.mVoiceRecRy = (RelativeLayout) layout.findViewById(R.id.voice_rcd_rl);
            this.mVoiceShortLy = (LinearLayout) layout.findViewById(R.id.voice_rcd_tooshort);
            this.mVoiceLoading = (LinearLayout) layout.findViewById(R.id.voice_rcd_hint_loading);
            this.mVoiceLoading.setVisibility(View.VISIBLE);
            this.mVoiceRecRy.setVisibility(View.GONE);
            this.mVoiceShortLy.setVisibility(View.GONE);
            this.mRecDialog.setContentView(layout);
            this.ampImage = (ImageView) this.mRecDialog.findViewById(R.id.dialog_img);
            this.mRecDialog.show();
        }

    }

    /**
     * Checks only that a file exists at strPath, whatever its format, and prompts when it does
     * not.
     */
    boolean isLocalAmr(String strPath) {
        File f = new File(strPath);
        if (f.exists()) {
            return true;
        } else {
            this.m_Controller.prompt(this.getContext(), "本地语音文件不存在或已经删除");
            return false;
        }
    }

    /**
     * Handles the record button and the smiley flipper. While the smiley panel is open, touches go
     * to the gesture detector for page flings. Otherwise recording needs external storage and free
     * space, and each failed check only prompts. Down starts recording on a background
     * VoiceRecordTask, move toggles cancel mode and up ends the recording. Returning false lets
     * the button keep its normal touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.info("RoarGroupCcpReplyView", "onTouch IN");
        ViewFlipper smiliesListView = (ViewFlipper) this.findViewById(R.id.smilies_select_view);
        if (smiliesListView != null && smiliesListView.getVisibility() == View.VISIBLE) {
            return this.mGestureDetector.onTouchEvent(event);
        } else if (!CCPUtil.isExistExternalStore()) {
            this.prompt(this.getContext(), this.m_Context.getString(R.string.media_ejected));
            return false;
        } else if (!CCPUtil.isAvaiableSpace(1)) {
            this.prompt(this.getContext(), this.m_Context.getString(R.string.roar_media_full));
            return false;
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Top of the touched view on screen; the move case compares the raw finger Y with it.
            this.mTouchStartY = (float) location[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.setGroupListAtBottom();
                    Logger.info("RoarGroupCcpReplyView", "onTouch enter releaseVoiceAnim");
                    this.releaseVoiceAnim(-1);
                    if (RECORD_STATE != 1) {
                        if (this.getDevice() == null) {
                            this.m_Controller.prompt(this.getContext(), "正在努力初始化，请耐心等待...");
                            break;
                        }

                        RECORD_STATE = 1;
                        this.readyOperation();
                        this.showVoiceDialog();
                        (new Thread(new VoiceRecordTask(this))).start();
                        Logger.info("RoarGroupCcpReplyView", "before setBackgroundResource roar_group_reply_ccp_bottom_finish_voice");
                        this.mGroudChatRecdBtn.setBackgroundResource(R.drawable.roar_group_reply_ccp_bottom_finish_voice);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A negative distance means the finger is above the button's top. With the
                    // button top at 1000 and the finger at 960 the distance is -40, below -25, so
                    // releasing now cancels. At 990 the distance is -10 and the clip would be
                    // sent.
                    this.mDistance = event.getRawY() - this.mTouchStartY;
                    if (this.mDistance < -25.0F) {
                        if (this.rVoiceCancle != null) {
                            this.rVoiceCancle.setText(R.string.voice_cancel_rcd_release);
                            this.mCancleIcon.setVisibility(View.VISIBLE);
                            this.ampImage.setVisibility(View.GONE);
                        }

                        this.isCancle = true;
                    } else {
                        if (this.rVoiceCancle != null) {
                            this.rVoiceCancle.setText(R.string.voice_cancel_rcd);
                            this.mCancleIcon.setVisibility(View.GONE);
                            this.ampImage.setVisibility(View.VISIBLE);
                        }
                        this.isCancle = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.handleMotionEventActionUp();
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Ends a recording in progress and does nothing unless RECORD_STATE is RECORD_ING. An incoming
     * system call forces cancel. The button stays disabled until recodeEnd re-enables it, so a
     * second press cannot start a recording while this one finishes.
     */
    private void handleMotionEventActionUp() {
        if (RECORD_STATE == 1) {
            if (this.mHelper != null && this.mHelper.getIsSysCallComing()) {
                this.isCancle = true;
            }

            Logger.info("RoarGroupCcpReplyView", "handleMotionEventActionUp IN, isCancle=" + this.isCancle);
            this.mGroudChatRecdBtn.setEnabled(false);
            // cancelVoiceRecording or stopVoiceRecording on the Device. recodeEnd receives the
            // same flag and skips sending when it is true.
            if (this.isCancle) {
                this.getDevice().cancelVoiceRecording();
            } else {
                this.getDevice().stopVoiceRecording();
            }

            this.recodeEnd(this.isCancle);
        }

    }

    /**
     * Announces the group's own send with the same action and groupId extra that
     * onReceiveBroadcast checks, so this view reloads its list.
     */
    final void sendbroadcast() {
        Logger.info("RoarGroupCcpReplyView", "sendbroadcast IN ");
        Intent intent = new Intent("com.voice.demo.Intent.VoiceIntent.ACTION_IM_RECIVE");
        intent.putExtra("groupId", this.mGroupId);
        this.m_Context.sendBroadcast(intent);
    }

    /**
     * Finishes a recording after the device has stopped or cancelled it. A clip counts as missing
     * when no file exists, and as too short when not chunked and under 1000 bytes. A too-short
     * clip that the user did not cancel shows the too-short panel, posts handler message 8266
     * after 500 ms and resets RECORD_STATE to 0. Otherwise the message is posted at once and,
     * unless the user cancelled, a voice item is built, sent when not chunked, stored and appended
     * to the list.
     */
    final void recodeEnd(boolean isCancle) {
        Logger.info("RoarGroupCcpReplyView", "recodeEnd 1");
        if (RECORD_STATE == 1) {
            Logger.info("RoarGroupCcpReplyView", "recodeEnd 2");
            RECORD_STATE = 2;
            // true when the recording is missing or too short to send
            boolean isCancel = false;
            if (new File(this.getCurrentVoicePath().getAbsolutePath()).exists()) {
                Logger.info("RoarGroupCcpReplyView", "recodeEnd 3");
                this.recodeTime = this.getVoiceDuration(this.getCurrentVoicePath().getAbsolutePath());
                // In chunked mode the size check is skipped, so a small file still goes through.
                if (!this.isRecordAndSend && this.recodeTime < 1000L) {
                    isCancel = true;
                }
            } else {
                isCancel = true;
            }

            // The message stays null if releaseBeforeLeave has released the handler; the sends
            // below also check the handler.
            Message mesage = null;
            if (this.mIMChatHandler != null) {
                Logger.info("RoarGroupCcpReplyView", "recodeEnd 33");
                mesage = this.mIMChatHandler.obtainMessage();
                if (this.mIMChatHandler != null) {
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 333");
                    mesage.what = 8266;
                }
            }

            Logger.info("RoarGroupCcpReplyView", "recodeEnd 4");
            // isCancel comes from the file check and isCancle from the user, so the too-short
            // panel appears only for clips the user meant to send.
            if (isCancel && !isCancle) {
                this.mVoiceRecRy.setVisibility(8);
                this.mVoiceShortLy.setVisibility(View.VISIBLE);
                this.mVoiceLoading.setVisibility(8);

                Logger.info("RoarGroupCcpReplyView", "recodeEnd 5");
                if (this.mIMChatHandler != null) {
                    this.mIMChatHandler.sendMessageDelayed(mesage, 500L);
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 55");
                }

                // Within this method, this path is the one that returns RECORD_STATE to RECORD_NO.
                // The other path leaves RECORD_ED, which ACTION_DOWN also accepts.
                RECORD_STATE = 0;
                this.recodeTime = 0L;
                this.mGroudChatRecdBtn.setBackgroundResource(R.drawable.roar_group_reply_ccp_bottom_start_voice);
                this.mGroudChatRecdBtn.setEnabled(true);
                Logger.info("RoarGroupCcpReplyView", "recodeEnd 6");
            } else {
                if (this.mIMChatHandler != null) {
                    this.mIMChatHandler.sendMessageDelayed(mesage, 0L);
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 7");
                }

                if (!isCancle) {
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 8");
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd  8 getDateCreate = " + RoarActivity.getDateCreate());
                    IMChatMessageDetail chatItem = IMChatMessageDetail.getGroupItemMessage(3, 0, this.mGroupId, this.m_Controller.getMyNickName(), RoarActivity.getDateCreate());
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 9");
                    chatItem.setFilePath(this.getCurrentVoicePath().getAbsolutePath());
                    Logger.info("RoarGroupCcpReplyView", "recodeEnd 10");
                    if (!this.isRecordAndSend) {
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 11");
                        // Non-chunked mode sends the finished file here and keeps the returned id
                        // in uniqueId.
                        this.uniqueId = this.getDevice().sendInstanceMessage(this.mGroupId, (String) null, this.getCurrentVoicePath().getAbsolutePath(), this.m_Controller.getMyNickName());
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd m_Controller.getMyNickName() = " + this.m_Controller.getMyNickName() + ", getAbsolutePath=" + this.getCurrentVoicePath().getAbsolutePath());
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 12");
                    } else {
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 13");
                        // Chunked mode sends nothing here. It drops the md5 key of the file path
                        // from voiceMessage, and the item takes whatever uniqueId already holds.
                        voiceMessage.remove(VoiceUtil.md5(this.getCurrentVoicePath().getAbsolutePath()));
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 14");
                    }

                    try {
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 15 uniqueId =" + this.uniqueId);
                        chatItem.setMessageId(this.uniqueId);
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 16");
                        CCPSqliteManager.getInstance().insertIMMessage(chatItem);
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 17");
                        this.notifyGroupDateChange(chatItem);
                        Logger.info("RoarGroupCcpReplyView", "recodeEnd 18");
                    } catch (SQLException ex) {
                        ex.printStackTrace();
                    }
                }

                this.mGroudChatRecdBtn.setBackgroundResource(R.drawable.roar_group_reply_ccp_bottom_start_voice);
                this.mGroudChatRecdBtn.setEnabled(true);
                Logger.info("RoarGroupCcpReplyView", "recodeEnd 19");
                this.recodeTime = 0L;
            }

        }
    }

    /**
     * Adds a just-recorded item without reloading. With no adapter yet, the list is replaced by
     * this one item and a new adapter is installed. Otherwise the item is appended at index
     * size(), the end. The list then selects the new last row, and updateRoarInfo refreshes the
     * footers.
     */
    private void notifyGroupDateChange(IMChatMessageDetail chatItem) {
        if (this.mIMGroupApapter == null) {
            Logger.info("RoarGroupCcpReplyView", "notifyGroupDateChange IN ");
            this.m_ItemData.clear();
            this.m_ItemData.add(chatItem);
            this.mIMGroupApapter = new RoarGroupCcpReplyAdapter(this);
            this.mIMGroupListView.setAdapter(this.mIMGroupApapter);
        } else {
            this.m_ItemData.add(this.getGroupApapterRealDataNum(), chatItem);
            Logger.info("RoarGroupCcpReplyView", "notifyGroupDateChange IN, mIMGroupApapter.getCount=" + this.getGroupApapterRealDataNum());
        }

        this.m_bReceiveBroadcastMsgReceivedFlag = true;
        this.mIMGroupListView.setSelection(this.getGroupApapterRealDataNum() - 1);
        this.updateRoarInfo();
    }

    /**
     * Returns null while VoiceHelper or its Device is not ready; onTouch, showVoiceDialog and
     * ViewPlayAnim check for that.
     */
    final Device getDevice() {
        if (this.mHelper != null && this.mHelper.getDevice() != null) {
            return this.mHelper.getDevice();
        }

        Logger.info("RoarGroupCcpReplyView", "getDevice IN, return null");
        return null;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Turns horizontal flings on the smiley panel into page changes. A swipe of more than 100
     * pixels to the left shows the next page, and one to the right shows the previous page;
     * vertical distance is not checked. mCurrentLayoutState wraps like the flipper: past the last
     * child it returns to 0, and before 0 it goes to the last child. The dots for pages 0 to 2 are
     * then recoloured. Returning false means dispatchTouchEvent still passes the event on.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Logger.info("RoarGroupCcpReplyView", "onFling IN, e1.getX()=" + e1.getX() + ", e2.getX()=" + e2.getX() + ", velocityX=" + velocityX + ", velocityY=" + velocityY);
        Logger.info("RoarGroupCcpReplyView", "onFling IN, mFlipper.getChildCount()=" + this.mFlipper.getChildCount());
        // For example, a swipe from x 400 to x 250 gives 150 > 100, so the next page shows; the
        // velocity test passes for any nonzero speed.
        if (e1.getX() - e2.getX() > 100.0F && Math.abs(velocityX) > 0.0F) {
            this.mFlipper.setInAnimation(this.inFromRightAnimation());
            this.mFlipper.setOutAnimation(this.outToLeftAnimation());
            this.mFlipper.showNext();
            if (this.mCurrentLayoutState >= this.mFlipper.getChildCount() - 1) {
                this.mCurrentLayoutState = 0;
            } else {
                ++this.mCurrentLayoutState;
            }

            Logger.info("RoarGroupCcpReplyView", "onFling IN, 1 mCurrentLayoutState=" + this.mCurrentLayoutState);
        } else if (e2.getX() - e1.getX() > 100.0F && Math.abs(velocityX) > 0.0F) {
            this.mFlipper.setInAnimation(this.inFromLeftAnimation());
            this.mFlipper.setOutAnimation(this.outToRightAnimation());
            this.mFlipper.showPrevious();
            if (this.mCurrentLayoutState > 0) {
                --this.mCurrentLayoutState;
            } else {
                this.mCurrentLayoutState = this.mFlipper.getChildCount() - 1;
            }

            Logger.info("RoarGroupCcpReplyView", "onFling IN,2 mCurrentLayoutState=" + this.mCurrentLayoutState);
        }

        Logger.info("RoarGroupCcpReplyView", "onFling IN, mCurrentLayoutState=" + this.mCurrentLayoutState);
        if (this.mCurrentLayoutState == 0) {
            if (this.m_PageOne != null) {
                this.m_PageOne.setBackgroundResource(R.drawable.roar_editor_smile_focus);
            }

            if (this.m_PageTwo != null) {
                this.m_PageTwo.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }

            if (this.m_PageThree != null) {
                this.m_PageThree.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }
        } else if (1 == this.mCurrentLayoutState) {
            if (this.m_PageOne != null) {
                this.m_PageOne.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }

            if (this.m_PageTwo != null) {
                this.m_PageTwo.setBackgroundResource(R.drawable.roar_editor_smile_focus);
            }

            if (this.m_PageThree != null) {
                this.m_PageThree.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }
        } else if (2 == this.mCurrentLayoutState) {
            if (this.m_PageOne != null) {
                this.m_PageOne.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }

            if (this.m_PageTwo != null) {
                this.m_PageTwo.setBackgroundResource(R.drawable.roar_editor_smile_no_focus);
            }

            if (this.m_PageThree != null) {
                this.m_PageThree.setBackgroundResource(R.drawable.roar_editor_smile_focus);
            }
        }

        return false;
    }

    /**
     * Animation type 2 is RELATIVE_TO_PARENT, so 1.0 is one full parent width. This slides a page
     * in from the right edge over 300 ms with an accelerating curve.
     */
    protected Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(2, 1.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
        inFromRight.setDuration(300L);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Moves the old page from 0 to -1 parent width, off the left edge, paired with
     * inFromRightAnimation for a forward step.
     */
    protected Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(2, 0.0F, 2, -1.0F, 2, 0.0F, 2, 0.0F);
        outtoLeft.setDuration(300L);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Mirror of inFromRightAnimation: the page enters from -1 parent width on the left, for a
     * backward step.
     */
    protected Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(2, -1.0F, 2, 0.0F, 2, 0.0F, 2, 0.0F);
        inFromLeft.setDuration(300L);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Moves the old page off to the right, paired with inFromLeftAnimation.
     */
    protected Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(2, 0.0F, 2, 1.0F, 2, 0.0F, 2, 0.0F);
        outtoRight.setDuration(300L);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Turns the volume keys into steps on the stream that clips play on: STREAM_VOICE_CALL in
     * earpiece mode and STREAM_MUSIC otherwise. The step is a seventh of the stream's maximum and
     * at least 1: a maximum of 15 gives 2, and a maximum of 5 gives 0, raised to 1.
     * super.onKeyDown runs first for each key; for keys other than volume, the result of calling
     * it again is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        super.onKeyDown(keyCode, event);
        AudioManager audioManager = (AudioManager) this.m_Controller.getSystemService(Context.AUDIO_SERVICE);
        Logger.info("RoarGroupCcpReplyView", "onKeyDown in,isEarpiece=" + this.isEarpiece);
        int stream = this.isEarpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        Logger.info("RoarGroupCcpReplyView", "onKeyDown in,streamType=" + stream);
        int maxVolumeVoiceCall = audioManager.getStreamMaxVolume(stream);
        Logger.info("RoarGroupCcpReplyView", "onKeyDown in,maxVolumeVoiceCall=" + maxVolumeVoiceCall);
        int index = maxVolumeVoiceCall / 7;
        if (index == 0) {
            index = 1;
        }

        Logger.info("RoarGroupCcpReplyView", "onKeyDown in,index=" + index);
        int currentVolume = audioManager.getStreamVolume(stream);
        // 25 is KEYCODE_VOLUME_DOWN and 24 is KEYCODE_VOLUME_UP. Each press moves the stream by
        // one step of index, showing the volume UI and playing a sound.
        if (keyCode == 25) {
            audioManager.setStreamVolume(stream, currentVolume - index, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            Logger.info("RoarGroupCcpReplyView", "onKeyDown in, KEYCODE_VOLUME_DOWN currentVolume - index=" + (currentVolume - index));
        } else if (keyCode == 24) {
            audioManager.setStreamVolume(stream, currentVolume + index, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            Logger.info("RoarGroupCcpReplyView", "onKeyDown in, KEYCODE_VOLUME_UP currentVolume + index=" + (currentVolume + index));
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Shows the level meter for one amplitude reading. On the first reading, while the loading
     * panel is still visible, message 10000 (the value of WHAT_ON_COMPUTATION_TIME) is scheduled
     * 200 ms ahead, replacing any pending one. The band search picks ampIcon[i] when ampValue[i]
     * <= amp < ampValue[i + 1]; amp 50 falls between 45 and 60 and gives the fourth icon.
     */
    void displayAmplitude(double amp) {
        int levels;
        if (this.mVoiceLoading.getVisibility() == View.VISIBLE) {
            this.mIMChatHandler.removeMessages(10000);
            this.mIMChatHandler.sendEmptyMessageDelayed(10000, 200L);
        }

        this.mVoiceRecRy.setVisibility(View.VISIBLE);
        this.mVoiceLoading.setVisibility(View.GONE);
        this.mVoiceShortLy.setVisibility(View.GONE);

        for (levels = 0; levels < ampValue.length - 1; ++levels) {
            if (amp >= (double) ampValue[levels] && amp < (double) ampValue[levels + 1]) {
                this.ampImage.setBackgroundResource(ampIcon[levels]);
                break;
            }
        }

    }

    /**
     * Cancels and forgets the shared toast, so the next prompt builds a fresh one.
     */
    public void promptDestroy() {
        if (mToast != null) {
            mToast.cancel();
        }

        mToast = null;
    }

    /**
     * ALWAYS_SCROLL keeps the list following new rows, and ScrollToBottomTask runs 50 ms later on
     * the view's handler. Both the list and the adapter are needed, so nothing happens before the
     * first load.
     */
    final void setGroupListAtBottom() {
        Logger.info("RoarGroupCcpReplyView", "setGroupListAtBottom IN");
        if (this.mIMGroupListView != null && this.mIMGroupApapter != null) {
            Logger.info("RoarGroupCcpReplyView", "setGroupListAtBottom IN 2");
            this.mIMGroupListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            this.getHandler().postDelayed(new ScrollToBottomTask(this), 50L);
        }

    }

    /**
     * Counts messages only, not the header row that the ListView adds, which is why callers use it
     * for indices into m_ItemData.
     */
    final int getGroupApapterRealDataNum() {
        Logger.info("RoarGroupCcpReplyView", "getGroupApapterRealDataNum IN, m_ItemData.size()=" + this.m_ItemData.size());
        return this.m_ItemData.size();
    }

    /**
     * Marks the group's stored messages with skimmed status 1 before tearing down, then releases
     * the receiver and references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            CCPSqliteManager.getInstance().updateIMMessageSkimedStatusBySessionId(this.mGroupId, 1);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        this.releaseBeforeLeave();
    }

    /**
     * Local time in the format yyyyMMddHHmmss. confirmOfflineMsg and getOfflineMsg compute it once
     * per request and put the same value in the signature and in the Authorization header.
     */
    public String getStringToday() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Converts the editor content into text to send. The plain text holds one OBJ for each
     * inserted smiley, and the HTML form holds a matching img tag in the same order, so walking
     * both pairs the n-th OBJ with the n-th tag. For a tag written as <img src="105">, the index
     * moves past IMG_TAG and the quote, and the next characters parse as id 105. The first
     * remaining OBJ is then swapped for that smiley's symbol. The loop ends when no OBJ is left or
     * no further tag is found.
     */
    final String getRoarEditorStr() {
        Logger.info("RoarGroupCcpReplyView", "Text Result=" + this.m_EditText.getEditableText().toString());
        Logger.info("RoarGroupCcpReplyView", "Text Result=" + this.m_EditText.getText().toString());
        Logger.info("RoarGroupCcpReplyView", "Text Result=" + Html.toHtml(this.m_EditText.getText()));
        String strEventText = this.m_EditText.getEditableText().toString();
        String strEventTextHtmlSrc = Html.toHtml(this.m_EditText.getText());

        // Replace each inserted smiley image with its text symbol
        int nStartIndex = -1;
        while (strEventText.indexOf(OBJ) >= 0) {
            if (nStartIndex == -1) {
                nStartIndex = 0;
            }

            // The search starts from the previous tag's id, so each pass reaches the next tag.
            nStartIndex = strEventTextHtmlSrc.indexOf(IMG_TAG, nStartIndex);
            if (nStartIndex != -1) {
                nStartIndex = IMG_TAG.length() + 1 + nStartIndex;
                // Ids are read as exactly three characters. An id with no matching smiley leaves
                // its OBJ in place, and the next pass reads the following tag.
                int nSmilesId = Integer.parseInt(strEventTextHtmlSrc.substring(nStartIndex, nStartIndex + 3));
                Iterator iterator = RoarSmilies.getSmiliesItems().iterator();

                while (iterator.hasNext()) {
                    RoarSmiliesItem rsi = (RoarSmiliesItem) iterator.next();
                    if (nSmilesId == rsi.getRoarSmiliesId()) {
                        // The backslash makes the regex match the character literally.
                        // replaceFirst swaps only the leftmost occurrence, which is the one paired
                        // with this tag.
                        strEventText = strEventText.replaceFirst("\\" + OBJ, rsi.getRoarStrSymbol());
                        break;
                    }
                }
            } else {
                break;
            }
        }

        return strEventText;
    }

    /**
     * Each time the window becomes visible, the group's messages are marked skimmed, the
     * controller asks for offline messages again and the audio icon is refreshed.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Logger.info("RoarGroupCcpReplyView", "onWindowVisibilityChanged IN, visibility=" + visibility);
        super.onWindowVisibilityChanged(visibility);

        if (visibility == View.VISIBLE) {
            try {
                CCPSqliteManager.getInstance().updateIMMessageSkimedStatusBySessionId(this.mGroupId, 1);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            this.m_Controller.getRoarOfflineCloudReq();
            this.setAudioStateIcon();
        }

    }

    /**
     * Dismisses the menu dialog so it does not outlive the view's window, and closes any progress
     * dialog.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.m_MenuViewDialog != null && this.m_MenuViewDialog.isShowing()) {
            this.m_MenuViewDialog.dismiss();
        }

        this.m_Controller.showProgressDialog(false);
    }

    /**
     * File named currentRecName inside the controller's voice store. currentRecName must be set
     * before recodeEnd reads the path.
     */
    final File getCurrentVoicePath() {
        File file = new File(this.m_Controller.getVoiceStore(), this.currentRecName);
        return file;
    }

    /**
     * Display length of a clip, computed from its byte size. The long division by 650 truncates
     * before Math.ceil runs, so 1300 bytes gives 2, 1299 gives 1, and anything under 650 gives 0,
     * which is shown as 1. A missing file also counts as 1.
     */
    final int getVoiceDurationForList(String filePath) {
        int intDuration = (int) Math.ceil(this.getVoiceDuration(filePath) / 650L);
        return intDuration == 0 ? 1 : intDuration;
    }

    /**
     * Despite the name, returns the file size in bytes, or 0 when the file is missing.
     */
    private long getVoiceDuration(String path) {
        File file = new File(path);
        return file.exists() ? file.length() : 0L;
    }

    static {
        // Built with the platform default charset. RECORD_STATE starts at RECORD_NO when the class
        // loads.
        String obj = new String(new byte[]{-17, -65, -68});
        OBJ = obj;
        RECORD_STATE = 0;
    }

    /**
     * Stored message count for mGroupId. A query failure is printed and counts as 0, which hides
     * the load-more text in updateSomeContent.
     */
    final int getAllChatMessageDetailNum() {
        Logger.info("RoarGroupCcpReplyView", "getAllChatMessageDetailNum IN");
        int nMsgNum = 0;

        try {
            nMsgNum = CCPSqliteManager.getInstance().queryAllMessageNum(this.mGroupId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Logger.info("RoarGroupCcpReplyView", "getAllChatMessageDetailNum out nMsgNum = " + nMsgNum);
        return nMsgNum;
    }

    /**
     * Numeric id of the selected group, or 0 when the index is out of range or the entry is null;
     * sendStatisticsInfor uses it.
     */
    private int getCurrentItemGroupId() {
        int nGroupId = 0;
        if (this.m_Controller.getGroupItemData().size() > this.m_Controller.getGroupIndexOfCurPage()) {
            RoarGroupItemData groupDetailItem = (RoarGroupItemData) this.m_Controller.getGroupItemData().get(this.m_Controller.getGroupIndexOfCurPage());
            if (groupDetailItem != null) {
                Logger.info("RoarGroupCcpReplyView", "getCurrentGroup data.getGroupId() = " + groupDetailItem.getGroupId());
                nGroupId = groupDetailItem.getGroupId();
            }
        }

        return nGroupId;
    }

    /**
     * Decides whether a row shows its time. A null time shows it. Otherwise both strings parse as
     * yyyy-MM-dd HH:mm:ss, the gap is split into days, hours, minutes and seconds, and rows less
     * than three whole minutes apart in either direction hide the time. For example, 12:05:00
     * after 12:03:30 is 90000 ms, giving 0 days, 0 hours and 1 minute, so no time is shown. A
     * parse failure, including a null previous time, is printed and returns false.
     */
    final boolean getCurrentItemShowTimeFlag(String strItemShowTime, String strPreItemShowTime) {
        boolean bTimeFlag = false;
        this.m_strItemShowTime = strItemShowTime;
        if (null == this.m_strItemShowTime) {
            if (Logger.enabled) {
                Logger.info("RoarGroupCcpReplyView", "getCurrentItemShowTimeFlag IN (null == m_strItemShowTime)");
            }

            bTimeFlag = true;
        } else {
            try {
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "getCurrentItemShowTimeFlag IN (null == m_strItemShowTime) else");
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1 = sdf.parse(this.m_strItemShowTime);
                Date d2 = sdf.parse(strPreItemShowTime);
                long diff = d1.getTime() - d2.getTime();
                long days = diff / 86400000L;
                long hours = diff / 3600000L - 24L * days;
                long min = diff / 60000L - 1440L * days - 60L * hours;
                long sec = diff / 1000L - 86400L * days - 3600L * hours - 60L * min;
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "getCurrentItemShowTimeFlag day = " + days + ", hour=" + hours + " min = " + min + " s = " + sec);
                }

                if (0L == days && 0L == hours && min < 3L && min > -3L) {
                    bTimeFlag = false;
                } else {
                    bTimeFlag = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "getCurrentItemShowTimeFlag OUT bTimeFlag = " + bTimeFlag);
        }

        return bTimeFlag;
    }

    /**
     * Restarts the play animation on view without touching audio. A running animation is stopped
     * and its image reset to the static icon. Then, if the file exists locally, the left or right
     * animation is chosen by the view's id. mPlayPosition is updated but mVoicePlayState is not.
     */
    void ViewOnlyPlayAnim(ImageView view, String strVoiceFilePath, int a_nPosition) {
        Logger.info("RoarGroupCcpReplyView", "ViewOnlyPlayAnim In");
        int resId;
        if (this.mVoiceAnimation != null) {
            Logger.info("RoarGroupCcpReplyView", "ViewOnlyPlayAnim IN, mVoiceAnimation.stop()");
            this.mVoiceAnimation.stop();
            resId = 0;
            if (this.mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_l) {
                resId = R.drawable.roar_group_reply_ccp_voice_from_playing;
            } else if (this.mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_r) {
                resId = R.drawable.roar_group_reply_ccp_voice_to_playing;
            }

            this.mVoiceAnimImage.setImageResource(0);
            this.mVoiceAnimImage.setImageResource(resId);
            this.mVoiceAnimation = null;
            this.mVoiceAnimImage = null;
        }

        this.mPlayPosition = a_nPosition;

        try {
            if (!TextUtils.isEmpty(strVoiceFilePath) && this.isLocalAmr(strVoiceFilePath)) {
                resId = 0;
                if (view.getId() == R.id.voice_chat_recd_tv_l) {
                    resId = R.anim.roar_group_ccp_voice_play_from;
                } else if (view.getId() == R.id.voice_chat_recd_tv_r) {
                    resId = R.anim.roar_group_ccp_voice_play_to;
                }

                view.setImageResource(0);
                view.setImageResource(resId);
                this.mVoiceAnimation = (AnimationDrawable) view.getDrawable();
                this.mVoiceAnimImage = view;
                Logger.info("RoarGroupCcpReplyView", "ViewOnlyPlayAnim IN, mVoiceAnimation.start()");
                this.mVoiceAnimation.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts or toggles playback of the clip at position. releaseVoiceAnim stops whatever is
     * playing and returns its position. Otherwise playback starts when the file exists, nothing is
     * playing and the Device is ready. The animation is chosen by the view's id, the audio route
     * is set, and the item and its row are marked TYPE_VOICE_PLAYING.
     */
    void ViewPlayAnim(ImageView view, String strVoiceFilePath, int position) {
        Logger.info("RoarGroupCcpReplyView", "ViewPlayAnim enter releaseVoiceAnim");
        // Equal positions mean the tap landed on the clip that was playing, so this tap only stops
        // it.
        if (this.releaseVoiceAnim(position) != position) {
            this.mPlayPosition = position;

            try {
                if (!TextUtils.isEmpty(strVoiceFilePath) && this.isLocalAmr(strVoiceFilePath) && this.mVoicePlayState == TYPE_VOICE_STOP && this.getDevice() != null) {
                    int resId = 0;
                    if (view.getId() == R.id.voice_chat_recd_tv_l) {
                        resId = R.anim.roar_group_ccp_voice_play_from;
                    } else if (view.getId() == R.id.voice_chat_recd_tv_r) {
                        resId = R.anim.roar_group_ccp_voice_play_to;
                    }

                    view.setImageResource(0);
                    view.setImageResource(resId);
                    this.mVoiceAnimation = (AnimationDrawable) view.getDrawable();
                    this.mVoiceAnimImage = view;
                    CCPAudioManager.getInstance().switchSpeakerEarpiece(this.m_Context, this.isEarpiece);
                    // The second argument is true in speaker mode, the opposite of isEarpiece;
                    // switchSpeakerEarpiece sets the route just before it.
                    this.getDevice().playVoiceMsg(strVoiceFilePath, !this.isEarpiece);
                    Logger.info("RoarGroupCcpReplyView", "ViewPlayAnim IN, mVoiceAnimation.start()");
                    this.mVoiceAnimation.start();
                    this.mVoicePlayState = TYPE_VOICE_PLAYING;
                    this.setListItemVoicePlayState(this.mVoicePlayState, position);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Stops the current clip and its animation and returns the position that was playing, or -1
     * when nothing was playing or no Device exists. m_Controller.stop runs first on each call.
     * With -1, every item and the group's rows are reset to TYPE_VOICE_STOP and mPlayPosition is
     * cleared. With a real position only that item is updated, so the position must be a valid
     * index.
     */
    final int releaseVoiceAnim(int a_nPosition) {
        Logger.info("RoarGroupCcpReplyView", "releaseVoiceAnim IN");
        this.m_Controller.stop();
        this.setListItemVoicePlayState(this.mVoicePlayState, a_nPosition);
        if (this.mVoiceAnimation != null) {
            Logger.info("RoarGroupCcpReplyView", "releaseVoiceAnim IN, mVoiceAnimation.stop()");
            this.mVoiceAnimation.stop();
            int resId = 0;
            if (this.mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_l) {
                resId = R.drawable.roar_group_reply_ccp_voice_from_playing;
            } else if (this.mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_r) {
                resId = R.drawable.roar_group_reply_ccp_voice_to_playing;
            }

            this.mVoiceAnimImage.setImageResource(0);
            this.mVoiceAnimImage.setImageResource(resId);
            this.mVoiceAnimation = null;
            this.mVoiceAnimImage = null;
        }

        if (a_nPosition == -1) {
            this.mPlayPosition = a_nPosition;
        }

        // A playing clip needs the Device stopped and the speaker state reset. Otherwise -1 tells
        // ViewPlayAnim that no clip was stopped.
        if (this.mVoicePlayState == TYPE_VOICE_PLAYING) {
            if (this.getDevice() == null) {
                return -1;
            }

            Logger.info("RoarGroupCcpReplyView", "releaseVoiceAnim IN, stopVoiceMsg()");
            this.getDevice().stopVoiceMsg();
            CCPAudioManager.getInstance().resetSpeakerState(this.m_Context);
            this.mVoicePlayState = TYPE_VOICE_STOP;
            this.setListItemVoicePlayState(this.mVoicePlayState, a_nPosition);
            return this.mPlayPosition;
        } else {
            return -1;
        }
    }

    /**
     * Writes a play state both in memory and in the database. -1 means all: each item is set to
     * TYPE_VOICE_STOP whatever voicePlayState is, and the group's rows are updated by session id.
     * Otherwise the item at position takes voicePlayState, and its row is updated by message id.
     */
    private void setListItemVoicePlayState(int voicePlayState, int position) {
        Logger.info("RoarGroupCcpReplyView", "setListItemVoicePlayState,voicePlayState=" + voicePlayState + "position = " + position);
        if (-1 == position) {
            Logger.info("RoarGroupCcpReplyView", "setListItemVoicePlayState 1");
            Iterator iterator = this.m_ItemData.iterator();

            while (iterator.hasNext()) {
                IMChatMessageDetail detail = (IMChatMessageDetail) iterator.next();
                detail.setVoicePlayState(TYPE_VOICE_STOP);
            }

            Logger.info("RoarGroupCcpReplyView", "setListItemVoicePlayState 2");

            try {
                CCPSqliteManager.getInstance().updateIMMessagePlayingStatusBySessionId(this.mGroupId, TYPE_VOICE_STOP);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            Logger.info("RoarGroupCcpReplyView", "setListItemVoicePlayState 3");
        } else {
            IMChatMessageDetail item = (IMChatMessageDetail) this.m_ItemData.get(position);
            if (item != null) {
                item.setVoicePlayState(voicePlayState);
                Logger.info("RoarGroupCcpReplyView", "setListItemVoicePlayState,out voicePlayState=" + ((IMChatMessageDetail) this.m_ItemData.get(position)).getVoicePlayState() + "position = " + position);

                try {
                    CCPSqliteManager.getInstance().updateIMMessagePlayingStatus(item.getMessageId(), item.getVoicePlayState());
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Tells the server which offline messages arrived, and returns null for a null or empty list.
     * The ids are joined with commas, so [a, b, c] becomes "a,b,c" in the msgIds field. The body
     * is decoded as UTF-8 and returned; the GBK decode is for the log only. Errors are logged and
     * give null, and the stream and client are released in every case.
     */
    final String confirmOfflineMsg(List strMsgIds) {
        if (Logger.enabled) {
            Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, strMsgIds=" + strMsgIds);
        }

        String strFinal = null;
        if (strMsgIds != null && strMsgIds.size() > 0) {
            ResponseBuffer result = new ResponseBuffer();
            StringBuffer buffer = new StringBuffer("https://" + CCPConfig.SERVER_ADDRESS + ":" + CCPConfig.SERVER_PORT + "/" + CCPConfig.SOFT_VERSION + "/SubAccounts/" + CCPConfig.Sub_Account + "/ConfirmOfflineMsg");
            String strDateString = this.getStringToday();
            // sig is the uppercased signature of account, token and timestamp. The Authorization
            // header carries the account and the same timestamp, so both come from the one
            // getStringToday value.
            String strSign = ParamSigner.sign(CCPConfig.Sub_Account + CCPConfig.Sub_Token + strDateString);
            buffer.append("?").append("sig=").append(strSign.toUpperCase());
            if (Logger.enabled) {
                Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, URL=" + buffer.toString());
            }

            HttpClient httpClient = null;
            InputStream in = null;
            try {
                HttpPost httpPost = new HttpPost(buffer.toString());
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
                httpPost.setHeader("Authorization", Base64Auth.encode(CCPConfig.Sub_Account + ":" + strDateString));
                httpClient = RoarGroupCcpReplyView.newHttpClient();
                JSONObject jsonObject = new JSONObject();
                int nDataOfflineNum = strMsgIds.size();
                String strMsgId = "";

                for (int i = 0; i < nDataOfflineNum; ++i) {
                    strMsgId = strMsgId + (String) strMsgIds.get(i);
                    if (i < nDataOfflineNum - 1) {
                        strMsgId = strMsgId + ",";
                    }
                }

                jsonObject.put("msgIds", strMsgId);
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "confirmOfflineMsg," + "param=" + jsonObject.toString());
                }

                httpPost.setEntity(new StringEntity(jsonObject.toString()));
                if (Logger.enabled) {
                    Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, URL=" + httpPost.getAllHeaders());
                    Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, URL=" + String.valueOf(httpPost.getParams()));
                    Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, URL=" + String.valueOf(httpPost.getURI()));
                }

                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "confirmOfflineMsg before execute");
                }

                HttpResponse response = httpClient.execute(httpPost);
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "confirmOfflineMsg after execute");
                }

                in = response.getEntity().getContent();
                if (Logger.enabled) {
                    Logger.info("RoarGroupCcpReplyView", "confirmOfflineMsg after getContent content=" + in);
                }

                if (in != null) {
                    byte[] buf = new byte[1024];

                    // Reads in 1024-byte chunks until read returns 0 or -1. releaseHttpResources
                    // closes the stream again and catches any error from that.
                    for (int i = 0; (i = in.read(buf)) > 0; result.write(buf, 0, i)) {
                        ;
                    }

                    in.close();
                }

                Logger.debug("RoarGroupCcpReplyView", "confirmOfflineMsg, final=" + (new String(result.toBytes(), Charset.forName("GBK"))).toString());
                strFinal = new String(result.toBytes(), Charset.forName("UTF-8"));
            } catch (Exception ex) {
                if (Logger.enabled) {
                    Logger.error("RoarGroupCcpReplyView", "confirmOfflineMsg postUrl, e=" + ex.getMessage());
                }
            } finally {
                releaseHttpResources(in, httpClient);
            }

            return strFinal;
        } else {
            return null;
        }
    }

    /**
     * Fetches a batch of offline messages for strMsgId, which is the group id here. timestamp and
     * limit are sent only when they are not null. showOfflineMsg keeps each reply's timestamp in
     * m_StrOfflineTimesTamp. Returns the UTF-8 body, or null on any failure.
     */
    private String getOfflineMsg(String strMsgId, String strTimestamp, String limit) {
        ResponseBuffer result = new ResponseBuffer();
        StringBuffer buffer = new StringBuffer("https://" + CCPConfig.SERVER_ADDRESS + ":" + CCPConfig.SERVER_PORT + "/" + CCPConfig.SOFT_VERSION + "/SubAccounts/" + CCPConfig.Sub_Account + "/GetOfflineMsg");
        String strDateString = this.getStringToday();
        String strSign = ParamSigner.sign(CCPConfig.Sub_Account + CCPConfig.Sub_Token + strDateString);
        buffer.append("?").append("sig=").append(strSign.toUpperCase());
        if (Logger.enabled) {
            Logger.debug("RoarGroupCcpReplyView", "getOfflineMsg, URL=" + buffer.toString());
        }

        HttpClient httpClient = null;
        InputStream in = null;
        try {
            HttpPost httpPost = new HttpPost(buffer.toString());
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-Type", "application/json;charset=utf-8");
            httpPost.setHeader("Authorization", Base64Auth.encode(CCPConfig.Sub_Account + ":" + strDateString));
            httpClient = RoarGroupCcpReplyView.newHttpClient();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", strMsgId);
            if (strTimestamp != null) {
                jsonObject.put("timestamp", strTimestamp);
            }

            if (limit != null) {
                jsonObject.put("limit", limit);
            }

            if (Logger.enabled) {
                Logger.info("RoarGroupCcpReplyView", "getOfflineMsg," + "param=" + jsonObject.toString());
            }

            httpPost.setEntity(new StringEntity(jsonObject.toString()));
            if (Logger.enabled) {
                Logger.debug("RoarGroupCcpReplyView", "getOfflineMsg, URL=" + httpPost.getAllHeaders());
                Logger.debug("RoarGroupCcpReplyView", "getOfflineMsg, URL=" + String.valueOf(httpPost.getParams()));
                Logger.debug("RoarGroupCcpReplyView", "getOfflineMsg, URL=" + String.valueOf(httpPost.getURI()));
            }

            if (Logger.enabled) {
                Logger.info("RoarGroupCcpReplyView", "getOfflineMsg before execute");
            }

            HttpResponse response = httpClient.execute(httpPost);
            if (Logger.enabled) {
                Logger.info("RoarGroupCcpReplyView", "getOfflineMsg after execute");
            }

            in = response.getEntity().getContent();
            if (Logger.enabled) {
                Logger.info("RoarGroupCcpReplyView", "getOfflineMsg after getContent content=" + in);
            }

            if (in != null) {
                byte[] buf = new byte[1024];

                for (int i = 0; (i = in.read(buf)) > 0; result.write(buf, 0, i)) {
                    ;
                }

                in.close();
            }

            Logger.debug("RoarGroupCcpReplyView", "getOfflineMsg, final=" + (new String(result.toBytes(), Charset.forName("GBK"))).toString());
            String strFinal = new String(result.toBytes(), Charset.forName("UTF-8"));
            return strFinal;
        } catch (Exception ex) {
            if (Logger.enabled) {
                Logger.error("RoarGroupCcpReplyView", "postUrl, e=" + ex.getMessage());
            }

            return null;
        } finally {
            releaseHttpResources(in, httpClient);
        }
    }

    /**
     * Reports a statistics event with a plain HTTP GET. The query carries uid, groupid, opt, num
     * and cat, a key signed from a fixed prefix plus the group id, platform=android, the user's
     * score as exp, and gameid, in that order. Both timeouts are 15000 ms. The reply is decoded as
     * GBK, and null means failure.
     */
    final String sendStatisticsInfor(int opt, int num, int cat) {
        ResponseBuffer result = new ResponseBuffer();
        StringBuffer buffer = new StringBuffer("http://" + CCPConfig.UPLOAD_SERVER + ":" + CCPConfig.UPLOAD_PORT + "/uploadcloud.lua?");
        if (Logger.enabled) {
            Logger.debug("RoarGroupCcpReplyView", "sendStatisticsInfor, URL=" + buffer.toString());
        }

        String param = "";
        int nGroupId = this.getCurrentItemGroupId();
        String strSign = ParamSigner.sign("jjmatchcloud" + nGroupId);
        param = param + "uid=" + this.m_Controller.getMyUserID();
        param = param + "&groupid=" + nGroupId;
        param = param + "&opt=" + opt;
        param = param + "&num=" + num;
        param = param + "&cat=" + cat;
        param = param + "&key=" + strSign;
        param = param + "&platform=android";
        param = param + "&exp=" + this.m_Controller.getUserScore();
        param = param + "&gameid=" + JJUtil.getGameID();
        String url = buffer.toString() + param;
        if (Logger.enabled) {
            Logger.debug("RoarGroupCcpReplyView", "sendStatisticsInfor, URL=" + url);
        }

        HttpClient httpClient = null;
        InputStream in = null;
        try {
            HttpGet get = new HttpGet(url);
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            if (httpParams != null) {
                httpParams.setIntParameter("http.socket.timeout", 15000);
                httpParams.setIntParameter("http.connection.timeout", 15000);
            }

            HttpResponse response = httpClient.execute(get);
            in = response.getEntity().getContent();
            if (in != null) {
                byte[] buf = new byte[1024];

                for (int i = 0; (i = in.read(buf)) > 0; result.write(buf, 0, i)) {
                    ;
                }

                in.close();
            }

            Logger.debug("RoarGroupCcpReplyView", "sendStatisticsInfor, final=" + (new String(result.toBytes(), Charset.forName("GBK"))).toString());
            String strFinal = new String(result.toBytes(), Charset.forName("GBK"));
            return strFinal;
        } catch (Exception ex) {
            if (Logger.enabled) {
                Logger.error("RoarGroupCcpReplyView", "postUrl, e=" + ex.getMessage());
            }

            return null;
        } finally {
            releaseHttpResources(in, httpClient);
        }
    }

    /**
     * Closes the stream and shuts down the client's connection manager, freeing its sockets. Each
     * request builds its own client, so nothing is reused afterwards. Either argument may be null.
     */
    private static void releaseHttpResources(InputStream in, HttpClient httpClient) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (httpClient != null) {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Builds a client for the HTTPS endpoints: 45000 ms to connect, 30000 ms per read, HTTP/1.1
     * with UTF-8, and a thread-safe connection manager. https uses CCPConfig.SERVER_PORT, or 8883
     * when it is null, and http uses 80. If setup throws, for example because the port is not a
     * number, a default client is returned instead.
     */
    static HttpClient newHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 45000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, CCPConfig.SERVER_PORT == null ? 8883 : Integer.parseInt(CCPConfig.SERVER_PORT)));
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(connManager, params);
        } catch (Exception ex) {
            Logger.error("RoarGroupCcpReplyView", "newHttpClient e.toString() = " + ex.toString());
            return new DefaultHttpClient();
        }
    }

    /**
     * Runs the confirmation on a new thread, keeping the blocking HTTP call off the caller's
     * thread.
     */
    final void sendOfflineConfirm() {
        Logger.info("RoarGroupCcpReplyView", "sendOfflineConfirm 2");
        (new Thread(new ConfirmOfflineMsgTask(this))).start();
    }

    /**
     * Fetches one offline batch and stores it. Returns null when the request failed, an empty list
     * when the reply is not status 000000 or is not valid JSON, and otherwise the downloads that
     * the attachments need. On success, the reply's timestamp and remaining count are kept for
     * paging and strMsgIds is refilled with each message id. Text messages become stored rows, and
     * attachments become rows plus DownloadInfo entries. All rows go in with one
     * insertIMManyMessages call.
     */
    final ArrayList showOfflineMsg(String timestamp, String strLimit) {
        String strOfflineMsg = this.getOfflineMsg(this.mGroupId, timestamp, strLimit);
        if (Logger.enabled) {
            Logger.debug("Test", "showOfflineMsg, strOfflineMsg=" + strOfflineMsg);
        }

        if (strOfflineMsg == null) {
            return null;
        } else {
            ArrayList downloadInfos = new ArrayList();
            List list = new LinkedList();

            try {
                JSONObject json = new JSONObject(strOfflineMsg);
                RoarIMOfflineMsgAck obj = new RoarIMOfflineMsgAck(json);
                Logger.info("RoarGroupCcpReplyView", "getOfflineMsg,ack.getStatusCode()=" + obj.getStatusCode());
                // A code other than 000000 leaves the paging fields and strMsgIds as they were and
                // returns an empty list.
                if ("000000".equals(obj.getStatusCode())) {
                    this.m_StrOfflineTimesTamp = obj.getTimestamp();
                    this.m_StrOfflineRemainCount = obj.getRemainCount();
                    List data = obj.getOfflineMsgs();
                    int nDataNum = data.size();
                    Logger.info("RoarGroupCcpReplyView", "getOfflineMsg,nDataNum=" + nDataNum);
                    this.strMsgIds.clear();
                    downloadInfos.clear();
                    list.clear();
                    int nSkupAmrNumInfoFlag = 0;
                    if (data != null && nDataNum > 0) {
                        Iterator iterator = data.iterator();

                        while (iterator.hasNext()) {
                            RoarIMOfflineMsgAck.OfflineMsg data1 = (RoarIMOfflineMsgAck.OfflineMsg) iterator.next();
                            Logger.info("RoarGroupCcpReplyView", "getOfflineMsg,data.getText()=" + data1.getText());
                            this.strMsgIds.add(data1.getMsgId());
                            if (data1.getText() != null) {
                                IMChatMessageDetail attachedMsg = IMChatMessageDetail.getGroupItemMessageSkimed(1, 3, this.mGroupId, data1.getSender(), data1.getUserData(), data1.getDateCreated());
                                attachedMsg.setMessageContent(data1.getText());
                                attachedMsg.setMessageId(data1.getMsgId());
                                list.add(attachedMsg);
                            } else {
                                try {
                                    IMAttachedMsg attachedMsg1 = new IMAttachedMsg(data1.getMsgId());
                                    attachedMsg1.setChunked(false);
                                    attachedMsg1.setDateCreated(data1.getDateCreated());
                                    attachedMsg1.setExt(data1.getFileExt());
                                    attachedMsg1.setFileSize(Long.parseLong(data1.getFileSize()));
                                    attachedMsg1.setFileUrl(data1.getFileUrl());
                                    attachedMsg1.setReceiver(this.mGroupId);
                                    attachedMsg1.setSender(data1.getSender());
                                    attachedMsg1.setUserData(data1.getUserData());
                                    String strFileUrl = data1.getFileUrl();
                                    // The local name is whatever follows fileName= in the URL, so
                                    // ...?fileName=abc.amr gives abc.amr under the voice store.
                                    // Without that marker indexOf is -1, and the name starts at
                                    // index 8 of the URL.
                                    int nFileNameIndex = strFileUrl.indexOf("fileName=");
                                    String strFileName = strFileUrl.substring(nFileNameIndex + "fileName=".length(), strFileUrl.length());
                                    String filePath = (new File(this.m_Controller.getVoiceStore(), strFileName)).getAbsolutePath();
                                    String tempLocalFileName = attachedMsg1.getFileUrl().substring(nFileNameIndex + "fileName=".length(), attachedMsg1.getFileUrl().length());
                                    IMChatMessageDetail item;
                                    // amr files get type 3, the same type recodeEnd gives recorded
                                    // clips. Other extensions get type 2, with the file name as
                                    // content.
                                    if ("amr".equals(data1.getFileExt())) {
                                        ++nSkupAmrNumInfoFlag;
                                        item = IMChatMessageDetail.getGroupItemMessageReceived(attachedMsg1.getMsgId(), 3, 3, this.mGroupId, data1.getSender(), attachedMsg1.getUserData(), attachedMsg1.getDateCreated());
                                    } else {
                                        item = IMChatMessageDetail.getGroupItemMessageReceived(attachedMsg1.getMsgId(), 2, 3, this.mGroupId, data1.getSender(), attachedMsg1.getUserData(), attachedMsg1.getDateCreated());
                                        item.setMessageContent(tempLocalFileName);
                                    }

                                    Logger.info("RoarGroupCcpReplyView", "showOfflineMsg in,data.getReceiver()=" + data1.getReceiver() + ",data.getSender()=" + data1.getSender());
                                    Logger.info("RoarGroupCcpReplyView", "showOfflineMsg in,fileUrl=" + strFileUrl + ",fileName=" + strFileName);
                                    item.setFileExt(attachedMsg1.getExt());
                                    item.setFileUrl(attachedMsg1.getFileUrl());
                                    item.setFilePath(filePath);
                                    // Registered with the controller under its local path, as
                                    // getNotDownloadIMVoiceMessages does for pending rows.
                                    item.setOfflineState(1);
                                    this.m_Controller.putMediaData(filePath, item);
                                    list.add(item);
                                    downloadInfos.add(new DownloadInfo(strFileUrl, filePath, attachedMsg1.isChunked()));
                                    Logger.info("RoarGroupCcpReplyView", "[onReceiveInstanceMessage ] 2");
                                } catch (Exception ex) {
                                    if (Logger.enabled) {
                                        Logger.error("RoarGroupCcpReplyView", "showOfflineMsg, other e=" + ex.getMessage());
                                    }
                                }
                            }
                        }

                        Logger.info("RoarGroupCcpReplyView", "showOfflineMsg insertIMManyMessages before");

                        try {
                            CCPSqliteManager.getInstance().insertIMManyMessages(list);
                        } catch (SQLException ex) {
                            Logger.error("RoarGroupCcpReplyView", "showOfflineMsg, insertIMManyMessages e=" + ex.getMessage());
                            ex.printStackTrace();
                        }

                        Logger.info("RoarGroupCcpReplyView", "showOfflineMsg insertIMManyMessages after");
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return downloadInfos;
        }
    }

    /**
     * Requeues downloads for voice rows stored without their file. Each row becomes a non-chunked
     * DownloadInfo and is registered with the controller under its path, and the whole list goes
     * to Device.downloadAttached in one call. With nothing pending only a log line is written;
     * otherwise the Device must be ready.
     */
    final void getNotDownloadIMVoiceMessages() {
        if (Logger.enabled) {
            Logger.info("RoarGroupCcpReplyView", "getNotDownloadIMVoiceMessages, IN");
        }

        ArrayList notDownloadIMVoiceMessages = CCPSqliteManager.getInstance().queryNotDownloadIMVoiceMessages();
        ArrayList downloadInfos = new ArrayList();
        if (notDownloadIMVoiceMessages != null) {
            Iterator iterator = notDownloadIMVoiceMessages.iterator();

            while (iterator.hasNext()) {
                IMChatMessageDetail item = (IMChatMessageDetail) iterator.next();
                downloadInfos.add(new DownloadInfo(item.getFileUrl(), item.getFilePath(), false));
                this.m_Controller.putMediaData(item.getFilePath(), item);
                Logger.info("RoarGroupCcpReplyView", "execut download undownload immessage :" + item.getFileUrl());
            }
        }

        if (downloadInfos.isEmpty()) {
            Logger.info("RoarGroupCcpReplyView", "there has no  undownload immessag:");
        } else {
            this.getDevice().downloadAttached(downloadInfos);
        }

    }

    private void takePicture() {
    }

}

/*
 * Hosts the roar screens in one activity. It keeps a stack of RoarBaseView pages and shows the top
 * one with setContentView. On back it either pops to the previous page or finishes when the top
 * page is a root page. Most request methods build a service or HTTP request from state shared with
 * the views (current index, page type, section state, poster id, and paging info cached in the
 * RoarData singleton) and hand it to JJServiceInterface; replies come back through handleEvent,
 * which closes the loading dialog and forwards the event to the top view. Voice posts are
 * downloaded by postRequestDownload and played with one MediaPlayer, and each play is counted per
 * post and sent as statistics in onDestroy.
 */
package cn.jj.mobile.common.roar.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.NoteItemData;
import cn.jj.mobile.common.roar.ccp.CCPConfig;
import cn.jj.mobile.common.roar.ccp.CCPSqliteManager;
import cn.jj.mobile.common.roar.ccp.CCPUtil;
import cn.jj.mobile.common.roar.ccp.RoarGroupCcpReplyView;
import cn.jj.mobile.common.roar.ccp.VoiceHelper;
import cn.jj.mobile.common.roar.common.RoarGroupItemData;
import cn.jj.mobile.common.roar.common.RoarItemData;
import cn.jj.mobile.common.roar.viewstack.RoarViewStack;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.CrashHandler;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.NoteItem;
import cn.jj.service.data.model.RoarGroupMemberPageInfo;
import cn.jj.service.data.model.RoarGroupPageInfo;
import cn.jj.service.data.model.RoarNewsCatagoryBean;
import cn.jj.service.data.model.RoarOfflineCcpInfo;
import cn.jj.service.data.model.RoarPageInfo;
import cn.jj.service.data.model.RoarReplyInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.roar.RoarData;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.RoarDeleteEvent;
import cn.jj.service.events.lobby.RoarGetUserInfoEvent;
import cn.jj.service.http.request.AlterGroupFilterRequest;
import cn.jj.service.http.request.AlterGroupNoticeRequest;
import cn.jj.service.http.request.ApplyAskMemberRequest;
import cn.jj.service.http.request.ApplyGroupRequest;
import cn.jj.service.http.request.CcpAppConfigRequest;
import cn.jj.service.http.request.CheckCreateGroupRequest;
import cn.jj.service.http.request.DelGroupMemberRequest;
import cn.jj.service.http.request.DeleteGroupMemberRequest;
import cn.jj.service.http.request.DestroyGroupRequest;
import cn.jj.service.http.request.GroupByUidRequest;
import cn.jj.service.http.request.GroupInfoRequest;
import cn.jj.service.http.request.GroupListRequest;
import cn.jj.service.http.request.GroupListSearchRequest;
import cn.jj.service.http.request.GroupMemberFilterRequest;
import cn.jj.service.http.request.GroupMemberListRequest;
import cn.jj.service.http.request.GroupPopListRequest;
import cn.jj.service.http.request.MemberActionRequest;
import cn.jj.service.http.request.PathMemberRequest;
import cn.jj.service.http.request.RoarCloudRequest;
import cn.jj.service.http.request.RoarListSearchRequest;
import cn.jj.service.http.request.RoarUserStatRequest;
import cn.jj.service.http.request.SdkCloudRequest;
import cn.jj.service.http.request.UpdateGroupAllowRequest;
import cn.jj.service.log.Logger;
import cn.jj.service.util.ParamSigner;

import com.hisun.phone.core.voice.CCPCall;
import com.hisun.phone.core.voice.model.im.InstanceMsg;
import com.hisun.phone.core.voice.util.Log4Util;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.mivinix.www.ddz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RoarActivity extends Activity {
    /**
     * The CUR_ACTION_ and GROUP_CUR_ACTION_ sets reuse the same small numbers (both have a 2, for
     * example), so a value only means something together with the field it was stored in.
     * CheckCreateGroup stores CUR_ACTION_CHECK_CREATE_GROUP (11) in the group action field, a
     * number that no GROUP_CUR_ACTION_ constant uses.
     */
    public static final int CUR_ACTION_AGREE = 2;
    public static final int CUR_ACTION_CHECK_CREATE_GROUP = 11;
    public static final int CUR_ACTION_COMPLAIN = 1;
    public static final int CUR_ACTION_COMPLAIN_REPLY = 4;
    public static final int CUR_ACTION_DISAGREE = 3;
    public static final int CUR_ACTION_GROUP_DIS = 5;
    public static final int CUR_ACTION_GROUP_UPDATE_ALLOW = 6;
    public static final int GROUP_CUR_ACTION_ADD = 1;
    public static final int GROUP_CUR_ACTION_ALTER_FILTER = 6;
    public static final int GROUP_CUR_ACTION_ALTER_INTRO = 4;
    public static final int GROUP_CUR_ACTION_ALTER_NOTICE = 5;
    public static final int GROUP_CUR_ACTION_APPLY_ASK = 9;
    public static final int GROUP_CUR_ACTION_ASK = 3;
    public static final int GROUP_CUR_ACTION_DEL = 2;
    public static final int GROUP_CUR_ACTION_DEL_MEMBER = 10;
    public static final int GROUP_CUR_ACTION_DESTROY = 7;
    public static final int GROUP_CUR_ACTION_PATH_MEMBER = 8;
    public static final String PAGE_TYPE = "type";
    public static final String REPLY_FEED_BACK_WORD_AGREE = "\u9876\uff1a+1";
    public static final String REPLY_FEED_BACK_WORD_DISAGREE = "\u8e29\uff1a+1";
    public static final int ROAR_GROUP_REFRESH_DIALOG_CANCEL_TIME = 1500;
    public static final int ROAR_GROUP_REFRESH_INTERVAL = 6000;
    public static final int ROAR_MSG_STATE_READ = 1;
    public static final int ROAR_MSG_STATE_UNREAD = 0;
    public static final int ROAR_USER_STAT_TYPE = 4;
    /**
     * STATE_ values are kept in m_nState and mapped to topic ids by getCurrentTopicId and the send
     * methods. 2 gives 24 or 1 depending on the page type, 3 gives 201, 4 gives 101, 7 gives 203,
     * and any other state gives 0.
     */
    public static final int STATE_DEFALT = 0;
    public static final int STATE_GROUP = 5;
    public static final int STATE_HONOR = 2;
    public static final int STATE_IKNOW = 3;
    public static final int STATE_NEWS = 7;
    public static final int STATE_ROAR = 1;
    public static final int STATE_SEARCH = 8;
    public static final int STATE_WANJI = 4;
    /**
     * STATUS_ values describe the status field. play sets STATUS_PLAYING, and stop resets it to
     * STATUS_STOP, or to STATUS_ERROR when the player throws. share also reuses STATUS_STOP and
     * STATUS_PLAYING as the plain numbers 0 and 1.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_STOP = 0;
    private static final String TAG = "RoarActivity";
    public static final int TYPE_COMPLAIN_GROUP = 3;
    public static final int TYPE_COMPLAIN_REPLY = 1;
    public static final int TYPE_COMPLAIN_ROAR = 0;
    public static final int WAIT_FEED_BACK_TIME = 60000;
    /**
     * Static, so promptDestroy on any instance can cancel the toast last shown by prompt; each
     * prompt call replaces it.
     */
    private static Toast mToast;
    /**
     * Static maps shared by every instance, so their entries stay after the activity is destroyed
     * unless cleared. rMediaMsgList holds InstanceMsg objects by string key, and rRoarVoiceData
     * holds a playback status per post id.
     */
    public static HashMap rMediaMsgList = new HashMap<>();
    public static HashMap rRoarVoiceData = new HashMap<>();
    private RecognizerDialog iatDialog;
    private Vibrator mVibrator;
    protected List m_newpic;
    /**
     * The activity's own loading dialog. Null means none is showing, and only then does
     * askCreateLoadingDialog build a new one.
     */
    Dialog m_progressCancelableDialog;
    protected List m_thumbpic;
    /**
     * Voice file directory, filled lazily by getVoiceStore through initFileStore.
     */
    private File vStore;
    private VoiceHelper voiceHelper;
    private boolean m_bFirstFlag = false;
    /**
     * m_curPage and m_pageType are the page number and topic id that onCreate passes to
     * reqSpecifyPage; saveCurPageAndType overwrites both.
     */
    private int m_curPage = 1;
    private int m_pageType = 0;
    List m_Data = new ArrayList();
    /**
     * Navigation stack of pages. onChangeView pushes onto it and shows its top, and askReturnUpper
     * pops it or exits.
     */
    private RoarViewStack m_RoarViewStack = new RoarViewStack();
    /**
     * m_ItemData holds the main roar list and m_SearchItemData the search results. getRoarItemData
     * picks one of them by m_bIsFromSearchFlag, so m_nIndexOfCurPage indexes whichever list is
     * active.
     */
    List m_ItemData = new ArrayList();
    List m_SearchItemData = new ArrayList();
    /**
     * Person-info roar list, indexed by m_nPersonIndexOfCurPage through getPersonReplyRoarInfo.
     */
    List m_PersonItemData = new ArrayList();
    private int m_nPersonRoarPostID = 0;
    private int m_nPersonIndexOfCurPage = 0;
    private int m_nPersonCurRoarPageType = 0;
    private int m_nRoarPostID = 0;
    private int m_nRoarPosterId = 0;
    private int m_nIndexOfCurPage = 0;
    protected int m_newsid = 0;
    private String m_nVoiceLong = null;
    private String m_nVoiceName = null;
    private int m_nCurRoarPageType = 0;
    private boolean m_bIsAnonymouse = false;
    /**
     * Current section as a STATE_ value. It starts at STATE_ROAR, and onCreate replaces it only
     * when the intent carries a non-zero type.
     */
    private int m_nState = 1;
    public int m_nCurAction = 0;
    public int m_nComplainType = 0;
    public int m_nRoar_count = 0;
    public int m_nGlory_count = 0;
    public int m_nPlay_count = 0;
    public int m_nKnow_count = 0;
    public int m_nGroup_count = 0;
    public int m_nPersonInforUserID = 0;
    public String m_nstrNickName = null;
    /**
     * Scratch list rebuilt by each getRoarRemind*ReplyNum call. The three methods share it, so it
     * only holds the result of the last call.
     */
    private List m_Msg = new ArrayList();
    private boolean m_bIsRoarHotRoar = false;
    private boolean m_bIsRoarFromPersonInfor = false;
    private boolean m_bIsRoarFromRemind = false;
    List m_GroupItemData = new ArrayList();
    private int m_nGroupIndexOfCurPage = 0;
    public int m_nGroupCurAction = 0;
    private int m_nGroupRemindSelectGroupId = 0;
    private boolean m_bIsFromGroupRemind = false;
    /**
     * While true, getRoarItemData serves m_SearchItemData. onBackPressed clears it when leaving a
     * RoarRoarSearchView.
     */
    private boolean m_bIsFromSearchFlag = false;
    /**
     * Scratch list that removeExistTabViewBefore fills with views to remove after its scan.
     */
    private ArrayList m_TempList = new ArrayList();
    private AlertDialog m_ExitDialog = null;
    private boolean isConnect = false;
    boolean isChecknet = false;
    /**
     * Player state as a STATUS_ value; stop only acts in STATUS_PLAYING or STATUS_PAUSE.
     */
    int status = 0;
    /**
     * Created here, and created again in play after stop has released it and set it to null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Voice press counts with at most one RoarPressStat per post id. Filled by play and flushed by
     * sendRoarItemPressStatReq in onDestroy.
     */
    private List m_RoarItemPressStat = new ArrayList();

    /**
     * Adds aPressNum presses for a post. If an entry with the same post id exists, its count is
     * raised in place and the new object is dropped; otherwise the new object is appended carrying
     * aPressNum. Example: with post 7 holding 2 presses, a call (7, 1) sets that entry to 3 and
     * appends nothing, while a call (8, 1) appends post 8 with 1.
     */
    private void addRoarItemPressStat(int aPostID, int aPressNum) {
        int aTruePressNum = aPressNum;
        Logger.debug(TAG, "addRoarItemPressStat,IN aPostID=" + aPostID + "aPressNum = " + aPressNum);
        RoarPressStat aRoarPressStat = new RoarPressStat(this);
        boolean aAddFlag = false;
        aRoarPressStat.setPostId(aPostID);
        for (int i = 0; i < m_RoarItemPressStat.size(); i++) {
            Logger.debug(TAG, "addRoarItemPressStat,IN i=" + i + "getPostID = " + ((RoarPressStat) m_RoarItemPressStat.get(i)).getPostId());
            if (aPostID == ((RoarPressStat) m_RoarItemPressStat.get(i)).getPostId()) {
                aAddFlag = true;
                aTruePressNum = aPressNum + ((RoarPressStat) m_RoarItemPressStat.get(i)).getPressNum();
                ((RoarPressStat) m_RoarItemPressStat.get(i)).setPressNum(aTruePressNum);
                break;
            }
        }
        Logger.debug(TAG, "addRoarItemPressStat, outer aPostID=" + aPostID + "aPressNum = " + aPressNum);
        aRoarPressStat.setPressNum(aTruePressNum);
        if (m_RoarItemPressStat.size() == 0 || !aAddFlag) {
            m_RoarItemPressStat.add(aRoarPressStat);
        }
    }

    /**
     * Tells askReturnUpper whether backing out of the top view should close the activity instead
     * of popping. The main roar, Wj, Cjwt, channel and remind views in the first test answer true.
     * The group-main, news, person-info, honor and Gftw views answer with their own isFromMenu
     * flag. Any other view, including null, gives false.
     */
    private boolean getActivityFinishFlag() {
        RoarBaseView aRoarBaseView = (RoarBaseView) m_RoarViewStack.getTop();
        boolean nFlag = false;
        if ((aRoarBaseView instanceof RoarRoarView) || (aRoarBaseView instanceof RoarWjView) || (aRoarBaseView instanceof RoarCjwtView) || (aRoarBaseView instanceof RoarChannelView) || (aRoarBaseView instanceof RoarRemindRoarView) || (aRoarBaseView instanceof RoarRemindTwView) || (aRoarBaseView instanceof RoarGroupRemindView)) {
            nFlag = true;
        } else if (aRoarBaseView instanceof RoarGroupMainBaseView) {
            nFlag = ((RoarGroupMainBaseView) aRoarBaseView).isFromMenu();
        } else if (aRoarBaseView instanceof RoarNewsView) {
            nFlag = ((RoarNewsView) aRoarBaseView).isFromMenu();
        } else if (aRoarBaseView instanceof RoarPersonInforView) {
            nFlag = ((RoarPersonInforView) aRoarBaseView).isFromMenu();
        } else if (aRoarBaseView instanceof RoarHonorView) {
            nFlag = ((RoarHonorView) aRoarBaseView).isFromMenu();
        } else if (aRoarBaseView instanceof RoarGftwView) {
            nFlag = ((RoarGftwView) aRoarBaseView).isFromMenu();
        }
        Logger.debug(TAG, "getActivityFinishFlag in,nFlag=" + nFlag);
        return nFlag;
    }

    /**
     * Returns the post id of the item at the current index of the active list (search or main). It
     * returns 0 when the index is past the end or the item is null. play uses it to tag the voice
     * being played.
     */
    private int getCurPostID() {
        if (getRoarItemData().size() > getIndexOfCurPage()) {
            RoarItemData aData = (RoarItemData) getRoarItemData().get(getIndexOfCurPage());
            Logger.debug(TAG, "getPostPostID before set, data=" + aData);
            if (aData != null) {
                Logger.debug(TAG, "getPostPostID after set, data.getPostID()=" + aData.getPostID());
                return aData.getPostID();
            }
        }
        return 0;
    }

    /**
     * Formats the service clock from askGetJJTime, read by Date as epoch milliseconds, as
     * yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    public static String getDateCreate() {
        long nCurTime = JJServiceInterface.getInstance().askGetJJTime();
        SimpleDateFormat aDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date aDate = new Date(nCurTime);
        Logger.debug(TAG, "getDateCreate IN, dateformat.format(date)=" + aDateFormat.format(aDate));
        return aDateFormat.format(aDate);
    }

    /**
     * Counts group message reminders only when the game's group third-party version flag is 1, and
     * returns 0 otherwise. The total is the sum of the offline counts held in RoarData plus, for
     * each of those groups, the number of unread rows in the local CCP database under session id
     * "G" + VOIP_HEADER + group id. Example: offline counts 3 and 1, with 2 unread local rows in
     * the first group, give 3 + 1 + 2 = 6.
     */
    public static int getRoarBarMsgNum() {
        int nBarMsgNum = 0;
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            List aRoarOfflineCCpInfo = RoarData.getInstance().getRoarOfflineCCpInfo();
            ArrayList aList = new ArrayList();
            int nSize = aRoarOfflineCCpInfo.size();
            int nUnreadNumRealTime = 0;
            for (int i = 0; i < nSize; i++) {
                nBarMsgNum += ((RoarOfflineCcpInfo) aRoarOfflineCCpInfo.get(i)).getCount();
                // A failing query is logged and skipped, so the remaining groups are still
                // counted. The failed group's offline count has already been added.
                try {
                    aList = CCPSqliteManager.getInstance().queryMessageUnSkimedInfoByBySessionId("G" + CCPConfig.VOIP_HEADER + ((RoarOfflineCcpInfo) aRoarOfflineCCpInfo.get(i)).getGroupId());
                    if (aList != null) {
                        nUnreadNumRealTime += aList.size();
                    }
                    Logger.debug(TAG, "getRoarBarMsgNum IN, nUnreadNumRealTime=" + nUnreadNumRealTime);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, "getRoarBarMsgNum ERROR, e=" + ex.getMessage());
                }
            }
            Logger.debug(TAG, "getRoarBarMsgNum nBarMsgNum =" + nBarMsgNum + ",nUnreadNumRealTime=" + nUnreadNumRealTime);
            nBarMsgNum += nUnreadNumRealTime;
        }
        return nBarMsgNum;
    }

    /**
     * Downloads a voice file to fileName. Returns 0 on success, the HTTP status code
     * for an unexpected response (other than 404) and -1 otherwise.
     */
    public static int postRequestDownload(String url, String fileName) {
        HttpURLConnection connection = null;
        int nResult = -1;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/octet-stream");
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Plain GET with both timeouts at 60 seconds; the body is read only for status 200.
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : " + responseCode + " , body:" + connection.getResponseMessage());
            if (responseCode == 200) {
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload]: httpsURLConnection.getInputStream() before");
                InputStream inputStream = connection.getInputStream();
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload]: httpsURLConnection.getInputStream() after");
                // saveFromInputStream writes the body to fileName and reports whether the end-mark
                // check passed; false leaves nResult at -1.
                if (saveFromInputStream(inputStream, fileName)) {
                    Logger.debug(TAG, "[HttpClientUtil - postRequestDownload]: httpStatusCode=" + 0);
                    nResult = 0;
                } else {
                    Logger.debug(TAG, "[HttpClientUtil - postRequestDownload]: httpStatusCode=" + -1);
                }
            } else if (responseCode != 404) {
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] Got error code " + responseCode + " from server.");
                nResult = responseCode;
            }
            return nResult;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : Don't read data flow normal end marker, notice of cancellation , SdkErrorCode.SDK_WRITE_FAILED .");
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            new File(fileName).deleteOnExit();
            Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : Don't read data flow normal end marker, notice of cancellation , and delete local voice file .");
            return -1;
        } finally {
            // Runs on every path, including the returns inside the catch blocks, so the connection
            // is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Redraws the top view when it is a RoarRoarView or a RoarRoarReplyView, and leaves any other
     * view alone. onPause calls it after stop.
     */
    final void refreshPlaylayout() {
        RoarBaseView nView = getCurrentView();
        Logger.debug(TAG, "refreshPlaylayout, nView=" + nView);
        if (nView instanceof RoarRoarView) {
            ((RoarRoarView) nView).refreshView();
        } else if (nView instanceof RoarRoarReplyView) {
            ((RoarRoarReplyView) nView).refreshView();
        }
    }

    /**
     * Called right after a_nView is pushed. It removes every other view of the same tab group from
     * the stack, so switching tabs replaces the sibling rather than stacking on top of it. There
     * are three groups: the four person-info tab views, the three remind views and the three
     * group-main views; a view outside them removes nothing. Views are collected into m_TempList
     * and removed after the scan, so the list is not changed while it is being iterated.
     */
    private void removeExistTabViewBefore(RoarBaseView a_nView) {
        this.m_TempList.clear();
        if ((a_nView instanceof RoarPersonInforRoarView) || (a_nView instanceof RoarPersonInforHonorView) || (a_nView instanceof RoarPersonInforWjView) || (a_nView instanceof RoarPersonInforTwView)) {
            if (Logger.isDebug) {
                Logger.debug(TAG, "removeExistTabViewBefore IN a_nView=" + a_nView);
            }
            Iterator it = m_RoarViewStack.getViewList().iterator();
            while (it.hasNext()) {
                RoarBaseView v = (RoarBaseView) it.next();
                if (v != a_nView && ((v instanceof RoarPersonInforRoarView) || (v instanceof RoarPersonInforHonorView) || (v instanceof RoarPersonInforWjView) || (v instanceof RoarPersonInforTwView))) {
                    if (Logger.isDebug) {
                        Logger.debug(TAG, "removeExistTabViewBefore IN v=" + v);
                    }
                    m_TempList.add(v);
                }
            }
        }
        if ((a_nView instanceof RoarRemindRoarView) || (a_nView instanceof RoarRemindWjView) || (a_nView instanceof RoarRemindTwView)) {
            Iterator it = m_RoarViewStack.getViewList().iterator();
            while (it.hasNext()) {
                RoarBaseView v = (RoarBaseView) it.next();
                if (v != a_nView && ((v instanceof RoarRemindRoarView) || (v instanceof RoarRemindWjView) || (v instanceof RoarRemindTwView))) {
                    m_TempList.add(v);
                }
            }
        }
        if ((a_nView instanceof RoarGroupMainMyView) || (a_nView instanceof RoarGroupMainRankView) || (a_nView instanceof RoarGroupMainAddView)) {
            Iterator it = m_RoarViewStack.getViewList().iterator();
            while (it.hasNext()) {
                RoarBaseView v = (RoarBaseView) it.next();
                if (v != a_nView && ((v instanceof RoarGroupMainMyView) || (v instanceof RoarGroupMainRankView) || (v instanceof RoarGroupMainAddView))) {
                    m_TempList.add(v);
                }
            }
        }
        Logger.debug(TAG, "removeExistTabViewBefore in,m_TempList=" + m_TempList);
        Iterator it = m_TempList.iterator();
        while (it.hasNext()) {
            RoarBaseView v = (RoarBaseView) it.next();
            if (Logger.isDebug) {
                Logger.debug(TAG, "removeExistTabViewBefore IN  remove v=" + v);
            }
            m_RoarViewStack.remove(v);
        }
    }

    /**
     * Tests the bit with value 4 in the game's client switch word. Example: a switch of 6 gives 6
     * & 4 = 4, so true; a switch of 3 gives 3 & 4 = 0, so false.
     */
    public static boolean isSendRoarUserStatReqFlag() {
        int nFlag = JJServiceInterface.getInstance().askGetClientSW(JJUtil.getGameID());
        Logger.debug(TAG, "isSendRoarUserStatReqFlag, flag=" + ((nFlag & 4) == 4));
        if ((nFlag & 4) == 4) {
            return true;
        }
        return false;
    }

    /**
     * Sends one statistics hit, and only when the switch bit is set. The code field is
     * ParamSigner's signature over "source=<source>&hits=<hits>&JJ=1", so the source and hits set
     * on the request are the same values that were signed.
     */
    public static void sendRoarUserStatReq(String source, int hits, String type) {
        if (isSendRoarUserStatReqFlag()) {
            String key = ParamSigner.sign("source=" + source + "&hits=" + hits + "&JJ=1");
            Logger.debug(TAG, "sendRoarUserStatReq,source=" + source + "hits = " + hits + "code = " + key);
            RoarUserStatRequest aRequest = new RoarUserStatRequest();
            aRequest.setSource(source);
            aRequest.setHits(hits);
            aRequest.setCode(key);
            JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), aRequest);
        }
    }

    /**
     * Copies the stream to a_Filename in 1024-byte chunks. It returns true only when at least 11
     * bytes arrived and the last 11 pass hasStopMark. On false the file is only marked for
     * deletion when the VM exits. The output file is closed in the finally block on every path,
     * including when read or write throws.
     */
    private static boolean saveFromInputStream(InputStream content, String a_Filename) throws IOException {
        FileOutputStream os = new FileOutputStream(a_Filename);
        try {
            Logger.debug(TAG, "saveFromInputStream IN, content=" + content);
            Logger.debug(TAG, "saveFromInputStream IN, fileName=" + a_Filename);
            byte[] buffer = new byte[1024];
            byte[] tail = new byte[11];
            int nLen = 0;
            while (true) {
                int nRead = content.read(buffer);
                if (nRead == -1) {
                    break;
                }
                os.write(buffer, 0, nRead);
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : read data byte size :" + nRead);
                // nLen keeps the running total of bytes read, and tail keeps the last 11 of them,
                // even when they span more than one chunk.
                if (nRead >= 11) {
                    System.arraycopy(buffer, nRead - 11, tail, 0, 11);
                } else {
                    // Short chunk: the older tail bytes move left by nRead and the new bytes fill
                    // the end. Example: after a 1024-byte chunk the tail holds that chunk's bytes
                    // 1013 to 1023. A following 5-byte chunk keeps the last 6 of those in slots 0
                    // to 5 and puts the 5 new bytes in slots 6 to 10.
                    System.arraycopy(tail, nRead, tail, 0, 11 - nRead);
                    System.arraycopy(buffer, 0, tail, 11 - nRead, nRead);
                }
                nLen += nRead;
            }
            // The end mark is taken from the last 11 bytes of the whole body.
            byte[] bytestop = new byte[11];
            // The check looks at the running total in nLen, so only a body shorter than 11 bytes
            // fails here. An empty body also lands here, with nLen still 0.
            if (nLen < 11) {
                new File(a_Filename).deleteOnExit();
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : Don't read data flow normal end marker, notice of cancellation , and delete local voice file .");
                return false;
            }
            // Copies the last 11 bytes of the body, which may come from more than one chunk.
            System.arraycopy(tail, 0, bytestop, 0, 11);
            if (hasStopMark(bytestop)) {
                Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : read data byte over , mark is : " + new String(bytestop));
                return true;
            }
            Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : read data byte over , mark is : " + new String(bytestop));
            new File(a_Filename).deleteOnExit();
            Logger.debug(TAG, "[HttpClientUtil - postRequestDownload] : Don't read data flow normal end marker, notice of cancellation , and delete local voice file .");
            return false;
        } finally {
            os.close();
        }
    }

    // Only the length of the mark is checked.
    static boolean hasStopMark(byte[] buffer) {
        if (buffer == null || buffer.length != 11) {
            return false;
        }
        return true;
    }

    /**
     * Sends one statistics request per recorded post, with source "roar_voicepress_" + post id and
     * the summed press count, then empties the list so the same presses are not sent twice.
     * Example: entries (7, 3) and (8, 1) send roar_voicepress_7 with 3 hits and roar_voicepress_8
     * with 1. Each send is still gated by the switch bit, and the list is cleared even when
     * nothing went out.
     */
    private void sendRoarItemPressStatReq() {
        Logger.debug(TAG, "sendRoarItemPressStatReq, size=" + m_RoarItemPressStat.size());
        for (RoarPressStat aRoarPressStat : (List<RoarPressStat>) m_RoarItemPressStat) {
            sendRoarUserStatReq("roar_voicepress_" + aRoarPressStat.getPostId(), aRoarPressStat.getPressNum(), null);
        }
        m_RoarItemPressStat.clear();
    }

    /**
     * Copies the anonymous flag from the service's user info. With no user info the field keeps
     * its previous value, which is false at start.
     */
    private void isAnonymouse() {
        UserInfoBean aUserInfoBean = JJServiceInterface.getInstance().askGetUserInfo();
        if (aUserInfoBean != null) {
            m_bIsAnonymouse = aUserInfoBean.isAnonymouse();
        }
    }

    /**
     * play calls this after start, so each playback registers a new MediaCompletionListener bound
     * to this activity.
     */
    private void setOnCompletionListener() {
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
    }

    private void setOnErrorListener() {
        mediaPlayer.setOnErrorListener(null);
    }

    /**
     * Asks for the CCP app configuration only when the game's group third-party version flag is 1;
     * otherwise nothing is sent.
     */
    public void getRoarGroupCcpAppConfigReq() {
        Logger.debug(TAG, "getRoarGroupCcpAppConfigReq IN");
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            Logger.debug(TAG, "getRoarGroupCcpAppConfigReq IN 1");
            CcpAppConfigRequest ccpAppRequest = new CcpAppConfigRequest();
            ccpAppRequest.setType(1);
            JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), ccpAppRequest);
        }
    }

    /**
     * Type 1 starts a fresh listing: the cached group page info is dropped, so the page count sent
     * is 0. Any other type sends the page count from the last group page response stored in
     * RoarData. thirdVer is set to 1 only when the game's group third-party version is 1. The
     * group request methods below follow the same thirdVer rule.
     */
    public void getGroupList(int type, int page, String id, int filter, int sort) {
        GroupListRequest request = new GroupListRequest();
        if (1 == type) {
            RoarData.getInstance().setRoarGroupPageInfo(null);
        }
        RoarGroupPageInfo aRoarGroupPageInfo = RoarData.getInstance().getRoarGroupPageInfo();
        int nPageCount = 0;
        if (aRoarGroupPageInfo != null) {
            nPageCount = aRoarGroupPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setPage(page);
        request.setId(id);
        request.setFilter(filter);
        request.setSort(sort);
        request.setType(type);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Same paging rules as getGroupList. searchType is 2 when an id is given and 1 when id is
     * null.
     */
    public void getGroupListSearch(int type, int page, String id, int filter, int sort) {
        GroupListSearchRequest request = new GroupListSearchRequest();
        if (1 == type) {
            RoarData.getInstance().setRoarGroupPageInfo(null);
        }
        RoarGroupPageInfo aRoarGroupPageInfo = RoarData.getInstance().getRoarGroupPageInfo();
        int nPageCount = 0;
        if (aRoarGroupPageInfo != null) {
            nPageCount = aRoarGroupPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setPage(page);
        request.setId(id);
        request.setFilter(filter);
        request.setSort(sort);
        request.setType(type);
        if (id != null) {
            request.setSearchType(2);
        } else {
            request.setSearchType(1);
        }
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Page 1 drops the cached search page info, so the first page goes out with page count 0 and
     * later pages reuse the count from the previous search response. searchType is 1 when a filter
     * is given and 2 when it is null.
     */
    public void getRoarListSearch(int page, String keyword, String filter) {
        RoarListSearchRequest request = new RoarListSearchRequest();
        if (1 == page) {
            RoarData.getInstance().setSearchRoarPageInfo(null);
        }
        RoarPageInfo aSearchRoarPageInfo = RoarData.getInstance().getSearchRoarPageInfo();
        int nPageCount = 0;
        if (aSearchRoarPageInfo != null) {
            nPageCount = aSearchRoarPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setKeyword(keyword);
        request.setFilter(filter);
        request.setPage(page);
        if (filter != null) {
            request.setSearchType(1);
        } else {
            request.setSearchType(2);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sets the group action to 11, the value of CUR_ACTION_CHECK_CREATE_GROUP, before the request
     * goes out. The request itself carries no fields.
     */
    public void CheckCreateGroup() {
        setGroupCurAction(11);
        CheckCreateGroupRequest request = new CheckCreateGroupRequest();
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sends the group, user and comment as given, with thirdVer following the getGroupList rule.
     */
    public void DeleteGroupMember(int groupid, int userid, String comment) {
        DeleteGroupMemberRequest request = new DeleteGroupMemberRequest();
        request.setGroupId(groupid);
        request.setUserId(userid);
        request.setComment(comment);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    public void GetSdkCloud() {
        CCPConfig.PropertiesFileIsExist(getApplicationContext()); // the reply's writeProperties saves in this context's files
        SdkCloudRequest request = new SdkCloudRequest();
        request.setType(1);
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Type 1 clears the cached group page info first, so the page count goes out as 0. onCreate
     * uses type 1 when it opens the group section.
     */
    public void getRoarGroupByUId(int type) {
        GroupByUidRequest request = new GroupByUidRequest();
        if (1 == type) {
            RoarData.getInstance().setRoarGroupPageInfo(null);
        }
        RoarGroupPageInfo aRoarGroupPageInfo = RoarData.getInstance().getRoarGroupPageInfo();
        int nPageCount = 0;
        if (aRoarGroupPageInfo != null) {
            nPageCount = aRoarGroupPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setType(type);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Same reset rule as getRoarGroupByUId: type 1 discards the cached page count before it is
     * read.
     */
    public void getGroupPopList(int type) {
        GroupPopListRequest request = new GroupPopListRequest();
        if (1 == type) {
            RoarData.getInstance().setRoarGroupPageInfo(null);
        }
        RoarGroupPageInfo aRoarGroupPageInfo = RoarData.getInstance().getRoarGroupPageInfo();
        int nPageCount = 0;
        if (aRoarGroupPageInfo != null) {
            nPageCount = aRoarGroupPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setType(type);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Carries only the group and user ids plus the thirdVer flag.
     */
    public void applyAskMember(int groupid, int userid) {
        ApplyAskMemberRequest request = new ApplyAskMemberRequest();
        request.setGroupId(groupid);
        request.setUserId(userid);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sends group, user, comment and type exactly as passed.
     */
    public void pathMember(int groupid, int userid, String comment, int type) {
        PathMemberRequest request = new PathMemberRequest();
        request.setGroupId(groupid);
        request.setUserId(userid);
        request.setComment(comment);
        request.setType(type);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Carries only the group id and the thirdVer flag.
     */
    public void destoryGroup(int groupid) {
        DestroyGroupRequest request = new DestroyGroupRequest();
        request.setGroupId(groupid);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * The user ids travel as one string in uid, in whatever form the caller built it.
     */
    public void ApplyGroupMemberFilter(int groupid, String uid, String comment) {
        GroupMemberFilterRequest request = new GroupMemberFilterRequest();
        request.setGroupId(groupid);
        request.setUid(uid);
        request.setComment(comment);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sends the new filter value for the group as given.
     */
    public void alterGroupFilter(int groupId, int value) {
        AlterGroupFilterRequest request = new AlterGroupFilterRequest();
        request.setGroupId(groupId);
        request.setValue(value);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Carries only the group id and the thirdVer flag.
     */
    public void updateGroupAllow(int groupId) {
        UpdateGroupAllowRequest request = new UpdateGroupAllowRequest();
        request.setGroupId(groupId);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    public void ApplyMemberAction(int userid, String nickname, String content) {
        MemberActionRequest request = new MemberActionRequest();
        request.setUserId(userid);
        request.setNickname(nickname);
        request.setContent(content);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sends every group creation field as passed, including the picture index iPic and the notice
     * text.
     */
    public void ApplyGroupAction(String groupName, String introduce, String nickName, int iPic, String noticeValue) {
        ApplyGroupRequest request = new ApplyGroupRequest();
        request.setGroupName(groupName);
        request.setIntroduce(introduce);
        request.setNickName(nickName);
        request.setPic(iPic);
        request.setNotice(noticeValue);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Sends the new notice text with its group type.
     */
    public void alterGroupNotice(int groupId, String notice, int groupType) {
        AlterGroupNoticeRequest request = new AlterGroupNoticeRequest();
        request.setGroupId(groupId);
        request.setNotice(notice);
        request.setGroupType(groupType);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Carries only the group id and the thirdVer flag.
     */
    public void delGroupMember(int groupId) {
        DelGroupMemberRequest request = new DelGroupMemberRequest();
        request.setGroupId(groupId);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Carries only the group id and the thirdVer flag.
     */
    public void getGroupInfo(int groupId) {
        GroupInfoRequest request = new GroupInfoRequest();
        request.setGroupId(groupId);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * Unlike the group list methods, this never clears the cached member page info. The page count
     * therefore comes from the last member list response, or is 0 before the first one.
     */
    public void getGroupMemberList(int groupId, int type) {
        GroupMemberListRequest request = new GroupMemberListRequest();
        RoarGroupMemberPageInfo aRoarGroupMemberPageInfo = RoarData.getInstance().getRoarGroupMemberPageInfo();
        int nPageCount = 0;
        if (aRoarGroupMemberPageInfo != null) {
            nPageCount = aRoarGroupMemberPageInfo.getPageCount();
        }
        request.setPageCount(nPageCount);
        request.setType(type);
        request.setGroupId(groupId);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            request.setThirdVer(1);
        }
        JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), request);
    }

    /**
     * True only when the group list has an item at the current group index and that item's owner
     * user id equals the logged-in user's id. Missing user info, a list that is too short or a
     * null item all give false.
     */
    public boolean getGroupOwnerIsMyselfFlag() {
        List aRoarGroupItemData = getGroupItemData();
        if (aRoarGroupItemData != null) {
            UserInfoBean aUserInfoBean = JJServiceInterface.getInstance().askGetUserInfo();
            if (aUserInfoBean != null && aRoarGroupItemData.size() > getGroupIndexOfCurPage()) {
                RoarGroupItemData aRoarGroupItemData2 = (RoarGroupItemData) aRoarGroupItemData.get(getGroupIndexOfCurPage());
                if (aRoarGroupItemData2 != null && aRoarGroupItemData2.getUserid() == aUserInfoBean.getUserID()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext(), JJUtil.getGameID());
    }

    /**
     * Creates the VoiceHelper only when CCPConfig.check() passes. Otherwise voiceHelper keeps its
     * old value, which is null until set, so getVoiceHelper can return null.
     */
    public void initVoiceHelper(Handler handler) {
        if (CCPConfig.check()) {
            this.voiceHelper = new VoiceHelper(getApplicationContext(), this, handler);
        } else {
            Logger.debug("Voice_Demo", "[VoiceApplication] \u8d26\u53f7\u4fe1\u606f\u9519\u8bef\uff0c\u4e0d\u80fd\u521d\u59cb\u5316!");
        }
    }

    /**
     * Only makes sure the CCPSqliteManager singleton exists.
     */
    public void initSQLiteManager() {
        CCPSqliteManager.getInstance();
    }

    public String getVoiceName() {
        return this.m_nVoiceName;
    }

    public void setVoiceName(String a_nVoiceName) {
        this.m_nVoiceName = a_nVoiceName;
    }

    public String getVoiceLong() {
        return this.m_nVoiceLong;
    }

    public void setVoiceLong(String a_nVoiceLong) {
        this.m_nVoiceLong = a_nVoiceLong;
    }

    public String getMyNickName() {
        String strUserName = null;
        UserInfoBean aUserInfoBean = JJServiceInterface.getInstance().askGetUserInfo();
        if (aUserInfoBean != null) {
            strUserName = aUserInfoBean.getNickname();
        }
        return strUserName;
    }

    public int getMyUserID() {
        int nUserID = -1;
        UserInfoBean aUserInfoBean = JJServiceInterface.getInstance().askGetUserInfo();
        if (aUserInfoBean != null) {
            nUserID = aUserInfoBean.getUserID();
        }
        return nUserID;
    }

    /**
     * Re-runs initFileStore when no directory is cached or the cached one has been removed. The
     * result can still be null when external storage is missing or the directory cannot be made.
     */
    public File getVoiceStore() {
        if (this.vStore == null) {
            initFileStore();
        } else if (!this.vStore.exists()) {
            initFileStore();
        }
        return this.vStore;
    }

    /**
     * Uses the jjVoiceMsg folder at the root of external storage, reusing it if present and
     * creating it otherwise. If creation fails, vStore is left unchanged and a short toast is
     * shown. Without external storage, the media_ejected text is shown instead.
     */
    public void initFileStore() {
        if (CCPUtil.isExistExternalStore()) {
            File file = new File(Environment.getExternalStorageDirectory(), "jjVoiceMsg");
            if (file.exists() || file.mkdirs()) {
                this.vStore = file;
            } else {
                Toast.makeText(getApplicationContext(), "Path to file could not be created", 0).show();
            }
        } else {
            prompt((Context) this, getString(R.string.media_ejected));
        }
    }

    /**
     * The view stack is emptied before finish.
     */
    public void exitRoar() {
        this.m_RoarViewStack.removeAll();
        finish();
    }

    /**
     * "audio" is the value of Context.AUDIO_SERVICE; a null manager is skipped.
     */
    public void setSpeakerEnable(boolean on) {
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    public void startCalling(String number) {
    }

    public VoiceHelper getVoiceHelper() {
        return this.voiceHelper;
    }

    public void setVoiceHelper(VoiceHelper voiceHelper) {
        this.voiceHelper = voiceHelper;
    }

    /**
     * Falls back to 1 when the package info cannot be found.
     */
    public int getVersionCode() {
        int versionCode = 1;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Falls back to "0.0.0" when the package info cannot be found.
     */
    public String getVersion() {
        String versionName = "0.0.0";
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return versionName;
        }
    }

    public String getDevice() {
        return Build.MODEL;
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getVendor() {
        return Build.BRAND;
    }

    /**
     * Joins build facts as "Android;<release>;<version name>;<brand>-<model>". getVersion supplies
     * its fallback when the package is not found.
     */
    public String getUser_Agent() {
        return "Android;" + getOSVersion() + ";" + getVersion() + ";" + getVendor() + "-" + getDevice();
    }

    /**
     * Plays a local voice file and marks the current post as playing. A null or empty path, or a
     * file that does not exist, does nothing. The player is reset so it can be reused after an
     * earlier file, and recreated when stop has released it. Any failure during set-up is logged
     * and leaves status and the voice map as they were.
     */
    public void play(String aPlayPath) {
        if (!TextUtils.isEmpty(aPlayPath) && new File(aPlayPath).exists()) {
            Logger.debug(TAG, "play, mediaPlayer=" + mediaPlayer);
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.reset();
                File src = new File(aPlayPath);
                FileInputStream fis = new FileInputStream(src);
                try {
                    mediaPlayer.setDataSource(fis.getFD());
                } finally {
                    fis.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                setOnCompletionListener();
                setOnErrorListener();
                // Reached only after a successful start. status becomes STATUS_PLAYING, and the
                // voice map is emptied so that at most one post is marked. The current post is
                // then marked 1 and one press is counted for it. With post id 0 the map stays
                // empty, because putRoarVoiceData skips key 0, but the press is still counted
                // under 0.
                status = 1;
                clearRoarVoiceData();
                putRoarVoiceData(getCurPostID(), Integer.valueOf(1));
                addRoarItemPressStat(getCurPostID(), 1);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.error(TAG, "[MediaPlayTools - play ] playImp : fail, exception = " + ex.getMessage());
            }
        }
    }

    /**
     * Stops and releases the player only in STATUS_PLAYING or STATUS_PAUSE, and then returns true;
     * the field becomes null so the next play builds a new MediaPlayer. In any other status it
     * only logs and returns false. If stop throws IllegalStateException, status becomes
     * STATUS_ERROR, false is returned, and release is not reached.
     */
    public boolean stop() {
        boolean flag = true;
        if (status == 1 || status == 2) {
            try {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                this.status = 0;
                clearRoarVoiceData();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Logger.error(TAG, "[MediaPlayTools - stop]stop File[] ErrMsg[" + e.getStackTrace() + "]");
                this.status = STATUS_ERROR;
                flag = false;
            }
        } else {
            Log4Util.e(TAG, "[MediaPlayTools - stop] stop not STATUS_PLAYING or STATUS_PAUSE error status:" + this.status);
            flag = false;
        }
        return flag;
    }

    /**
     * Maps the section type to a topic id before sending. 2 gives 24 when the current roar page
     * type is 24 and 1 otherwise, 3 gives 201, 4 gives 101 and 7 gives 203; 1 and any other value
     * give 0. Example: type 2 with page type 0 sends the reply under topic 1.
     */
    public void sendReplyToSer(String content, int type, int a_nPostId, String a_strPosterName, int a_nPosterId) {
        int nTopicID = 0;
        if (1 != type) {
            if (2 == type) {
                if (this.m_nCurRoarPageType == 24) {
                    nTopicID = 24;
                } else {
                    nTopicID = 1;
                }
            } else if (3 == type) {
                nTopicID = 201;
            } else if (4 == type) {
                nTopicID = 101;
            } else if (7 == type) {
                nTopicID = 203;
            }
        }
        JJServiceInterface.getInstance().askSendReply(content, nTopicID, a_nPostId, a_strPosterName, a_nPosterId);
        Logger.debug(TAG, "sendReplyToSer in,topicId=" + nTopicID + ",a_nPostId=" + a_nPostId + ",a_strPosterName=" + a_strPosterName + ",a_nPosterId=" + a_nPosterId);
    }

    /**
     * Sends the text as a new roar under topic id type with poster 0, after setting the action to
     * 5, the value of CUR_ACTION_GROUP_DIS.
     */
    public void sendComplainToSer(String content, int type) {
        setCurAction(5);
        JJServiceInterface.getInstance().askSendRoar(content, type, 0);
    }

    /**
     * Sets the action to CUR_ACTION_COMPLAIN and derives the topic from currentview with the same
     * mapping as sendReplyToSer. For a currentview other than 2, 3, 4 or 7, the type argument
     * itself is the topic. Example: currentview 5 with type 3 sends topic 3.
     */
    public void sendComplainToSer(String content, int type, int posterid, int currentview) {
        int topicId = type;
        setCurAction(1);
        if (currentview == 2) {
            if (this.m_nCurRoarPageType == 24) {
                topicId = 24;
            } else {
                topicId = 1;
            }
        } else if (currentview == 3) {
            topicId = 201;
        } else if (currentview == 4) {
            topicId = 101;
        } else if (currentview == 7) {
            topicId = 203;
        }
        JJServiceInterface.getInstance().askSendRoar(content, topicId, posterid);
    }

    /**
     * Takes the topic from the current state, using the getCurrentTopicId mapping, and the poster
     * from m_nRoarPosterId, so whatever setRoarPosterId stored last is what goes out. An opinion
     * of 1 sends "agree"; every other value sends "disagree".
     */
    public void sendOpinionToSer(int a_nPostId, int opinion, int topic) {
        int topicId = 0;
        int roarIndex = getState();
        String m_bOpinion = null;
        if (roarIndex == 2) {
            if (getCurRoarPageType() == 24) {
                topicId = 24;
            } else {
                topicId = 1;
            }
        } else if (roarIndex == 3) {
            topicId = 201;
        } else if (roarIndex == 4) {
            topicId = 101;
        } else if (roarIndex == 7) {
            topicId = 203;
        }
        if (opinion == 1) {
            m_bOpinion = "agree";
        } else {
            m_bOpinion = "disagree";
        }
        JJServiceInterface.getInstance().askSendAction(a_nPostId, getRoarPosterId(), topicId, m_bOpinion);
    }

    public void sendDeleteRoarToSer(int postid, String content, int posterid) {
        JJServiceInterface.getInstance().asksendDeleteRoarReq(postid, content, posterid);
    }

    public void setCurAction(int action) {
        this.m_nCurAction = action;
    }

    public int getCurAction() {
        return this.m_nCurAction;
    }

    public int getRoarCount() {
        return this.m_nRoar_count;
    }

    public int getGloryCount() {
        return this.m_nGlory_count;
    }

    public int getPlayCount() {
        return this.m_nPlay_count;
    }

    public int getKnowCount() {
        return this.m_nKnow_count;
    }

    public int getGroupCount() {
        return this.m_nGroup_count;
    }

    public void setRoarCount(int a_nCount) {
        this.m_nRoar_count = a_nCount;
    }

    public void setGloryCount(int a_nCount) {
        this.m_nGlory_count = a_nCount;
    }

    public void setPlayCount(int a_nCount) {
        this.m_nPlay_count = a_nCount;
    }

    public void setKnowCount(int a_nCount) {
        this.m_nKnow_count = a_nCount;
    }

    public void setGroupCount(int a_nCount) {
        this.m_nGroup_count = a_nCount;
    }

    /**
     * Stores the caller's list itself; later changes the caller makes to that list show up here.
     */
    public void setRaorItemData(List aItemData) {
        this.m_ItemData = aItemData;
    }

    /**
     * Returns the search list while the search flag is set and the main list otherwise.
     * getCurPostID, getReplyRoarInfo and play all read through here, so flipping the flag changes
     * which item the current index points at.
     */
    public List getRoarItemData() {
        if (true == getIsFromSearchFlag()) {
            return this.m_SearchItemData;
        }
        return this.m_ItemData;
    }

    /**
     * Null when the active list is null or the current index is past its end.
     */
    public RoarItemData getReplyRoarInfo() {
        RoarItemData aItemData = null;
        if (getRoarItemData() != null) {
            if (getIndexOfCurPage() < getRoarItemData().size()) {
                aItemData = (RoarItemData) getRoarItemData().get(getIndexOfCurPage());
            }
        }
        return aItemData;
    }

    /**
     * Same rule as getReplyRoarInfo, using the person list and the person index.
     */
    public RoarItemData getPersonReplyRoarInfo() {
        RoarItemData aItemData = null;
        if (getRoarPersonItemData() != null) {
            if (getPersonIndexOfCurPage() < getRoarPersonItemData().size()) {
                aItemData = (RoarItemData) getRoarPersonItemData().get(getPersonIndexOfCurPage());
            }
        }
        return aItemData;
    }

    /**
     * Refills m_Msg with the service's messages of note type 2 and returns how many there are.
     * When the service returns null, the list keeps what the last call put there, so that call's
     * count is returned again. The next two methods do the same for types 101 and 201 and share
     * m_Msg.
     */
    public int getRoarRemindRoarReplyNum() {
        Logger.debug(TAG, "initData()");
        List aMsgList = JJServiceInterface.getInstance().askGetRoarMessage();
        Logger.debug(TAG, "initData(), msgList=" + aMsgList);
        if (aMsgList != null) {
            this.m_Msg.clear();
            for (NoteItem item : (List<NoteItem>) aMsgList) {
                if (2 == item.getType()) {
                    this.m_Msg.add(new NoteItemData(item));
                }
            }
        }
        return this.m_Msg.size();
    }

    public int getRoarRemindWjReplyNum() {
        Logger.debug(TAG, "initData()");
        List aMsgList = JJServiceInterface.getInstance().askGetRoarMessage();
        Logger.debug(TAG, "initData(), msgList=" + aMsgList);
        if (aMsgList != null) {
            this.m_Msg.clear();
            for (NoteItem item : (List<NoteItem>) aMsgList) {
                if (101 == item.getType()) {
                    this.m_Msg.add(new NoteItemData(item));
                }
            }
        }
        return this.m_Msg.size();
    }

    public int getRoarRemindTwReplyNum() {
        Logger.debug(TAG, "initData()");
        List aMsgList = JJServiceInterface.getInstance().askGetRoarMessage();
        Logger.debug(TAG, "initData(), msgList=" + aMsgList);
        if (aMsgList != null) {
            this.m_Msg.clear();
            for (NoteItem item : (List<NoteItem>) aMsgList) {
                if (201 == item.getType()) {
                    this.m_Msg.add(new NoteItemData(item));
                }
            }
        }
        return this.m_Msg.size();
    }

    public void setRaorPersonItemData(List aItemData) {
        this.m_PersonItemData = aItemData;
    }

    public List getRoarPersonItemData() {
        return this.m_PersonItemData;
    }

    /**
     * Not range-checked here; readers compare it with the size of the active list.
     */
    public void setIndexOfCurPage(int a_nIndex) {
        this.m_nIndexOfCurPage = a_nIndex;
    }

    public int getIndexOfCurPage() {
        return this.m_nIndexOfCurPage;
    }

    public void setPersonIndexOfCurPage(int a_nIndex) {
        this.m_nPersonIndexOfCurPage = a_nIndex;
    }

    public int getPersonIndexOfCurPage() {
        return this.m_nPersonIndexOfCurPage;
    }

    /**
     * A page type of 24 makes the topic 24 instead of 1 whenever the state or view is 2.
     */
    public void setCurRoarPageType(int a_PageType) {
        this.m_nCurRoarPageType = a_PageType;
    }

    public int getCurRoarPageType() {
        return this.m_nCurRoarPageType;
    }

    public void setPersonCurRoarPageType(int a_PageType) {
        this.m_nPersonCurRoarPageType = a_PageType;
    }

    public int getPersonCurRoarPageType() {
        return this.m_nPersonCurRoarPageType;
    }

    /**
     * The state drives getCurrentTopicId and sendOpinionToSer, so it must match the section on
     * screen before those requests are built.
     */
    public void setState(int a_nState) {
        this.m_nState = a_nState;
    }

    public int getState() {
        return this.m_nState;
    }

    public void setNewsID(int a_newsid) {
        this.m_newsid = a_newsid;
    }

    public int getNewsID() {
        return this.m_newsid;
    }

    public void setNewPic(List pic) {
        this.m_newpic = pic;
    }

    public List getRoarNewPic() {
        return this.m_newpic;
    }

    public void setThumbPic(List pic) {
        this.m_thumbpic = pic;
    }

    public List getRoarThumbPic() {
        return this.m_thumbpic;
    }

    public void setPersonRoarPostID(int a_nPostID) {
        this.m_nPersonRoarPostID = a_nPostID;
    }

    public int getPersonRoarPostID() {
        return this.m_nPersonRoarPostID;
    }

    public void setRoarPostID(int a_nPostID) {
        this.m_nRoarPostID = a_nPostID;
    }

    public int getRoarPostID() {
        return this.m_nRoarPostID;
    }

    public void setRoarPosterId(int a_nPosterId) {
        this.m_nRoarPosterId = a_nPosterId;
    }

    public int getRoarPosterId() {
        return this.m_nRoarPosterId;
    }

    public void setIsRoarHotRoar(boolean a_Flag) {
        this.m_bIsRoarHotRoar = a_Flag;
    }

    public boolean getIsRoarHotRoar() {
        return this.m_bIsRoarHotRoar;
    }

    public void setIsRoarFromPersonInfor(boolean a_Flag) {
        this.m_bIsRoarFromPersonInfor = a_Flag;
    }

    public boolean getIsRoarFromPersonInfor() {
        return this.m_bIsRoarFromPersonInfor;
    }

    public boolean getIsAnonyMouse() {
        return this.m_bIsAnonymouse;
    }

    public void setGroupCurAction(int a_nAction) {
        this.m_nGroupCurAction = a_nAction;
    }

    public int getGroupCurAction() {
        return this.m_nGroupCurAction;
    }

    public void setIsFromGroupRemind(boolean isFromGroupRemind) {
        this.m_bIsFromGroupRemind = isFromGroupRemind;
    }

    public boolean getIsFromGroupRemind() {
        return this.m_bIsFromGroupRemind;
    }

    public void setIsFromSearchFlag(boolean isFromSearchFlag) {
        this.m_bIsFromSearchFlag = isFromSearchFlag;
    }

    public boolean getIsFromSearchFlag() {
        return this.m_bIsFromSearchFlag;
    }

    public void setRoarGroupRemindSelectGroupId(int aGroupId) {
        this.m_nGroupRemindSelectGroupId = aGroupId;
    }

    public int getRoarGroupRemindSelectGroupId() {
        return this.m_nGroupRemindSelectGroupId;
    }

    public void setSearchRaorItemData(List aItemData) {
        this.m_SearchItemData = aItemData;
    }

    public void setRoarFromRemind(boolean m_bIsRoarFromRemind) {
        this.m_bIsRoarFromRemind = m_bIsRoarFromRemind;
    }

    public boolean isRoarFromRemind() {
        return this.m_bIsRoarFromRemind;
    }

    public void setRoarGroupItemData(List aItemData) {
        this.m_GroupItemData = aItemData;
    }

    public List getGroupItemData() {
        return this.m_GroupItemData;
    }

    public void setPersonInforUserID(int a_userid) {
        this.m_nPersonInforUserID = a_userid;
    }

    public void setPersonStrNickName(String a_strnickname) {
        this.m_nstrNickName = a_strnickname;
    }

    public int getPersonInforUserID() {
        return this.m_nPersonInforUserID;
    }

    public String getPersonStrNickName() {
        return this.m_nstrNickName;
    }

    public int getUserScore() {
        int nScore = 0;
        UserInfoBean aUserInfoBean = JJServiceInterface.getInstance().askGetUserInfo();
        if (aUserInfoBean != null) {
            nScore = aUserInfoBean.getScore();
        }
        Logger.debug(TAG, "getUserScore IN score = " + nScore);
        return nScore;
    }

    public int getGroupIndexOfCurPage() {
        return this.m_nGroupIndexOfCurPage;
    }

    public void setGroupIndexOfCurPage(int a_nIndex) {
        this.m_nGroupIndexOfCurPage = a_nIndex;
    }

    public void setComplainType(int ComplainType) {
        this.m_nComplainType = ComplainType;
    }

    public int getComplainType() {
        return this.m_nComplainType;
    }

    /**
     * State 2 gives 24 or 1 depending on the page type, 3 gives 201, 4 gives 101 and 7 gives 203;
     * any other state gives 0. Example: the starting state STATE_ROAR (1) gives 0.
     */
    public int getCurrentTopicId() {
        int nTopicID = 0;
        if (getState() == 2) {
            if (getCurRoarPageType() == 24) {
                nTopicID = 24;
            } else {
                nTopicID = 1;
            }
        } else if (getState() == 3) {
            nTopicID = 201;
        } else if (getState() == 4) {
            nTopicID = 101;
        } else if (getState() == 7) {
            nTopicID = 203;
        }
        return nTopicID;
    }

    /**
     * Full form, which passes every paging and filter field to the service as given. The shorter
     * request methods fill these fields from the cached page info.
     */
    public void reqSpecifyPage(int a_nCurPage, int a_nTopicID, int a_nPostListType, int a_nMinID, int a_nMaxID, int a_nPageCount, int a_nPosterID, int a_nPostID, int a_nType, int a_nLevel, String a_strOrder, int a_nLastRank) {
        JJServiceInterface.getInstance().askGetRoarInfo(a_nCurPage, a_nTopicID, a_nPostListType, a_nMinID, a_nMaxID, a_nPageCount, a_nPosterID, a_nPostID, a_nType, a_nLevel, a_strOrder, a_nLastRank);
    }

    /**
     * Requests a roar list page, continuing from the cached page info. For page 1 of list type 4
     * or 5 the cache is dropped first, so min id, max id and page count go out as 0. Any other
     * call reuses the values from the last list response. The reply cache is always cleared. The
     * state's topic id fills the type slot and the current poster id the level slot.
     */
    public void reqSpecifyPage(int a_nCurPage, int a_nTopicID, int a_nPostListType) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        if (1 == a_nCurPage && (a_nPostListType == 5 || a_nPostListType == 4)) {
            RoarData.getInstance().setRoarPageInfo(null);
        }
        RoarPageInfo aRoarPageInfo = RoarData.getInstance().getRoarPageInfo();
        if (aRoarPageInfo != null) {
            Logger.debug(TAG, "reqSpecifyPage IN RoarPageInfo");
            nMinID = aRoarPageInfo.getMinId();
            nMaxID = aRoarPageInfo.getMaxId();
            nPageCount = aRoarPageInfo.getPageCount();
        }
        RoarData.getInstance().setRoarReplyInfo(null);
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, 0, 0, getCurrentTopicId(), getRoarPosterId(), "desc", 0);
    }

    /**
     * Uses "desc" as the order.
     */
    public void reqReply(int a_nCurPage, int a_nTopicID, int a_nPostListType, int a_nPostID) {
        reqReply(a_nCurPage, a_nTopicID, a_nPostListType, a_nPostID, "desc");
    }

    /**
     * Requests a page of replies to a_nPostID. Page 1 of list type 4 or 5 drops the cached reply
     * info. Otherwise min id, max id, page count and the cached reply count, sent as the last
     * rank, carry on from the previous reply page. The poster comes from m_nRoarPosterId and the
     * type from the current state.
     */
    public void reqReply(int a_nCurPage, int a_nTopicID, int a_nPostListType, int a_nPostID, String a_strOrder) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        int nLastRank = 0;
        if (1 == a_nCurPage && (a_nPostListType == 5 || a_nPostListType == 4)) {
            RoarData.getInstance().setRoarReplyInfo(null);
        }
        RoarReplyInfo aRoarReplyInfo = RoarData.getInstance().getRoarReplyInfo();
        if (aRoarReplyInfo != null) {
            nMinID = aRoarReplyInfo.getMinId();
            nMaxID = aRoarReplyInfo.getMaxId();
            nPageCount = aRoarReplyInfo.getPageCount();
            nLastRank = aRoarReplyInfo.getReplyCount();
            Logger.debug(TAG, "reqReply IN RoarReplyInfo nMinId = " + nMinID + ",nMaxId=" + nMaxID + ",nPageCount = " + nPageCount);
        }
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, getRoarPosterId(), a_nPostID, getCurrentTopicId(), 0, a_strOrder, nLastRank);
    }

    /**
     * Same as reqReply, except that the poster id comes from the argument and the type slot is 0.
     */
    public void reqReplyforsearch(int a_nCurPage, int a_nTopicID, int a_nPostListType, int a_nPostID, String a_strOrder, int posterID) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        int nLastRank = 0;
        if (1 == a_nCurPage && (a_nPostListType == 5 || a_nPostListType == 4)) {
            RoarData.getInstance().setRoarReplyInfo(null);
        }
        RoarReplyInfo aRoarReplyInfo = RoarData.getInstance().getRoarReplyInfo();
        if (aRoarReplyInfo != null) {
            nMinID = aRoarReplyInfo.getMinId();
            nMaxID = aRoarReplyInfo.getMaxId();
            nPageCount = aRoarReplyInfo.getPageCount();
            nLastRank = aRoarReplyInfo.getReplyCount();
            Logger.debug(TAG, "reqReply IN RoarReplyInfo nMinId = " + nMinID + ",nMaxId=" + nMaxID + ",nPageCount = " + nPageCount);
        }
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, posterID, a_nPostID, 0, 0, a_strOrder, nLastRank);
    }

    /**
     * Uses the roar page cache with the same page-1 reset as reqSpecifyPage and clears the reply
     * cache. It sends the state's topic as the type and a_nType in the level slot.
     */
    public void reqSearchRoar(int a_nCurPage, int a_nTopicID, int a_nPostListType, String a_Level, int a_nPosterID, int a_nType) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        if (1 == a_nCurPage && (a_nPostListType == 5 || a_nPostListType == 4)) {
            RoarData.getInstance().setRoarPageInfo(null);
        }
        RoarPageInfo aRoarPageInfo = RoarData.getInstance().getRoarPageInfo();
        if (aRoarPageInfo != null) {
            Logger.debug(TAG, "reqSearchRoar IN RoarPageInfo");
            nMinID = aRoarPageInfo.getMinId();
            nMaxID = aRoarPageInfo.getMaxId();
            nPageCount = aRoarPageInfo.getPageCount();
            Logger.debug(TAG, "reqReply IN RoarReplyInfo nMinId = " + nMinID + ",nMaxId=" + nMaxID + ",nPageCount = " + nPageCount);
        }
        RoarData.getInstance().setRoarReplyInfo(null);
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, 0, 0, getCurrentTopicId(), a_nType, "desc", 0);
    }

    /**
     * Unlike reqSpecifyPage, this never resets the roar page cache or the reply cache, so every
     * call continues from the last page info. NewType goes in the type slot and the current poster
     * id in the level slot.
     */
    public void reqNewsList(int a_nCurPage, int a_nTopicID, int a_nPostListType, int NewType) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        RoarPageInfo aRoarPageInfo = RoarData.getInstance().getRoarPageInfo();
        if (aRoarPageInfo != null) {
            Logger.debug(TAG, "reqSpecifyPage IN RoarPageInfo");
            nMinID = aRoarPageInfo.getMinId();
            nMaxID = aRoarPageInfo.getMaxId();
            nPageCount = aRoarPageInfo.getPageCount();
        }
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, 0, 0, NewType, getRoarPosterId(), "desc", 0);
    }

    /**
     * Same page-1 reset and reply-cache clearing as reqSpecifyPage, with a_NewType as the type and
     * 0 as the level.
     */
    public void reqRoarGroupSpecifyPage(int a_nCurPage, int a_nTopicID, int a_nPostListType, int a_NewType) {
        int nMinID = 0;
        int nMaxID = 0;
        int nPageCount = 0;
        if (1 == a_nCurPage && (a_nPostListType == 5 || a_nPostListType == 4)) {
            RoarData.getInstance().setRoarPageInfo(null);
        }
        RoarPageInfo aRoarPageInfo = RoarData.getInstance().getRoarPageInfo();
        if (aRoarPageInfo != null) {
            Logger.debug(TAG, "reqSpecifyPage IN RoarPageInfo");
            nMinID = aRoarPageInfo.getMinId();
            nMaxID = aRoarPageInfo.getMaxId();
            nPageCount = aRoarPageInfo.getPageCount();
        }
        RoarData.getInstance().setRoarReplyInfo(null);
        reqSpecifyPage(a_nCurPage, a_nTopicID, a_nPostListType, nMinID, nMaxID, nPageCount, 0, 0, a_NewType, 0, "desc", 0);
    }

    /**
     * Shows the loading dialog and stores the target's id and nickname before asking the service.
     * When the RoarGetUserInfoEvent arrives, handleEvent closes the dialog and copies the counts.
     */
    public void reqRoarUserInfoToSer(int userid, int userroarid, String strnickname) {
        askCreateLoadingDialog();
        setPersonInforUserID(userroarid);
        setPersonStrNickName(strnickname);
        JJServiceInterface.getInstance().askSendRoarUserInfoReq(userid, userroarid);
    }

    /**
     * Only changes the values that onCreate reads; no request is sent.
     */
    public void saveCurPageAndType(int a_curPage, int a_pageType) {
        this.m_curPage = a_curPage;
        this.m_pageType = a_pageType;
    }

    public RoarReplyInfo getReplyData() {
        return RoarData.getInstance().getRoarReplyInfo();
    }

    /**
     * The page that handleEvent forwards events to.
     */
    public RoarBaseView getCurrentView() {
        if (Logger.isDebug) {
            Logger.debug(TAG, "getCurrentView IN, m_RoarViewStack.getTop()=" + m_RoarViewStack.getTop());
        }
        return (RoarBaseView) m_RoarViewStack.getTop();
    }

    public boolean isFirstFlag() {
        return this.m_bFirstFlag;
    }

    public void setFirstFlag(boolean a_bFlag) {
        this.m_bFirstFlag = a_bFlag;
    }

    public void romoveAllViewStack() {
        Logger.debug(TAG, "romoveAllViewStack");
        this.m_RoarViewStack.removeAll();
    }

    public void onClickUpper() {
        finish();
    }

    /**
     * Does nothing while MainController has no registered roar activity, as after an onCreate that
     * finished without registering. Leaving a search view clears the search flag first, so the
     * pages below read the main list again. super is not called, so the view stack alone decides
     * whether the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (MainController.getInstance().getRoarActivity() == null) {
            return;
        }
        Logger.debug(TAG, "onBackPressed in,m_RoarViewStack.size()=" + this.m_RoarViewStack.size() + ",stack=" + this.m_RoarViewStack.getViewList());
        if (this.m_RoarViewStack.getTop() instanceof RoarRoarSearchView) {
            setIsFromSearchFlag(false);
        }
        if (this.m_RoarViewStack.size() > 0) {
            askReturnUpper();
        }
    }

    /**
     * True when no complaint time was recorded (0) or at least postInterval ms have passed since
     * MainController's last complaint time. The absolute value lets a clock that was set back also
     * pass once the gap is large enough. Example: interval 10000, last 1000 and now 8000 give a
     * gap of 7000, so the result is false.
     */
    public boolean canFreshPage(long postInterval) {
        boolean canFresh = false;
        long mLastComplaitTime = MainController.getInstance().getLastComplaitTime();
        long mCurTime = System.currentTimeMillis();
        if (mLastComplaitTime == 0 || Math.abs(mCurTime - mLastComplaitTime) >= postInterval) {
            canFresh = true;
        }
        Logger.debug(TAG, "canFreshPage in,canFresh=" + canFresh + ",postInterval=" + postInterval);
        return canFresh;
    }

    /**
     * The configured limit is in seconds and is converted to ms, and 0 falls back to 10000 ms.
     * Example: a limit of 5 allows the next roar 5000 ms after the last recorded time.
     */
    public boolean canSendNextRoar() {
        boolean canSend = true;
        long postInterval = (long) (JJServiceInterface.getInstance().askGetGlobalConfigRoarLimitSec(JJUtil.getGameID()) * 1000);
        if (postInterval == 0) {
            postInterval = 10000;
        }
        if (!canFreshPage(postInterval)) {
            canSend = false;
        }
        Logger.debug(TAG, "canSendNextRoar in,canSend=" + canSend);
        return canSend;
    }

    public void askExit() {
        if (MainController.getInstance().getRoarActivity() != null) {
            exitRoar();
        }
    }

    /**
     * With one view left, or a top view that getActivityFinishFlag treats as a root, the activity
     * exits. Otherwise the stack is popped and the view that pop returns is shown. An empty stack
     * or an unregistered activity does nothing.
     */
    public void askReturnUpper() {
        Logger.debug(TAG, "askReturnUpper in,m_RoarViewStack=" + m_RoarViewStack.getViewList());
        if (MainController.getInstance().getRoarActivity() != null && m_RoarViewStack.size() > 0) {
            if (m_RoarViewStack.size() == 1 || getActivityFinishFlag()) {
                askExit();
            } else {
                setContentView(this.m_RoarViewStack.pop());
            }
            Logger.debug(TAG, "askReturnUpper out,m_RoarViewStack=" + m_RoarViewStack.getViewList());
        }
    }

    /**
     * Pushing the view already on top is ignored. A new view is pushed before its tab siblings are
     * removed, so removeExistTabViewBefore finds it in the stack and keeps it. A null argument
     * pushes nothing and just shows the current top again.
     */
    public void onChangeView(RoarBaseView a_nView) {
        RoarBaseView currentView = (RoarBaseView) m_RoarViewStack.getTop();
        if (Logger.isDebug) {
            Logger.debug(TAG, "onChangeView IN, a_nView=" + a_nView + ", currentView=" + currentView + ",equal=" + (a_nView == currentView));
        }
        if (a_nView == currentView) {
            Logger.error(TAG, "onChangeView OUT, No need change!!!");
            return;
        }
        if (a_nView != null) {
            m_RoarViewStack.push(a_nView);
            removeExistTabViewBefore(a_nView);
        }
        if (Logger.isDebug) {
            Logger.debug(TAG, "m_ViewStack size=" + m_RoarViewStack.size());
        }
        setContentView(m_RoarViewStack.getTop());
    }

    public void handleEvent(IJJEvent e) {
        RoarBaseView vc = (RoarBaseView) m_RoarViewStack.getTop();
        if (Logger.isDebug) {
            Logger.debug(TAG, "handleEvent IN, e is " + e + ", vc=" + vc);
        }
        RoarPageInfo pageInfo = RoarData.getInstance().getRoarPageInfo();
        // Type 40 is the news category page. In this branch the loading dialog is not dismissed
        // and the event is not forwarded to the top view. The branch requires that the category
        // list has at least one entry and that the top view is a RoarNewsView; any other top view
        // (the editor opened before the categories came) gets the event as usual.
        if (pageInfo != null && pageInfo.getType() == 40 && MainController.getInstance().getNeedReqRoarInfo() && vc instanceof RoarNewsView && pageInfo.getRoarCatagoryList().size() > 0) {
            int nCatID = ((RoarNewsCatagoryBean) pageInfo.getRoarCatagoryList().get(0)).getCatID();
            if (Logger.isDebug) {
                Logger.debug(TAG, "handleEvent IN, is TYPE_NEWS_PAGE_CATEGORY and to get news list & catid = " + nCatID);
            }
            RoarNewsView aRoarNewsView = (RoarNewsView) vc;
            if (aRoarNewsView != null) {
                aRoarNewsView.setNewsCatagorys(pageInfo.getRoarCatagoryList());
            }
        } else {
            // Every event outside the news category case closes the loading dialog first, even
            // when the stack is empty and the event reaches no view.
            askDestroyLoadingDialog();
            if (vc != null) {
                // The user info counts are stored before the top view sees the event, so that view
                // can read them through the getters.
                if (e instanceof RoarGetUserInfoEvent) {
                    RoarGetUserInfoEvent aInfoEvent = (RoarGetUserInfoEvent) e;
                    if (Logger.isDebug) {
                        Logger.debug(TAG, "RoarGetUserInfoEvent, getRoarCount=" + aInfoEvent.getRoar() + ", getGloryCount=" + aInfoEvent.getGlory() + ", getPlayCount=" + aInfoEvent.getQiushi() + ", getKnowCount=" + aInfoEvent.getOffice() + ", getGroup=" + aInfoEvent.getGroup());
                    }
                    setRoarCount(aInfoEvent.getRoar());
                    setGloryCount(aInfoEvent.getGlory());
                    setPlayCount(aInfoEvent.getQiushi());
                    setKnowCount(aInfoEvent.getOffice());
                    setGroupCount(aInfoEvent.getGroup());
                } else if (e instanceof RoarDeleteEvent) {
                    RoarDeleteEvent aDeleteEvent = (RoarDeleteEvent) e;
                    int nRet = aDeleteEvent.getRet();
                    if (Logger.isDebug) {
                        Logger.debug(TAG, "RoarDeleteEvent, nRet=" + nRet + ", e.getReason()=" + aDeleteEvent.getReason());
                    }
                    // Result 0 shows a success message. 301 with a reason shows the server's
                    // reason text. Any other result, or 301 without a reason, shows a fixed error
                    // message. The event then still goes to the top view.
                    if (nRet == 0) {
                        prompt((Context) this, "\u5220\u9664\u6210\u529f\uff01");
                    } else if (nRet != 301 || aDeleteEvent.getReason() == null) {
                        prompt((Context) this, "\u672a\u77e5\u9519\u8bef!");
                    } else {
                        prompt((Context) this, aDeleteEvent.getReason());
                    }
                }
                vc.handleEvent(e);
            }
        }
    }

    /**
     * Returns the status stored for a post id, or 0 for key 0 or an unknown key.
     */
    public int getRoarVoiceData(Integer key) {
        int value = 0;
        Logger.debug(TAG, "getRoarVoiceData key=" + key);
        if (key.intValue() != 0) {
            Logger.debug(TAG, "getRoarVoiceData rRoarVoiceData=" + rRoarVoiceData);
            if (rRoarVoiceData.containsKey(key)) {
                value = ((Integer) rRoarVoiceData.get(key)).intValue();
            }
        }
        return value;
    }

    public HashMap getRoarVoiceData() {
        Logger.debug(TAG, "getRoarVoiceData rRoarVoiceData=" + rRoarVoiceData);
        return rRoarVoiceData;
    }

    /**
     * Key 0 is never stored, so items without a post id cannot be marked.
     */
    public void putRoarVoiceData(Integer key, Integer value) {
        Logger.debug(TAG, "putRoarVoiceData key=" + key);
        if (key.intValue() != 0) {
            rRoarVoiceData.put(key, value);
        }
    }

    public void removeRoarVoiceData(Integer key) {
        Logger.debug(TAG, "removeRoarVoiceData key=" + key);
        if (key.intValue() != 0 && rRoarVoiceData.containsKey(key)) {
            rRoarVoiceData.remove(key);
        }
    }

    public void clearRoarVoiceData() {
        if (rRoarVoiceData != null) {
            rRoarVoiceData.clear();
        }
    }

    /**
     * A null key reads as absent. putMediaData skips a null key or value, and removeMediaData
     * skips a null key.
     */
    public InstanceMsg getMediaData(String key) {
        if (key != null) {
            return (InstanceMsg) rMediaMsgList.get(key);
        }
        return null;
    }

    public void putMediaData(String key, InstanceMsg value) {
        if (key != null && value != null) {
            rMediaMsgList.put(key, value);
        }
    }

    public void removeMediaData(String key) {
        if (key != null) {
            rMediaMsgList.remove(key);
        }
    }

    public HashMap getMediaMsgList() {
        return rMediaMsgList;
    }

    /**
     * Reads the audio mode from the application context's audio service; setAudioMode below writes
     * it back the same way.
     */
    public int getAudioMode() {
        AudioManager am = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return am.getMode();
    }

    public void setAudioMode(int value) {
        AudioManager am = (AudioManager) this.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.setMode(value);
        }
    }

    /**
     * Drives MainController's cancelable progress dialog, which is separate from this activity's
     * own m_progressCancelableDialog.
     */
    public void showProgressDialog(boolean isShow) {
        if (isShow) {
            MainController.getInstance().askCreateDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
        } else {
            MainController.getInstance().askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
        }
    }

    /**
     * Shows a cancelable spinner with a_strMsg only when none is showing and the activity is
     * registered. It also posts a DismissDialogTask on MainController's handler to run after
     * a_nCancelTime ms. Exceptions while building or showing the dialog are printed and not
     * rethrown.
     */
    public void askCreateLoadingDialog(String a_strMsg, int a_nCancelTime) {
        Logger.debug(TAG, "askCreateLoadingDialog In, m_progressCancelableDialog = " + this.m_progressCancelableDialog + ",msg=" + a_strMsg);
        if (m_progressCancelableDialog == null && MainController.getInstance().getRoarActivity() != null) {
            try {
                m_progressCancelableDialog = new ProgressDialog(this);
                ((ProgressDialog) this.m_progressCancelableDialog).setMessage(a_strMsg);
                m_progressCancelableDialog.setCancelable(true);
                ((ProgressDialog) this.m_progressCancelableDialog).setIndeterminate(true);
                m_progressCancelableDialog.show();
                MainController.getHandler().postDelayed(new DismissDialogTask(this), (long) a_nCancelTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as the two-argument form, but with the standard loading text and no timed dismissal.
     * The dialog stays until askDestroyLoadingDialog runs, either directly or from handleEvent or
     * onPause.
     */
    public void askCreateLoadingDialog() {
        Logger.debug(TAG, "askCreateLoadingDialog In, m_progressCancelableDialog = " + this.m_progressCancelableDialog);
        if (m_progressCancelableDialog == null && MainController.getInstance().getRoarActivity() != null) {
            try {
                m_progressCancelableDialog = new ProgressDialog(this);
                ((ProgressDialog) this.m_progressCancelableDialog).setMessage(getString(R.string.loading_dialog_message));
                m_progressCancelableDialog.setCancelable(true);
                ((ProgressDialog) this.m_progressCancelableDialog).setIndeterminate(true);
                m_progressCancelableDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the dialog later, through a DestroyDialogTask posted to run after nCancelTime ms.
     */
    public void askDestroyLoadingDialog(int nCancelTime) {
        MainController.getHandler().postDelayed(new DestroyDialogTask(this), (long) nCancelTime);
    }

    /**
     * Setting the field to null lets the next askCreateLoadingDialog build a new dialog.
     */
    public void askDestroyLoadingDialog() {
        Logger.debug(TAG, "askDestroyLoadingDialog In, m_progressCancelableDialog = " + this.m_progressCancelableDialog);
        if (m_progressCancelableDialog != null) {
            m_progressCancelableDialog.dismiss();
            m_progressCancelableDialog = null;
        }
    }

    /**
     * Has the CCP database mark IM messages as send-failed, then shuts CCP down. A database error
     * is printed and the shutdown still runs.
     */
    public void quitAppCcp() {
        Logger.debug(TAG, "quitAppCcp IN ");
        try {
            CCPSqliteManager.getInstance().updateAllIMMessageSendFailed();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        CCPCall.shutdown();
    }

    /**
     * Without MainController's permission the activity finishes at once and is never registered,
     * and other methods detect this through getRoarActivity() == null. Otherwise the roar and
     * reply caches are reset, and the activity registers itself before any view is pushed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate IN");
        if (MainController.getInstance().getAllowRoarExist()) {
            RoarData.getInstance().setRoarPageInfo(null);
            RoarData.getInstance().setRoarReplyInfo(null);
            MainController.getInstance().setRoarActivity(this);
            setFirstFlag(true);
            Intent intent = getIntent();
            if (intent != null) {
                int typeIndex = intent.getIntExtra(PAGE_TYPE, 0);
                // Type 0 opens on reminders when there are any. Roar reminders come first, then Tw
                // reminders, then group reminders when group messages are counted, with the roar
                // remind view as the last resort. With no reminders it opens the main roar view
                // and, when MainController asks for it, loads page m_curPage of topic 0, leaving
                // the state at STATE_ROAR.
                if (typeIndex == 0) {
                    int totalRemindNum = JJServiceInterface.getInstance().askGetUnReadRoarMsgNum() + JJServiceInterface.getInstance().askGetUnReadRoarGroupNum() + getRoarBarMsgNum();
                    if (totalRemindNum > 0) {
                        if (JJServiceInterface.getInstance().askGetUnReadRoarMsgRoarNum() > 0) {
                            onChangeView(new RoarRemindRoarView(this, this, 1));
                        } else if (JJServiceInterface.getInstance().askGetUnReadRoarMsgTwNum() > 0) {
                            onChangeView(new RoarRemindTwView(this, this, 3));
                        } else {
                            int nTotalRoarGroupMsgNum = JJServiceInterface.getInstance().askGetUnReadRoarGroupMsgNum() + JJServiceInterface.getInstance().askGetUnReadRoarGroupDisMsgNum() + getRoarBarMsgNum();
                            if (nTotalRoarGroupMsgNum > 0) {
                                onChangeView(new RoarGroupRemindView(this, this, 5));
                            } else {
                                onChangeView(new RoarRemindRoarView(this, this, 1));
                            }
                        }
                    } else {
                        onChangeView(new RoarRoarView(this, this, 1));
                        this.m_pageType = 0;
                        if (MainController.getInstance().getNeedReqRoarInfo()) {
                            reqSpecifyPage(this.m_curPage, this.m_pageType, 5);
                        }
                    }
                } else {
                    // A non-zero type becomes the state and picks the first view and topic id.
                    // STATE_ROAR, STATE_IKNOW and STATE_WANJI use topic 0, STATE_HONOR uses 24 and
                    // STATE_NEWS uses 40. STATE_GROUP requests the user's groups from page 1 and
                    // keeps the topic at 0. An unknown type pushes no view.
                    this.m_nState = typeIndex;
                    switch (typeIndex) {
                        case STATE_ROAR:
                            this.m_pageType = 0;
                            onChangeView(new RoarRoarView(this, this, this.m_nState));
                            break;
                        case STATE_HONOR:
                            this.m_pageType = 24;
                            onChangeView(new RoarHonorView(this, this, this.m_nState));
                            break;
                        case STATE_IKNOW:
                            this.m_pageType = 0;
                            onChangeView(new RoarGftwView(this, this, this.m_nState));
                            break;
                        case STATE_WANJI:
                            this.m_pageType = 0;
                            onChangeView(new RoarGftwView(this, this, this.m_nState));
                            break;
                        case STATE_GROUP:
                            getRoarGroupByUId(1);
                            askCreateLoadingDialog();
                            onChangeView(new RoarGroupMainMyView(this, this, 5));
                            break;
                        case STATE_NEWS:
                            this.m_pageType = 40;
                            onChangeView(new RoarNewsView(this, this, 7));
                            // For news the category page is requested here. When MainController
                            // also wants roar info, the request after the switch sends page
                            // m_curPage of topic 40 again.
                            reqSpecifyPage(1, 40, 5);
                            askCreateLoadingDialog();
                            break;
                        default:
                            break;
                    }
                    if (MainController.getInstance().getNeedReqRoarInfo()) {
                        reqSpecifyPage(this.m_curPage, this.m_pageType, 5);
                    }
                }
            }
            isAnonymouse();
            // A checkNetwork result of 3 shows a fixed notice.
            if (JJUtil.checkNetwork(this) == 3) {
                prompt((Context) this, "WLAN \u6a21\u5f0f\u4e0b\uff0c\u6bcf\u9875\u52a0\u8f7d\u6761\u6570\u4e3a 25 \u6761\uff01");
            }
        } else {
            finish();
        }
    }

    /**
     * Unregisters first, so later checks of getRoarActivity() see no activity. It then shuts CCP
     * down when the group version flag is 1 and sends the pending voice press counts.
     */
    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy IN");
        MainController.getInstance().setRoarActivity(null);
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            quitAppCcp();
        }
        sendRoarItemPressStatReq();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch refreshes MainController's action time before the normal dispatch.
        Logger.debug(TAG, "dispatchTouchEvent IN");
        MainController.getInstance().setActionTime();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug(TAG, "onKeyUp IN");
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(TAG, "onKeyDown IN");
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes every dialog and toast this activity owns, and tells a CCP group reply view on top
     * that it is inactive. It then stops playback and redraws the play controls. stop only logs
     * and returns false when nothing is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause IN");
        if (this.m_ExitDialog != null && this.m_ExitDialog.isShowing()) {
            this.m_ExitDialog.dismiss();
        }
        if (this.iatDialog != null && this.iatDialog.isShowing()) {
            dismissIatDialog();
        }
        askDestroyLoadingDialog();
        promptDestroy();
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            RoarBaseView aRoarBaseView = (RoarBaseView) this.m_RoarViewStack.getTop();
            if (aRoarBaseView instanceof RoarGroupCcpReplyView) {
                aRoarBaseView.onInactive();
            }
        }
        stop();
        refreshPlaylayout();
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT.
     */
    public void prompt(Context context, String aStrMessage) {
        Logger.debug(TAG, "prompt in,a_strMessage=" + aStrMessage);
        prompt(context, aStrMessage, 0);
    }

    /**
     * Keeps the toast in the static mToast so that promptDestroy can cancel it.
     */
    public void prompt(Context context, String aStrMessage, int duration) {
        Logger.debug(TAG, "mToast, mToast=" + mToast);
        mToast = Toast.makeText(context, aStrMessage, duration);
        mToast.show();
    }

    public void promptDestroy() {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = null;
    }

    /**
     * Sent only when the group version flag is 1 and CCPConfig already holds a sub-account and
     * token. Without them the call returns without sending.
     */
    public void getRoarOfflineCloudReq() {
        if (1 == JJServiceInterface.getInstance().askGetRoarGroupThirdVer(JJUtil.getGameID())) {
            if ((null == CCPConfig.Sub_Account) || ((null == CCPConfig.Sub_Token))) {
                Logger.debug(TAG, "getRoarOfflineCloudReq IN (null == CCPConfig.Sub_Account)||((null == CCPConfig.Sub_Token))");
                return;
            }
            RoarCloudRequest aRoarCloudRequest = new RoarCloudRequest();
            aRoarCloudRequest.setType(1);
            aRoarCloudRequest.setAccount(CCPConfig.Sub_Account);
            aRoarCloudRequest.setToken(CCPConfig.Sub_Token);
            aRoarCloudRequest.setExtra(null);
            JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), aRoarCloudRequest);
        }
    }

    public boolean isChecknet() {
        return this.isChecknet;
    }

    public void setChecknet(boolean isChecknet) {
        this.isChecknet = isChecknet;
    }

    public boolean isConnect() {
        return this.isConnect;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    /**
     * Picks the speech app id key by game; the first check that passes wins, so a game matching
     * several checks gets the earliest key. The engine defaults to "sms" and the sample rate to
     * rate16k. A rate string outside the four known ones leaves the dialog's own rate. Listener is
     * handed to setEngine as its second argument.
     */
    public void showIatDialog(SharedPreferences mSharedPreferences, RecognizerDialogListener recognizerDialogListener, String Listener) {
        String speechAppId = "IFLYTEK_APPID_DEFAULT";
        if (JJUtil.isLord() || JJUtil.isLordCollection()) {
            speechAppId = "IFLYTEK_APPID_LORD";
        } else if (JJUtil.isPKLord()) {
            speechAppId = "IFLYTEK_APPID_PK_LORD";
        } else if (JJUtil.isPoker()) {
            speechAppId = "IFLYTEK_APPID_POKER";
        } else if (JJUtil.isFourMahjong()) {
            speechAppId = "IFLYTEK_APPID_FOUR_MAHJONG";
        } else if (JJUtil.isLordHL()) {
            speechAppId = "IFLYTEK_APPID_LORD_HL";
        } else if (JJUtil.isTwoMahjong()) {
            speechAppId = "IFLYTEK_APPID_TWO_MAHJONG";
        } else if (JJUtil.isLobby()) {
            speechAppId = "IFLYTEK_APPID_LOBBY";
        }
        this.iatDialog = new RecognizerDialog(this, "appid=" + speechAppId);
        this.iatDialog.setListener(recognizerDialogListener);
        String engine = mSharedPreferences.getString("iat_engine", "sms");
        this.iatDialog.setEngine(engine, Listener, null);
        String rate = mSharedPreferences.getString("iat_rate", "rate16k");
        if (rate.equals("rate8k")) {
            this.iatDialog.setSampleRate(SpeechConfig.RATE.rate8k);
        } else if (rate.equals("rate11k")) {
            this.iatDialog.setSampleRate(SpeechConfig.RATE.rate11k);
        } else if (rate.equals("rate16k")) {
            this.iatDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        } else if (rate.equals("rate22k")) {
            this.iatDialog.setSampleRate(SpeechConfig.RATE.rate22k);
        }
        this.iatDialog.show();
    }

    /**
     * Expects a dialog made by showIatDialog, since the field is used without a null check.
     * Setting it to null keeps onPause from dismissing it twice.
     */
    public void dismissIatDialog() {
        this.iatDialog.dismiss();
        this.iatDialog = null;
    }

    /**
     * Duration 0 is Toast.LENGTH_SHORT. The int form below takes a string resource id.
     */
    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, 0).show();
    }

    public void showToast(int msg) {
        Toast.makeText(this.getApplicationContext(), msg, 0).show();
    }

    /**
     * Synchronized, so the vibrator service is looked up once even with concurrent callers;
     * pattern is a duration in ms.
     */
    public synchronized void vibrate(long pattern) {
        if (this.mVibrator == null) {
            this.mVibrator = (Vibrator) getSystemService("vibrator");
        }
        this.mVibrator.vibrate(pattern);
    }

    public void share(Activity act, String sharedContent, Uri imagesUri) {
        if (act != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            if (imagesUri != null) {
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, imagesUri);
            } else {
                share.setType("text/plain");
            }
            share.putExtra(Intent.EXTRA_TEXT, sharedContent);
            // STATUS_STOP serves here only as the number 0: no query flags, then index 0 for
            // remove and an empty array for toArray.
            List<ResolveInfo> resInfo = MainController.getInstance().getContext().getPackageManager().queryIntentActivities(share, STATUS_STOP);
            if (!resInfo.isEmpty()) {
                List<Intent> targetShareIntents = new ArrayList();
                for (ResolveInfo info : resInfo) {
                    Intent targeted = new Intent(Intent.ACTION_SEND);
                    if (imagesUri != null) {
                        targeted.setType("image/*");
                        targeted.putExtra(Intent.EXTRA_STREAM, imagesUri);
                    } else {
                        targeted.setType("text/plain");
                    }
                    targeted.putExtra(Intent.EXTRA_TEXT, sharedContent);
                    ActivityInfo activityInfo = info.activityInfo;
                    if (activityInfo != null) {
                        String packageName = activityInfo.packageName;
                        String name = activityInfo.name;
                        if (!(packageName == null || name == null)) {
                            if (packageName.contains("com.sina.weibo") || (packageName.equals("com.tencent.mm") && name.equals("com.tencent.mm.ui.tools.ShareImgUI"))) {
                                targeted.setPackage(packageName);
                                targetShareIntents.add(targeted);
                            }
                        }
                    }
                }
                if (targetShareIntents.size() > 0) {
                    try {
                        Intent chooserIntent = Intent.createChooser((Intent) targetShareIntents.remove(STATUS_STOP), act.getString(R.string.app_name));
                        if (chooserIntent != null) {
                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) targetShareIntents.toArray(new Parcelable[STATUS_STOP]));
                            act.startActivity(chooserIntent);
                            return;
                        }
                        return;
                    } catch (ActivityNotFoundException ex) {
                        // STATUS_PLAYING serves as the number 1 here, which is Toast.LENGTH_LONG.
                        prompt((Context) this, "\u6ca1\u627e\u5230\u5206\u4eab\u7684\u5e94\u7528", STATUS_PLAYING);
                        return;
                    }
                }
                prompt((Context) this, "\u53ea\u6709\u5b89\u88c5\u5fae\u535a\u548c\u5fae\u4fe1\u7684\u7528\u6237\u624d\u80fd\u5206\u4eab\u54e6\uff01");
            }
        }
    }

    /**
     * Turns a span of seconds into text with the largest non-zero unit and the next smaller one,
     * using 30-day months and 365 days as the threshold for the first branch. A zero remainder
     * drops the second part. Example: 3725 s gives minute 62, hour 1 and day 0, so the hour branch
     * prints minute / 60 = 1 with its unit text, then minute % 60 = 2 with the next unit's text.
     */
    public String ReleaseTime(int sBeanTime) {
        String TimeGonStr;
        int second = sBeanTime;
        int minute = second / 60;
        int hour = minute / 60;
        int day = hour / 24;
        int month = day / 30;
        // This branch counts from 30-day months. Example: day 400 gives month 13, so it prints 13
        // / 12 = 1 and then 13 % 12 = 1.
        if (day / 365 != 0) {
            int month2 = month % 12;
            TimeGonStr = new StringBuilder(String.valueOf(month / 12)).append("\u5e74").append(month2 == 0 ? "" : new StringBuilder(String.valueOf(month2)).append("\u4e2a\u6708").toString()).toString();
        } else if (month != 0) {
            int day2 = day % 30;
            TimeGonStr = new StringBuilder(String.valueOf(month)).append("\u4e2a\u6708").append(day2 == 0 ? "" : new StringBuilder(String.valueOf(day2)).append("\u5929").toString()).toString();
        } else if (day != 0) {
            int hour2 = hour % 24;
            TimeGonStr = new StringBuilder(String.valueOf(day)).append("\u5929").append(hour2 == 0 ? "" : new StringBuilder(String.valueOf(hour2)).append("\u5c0f\u65f6").toString()).toString();
        } else if (hour != 0) {
            int minute2 = minute % 60;
            TimeGonStr = new StringBuilder(String.valueOf(minute / 60)).append("\u5c0f\u65f6").append(minute2 == 0 ? "" : new StringBuilder(String.valueOf(minute2)).append("\u5206\u949f").toString()).toString();
        } else if (minute != 0) {
            int second2 = second % 60;
            TimeGonStr = new StringBuilder(String.valueOf(second / 60)).append("\u5206\u949f").append(second2 == 0 ? "" : new StringBuilder(String.valueOf(second2)).append("\u79d2").toString()).toString();
        } else {
            TimeGonStr = new StringBuilder(String.valueOf(second)).append("\u79d2").toString();
        }
        Logger.debug(TAG, "ReleaseTime OUT, banTimeStr = " + TimeGonStr);
        return TimeGonStr;
    }
}

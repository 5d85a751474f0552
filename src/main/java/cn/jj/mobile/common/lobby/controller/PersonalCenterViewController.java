/*
 * Runs the personal center screen: it builds the view once, opens and closes its dialogs by
 * integer ID, and turns service events into view updates. getData asks the parent controller for
 * hand statistics and sends a rank request per game ID, then shows a loading dialog. The answers
 * reach handleEvent, which stores them in PcenterUserData or in this controller's rank fields and
 * then calls the view's setData. Dialog objects live in fields between askCreateDialog and
 * askDestroyDialog, and m_createDialogID holds the last ID passed to askCreateDialog, which
 * onPause reads. Click handlers either open a dialog here or ask the parent to switch views by
 * number.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.util.PcenterUserData;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.mobile.games.view.PCenerHeadChooseView;
import cn.jj.mobile.games.view.PersonalCenterView;
import cn.jj.service.data.db.LoginParam;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetHeadImgEvent;
import cn.jj.service.events.lobby.ModifyFigureAckEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.http.request.RankInMatchRequest;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

/**
 * 个人中心界面控制
 *
 */
public class PersonalCenterViewController extends ViewController {
    private static final String TAG = "PersonalCenterViewController";
    // 头像对话框
    public static final int PCENTER_DIALOG_ID_HEAD_CHOOSE = 1002;
    // 加载对话框
    public static final int PCENTER_DIALOG_ID_LOADING = 1004;
    // 消息对话框
    public static final int PCENTER_DIALOG_ID_MSG = 1001;
    // 帮助对话框
    public static final int PCENTER_DIALOG_ID_HELP = 1003;
    // 游客不能绑定手机
    public static final int PCENTER_DIALOG_ID_CAN_NOT_BIND_MOBILE = 1005;
    // 游客不能改昵称
    public static final int PCENTER_DIALOG_ID_CAN_NOT_CHANGE_NAME = 1006;

    private final int MIN_ANDROID_SDK_VER = 10;

    /**
     * Each dialog field is non-null only between its askCreateDialog branch and the matching
     * askDestroyDialog branch, which nulls it after dismissing.
     */
    private Dialog mHeadChooseDialog = null;
    private Dialog mHelpDialog = null;
    private Dialog m_noteAndMsgDialog = null;
    private CommonProgressDialog m_loadingDialog = null;

    private PCenerHeadChooseView mHeadChooseView = null;
    private NoteAndMsgView m_NoteAndMsgView = null;
    private CommonAlertDialog m_CommonAlertDialog = null;

    //比赛排名分数
    private int m_nRankInMatchScore = 0;
    //比赛排名名次
    private int m_nRankInMatchRank = 0;
    //斗地主欢乐比赛排名分数
    private int m_nLordHLRankInMatchScore = 0;
    //斗地主欢乐比赛排名名次
    private int m_nLordHLRankInMatchRank = 0;
    //斗地主PK比赛排名分数
    private int m_nLordPKRankInMatchScore = 0;
    //斗地主PK比赛排名名次
    private int m_nLordPKRankInMatchRank = 0;
    //斗地主癞子比赛排名分数
    private int m_nLordLZRankInMatchScore = 0;
    //斗地主癞子比赛排名名次
    private int m_nLordLZRankInMatchRank = 0;

    public PersonalCenterViewController(Context context, MainController controller) {
        super(context, controller, 10);
    }

    /**
     * The view is created and seeded with the first rank pair only once, because m_View is kept.
     * The unread-message dialog opens automatically at most once while MainController's shown flag
     * stays set.
     */
    @Override
    protected void createView() {
        if (m_View == null) {
            m_View = JJGameSpcAPI.createPersonalCenterView(m_Context, this);
            ((PersonalCenterView) m_View).initRank(m_nRankInMatchScore, m_nRankInMatchRank);
        }

        // Both checks are needed: unread messages alone would reopen the dialog on every
        // createView call, so the global flag is set right after opening it.
        if (JJServiceInterface.getInstance().askGetUnReadMsgNum() > 0 && !MainController.getInstance().isMsgShowed()) {
            askCreateDialog(PCENTER_DIALOG_ID_MSG);
            MainController.getInstance().setIsMsgShowed(true);
        }
    }

    /**
     * If any of the three listed dialogs is on screen, its ID is saved in m_needShowDialogID. This
     * relies on m_createDialogID still naming that dialog, which holds only if no other dialog was
     * requested after it.
     */
    @Override
    public void onPause() {
        super.onPause();
        //去更换头像，因此需要记录当前弹出框是否要显示
        if (mHeadChooseDialog != null && mHeadChooseDialog.isShowing())
            m_needShowDialogID = m_createDialogID;
        //查看帮助信息
        if (mHelpDialog != null && mHelpDialog.isShowing())
            m_needShowDialogID = m_createDialogID;
        //消息中心界面
        if (m_noteAndMsgDialog != null && m_noteAndMsgDialog.isShowing())
            m_needShowDialogID = m_createDialogID;
        Logger.debug(TAG, "onPause in,m_needShowDialogID=" + m_needShowDialogID);
    }

    @Override
    public void onResume() {
        UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
        if (uib != null && m_Parent != null) {
        }
    }

    /**
     * Only the message, head and help dialogs are torn down here. Loading and guest-restriction
     * dialogs are not in this list.
     */
    @Override
    public void onInactive() {
        super.onInactive();
        askDestroyDialog(PCENTER_DIALOG_ID_MSG);
        askDestroyDialog(PCENTER_DIALOG_ID_HEAD_CHOOSE);
        askDestroyDialog(PCENTER_DIALOG_ID_HELP);
    }

    @Override
    public void askCreateDialog(int m_createDialogID) {
        super.askCreateDialog(m_createDialogID);
        if (Logger.DEBUG) Logger.debug(
            TAG, "askCreateDialog IN, id=" + m_createDialogID);
        this.m_createDialogID = m_createDialogID;
        // No dialog can be built without a live activity, so a null activity ends the call after
        // the ID is already recorded.
        Activity curActivity = m_Parent.getActivity();
        if (curActivity == null) return;
        switch (m_createDialogID) {
            case PCENTER_DIALOG_ID_MSG:

                    m_noteAndMsgDialog = new Dialog(curActivity, R.style.NoteAndMsgDialog);

                    // The content view is built on MainController's activity, while the dialog
                    // itself uses the parent's current activity.
                    m_NoteAndMsgView = new NoteAndMsgView(MainController.getInstance().getActivity(),
                        1, new NoteAndMsgDialogListener(this));

                    // Touching outside cancels the dialog, and the cancel listener routes through
                    // askDestroyDialog so the field and view reference are cleared, not just
                    // hidden.
                    m_noteAndMsgDialog.setCanceledOnTouchOutside(true);
                    m_noteAndMsgDialog.setOnCancelListener(new OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            askDestroyDialog(PCENTER_DIALOG_ID_MSG);
                        }
                    });
                    m_noteAndMsgDialog.setContentView(m_NoteAndMsgView);

                    // Width and height are set as 642 by 345 units passed through
                    // JJDimen.getRatePx, and the changed attributes are pushed back before show so
                    // the first display already has this size.
                    Window noteAndMsgDialogWindow = m_noteAndMsgDialog.getWindow();

                    if (noteAndMsgDialogWindow != null) {
                        WindowManager.LayoutParams lp = noteAndMsgDialogWindow.getAttributes();
                        if (lp != null) {
                            lp.width = JJDimen.getRatePx(642);
                            lp.height = JJDimen.getRatePx(345);
                            m_noteAndMsgDialog.onWindowAttributesChanged(lp);
                        }
                    }

                    m_noteAndMsgDialog.show();
                break;
            case PCENTER_DIALOG_ID_HEAD_CHOOSE:

                    mHeadChooseDialog = new Dialog(curActivity, R.style.PersonalCenterHeadChooseDialog);

                    // The chooser view gets this controller so it can call back into onChooseHead,
                    // askGetHeadImg and askDestroyHeadChooseDialog.
                    mHeadChooseView = new PCenerHeadChooseView(this, m_Context);

                    // Cancelling goes through askDestroyHeadChooseDialog, which clears
                    // mHeadChooseView as well. That matters because handleEvent only refreshes
                    // head images while that view field is non-null.
                    mHeadChooseDialog.setOnCancelListener(new OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            askDestroyHeadChooseDialog();
                        }
                    });

                    mHeadChooseDialog.setContentView(mHeadChooseView);

                    mHeadChooseDialog.setCanceledOnTouchOutside(true);

                    Window headChooseDialogWindow = mHeadChooseDialog.getWindow();

                    if (headChooseDialogWindow != null) {
                        WindowManager.LayoutParams lp = headChooseDialogWindow.getAttributes();
                        if (lp != null) {
                            lp.width = JJDimen.getRatePx(642);
                            lp.height = JJDimen.getRatePx(345);
                            mHeadChooseDialog.onWindowAttributesChanged(lp);
                        }
                    }

                    mHeadChooseDialog.show();
                break;
            case PCENTER_DIALOG_ID_LOADING:

                    // The loading dialog is opened by getData and closed by askDestroyDialog when
                    // a TechStatisticsEvent arrives.
                    m_loadingDialog = new CommonProgressDialog(curActivity);

                    m_loadingDialog.setMessage("加载中，请稍候...");

                    // Outside touches do not close the loading dialog; it is expected to close
                    // when statistics arrive.
                    m_loadingDialog.setCanceledOnTouchOutside(false);

                    m_loadingDialog.setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface arg0) {
                        }

                    });

                    m_loadingDialog.show();
                break;
            case PCENTER_DIALOG_ID_CAN_NOT_BIND_MOBILE:

                // The same m_CommonAlertDialog field serves both guest-restriction alerts, so
                // opening one replaces the reference to the other.
                m_CommonAlertDialog = new CommonAlertDialog(curActivity);
                m_CommonAlertDialog.setTitle("提示");
                m_CommonAlertDialog.setMessage("来宾账号不支持绑定手机哦，需要注册升级成JJ账号后才可进行，注册账号还能自动保留当前账号所有财物和账户信息哦，好记又方便，还可多端登陆。");
                m_CommonAlertDialog.setCanceledOnTouchOutside(false);

                // Here m_createDialogID is the method parameter captured by the listener, so it
                // stays PCENTER_DIALOG_ID_CAN_NOT_BIND_MOBILE even if the field changes later.
                m_CommonAlertDialog.setButton1("以后再说", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        askDestroyDialog(m_createDialogID);
                    }
                });

                // The second button hands control to BindMobileRegisterListener, which receives
                // this controller.
                m_CommonAlertDialog.setButton2("马上注册", new BindMobileRegisterListener(this));

                m_CommonAlertDialog.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        askDestroyDialog(m_createDialogID);
                    }
                });

                m_CommonAlertDialog.show();
                break;//end 来宾不能绑定手机
            // Same layout as the bind-mobile alert, differing only in message text and the
            // register listener.
            case PCENTER_DIALOG_ID_CAN_NOT_CHANGE_NAME:

                m_CommonAlertDialog = new CommonAlertDialog(curActivity);
                m_CommonAlertDialog.setTitle("提示");
                m_CommonAlertDialog.setMessage("来宾账号不支持修改昵称哦，需要注册升级成JJ账号后才可进行，注册账号还能自动保留当前账号所有财物和账户信息哦，好记又方便，还可多端登陆。");
                m_CommonAlertDialog.setCanceledOnTouchOutside(false);

                m_CommonAlertDialog.setButton1("以后再说", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        askDestroyDialog(m_createDialogID);
                    }
                });

                m_CommonAlertDialog.setButton2("马上注册", new ChangeNameRegisterListener(this));

                // This cancel path passes the constant directly, which equals the captured
                // parameter in this branch.
                m_CommonAlertDialog.setOnCancelListener(new OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        askDestroyDialog(PCENTER_DIALOG_ID_CAN_NOT_CHANGE_NAME);
                    }
                });

                m_CommonAlertDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Calls the base class first, then releases the dialogs kept in this class's fields. IDs with
     * no case here, such as the two guest alerts, get only the base-class handling.
     */
    @Override
    public void askDestroyDialog(int dialogId) {
        String str = "askDestroyDialog";
        Logger.debug(TAG, str + " in,id=" + dialogId);
        super.askDestroyDialog(dialogId);
        switch (dialogId) {
            case PCENTER_DIALOG_ID_LOADING:
                if (m_loadingDialog != null) {
                    if (m_loadingDialog.isShowing()) m_loadingDialog.dismiss();

                }

                // The field is nulled even when nothing was showing, so a repeated call for the
                // same ID is harmless.
                m_loadingDialog = null;
                break;
            case PCENTER_DIALOG_ID_HEAD_CHOOSE:
                if (mHeadChooseDialog != null) {
                    if (mHeadChooseDialog.isShowing()) {
                        mHeadChooseDialog.dismiss();
                    }
                }

                // Clearing mHeadChooseView stops later GetHeadImgEvent handling from refreshing a
                // chooser that is gone.
                mHeadChooseDialog = null;
                mHeadChooseView = null;
                break;

            case PCENTER_DIALOG_ID_MSG:
                if (m_noteAndMsgDialog != null) {
                    if (m_noteAndMsgDialog.isShowing()) {
                        m_noteAndMsgDialog.dismiss();
                    }
                }

                // Both the dialog and its content view are dropped so the next open builds fresh
                // ones.
                m_noteAndMsgDialog = null;

                if (m_NoteAndMsgView != null) {
                    m_NoteAndMsgView = null;
                }

                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on the event's runtime type; each branch is independent, and an event of any
     * other type is only logged.
     */
    @Override
    public void handleEvent(IJJEvent e) {
        if (Logger.DEBUG) Logger.debug(TAG, "handleEvent IN, e is " + e);
        if (e instanceof UserAccountChangedEvent) {
            if (m_View != null) {
                ((PersonalCenterView) m_View).refreshUserAccount();
            }
        } else if (e instanceof GetHeadImgEvent) {
            // Head image URLs are cached only while the chooser is open and the source is
            // non-null; otherwise the event is dropped, not queued.
            GetHeadImgEvent headEvent = (GetHeadImgEvent) e;
            int headId = headEvent.getHeadId();
            String src = headEvent.getHeadSrc();
            Logger.debug(TAG, "handleEvent IN,GetHeadImgEvent,headId= " + headId
                + ",src=" + src);
            if (mHeadChooseView != null && src != null) {
                HeadImgData.getInstance().addHeadImgUrl(headId, src);
                mHeadChooseView.refresh();
            }
        } else if (e instanceof TechStatisticsEvent) {
            //先将进度条去掉(游戏数据已获取到)
            askDestroyDialog(PCENTER_DIALOG_ID_LOADING);
            // The loading dialog is closed on the first statistics event, even when getData sent
            // four requests. Later events still update data.
            if (m_View != null && m_View instanceof PersonalCenterView) {
                TechStatisticsEvent t = (TechStatisticsEvent) e;
                Logger.debug(TAG, "TechStatisticsEvent game id is " + t.getGameid());
                Logger.debug(TAG, "TechStatisticsEvent win hand is " + t.getWinhand());
                Logger.debug(TAG, "TechStatisticsEvent total hand is " + t.getTotalhand());

                // Each known game ID writes its win and total hands to its own PcenterUserData
                // setter pair, for example 1019 goes to the LordHL setters. An unknown ID stores
                // nothing, but setData still runs.
                switch (t.getGameid()) {
                    case 1001:
                        PcenterUserData.getInstance().setLordWinHand(t.getWinhand());
                        PcenterUserData.getInstance().setLordTotalHand(t.getTotalhand());
                        break;
                    case 1019:
                        PcenterUserData.getInstance().setLordHLWinHand(t.getWinhand());
                        PcenterUserData.getInstance().setLordHLTotalHand(t.getTotalhand());
                        break;
                    case 1035:
                        PcenterUserData.getInstance().setLordPKWinHand(t.getWinhand());
                        PcenterUserData.getInstance().setLordPKTotalHand(t.getTotalhand());
                        break;
                    case 1010:
                        PcenterUserData.getInstance().setLordLZWinHand(t.getWinhand());
                        PcenterUserData.getInstance().setLordLZTotalHand(t.getTotalhand());
                        break;
                    default:
                        break;
                }

                ((PersonalCenterView) m_View).setData();
            }
        } else if (e instanceof ModifyFigureAckEvent) {
            Logger.debug(TAG, "onEvent ModifyFigureAckEvent,ret=" + ((ModifyFigureAckEvent) e).getRet());
            // Closes the parent's cancelable progress dialog that onChooseHead opened before
            // sending the modify request.
            m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
            // A result of 0 means the view's head is reread from the current user info's figure
            // ID, not from the event. Any other result shows the event's result string instead.
            if (((ModifyFigureAckEvent) e).getRet() == 0) {
                if ((m_View instanceof PersonalCenterView)) {
                    UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
                    if (uib != null) {
                        int headId = uib.getFigureID();
                        Logger.debug(TAG, "on ModifyFigureAckEvent,headId=" + headId);
                        ((PersonalCenterView) m_View).setHead(headId);
                    }
                }
            } else {
                String resultStr = ((ModifyFigureAckEvent) e).getResultStr();
                JJUtil.prompt(m_Context, resultStr);
            }
        } else if (e instanceof RankInMatchEvent) {
            RankInMatchEvent t = (RankInMatchEvent) e;
            UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
            // Rank results are ignored unless they carry the logged-in user's ID, so responses for
            // another account cannot overwrite these fields.
            if (uib != null && uib.getUserID() == ((RankInMatchEvent) e).getUserId()) {
                Logger.debug(TAG, "RankInMatchEvent game id is " + t.getGameId());
                Logger.debug(TAG, "RankInMatchEvent score is " + t.getScore());

                // The game ID picks which score and rank pair to overwrite, for example 1035 fills
                // the LordPK fields. There is no default case, so an unmatched ID changes no
                // field.
                switch (t.getGameId()) {
                    case 1001:
                        m_nRankInMatchScore = t.getScore();
                        m_nRankInMatchRank = t.getRank();
                        break;
                    case 1019:
                        m_nLordHLRankInMatchScore = t.getScore();
                        m_nLordHLRankInMatchRank = t.getRank();
                        break;
                    case 1035:
                        m_nLordPKRankInMatchScore = t.getScore();
                        m_nLordPKRankInMatchRank = t.getRank();
                        break;
                    case 1010:
                        m_nLordLZRankInMatchScore = t.getScore();
                        m_nLordLZRankInMatchRank = t.getRank();
                        break;
                }

                // The view is refreshed even when no field changed, since it reads the values back
                // through the getters below.
                if (m_View instanceof PersonalCenterView) {
                    ((PersonalCenterView) m_View).setData();
                }
            }
        }
    }

    /**
     * 用户选择了头像
     *
     * @param headId 头像ID
     */
    public void onChooseHead(long headId) {
        // The chooser closes first, whatever the choice. A request goes out only when the chosen
        // ID differs from the current figure ID. For example, choosing the current head sends
        // nothing and shows no progress dialog.
        Logger.debug(TAG, "onChooseHead in,headId=" + headId);
        askDestroyDialog(PCENTER_DIALOG_ID_HEAD_CHOOSE);
        UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
        if (uib != null && uib.getFigureID() != headId) {
            m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS_CANCELABLE);
            // The long ID is narrowed to int, so only values within int range reach the service
            // unchanged.
            JJServiceInterface.getInstance().askModifyFigure(uib.getUserID(), (int) headId);
        }
    }

    public void askDestroyHeadChooseDialog() {
        askDestroyDialog(PCENTER_DIALOG_ID_HEAD_CHOOSE);
    }

    public void askGetHeadImg(int headId) {
        MainController.getInstance().askGetHeadImg(headId);
    }

    /**
     * Does nothing without user info or a parent controller. Otherwise it fires all requests first
     * and then opens the loading dialog, which handleEvent closes on the first statistics reply.
     */
    public void getData() {
        UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
        if (uib != null) {
            if (m_Parent != null) {

                // In collection mode each of the four game IDs gets both a statistics request and
                // a rank request, eight requests in all. Otherwise only the current game ID is
                // queried, two requests.
                if (JJUtil.isLordCollection()) {
                    m_Parent.askGetTechStatistics(uib.getUserID(), 1001);
                    m_Parent.askGetTechStatistics(uib.getUserID(), 1019);
                    m_Parent.askGetTechStatistics(uib.getUserID(), 1035);
                    m_Parent.askGetTechStatistics(uib.getUserID(), 1010);

                    askGetRankInMatch(uib, 1001);
                    askGetRankInMatch(uib, 1019);
                    askGetRankInMatch(uib, 1035);
                    askGetRankInMatch(uib, 1010);
                } else {
                    m_Parent.askGetTechStatistics(uib.getUserID(), JJUtil.getGameID());
                    askGetRankInMatch(uib, JJUtil.getGameID());
                }

                //获取数据弹出进度条
                askCreateDialog(PCENTER_DIALOG_ID_LOADING);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////// private method ////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    private void askGetRankInMatch(UserInfoBean uib, int iGameID) {
        // Builds one rank request for the given user and game. The caller must pass non-null user
        // info, since its user ID is read without a check.
        RankInMatchRequest commonHttpReq = new RankInMatchRequest();
        commonHttpReq.setUserId(uib.getUserID());
        commonHttpReq.setGameId(iGameID);
        commonHttpReq.setType("total");
        // The first argument is always the running app's game ID, while the requested game ID goes
        // both in the request and as the last argument.
        JJServiceInterface.getInstance().askCommonHttpReq(
            JJUtil.getGameID(), commonHttpReq, iGameID);
    }

    ///////////////////////////////////////////////////////////////////////
    ////////////////////////////// public method ////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    public int getRankInMatchRank() {
        // These getters return the last stored values, which stay 0 until a matching
        // RankInMatchEvent arrives.
        return m_nRankInMatchRank;
    }

    public int getRankInMatchScore() {
        return m_nRankInMatchScore;
    }

    public int getLordHLRankInMatchRank() {
        return m_nLordHLRankInMatchRank;
    }

    public int getLordHLRankInMatchScore() {
        return m_nLordHLRankInMatchScore;
    }

    public int getLordPKRankInMatchRank() {
        return m_nLordPKRankInMatchRank;
    }

    public int getLordPKRankInMatchScore() {
        return m_nLordPKRankInMatchScore;
    }

    public int getLordLZRankInMatchRank() {
        return m_nLordLZRankInMatchRank;
    }

    public int getLordLZRankInMatchScore() {
        return m_nLordLZRankInMatchScore;
    }

    public void onClickGetCard() {
        // Navigation is delegated to the parent by view number; this controller keeps no state for
        // the switch.
        m_Parent.askChangeView(48);
    }

    public void onClickBtnHelp() {
        m_Parent.askChangeView(59);
    }

    public void onClickBtnMsg() {
        askCreateDialog(PCENTER_DIALOG_ID_MSG);
    }

    public void onClickHead() {
        askCreateDialog(PCENTER_DIALOG_ID_HEAD_CHOOSE);
    }

    public void onClickRealNameAuthentication() {

        // Below SDK 8 the user gets a prompt and no view switch happens.
        int version = Build.VERSION.SDK_INT;

        Logger.debug(TAG, "-onClickRealNameAuthentication--version=" + version);

        if (version < 8) {
            JJUtil.prompt(m_Context, "请您在android 2.2 以上系统使用此功能！");

            return;
        }

        m_Parent.askChangeView(36);
    }

    public void onClickBindingPhone() {
        Logger.debug(TAG, "onClickBindingPhone in");
        LoginParam lp = JJServiceInterface.getInstance().askGetLoginParam();
        // When the parent's login state is 2 and the login mode is 2, the bind-mobile restriction
        // alert is shown in place of the view switch. A null login parameter always falls through
        // to the switch.
        if (m_Parent.getLoginState() == 2 && lp != null && lp.m_nMode == 2) {
            askCreateDialog(PCENTER_DIALOG_ID_CAN_NOT_BIND_MOBILE);
        } else {
            m_Parent.askChangeView(50);
        }
    }

    public void onClickModifyNickNameNameBtn() {
        UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();
        // Anonymous users are stopped before the login checks. A null user info skips this prompt
        // and goes on to the same login-state test used for binding.
        if (uib != null && uib.isAnonymouse()) {
            JJUtil.prompt(m_Context, "匿名玩家不能使用！");
        } else {
            LoginParam lp = JJServiceInterface.getInstance().askGetLoginParam();
            if (m_Parent.getLoginState() == 2 && lp != null && lp.m_nMode == 2) {
                askCreateDialog(PCENTER_DIALOG_ID_CAN_NOT_CHANGE_NAME);
            } else {
                m_Parent.askChangeView(14);
            }
        }
    }

    public void onClickAccountList() {
        m_Parent.askChangeView(28);
    }

    public void onClickBtnYunStorage() {

        // Nothing happens at all when this support check fails, not even a prompt.
        if (JJUtil.isSupportBaidu()) {

            UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();

            if (uib != null && uib.isAnonymouse()) {

                JJUtil.prompt(m_Context, "匿名玩家不能使用！");
            } else {

                // The SDK level is parsed from the string form here. Levels below 10 prompt and
                // return before any view switch.
                int version = Integer.parseInt(Build.VERSION.SDK);
                if (version < 10) {

                    JJUtil.prompt(m_Context, "对不起，此应用要求Android 2.3.3 以上");

                    return;
                }

                m_Parent.askChangeView(29);
            }
        }
    }

    public void onClickGetGold() {

        UserInfoBean uib = JJServiceInterface.getInstance().askGetUserInfo();

        // With null user info neither the prompt nor the view switch occurs.
        if (uib != null) {
            if (uib.isAnonymouse()) {
                JJUtil.prompt(m_Context, "匿名用户无法使用此功能，请注册后再试！");
            } else {
                m_Parent.askChangeView(45);
            }
        }
    }
}

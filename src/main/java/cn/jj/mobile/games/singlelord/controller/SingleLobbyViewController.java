/*
 * Runs the single-player lobby screen. At construction it initializes SingleServer, loads each
 * page's match list from SingleMatchConfigManager and offers to resume when SingleSaveManager
 * reports a race save. It creates SingleLobbyView, remembers the selected page across view
 * destruction, and refreshes the view's clock on each time tick while registered. Dialogs are
 * built and torn down by id through askCreateDialog and askDestroyDialog, and small listener
 * classes call back into the controller. Signing up checks level and copper, installs new match
 * and game data in SingleServer and switches to view 301. Resuming loads the saved data, adjusts
 * its state and switches to the same view.
 */
package cn.jj.mobile.games.singlelord.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.MatchItemData;
import cn.jj.mobile.common.def.param.StartGameParam;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonAlertDialogBtnClickListener;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.util.CommonUtil;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchAward;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchConfigManager;
import cn.jj.mobile.games.singlelord.service.matchconfig.SingleMatchItemConfig;
import cn.jj.mobile.games.singlelord.service.save.SingleSaveManager;
import cn.jj.mobile.games.singlelord.view.SingleLobbyView;
import cn.jj.mobile.games.singlelord.view.common.SingleMatchItemInfoView;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.log.Logger;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SingleLobbyViewController extends ViewController implements
        MainController.TimeTickListen {
    private final static String TAG = SingleLobbyViewController.class
            .getSimpleName();
    // 对话框 id
    private final static int DIALOG_ID_ASK_LOAD = 1;
    private final static int DIALOG_MATCH_DES = 2;
    private final static int DIALOG_ID_MATCH_DETAIL = 3;
    private final static int DIALOG_ID_RELOGIN = 4;
    // 对话框
    private CommonAlertDialog m_AskLoadDialog;
    private CommonAlertDialog m_IsReLoginDialog;
    // 对话框
    private Dialog m_MatchDesDialog;
    /**
     * Page currently shown; it is updated only by createView, onIndexChanged and onPageChanged,
     * and is copied into m_nSavedIndex when the view is destroyed.
     */
    private int m_nCurrentIndex = 0;
    /**
     * Highest page index, so there are MAX_INDEX + 1 = 2 pages, numbered 0 and 1.
     */
    private static int MAX_INDEX = 1;

    // 上层选中的分页的id
    protected int m_nSavedIndex = 0;
    // 显示的比赛的信息
    private Dialog m_matchDetailDialog = null;

    // 放比赛数据， key为分页id，value为分页上面显示的比赛list
    private HashMap m_SingleLordMatchData = new HashMap();
    private SingleMatchItemInfoView m_matchDetailView = null;
    /**
     * Set by onClickSingleLordMatchItem, onShowMatchInfo, onSignup and setMatchId before the
     * dialogs or signup steps that read it.
     */
    private int m_nMatchId = 0;// 比赛的配置id
    private boolean m_isMenuShow = false;

    public SingleLobbyViewController(Context a_Context,
            MainController a_MainController) {
        // 300 is this controller's view id; SinglePCenterViewController passes 302 the same way,
        // which is the id onClickPCenter switches to.
        super(a_Context, a_MainController, 300);

        // SingleServer is initialized with the context before any save or match config is read.
        SingleServer.getInstance().init(a_Context);
        // 如果有比赛未完成，则询问是否读档
        if (SingleSaveManager.getInstance().hasRaceSave(m_Context)) {
            askCreateDialog(DIALOG_ID_ASK_LOAD);
        }
        initData();

        // 如果有比赛未完成，则询问是否读档
        if (SingleSaveManager.getInstance().hasRaceSave(m_Context)) {
            askCreateDialog(DIALOG_ID_ASK_LOAD);
        }
    }

    /**
     * Fills a list item from a match config. If either argument is null, a_data comes back
     * unchanged and may itself be null.
     */
    private MatchItemData fillMatchItemData(MatchItemData a_data,
            SingleMatchItemConfig a_config) {
        Logger.debug(TAG, "fillMatchItemData IN");
        if (a_data == null || a_config == null) {
            return a_data;
        }
        a_data.setName(a_config.getName());
        // The first award in the config's list supplies the reward line: copper and experience,
        // prefixed with the rank when a rank text exists.
        List awardInfoList = a_config.getAwardInfoList();
        if (null != awardInfoList) {
            // 奖品列表第一位
            SingleMatchAward singleMatchAward = (SingleMatchAward) awardInfoList
                    .get(0);
            if (null != singleMatchAward) {
                String highRank = singleMatchAward.getM_Highrank() + "";
                String remark = singleMatchAward.getM_Copper() + " 金币" + "+"
                        + singleMatchAward.getM_Experience() + " 经验";
                if (null != highRank && highRank.length() == 0) {
                    a_data.setReward1(remark);
                } else {
                    a_data.setReward1("第" + highRank + "名 " + remark);
                }
            }
        }
        a_data.setMatchType(a_config.getType());
        ArrayList egList = new ArrayList();
        // An entry fee index of -1 is set in both branches; only the note list and the sign-up
        // flags differ.
        a_data.setEntryFeeIndex(-1);
        // 满足准入条件
        if (a_config.getSignupcost() <= SingleUserInfo.getInstance()
                .getCopper()
                && a_config.getLevel() <= SingleUserInfo.getInstance()
                        .getLevel()) {
            a_data.setSignUpType(1);// 报名
            a_data.setSignupState(null);
            a_data.setIsQualifiedToSignUp(true);

            EntryFeeItem rewardItem = new EntryFeeItem();
            // A cost of 0 is shown as free; any other cost is shown with its copper amount.
            if (a_config.getSignupcost() == 0) {
                rewardItem.setNote("免费");
            } else {
                rewardItem.setNote(a_config.getSignupcost() + "铜板");
            }
            egList.add(rewardItem);
            a_data.setEntryFeeList(egList);
        } else {
            a_data.setSignUpType(0);
            EntryFeeItem rewardItem = new EntryFeeItem();
            rewardItem.setNote("扣除" + a_config.getSignupcost() + "铜板");
            egList.add(rewardItem);
            // The level note is added whenever the required level is above 1, even if only copper
            // was short. A level-3 match with a user at level 5 but too little copper therefore
            // lists both notes.
            if (a_config.getLevel() > 1) {

                EntryFeeItem rewardItem2 = new EntryFeeItem();
                rewardItem2.setNote("等级达到" + a_config.getLevel() + "级");
                egList.add(rewardItem2);
            }
            a_data.setEntryFeeList(egList);
        }
        // 参赛人数
        if (m_nMatchId == 2) {
            a_data.setAmount(999);
        } else {
            a_data.setAmount(a_config.getMaxsignupteam());
        }
        // 比赛时间
        a_data.setTime("即时");
        return a_data;
    }

    private void initData() {
        initMatchData();

    }

    private ArrayList initMatchData(int a_nZone) {
        ArrayList singleMatchList = null;
        singleMatchList = new ArrayList();
        singleMatchList = SingleMatchConfigManager.getInstance()
                .getMatchsByZoneId(a_nZone);
        return singleMatchList;
    }

    // 初始化数据

    private void initMatchData() {
        // The loop is inclusive, so the map gets keys 0 and 1, which matches getIndexCount.
        for (int i = 0; i <= MAX_INDEX; i++) {
            m_SingleLordMatchData.put(i, initMatchData(i));
        }
    }

    private void sendSwitchMatchListMsg(int a_nIndex) {
        // Re-selecting the current page does nothing. m_nCurrentIndex is not changed here; the
        // view is only told to switch lists.
        if (a_nIndex == m_nCurrentIndex) {
            return;
        }
        // 界面已经显示所以更新界面
        if (m_View != null) {
            ((SingleLobbyView) m_View).changeMatchListView(a_nIndex);
        }
    }

    // ////////////////////////////////对话框函数////////////////////////////////////////////////////////////////////

    @Override
    public void askCreateDialog(int a_createDialogID) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "askCreateDialog IN, id=" + a_createDialogID);
        }
        // The requested id is recorded even when there is no activity and nothing is shown.
        m_createDialogID = a_createDialogID;
        Activity activity = m_Parent.getActivity();
        if (activity == null) {
            return;
        }
        switch (a_createDialogID) {
        case DIALOG_ID_ASK_LOAD: {

            // Dismissing and clearing first means the block below always builds a new dialog, so
            // its message reflects the save as it is now.
            askDestroyDialog(DIALOG_ID_ASK_LOAD);
            if (m_AskLoadDialog == null) {
                SingleLordData gd = new SingleLordData(0);
                SingleMatchData md = new SingleMatchData();
                // The load result is not checked here. When the save yields no current match item,
                // the message leaves out the match name.
                SingleSaveManager.getInstance().load(m_Context, md, gd);
                m_AskLoadDialog = new CommonAlertDialog(activity);
                m_AskLoadDialog.setTitle("提示");
                if (md.getCurMatchItem() == null) {
                    m_AskLoadDialog.setMessage("您要继续之前的比赛吗？");
                } else {
                    m_AskLoadDialog.setMessage("您要继续之前的比赛吗？比赛名称："
                            + md.getCurMatchItem().getName());
                }
                m_AskLoadDialog.setCancelable(true);
                m_AskLoadDialog.setButton1("读取存档", new AskLoadConfirmListener(this));
                m_AskLoadDialog.setButton2("取消", new AskLoadCancelListener(this));
            }
            m_AskLoadDialog.show();
            break;
        }
        // 比赛描述
        case DIALOG_MATCH_DES: {
            // For this id, only an existing description dialog is dismissed.
            askDestroyDialog(DIALOG_MATCH_DES);
            break;
        }
        // 比赛详情
        case DIALOG_ID_MATCH_DETAIL: {
            // As with the load dialog, clearing first forces a rebuild, so the detail view always
            // shows the config for the current m_nMatchId.
            askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
            if (m_matchDetailDialog == null) {
                m_matchDetailDialog = new Dialog(activity,
                        R.style.NoteAndMsgDialog);
                m_matchDetailDialog.setCanceledOnTouchOutside(true);
                Logger.debug(TAG, "nMatchId is " + m_nMatchId);
                // The config is looked up by m_nMatchId, so callers must set that field before
                // requesting this dialog, as onClickSingleLordMatchItem does.
                m_matchDetailView = new SingleMatchItemInfoView(m_Context, this,
                        (SingleMatchItemConfig) SingleMatchConfigManager
                                .getInstance().getMatch(m_nMatchId));
                m_matchDetailDialog.setContentView(m_matchDetailView);
                // Cancelling by back key or by touching outside goes through askDestroyDialog,
                // which clears both the dialog and its view fields.
                m_matchDetailDialog
                        .setOnCancelListener(new MatchDetailCancelListener(this));
                // The window is sized to 642 by 354 units scaled through JJDimen.getRatePx; when
                // the attributes are null, the default size is kept.
                WindowManager.LayoutParams params = m_matchDetailDialog
                        .getWindow().getAttributes();
                if (params != null) {
                    params.width = JJDimen.getRatePx(642);
                    params.height = JJDimen.getRatePx(354);
                    m_matchDetailDialog.onWindowAttributesChanged(params);
                }
            }
            m_matchDetailDialog.show();

            break;
        }
        case DIALOG_ID_RELOGIN: {
            askDestroyDialog(DIALOG_ID_RELOGIN);
            m_IsReLoginDialog = new CommonAlertDialog(activity);
            m_IsReLoginDialog = new CommonAlertDialog(activity);
            m_IsReLoginDialog.setTitle("提示");
            m_IsReLoginDialog.setMessage("您当前未登录，是否重新登陆？");

            m_IsReLoginDialog.setCancelable(true);
            m_IsReLoginDialog.setButton1("确定", new ReLoginConfirmListener(this));
            m_IsReLoginDialog.setButton2("取消", new ReLoginCancelListener(
                    this));
            m_IsReLoginDialog.show();
            break;
        }
        // Ids not handled here are passed to ViewController.
        default: {
            super.askCreateDialog(a_createDialogID);
            break;
        }
        }
    }

    @Override
    public void askDestroyDialog(int a_dialogID) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "askDestroyDialog IN, id=" + a_dialogID);
        }
        switch (a_dialogID) {
        case DIALOG_ID_ASK_LOAD:
            // The null checks make repeat calls a no-op, which onPause and onInactive rely on when
            // they dismiss all four dialogs.
            if (m_AskLoadDialog != null) {
                m_AskLoadDialog.dismiss();
                m_AskLoadDialog = null;
            }
            break;
        case DIALOG_MATCH_DES:
            if (m_MatchDesDialog != null) {
                m_MatchDesDialog.dismiss();
                m_MatchDesDialog = null;
            }
            break;
        case DIALOG_ID_MATCH_DETAIL:
            if (m_matchDetailDialog != null) {
                m_matchDetailDialog.dismiss();
                m_matchDetailDialog = null;
                m_matchDetailView = null;
            }
        case DIALOG_ID_RELOGIN:
            if (m_IsReLoginDialog != null) {
                m_IsReLoginDialog.dismiss();
                m_IsReLoginDialog = null;
                m_IsReLoginDialog = null;
            }
        default:
            super.askDestroyDialog(a_dialogID);
        }
    }

    public boolean checkNetWork() {
        // Any nonzero result from JJUtil.checkNetwork counts as connected.
        return JJUtil.checkNetwork(m_Context) != 0;
    }

    public void closeDialog() {
        askDestroyDialog(DIALOG_ID_ASK_LOAD);
    }

    @Override
    protected void createView() {
        Logger.debug(TAG, "createView IN");
        // The index is reset to 0 even though the new view is built with m_nSavedIndex; it changes
        // again only through onIndexChanged or onPageChanged.
        m_nCurrentIndex = 0;
        if (m_View == null) {
            m_View = new SingleLobbyView(m_Parent.getActivity(),
                    this, m_nSavedIndex);
        }
        // Paired with unRegisterTimeTick in destroyView, so onTick runs only while a view exists.
        m_Parent.registerTimeTick(this);

    }

    @Override
    public void destroyView() {
        // 缓存当前选择的区域
        super.destroyView();
        // Saved after super.destroyView, then passed to the next SingleLobbyView so the same page
        // opens again.
        m_nSavedIndex = m_nCurrentIndex;
        if (Logger.DEBUG) {
            Logger.debug(TAG, "destroyView IN, m_nSavedZone=" + m_nSavedIndex);
        }
        m_Parent.unRegisterTimeTick(this);
    }

    public int getIndexCount() {
        // Always 2, one more than the highest page key filled by initMatchData.
        return (MAX_INDEX + 1);
    }

    public void getNoNetWorkPrompt() {
        m_Parent.askCreateDialog(MainController.DIALOG_ID_NET_CONFIG);
    }

    public boolean getShowMenu() {
        return m_isMenuShow;
    }

    /**
     * 返回指定分页上显示的比赛列表
     */
    public ArrayList getSingleLordMatchData(int nIndex) {
        ArrayList matchList = null;
        Logger.debug(TAG, "getSingleLordMatchData data is"
                + m_SingleLordMatchData);
        // With two pages, nIndex 1 returns that page's list and nIndex 2 fails the size check and
        // returns null. A negative index passes the check, but get finds no such key and returns
        // null.
        if (m_SingleLordMatchData != null
                && m_SingleLordMatchData.size() > nIndex) {
            Logger.debug(TAG, "getSingleLordMatchData size is"
                    + m_SingleLordMatchData.size());
            matchList = (ArrayList) m_SingleLordMatchData.get(nIndex);
        }

        return matchList;
    }

    public void isRelogin() {
        askCreateDialog(DIALOG_ID_RELOGIN);

    };

    /**
     * Loads the save into fresh objects. On success it installs them in SingleServer, adjusts the
     * game state and switches to view 301; otherwise it deletes the save and prompts the user.
     */
    public void load() {
        SingleMatchData md = new SingleMatchData();
        SingleLordData gd = new SingleLordData(0);
        if (SingleSaveManager.getInstance().load(m_Context, md, gd)) {
            // 将游戏数据设置进单机游戏服务中
            SingleServer.getInstance().setMatchData(md);
            SingleServer.getInstance().setGameData(gd);
            // 状态为4且当前操作玩家不是自己时，轮到下一位操作玩家
            if (gd.getState() == 4
                    && gd.getCurrentOperaterSeat() != gd.getSelfSeat()) {
                gd.setCurrentOperaterSeat(gd.getNextOperaterSeat());
            }
            if (gd.getState() == 8) {
                // 重新发牌
                gd.resetGame();
                gd.getCardData().createCards();
            }
            // 状态为1时，将当前操作玩家设置为自己，状态设置为2
            if (gd.getState() == 1) {
                gd.setCurrentOperaterSeat(gd.getSelfSeat());
                gd.setState(2);
            }
            // 玩家积分耗尽且比赛类型不为0时，状态设置为5
            if(md.getUserPlayer() != null && md.getUserPlayer().getPlayerScore() <= 0
                    && md.getCurMatchItem() != null && md.getCurMatchItem().getType() != 0) {
                gd.setState(5);
            }
            m_Parent.askChangeView(301);

        } else {
            // A save that fails to load is deleted, so later hasRaceSave checks no longer offer
            // it.
            SingleSaveManager.getInstance().delete(m_Context);
            JJUtil.prompt(m_Context, "存档损坏，请选择其它比赛进行游戏！");
        }

    }

    @Override
    public boolean onBackPressed() {
        // The view gets the back key first. Only when there is no view, or the view does not
        // handle it, is the logout time reported with the device IMEI and the login time from
        // SingleServer, and control returned to the upper level.
        if (m_View == null || !((SingleLobbyView) m_View).onBackPress()) {
            String strIMEI = CommonUtil.getIMEI(m_Context);
            Logger.debug(TAG, "saveToFile imei is " + strIMEI);
            long reportLogoutTime = System.currentTimeMillis();
            JJServiceInterface.getInstance().askSetSingleLordLogoutTime(strIMEI,
                    SingleServer.loginTime, reportLogoutTime);
            m_Parent.askReturnUpper();
        }
        // Always true, so the key is treated as handled whichever branch ran.
        return true;
    }

    public void onClickAchievement() {
        m_Parent.askChangeView(303);
    }

    public void onClickBottomBtn1() {
        // Bottom button 1 shows page 0 and button 2 shows page 1.
        sendSwitchMatchListMsg(0);
    }

    public void onClickBottomBtn2() {
        sendSwitchMatchListMsg(1);
    };

    public void onClickCantSignupReason() {

    }

    public void onClickMatchInfoReturn() {
        askDestroyDialog(DIALOG_MATCH_DES);
    }

    public void onClickMatchInfoSignup(int nMatchId) {
        onSignup(nMatchId);
    }

    public void onClickPCenter() {
        m_Parent.askChangeView(302);
    }

    public void onClickSetting() {
        m_Parent.askChangeView(11);
    }

    public void onClickSingleLordMatchItem(int nMatchId) {

        this.m_nMatchId = nMatchId;
        askCreateDialog(DIALOG_ID_MATCH_DETAIL);
    }

    public void onCloseMatchItem() {
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        // All four dialogs are dismissed so none stays open while the controller is inactive.
        askDestroyDialog(DIALOG_ID_ASK_LOAD);
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
        askDestroyDialog(DIALOG_MATCH_DES);
        askDestroyDialog(DIALOG_ID_RELOGIN);
    }

    /**
     * 切换分组时分组viewPage，改变游戏分组
     */
    public void onIndexChanged(int a_nZone) {
        if (Logger.DEBUG) {
            Logger.debug(TAG, "onZoneChanged IN, a_nZone=" + a_nZone);
        }
        m_nCurrentIndex = a_nZone;
    }

    public void onPageChanged(int a_nZone) {
        m_nCurrentIndex = a_nZone;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Background sound stops on pause and restarts in onResume and show.
        SoundManager.getInstance().stopBackGroundSound();
        askDestroyDialog(DIALOG_ID_ASK_LOAD);
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
        askDestroyDialog(DIALOG_MATCH_DES);
        askDestroyDialog(DIALOG_ID_RELOGIN);

    }

    @Override
    public void onResume() {
        super.onResume();
        SoundManager.getInstance().startSound(3);

    }

    public void onShowMatchInfo(int nMatchId) {
        this.m_nMatchId = nMatchId;
        askCreateDialog(DIALOG_MATCH_DES);
    }

    /**
     * 用户报名
     */
    public void onSignup(int nMatchId) {

        // The detail dialog is closed first, because signup can be started from inside it through
        // onClickMatchInfoSignup.
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
        this.m_nMatchId = nMatchId;
        SingleMatchItemConfig configBean = SingleMatchConfigManager
                .getInstance().getMatch(nMatchId);
        // An unknown match id ends the call quietly, with no prompt.
        if (configBean == null) {
            return;
        }
        // Level is checked before copper, so a user short of both sees only the level prompt. For
        // example, required level 3 against user level 2 stops here whatever the copper.
        if (configBean.getLevel() > SingleUserInfo.getInstance().getLevel()) {
            JJUtil.prompt(m_Context, "英雄级别不够，还需多加修炼，请先去休闲赛区磨砺磨砺吧~");
        } else if (configBean.getSignupcost() > SingleUserInfo.getInstance()
                .getCopper()) {
            JJUtil.prompt(m_Context, "有钱能使磨推鬼，没钱寸步难行！亲，先去免费场赚钱吧~");
        } else {
            // New match data is started for this id and installed in SingleServer before
            // startMatch builds the game data.
            SingleMatchData md = new SingleMatchData();
            md.startMatch(nMatchId);
            SingleServer.getInstance().setMatchData(md);
            startMatch(nMatchId);
        }

    }

    @Override
    public void onTick() {
        Logger.debug(TAG, "onTick IN");

        if (m_View != null) {
            ((SingleLobbyView) m_View).updateSystemTime();
        }

    }

    public void setMatchId(int nMatchId) {
        this.m_nMatchId = nMatchId;
    }

    public void setShowMenu(boolean isShow) {
        m_isMenuShow = isShow;

    }

    @Override
    public void show(Activity a_activity) {
        super.show(a_activity);
        SoundManager.getInstance().startSound(3);

    }

    /**
     * Public, and it does no level or copper checks of its own; onSignup runs those checks before
     * calling it.
     */
    public void startMatch(int matchId) {
        SingleMatchItemConfig configBean = SingleMatchConfigManager
                .getInstance().getMatch(matchId);
        if (configBean == null) {
            return;
        }
        // 扣除报名费
        SingleUserInfo.getInstance().addCopper(0 - configBean.getSignupcost());

        StartGameParam startParam = new StartGameParam();
        startParam.m_nStartType = 2;

        startParam.m_nMatchId = matchId;
        startParam.m_nMatchType = configBean.getType();
        // The start parameters go to the main controller before the view switch, so they are
        // already set when view 301 is entered.
        m_Parent.setStartGameParam(startParam);
        SingleLordData gameData = new SingleLordData(matchId);
        // New card data is generated before the game data is handed to SingleServer, as load does
        // for a save in state 8.
        gameData.getCardData().createCards();
        SingleServer.getInstance().setGameData(gameData);
        m_Parent.askChangeView(301);
    }

    /**
     * Each listener holds its controller and dismisses its own dialog before any further action,
     * so the dialog is gone before load or login begins.
     */
    static class AskLoadConfirmListener implements CommonAlertDialogBtnClickListener {
        private final SingleLobbyViewController controller;

        AskLoadConfirmListener(SingleLobbyViewController controller) {
            this.controller = controller;
        }

        public void onClick() {
            controller.askDestroyDialog(DIALOG_ID_ASK_LOAD);
            controller.load();
        }
    }

    static class AskLoadCancelListener implements CommonAlertDialogBtnClickListener {
        private final SingleLobbyViewController controller;

        AskLoadCancelListener(SingleLobbyViewController controller) {
            this.controller = controller;
        }

        public void onClick() {
            controller.askDestroyDialog(DIALOG_ID_ASK_LOAD);
        }
    }

    static class MatchDetailCancelListener implements DialogInterface.OnCancelListener {
        private final SingleLobbyViewController controller;

        MatchDetailCancelListener(SingleLobbyViewController controller) {
            this.controller = controller;
        }

        public void onCancel(DialogInterface dialog) {
            controller.askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
        }
    }

    static class ReLoginConfirmListener implements CommonAlertDialogBtnClickListener {
        private final SingleLobbyViewController controller;

        ReLoginConfirmListener(SingleLobbyViewController controller) {
            this.controller = controller;
        }

        public void onClick() {
            controller.askDestroyDialog(DIALOG_ID_RELOGIN);
            // After the dialog closes, the login flow is started on the main controller.
            controller.m_Parent.onLogin();
        }
    }

    static class ReLoginCancelListener implements CommonAlertDialogBtnClickListener {
        private final SingleLobbyViewController controller;

        ReLoginCancelListener(SingleLobbyViewController controller) {
            this.controller = controller;
        }

        public void onClick() {
            controller.askDestroyDialog(DIALOG_ID_RELOGIN);
        }
    }
}

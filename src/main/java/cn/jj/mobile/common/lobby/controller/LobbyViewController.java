/*
 * Runs the game lobby screen: it builds the lobby view, reacts to service events about signup,
 * match data, messages and the lottery, and opens and closes the lobby's dialogs by integer ID.
 * Events arrive through handleEvent, which refreshes the shared MatchData and then redraws the
 * view through updateMatchList. User actions on the view call the onClick methods, which either
 * switch screens through the parent controller or send signup and signout requests to the service.
 * Each dialog has its own field, which askCreateDialog fills and askDestroyDialog clears, and a
 * non-null m_matchDetailView marks that a match detail popup is open. createView builds the view
 * and registers the clock tick, and destroyView saves the list position so the next createView can
 * restore it.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.data.MatchData;
import cn.jj.mobile.common.data.MatchItemData;
import cn.jj.mobile.common.def.CommonDimen;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.view.LotteryView;
import cn.jj.mobile.common.lobby.view.impl.ILobbyView;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.LobbyView;
import cn.jj.mobile.games.view.MatchItemCannotSignupView;
import cn.jj.mobile.games.view.MatchItemView;
import cn.jj.mobile.games.view.NoteAndMsgView;
import cn.jj.mobile.games.view.SignupWareListView;
import cn.jj.service.data.db.LotteryItem;
import cn.jj.service.data.model.EntryFeeItem;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetSignupMatchStartInfoEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.events.lobby.GrowChangedEvent;
import cn.jj.service.events.lobby.LcPushAlowSysBoardEvent;
import cn.jj.service.events.lobby.MatchConfigChangeEvent;
import cn.jj.service.events.lobby.MatchTableInfoChangeEvent;
import cn.jj.service.events.lobby.MatchTablePlayerInfoChangeEvent;
import cn.jj.service.events.lobby.NotifyMsgUpdate;
import cn.jj.service.events.lobby.NotifyNoteUpdate;
import cn.jj.service.events.lobby.PlayerAmountChangeEvent;
import cn.jj.service.events.lobby.ProductInfoChangedEvent;
import cn.jj.service.events.lobby.SignoutResultEvent;
import cn.jj.service.events.lobby.SignupAlertEvent;
import cn.jj.service.events.lobby.SignupResultEvent;
import cn.jj.service.events.lobby.StartGameEvent;
import cn.jj.service.events.lobby.TopicUpdateEvent;
import cn.jj.service.events.lobby.UserAccountChangedEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.tourney.product.TourneyProductInfo;
import cn.jj.service.util.ParamSigner;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 页面控制类，大厅视图
 */
public class LobbyViewController
        extends ViewController implements MainController.TimeTickListen, NoteAndMsgView.OnClickNoteAndMsgViewListener {
    private static final String TAG = "LobbyViewController";
    /**
     * Dialog IDs handled by askCreateDialog, askDestroyDialog and onPause. Other classes can pass
     * the public ones to askShowDialog and askRemoveDialog.
     */
    private static final int DIALOG_ID_MSG = 38;
    private static final int DIALOG_ID_NOTE = 32;
    private static final int DIALOG_ID_SIGNUP = 33;
    public static final int DIALOG_ID_SIGNUP_NEED = 42;
    public static final int DIALOG_ID_GET_TABLE_INFO = 39;
    public static final int DIALOG_ID_GET_TABLE_PLAYER_INFO = 40;
    public static final int DIALOG_ID_LOTTERY = 43;
    protected static final int DIALOG_ID_NEW_GUIDE = 35;
    private static final int DIALOG_ID_PROMPT_TO_CHANGE_NAME = 37;
    private static final int DIALOG_ID_HINT_CHARGE = 53;
    private static final int DIALOG_ID_MATCH_DETAIL = 54;
    private static final int DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP = 55;
    private static final int DIALOG_ID_SWITCH_GAME_POP = 56;

    /**
     * Highest lobby list index that updateMatchList redraws. That loop includes this value, so
     * lists 0 through 3 are refreshed.
     */
    private static int MAX_INDEX = 3;

    private String m_strExchangeDialogContent;
    private CommonAlertDialog m_exchangePrizeDialog = null;
    private CommonAlertDialog m_SignupNeedDialog = null;
    private LotteryView m_LotteryView = null;
    /**
     * Pending selectable signup alert. askCreateDialog(DIALOG_ID_SIGNUP) reads its message, and
     * the OK button resends its tourney, type and confirm values. OK and cancel both clear it.
     */
    SignupAlertEvent m_SignupAlertEvent = null;
    private CommonAlertDialog m_singupDialog = null;
    private CommonAlertDialog m_hintChargeDialog = null;
    private NoteAndMsgView m_NoteAndMsgView = null;

    private boolean m_bCheckExchange = false;
    /**
     * This flag is static, so the check in allowLottery runs at most once per process, not once
     * per controller instance.
     */
    private static boolean m_bCheckLottery = false;
    private boolean m_bCheckRecomMatch = false;

    /**
     * List index and page most recently reported by the view. destroyView copies them into the
     * saved pair, and createView passes that pair to the next lobby view. -1 means the view
     * reported none.
     */
    private int m_nCurrentIndex = -1;
    private int m_nCurrentPage = -1;
    protected int m_nSavedIndex = -1;
    protected int m_nSavedPage = -1;

    private CommonProgressDialog m_getTableInfoDialog = null;
    private CommonProgressDialog m_getTablePlayerInfoDialog = null;
    private Dialog m_noteAndMsgDialog = null;
    private CommonAlertDialog m_changeNameDialog = null;
    protected Dialog m_newGuideDialog = null;
    private LotteryWebController m_LotteryController = null;
    private Dialog m_LotteryDialog = null;

    /**
     * Match chosen in onClickMatchItem. The detail popups, onClickSignup and onClickSelectTable
     * all read it, so it must be set before they run.
     */
    private MatchItemData m_MatchItemData = null;
    private Dialog m_matchDetailDialog = null;
    private Dialog m_matchDetailCannotSignupDialog = null;
    /**
     * Non-null while a match detail popup built by askCreateDialog exists. handleEvent and
     * updateMatchList check it to decide whether to update the popup, and askDestroyDialog clears
     * it.
     */
    MatchItemView m_matchDetailView = null;

    /**
     * Tourney whose signup requirement wares DIALOG_ID_SIGNUP_NEED lists.
     */
    private int m_nCurMatchItemTourneyId;

    /**
     * 是否显示菜单栏
     */
    private boolean m_isMenuShow = false;

    /**
     * 已提示过的赛事
     */
    private HashMap promptedTourneyMap = new HashMap();

    /**
     * 构造函数
     *
     * @param context    Context
     * @param controller Controller
     */
    public LobbyViewController(Context context, MainController controller) {
        super(context, controller, 3);
        // In lobby-and-lord builds, the parent controller is switched to in-lobby game mode when
        // the controller is constructed, before any view is created.
        if (JJUtil.isLobbyAndLord()) {
            m_Parent.seAtGameInLobbyMode(true);
        }

    }

    /**
     * 判断是否允许抽奖
     *
     * @return
     */
    private boolean allowLottery() {

        boolean ret = false;

        // The static flag is set before any condition is checked, so only the first call in a
        // process can return true. Every later call skips the checks and returns false, even when
        // the first call returned false.
        if (!m_bCheckLottery) {
            m_bCheckLottery = true;
            if (JJUtil.isPoker()) {
                // 扑克独立方案
                ret = allowPokerLottery();
            } else {
                // Non-poker path. It needs both a popup lottery entry and user info; if either is
                // missing, ret stays false.
                LotteryItem lotteryItem = JJServiceInterface.getInstance().askGetPopupLottery();
                if (lotteryItem != null) {
                    UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
                    if (ui != null) {
                        // 此处为等级经验
                        int exp = ui.getScore();
                        int count = JJServiceInterface.getInstance().askGetUserGrowCount(7101);
                        // 条件一，没有达到领取上限
                        // 条件二，等级exp：0-2000
                        Logger.log("linxh","allowLottery, count=" + count + ", maxCount=" + lotteryItem.getMaxCount()  + ", exp=" + exp);
                        // Example: maxCount 3, grow count 2 and exp 1500 give true. A count of 3,
                        // an exp of 0 or an exp of 2000 gives false, because both exp bounds are
                        // exclusive.
                        if (count < lotteryItem.getMaxCount() && exp > 0 && exp < 2000) {
                            ret = true;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Poker rule for the lottery popup. LotteryWebController must allow a draw, the grow count
     * must stay under the popup lottery's maxCount, and the user's score must lie between 100 and
     * 10000 inclusive. Each check runs only if the one before it passed.
     */
    private boolean allowPokerLottery() {
        boolean ret = false;

        ret = LotteryWebController.canDoLottery();
        if (ret) {
            LotteryItem lotteryItem = JJServiceInterface.getInstance().askGetPopupLottery();
            // -3 marks that no popup lottery entry exists. In that case the count limit is skipped
            // and only the draw permission and score checks apply.
            int maxCount = -3;
            if (lotteryItem != null) {
                maxCount = lotteryItem.getMaxCount();
            }

            int count = JJServiceInterface.getInstance().askGetUserGrowCount(7101);
            Logger.log("linxh","allowLottery, count=" + count + ", maxCount=" + maxCount);
            // Example: maxCount 5 with count 5 fails here. maxCount 5 with count 4 passes on to
            // the score check.
            if(maxCount != -3 && count >= maxCount){
                ret = false;
            }
        }

        if (ret) {
            UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
            // Missing user info leaves exp at 0, which fails the range check below. The popup is
            // then refused.
            int exp = 0;
            if (ui != null) {
                exp = ui.getScore();
            }
            // 100 <= exp <= 10000
            Logger.log("linxh","allowLottery, exp=" + exp);
            if (exp < 100 || exp > 10000) {
                ret = false;
            }
        }
        Logger.log("linxh","allowPokerLottery, ret3 = " + ret);
        return ret;
    }

    /**
     * 消息回调，事件处理
     *
     * @param e IJJEvent 接收到的消息
     * @see IJJEvent
     */
    @Override
    public void handleEvent(final IJJEvent e) {
        if (Logger.isDebug) {
            Logger.log(TAG, "handleEvent IN, e is " + e);
        }
        // Events are matched by instanceof in this order, and at most one branch runs for each
        // event.
        if (e instanceof SignupResultEvent) {
            SignupResultEvent event = (SignupResultEvent) e;
            if (event.isSuccess()) {
                String info = "";

                int tourneyId = event.getTourneyID();
                // Asks the service for start info on the new signup. The reply arrives as
                // GetSignupMatchStartInfoEvent, handled further down, which fills the countdown
                // and player counts on the detail popup.
                JJServiceInterface.getInstance().askGetSignupMatchStartInfo(event.getTourneyID());
                TourneyProductInfo tourneyInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(tourneyId);

                if (tourneyInfo != null) {

                    int nMatchType = tourneyInfo.getMatchType();

                    // 不在详情页内,不需要处理了
                    if (m_matchDetailView != null) {
                        // Match types 0 and 2 get no prompt or button update here. For those
                        // types, the detail popup changes only when the start info reply arrives.
                        if (nMatchType != 0 && nMatchType != 2) {
                            info = m_Context.getString(R.string.signup_success)
                                    + m_Parent.getMatchStartPointPrompt(event.getMatchPoint());
                            JJUtil.prompt(m_Context, info);

                            // 更新报名按钮的状态
                            m_matchDetailView.doSignupResult(nMatchType,
                                    tourneyInfo.getStartTime(JJServiceInterface.getInstance().askGetJJTime()), 0, 0);
                        }
                    }
                }

            } else {
                Logger.log(TAG, "HandleMessage SignupResultEvent failed");
                // On failure, the service's attached message is shown as-is, and the detail popup
                // is left alone.
                JJUtil.prompt(m_Context, event.getAttachMsg());
            }
        } else if (e instanceof SignupAlertEvent) {
            SignupAlertEvent event = (SignupAlertEvent) e;
            // Closes the waiting dialog that was opened by m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS) before the
            // signup request.
            m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
            // A selectable alert is kept so the confirm dialog can resend the signup. It must be
            // stored before askCreateDialog, because the SIGNUP case reads its message.
            if (event.isSlectable()) {
                m_SignupAlertEvent = event;
                askCreateDialog(DIALOG_ID_SIGNUP);
            } else {
                JJUtil.prompt(m_Context, event.getMessage());
            }

            // 更新条目
            updateMatchDataItem(event.getTourneyId());
        } else if (e instanceof SignoutResultEvent) {
            // The list item is refreshed before the outcome is checked, so it shows the new state
            // whether the signout succeeded or failed.
            int nTourneyId = ((SignoutResultEvent) e).getTourneyID();

            // 更新条目
            updateMatchDataItem(nTourneyId);

            // Closes the parent progress dialog that onSignup opened before sending the signout
            // request.
            m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);
            if (((SignoutResultEvent) e).isSuccess()) {
                if (m_matchDetailView != null) {
                    m_matchDetailView.doSignoutResult();
                }

                JJUtil.prompt(m_Context, m_Context.getString(R.string.exit_match_success));
            } else {
                JJUtil.prompt(m_Context, m_Context.getString(R.string.exit_match_fail));
            }

        } else if (e instanceof PlayerAmountChangeEvent) {
            // A player count may change on any match, so all match data is reloaded and every list
            // redrawn.
            updateAllMatchData();
        } else if (e instanceof ProductInfoChangedEvent) {
            ProductInfoChangedEvent event = (ProductInfoChangedEvent) e;
            doProductInfoChanged(event.getType(), event.getTourneyIdList());
        } else if (e instanceof MatchConfigChangeEvent) {
            MatchConfigChangeEvent event = (MatchConfigChangeEvent) e;
            List mIdList = event.getChangedProductIdList();
            // A null or empty list of changed products causes no refresh.
            if (mIdList != null && mIdList.size() > 0) {
                updateAllMatchData();
            }
        } else if (e instanceof UserAccountChangedEvent) {
            if (m_View != null && m_View instanceof ILobbyView) {
                ((ILobbyView) m_View).updateUserInfo();
            }
        } else if (e instanceof GrowChangedEvent) {
            if (m_View != null && m_View instanceof ILobbyView) {
                ((ILobbyView) m_View).updateUserInfo();
            }
            // 抽奖后抽奖机会剩余次数改变消息
            if (m_LotteryView != null) {
                m_LotteryView.handleEvent(e);
            }
        } else if (e instanceof LcPushAlowSysBoardEvent) {
            LcPushAlowSysBoardEvent event = (LcPushAlowSysBoardEvent) e;
            // 登录通告时候的处理需要额外判断一下
            if (event.getType() != 100 || !m_Parent.getMsgTypeLogin()) {
                if (event.getType() == 100) {
                    m_Parent.setMsgTypeLogin(true);
                }
                JJUtil.prompt(m_Context, ((LcPushAlowSysBoardEvent) e).getText());
            }
        } else if (e instanceof NotifyNoteUpdate) {
            // Only the open note and message popup is refreshed. The parent is also told that
            // notes no longer need showing, but only while that popup exists.
            if (m_NoteAndMsgView != null) {
                m_Parent.setNeedShowNote(false);
                m_NoteAndMsgView.refreshData();
            }
        } else if (e instanceof NotifyMsgUpdate) {
            if (m_NoteAndMsgView != null) {
                m_NoteAndMsgView.refreshData();
            }

            // The lobby's unread message count is refreshed even when the popup is closed.
            if (m_View != null) {
                ((ILobbyView) m_View).refreshUnreadMsg();
            }
        } else if (e instanceof MatchTableInfoChangeEvent) {
            if (m_View != null) {
            }
        } else if (e instanceof MatchTablePlayerInfoChangeEvent) {
            if (m_View != null) {
            }
        } else if (e instanceof WareComposeEcaAckResultEvent) {
            // 抽奖后 抽奖物品的消息
            if (m_LotteryView != null) {
                m_LotteryView.handleEvent(e);
            }
        } else if (e instanceof GrowChangedEvent) {
            // 抽奖后抽奖机会剩余次数改变消息
            if (m_LotteryView != null) {
                m_LotteryView.handleEvent(e);
            }
        } else if (e instanceof TopicUpdateEvent) {
            // 刷新话题信息
            if (m_View != null) {
                ((LobbyView) m_View).updateTopicInfo();
            }
        } else if (e instanceof GetTicketTempExEvent) {
            // Ticket data is forwarded only after onClickLottery has created the web lottery
            // controller.
            if (m_LotteryController != null) {
                m_LotteryController.handleEvent(e);
            }
        } else if (e instanceof GetSignupMatchStartInfoEvent) {
            // Reply to the askGetSignupMatchStartInfo call in the SignupResultEvent branch. It
            // sets the countdown interval, then the signup and match player counts on the open
            // detail popup.
            GetSignupMatchStartInfoEvent event = (GetSignupMatchStartInfoEvent) e;
            int nTourneyId = event.getTourneyId();
            TourneyProductInfo tourneyInfo = LobbyTourneyData.getInstance().getProductInfoByTourneyId(nTourneyId);
            if (tourneyInfo != null) {
                if (m_matchDetailView != null) {
                    Logger.log(TAG, "GetSignupMatchStartInfoEvent getMatchCreateInterval is " + event.getMatchCreateInterval());
                    m_matchDetailView.setTimeToMatch(event.getMatchCreateInterval());
                    m_matchDetailView.doSignupResult(tourneyInfo.getMatchType(),
                            tourneyInfo.getStartTime(JJServiceInterface.getInstance().askGetJJTime()), event.getSignupPlayer(),
                            event.getMatchPlayerCount());
                }
            }
        } else if (e instanceof StartGameEvent) {
            // Once the game starts, the detail popup's countdown is stopped.
            if (m_matchDetailView != null) {
                m_matchDetailView.stopCountDown();
            }
        }
    }

    /**
     * 弹出框创建和并显示
     *
     * @param m_createDialogID 弹出框的ID
     */
    @Override
    public void askCreateDialog(final int m_createDialogID) {
        if (Logger.isDebug) {
            Logger.log(TAG, "askCreateDialog IN, id=" + m_createDialogID);
        }
        // The ID is recorded before the activity check, so onPause sees the last requested ID even
        // when no dialog could be shown.
        this.m_createDialogID = m_createDialogID;
        Activity activity = m_Parent.getActivity();
        // With no host activity, no dialog can be built, so the request is dropped.
        if (activity == null) {
            return;
        }
        switch (m_createDialogID) {
            case DIALOG_ID_NOTE:
            case DIALOG_ID_MSG:
                // Notes and messages share one dialog. Closing it drops it, so the next request
                // builds it on the requested tab (0 for notes, 1 for messages).
                if (null == m_noteAndMsgDialog) {
                    m_noteAndMsgDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
                    if (m_createDialogID == DIALOG_ID_NOTE) {
                        m_NoteAndMsgView = new NoteAndMsgView(activity, 0, this);
                    } else {
                        m_NoteAndMsgView = new NoteAndMsgView(activity, 1, this);
                    }
                    m_noteAndMsgDialog.setContentView(m_NoteAndMsgView);
                    // Cancelling by touching outside or pressing back clears the field and runs
                    // sendMsgNoteDialogDismiss, so the next request builds a fresh dialog.
                    m_noteAndMsgDialog.setCanceledOnTouchOutside(true);
                    m_noteAndMsgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            m_noteAndMsgDialog = null;
                            sendMsgNoteDialogDismiss();
                        }
                    });

                    // The size is forced only when CommonDimen.m_ScreenSize is non-zero; otherwise
                    // the dialog style decides it. The 642 by 345 design size is scaled by
                    // JJDimen.getRatePx.
                    if (CommonDimen.m_ScreenSize != 0) {
                        Window dialogWindow = m_noteAndMsgDialog.getWindow();
                        if (dialogWindow != null) {
                            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                            if (p != null) {
                                p.width = JJDimen.getRatePx(642); // 宽度
                                p.height = JJDimen.getRatePx(345); // 高度
                                m_noteAndMsgDialog.onWindowAttributesChanged(p);
                            }
                        }
                    }
                }

                m_noteAndMsgDialog.show();

                break;
            case DIALOG_ID_SIGNUP:
                // askDestroyDialog clears m_singupDialog first. As a result, a new dialog is built
                // on each request, using the current alert's message.
                askDestroyDialog(DIALOG_ID_SIGNUP);
                if (null == m_singupDialog) {
                    m_singupDialog = new CommonAlertDialog(activity);
                    m_singupDialog.setTitle(m_Context.getString(R.string.prompt));
                    // m_SignupAlertEvent must already be set here. The SignupAlertEvent branch of
                    // handleEvent stores it just before calling this case.
                    m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
                    m_singupDialog.setButton1(m_Context.getString(R.string.ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The alert values are copied and the field cleared before sending.
                            // The parent progress dialog is then shown and the signup resent with
                            // the alert's type and confirm values.
                            if (m_SignupAlertEvent != null) {
                                int tourneyId = m_SignupAlertEvent.getTourneyId();
                                int type = m_SignupAlertEvent.getType();
                                int confirm = m_SignupAlertEvent.getConfirm();
                                // 清除记录
                                m_SignupAlertEvent = null;

                                m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
                                JJServiceInterface.getInstance().askSignupMatch(tourneyId, type, confirm, false);
                            }
                        }
                    });
                    m_singupDialog.setButton2(m_Context.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    // Back and touching outside both cancel. The cancel listener drops the pending
                    // alert, so nothing is resent.
                    m_singupDialog.setCancelable(true);
                    m_singupDialog.setCanceledOnTouchOutside(true);
                    m_singupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // 清除记录
                            m_SignupAlertEvent = null;
                        }
                    });
                } else {
                    m_singupDialog.setMessage(m_SignupAlertEvent.getMessage());
                }
                m_singupDialog.show();
                break;

            case DIALOG_ID_GET_TABLE_INFO:
                // Progress dialog shown while table information is fetched. Back cancels it, but
                // touching outside does not.
                askDestroyDialog(DIALOG_ID_GET_TABLE_INFO);
                if (null == m_getTableInfoDialog) {
                    m_getTableInfoDialog = new CommonProgressDialog(activity);
                    m_getTableInfoDialog.setMessage("正在获取赛桌信息，请稍候...");
                    m_getTableInfoDialog.setCancelable(true);
                    m_getTableInfoDialog.setCanceledOnTouchOutside(false);
                    m_getTableInfoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
                m_getTableInfoDialog.show();
                break;

            case DIALOG_ID_GET_TABLE_PLAYER_INFO:
                // Same pattern as the table info dialog, but for the players at a table.
                askDestroyDialog(DIALOG_ID_GET_TABLE_PLAYER_INFO);
                if (null == m_getTablePlayerInfoDialog) {
                    m_getTablePlayerInfoDialog = new CommonProgressDialog(activity);
                    m_getTablePlayerInfoDialog.setMessage("正在获取桌上玩家信息，请稍候...");
                    m_getTablePlayerInfoDialog.setCancelable(true);
                    m_getTablePlayerInfoDialog.setCanceledOnTouchOutside(false);
                    m_getTablePlayerInfoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
                m_getTablePlayerInfoDialog.show();
                break;
            case DIALOG_ID_SIGNUP_NEED:

                askDestroyDialog(DIALOG_ID_SIGNUP_NEED);

                // The detail is built from the entry of m_nCurMatchItemTourneyId. If no match data
                // exists, nothing is shown.
                MatchItemData needData = MatchData.getInstance().updateTourneyData(m_nCurMatchItemTourneyId);
                // With match data present, a new dialog is built on every request, listing the
                // signup requirements of that match through SignupWareListView. Only a return
                // button is offered.
                if (needData != null) {
                    m_SignupNeedDialog = new CommonAlertDialog(activity);
                    m_SignupNeedDialog.setTitle("详细说明");

                    SignupWareListView v = new SignupWareListView(m_Context, needData);
                    m_SignupNeedDialog.setView(v);

                    m_SignupNeedDialog.setButton2(m_Context.getString(R.string.return_only), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    m_SignupNeedDialog.setCanceledOnTouchOutside(true);
                    m_SignupNeedDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                    m_SignupNeedDialog.show();
                }
                break;
            case DIALOG_ID_HINT_CHARGE:
                // Opened from onClickSignup when the chosen match carries the charge flag set by
                // setShouldCharge. Its first button leads to the charge screen, and the second
                // just closes it.
                askDestroyDialog(DIALOG_ID_HINT_CHARGE);
                if (null == m_hintChargeDialog) {
                    m_hintChargeDialog = new CommonAlertDialog(activity);
                    m_hintChargeDialog.setTitle("金币不足");
                    m_hintChargeDialog.setMessage("哎呀，金币不够了，快去充点吧，多种支付方式实时到账哦！");
                    m_hintChargeDialog.setButton1("去充值", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            changeToCharge();
                        }
                    });
                    m_hintChargeDialog.setButton2("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    m_hintChargeDialog.setCanceledOnTouchOutside(true);
                    m_hintChargeDialog.setCancelable(true);

                    m_hintChargeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
                m_hintChargeDialog.show();
                break;
            case DIALOG_ID_LOTTERY:
                // Rebuilt on each request. The LotteryView callbacks close it after a close or a
                // finished draw, touching outside does not close it, and sharing is handed to the
                // parent controller.
                askDestroyDialog(DIALOG_ID_LOTTERY);
                if (null == m_LotteryDialog) {
                    m_LotteryDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
                    m_LotteryView = new LotteryView(activity, new LotteryView.OnLotteryViewListener() {
                        @Override
                        public void onShare(String url, String iconUrl, String imgUrl, String title,
                                            String content) {
                            m_Parent.showShare(url, iconUrl, imgUrl, title, content);
                        }

                        @Override
                        public void onClose() {
                            askDestroyDialog(DIALOG_ID_LOTTERY);
                        }

                        @Override
                        public void onDoneLottery(int count) {
                            askDestroyDialog(DIALOG_ID_LOTTERY);
                        }

                    });
                    m_LotteryDialog.setContentView(m_LotteryView);

                    // Forced to the 460 by 237 design size, scaled by JJDimen.getRatePx.
                    Window dialogWindow = m_LotteryDialog.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                    if (p != null) {
                        p.width = JJDimen.getRatePx(460); // 宽度
                        p.height = JJDimen.getRatePx(237); // 高度
                        m_LotteryDialog.onWindowAttributesChanged(p);
                    }

                    m_LotteryDialog.setCanceledOnTouchOutside(false);
                    m_LotteryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
                }
                m_LotteryDialog.show();
                break;

            case DIALOG_ID_MATCH_DETAIL:
                // The dialog is rebuilt, and a new MatchItemView is made from m_MatchItemData on
                // every request, so onClickMatchItem must set that field first.
                askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
                if (null == m_matchDetailDialog) {
                    m_matchDetailDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
                    m_matchDetailDialog.setCanceledOnTouchOutside(true);
                    m_matchDetailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }

                // Assigning the view here is what makes handleEvent and updateMatchList start
                // updating this popup.
                m_matchDetailView = new MatchItemView(m_Context, LobbyViewController.this, m_MatchItemData);
                m_matchDetailDialog.setContentView(m_matchDetailView);

                // This listener replaces the empty one set above. It stops the popup countdown
                // when the dialog is cancelled by back or a touch outside.
                m_matchDetailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        m_matchDetailView.stopCountDown();
                    }
                });

                // Forced to the 642 by 354 design size, scaled by JJDimen.getRatePx.
                Window matchdetailWindow = m_matchDetailDialog.getWindow();
                WindowManager.LayoutParams pMatchDetail = matchdetailWindow.getAttributes(); // 获取对话框当前的参数值
                if (pMatchDetail != null) {
                    pMatchDetail.width = JJDimen.getRatePx(642); // 宽度
                    pMatchDetail.height = JJDimen.getRatePx(354); // 高度
                    m_matchDetailDialog.onWindowAttributesChanged(pMatchDetail);
                }

                m_matchDetailDialog.show();
                break;

            case DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP:
                askDestroyDialog(DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP);
                // Built fresh from m_MatchItemData with MatchItemCannotSignupView.
                // onClickCantSignupReason does not close the detail popup, so both dialogs can be
                // open at once.
                m_matchDetailCannotSignupDialog = new Dialog(activity, R.style.NoteAndMsgDialog);
                m_matchDetailCannotSignupDialog.setCanceledOnTouchOutside(true);

                m_matchDetailCannotSignupDialog.setContentView(new MatchItemCannotSignupView(m_Context, LobbyViewController.this,
                        m_MatchItemData));

                m_matchDetailCannotSignupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });

                Window matchdetailCannotSignupWindow = m_matchDetailCannotSignupDialog.getWindow();
                WindowManager.LayoutParams pMatchDetailCannotSignup = matchdetailCannotSignupWindow.getAttributes(); // 获取对话框当前的参数值
                if (pMatchDetailCannotSignup != null) {
                    // Forced to the 568 by 320 design size, scaled by JJDimen.getRatePx.
                    pMatchDetailCannotSignup.width = JJDimen.getRatePx(568); // 宽度
                    pMatchDetailCannotSignup.height = JJDimen.getRatePx(320); // 高度
                    m_matchDetailCannotSignupDialog.onWindowAttributesChanged(pMatchDetailCannotSignup);
                }

                m_matchDetailCannotSignupDialog.show();
                break;

            case DIALOG_ID_SWITCH_GAME_POP:
                break;
        }
    }

    /**
     * 移除指定的dialog
     *
     * @param i 弹出框ID
     */
    public void askRemoveDialog(int i) {
        // Public entry point for closing a dialog by ID. It behaves exactly like askDestroyDialog.
        askDestroyDialog(i);
    }

    /**
     * 弹出指定的dialog
     *
     * @param i 弹出框ID
     */
    public void askShowDialog(int i) {
        // Public entry point for opening a dialog by ID. It behaves exactly like askCreateDialog.
        askCreateDialog(i);
    }

    /**
     * 销毁指定的dialog
     *
     * @param i 弹出框ID
     */
    @Override
    public void askDestroyDialog(int i) {
        if (Logger.isDebug) {
            Logger.log(TAG, "askDestroyDialog IN, id=" + i);
        }
        // Each case dismisses its dialog if it is showing, then drops the reference so the next
        // create builds a new one. An exception from dismiss is swallowed, and in that case the
        // reference is left in place.
        switch (i) {
            case DIALOG_ID_NOTE:
            case DIALOG_ID_MSG:
                try {
                    if (m_noteAndMsgDialog != null && m_noteAndMsgDialog.isShowing()) {
                        m_noteAndMsgDialog.dismiss();
                    }
                    m_noteAndMsgDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_SIGNUP:
                try {
                    if (m_singupDialog != null && m_singupDialog.isShowing()) {
                        m_singupDialog.dismiss();
                    }
                    m_singupDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_GET_TABLE_INFO:
                try {
                    if (m_getTableInfoDialog != null && m_getTableInfoDialog.isShowing()) {
                        m_getTableInfoDialog.dismiss();
                    }
                    m_getTableInfoDialog = null;
                } catch (Exception e) {

                }
                break;

            case DIALOG_ID_GET_TABLE_PLAYER_INFO:
                try {
                    if (m_getTablePlayerInfoDialog != null && m_getTablePlayerInfoDialog.isShowing()) {
                        m_getTablePlayerInfoDialog.dismiss();
                    }
                    m_getTablePlayerInfoDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_NEW_GUIDE:
                try {
                    if (m_newGuideDialog != null) {
                        if (m_newGuideDialog.isShowing()) {
                            m_newGuideDialog.dismiss();
                        }
                    }
                    m_newGuideDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_PROMPT_TO_CHANGE_NAME:
                try {
                    if (m_changeNameDialog != null && m_changeNameDialog.isShowing()) {
                        m_changeNameDialog.dismiss();
                    }
                    m_changeNameDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_LOTTERY:
                try {
                    if (m_LotteryDialog != null && m_LotteryDialog.isShowing()) {
                        m_LotteryDialog.dismiss();
                    }
                    m_LotteryDialog = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_HINT_CHARGE:
                try {
                    if (m_hintChargeDialog != null && m_hintChargeDialog.isShowing()) {
                        m_hintChargeDialog.dismiss();
                    }
                    m_hintChargeDialog = null;
                } catch (Exception e) {

                }
                break;

            case DIALOG_ID_MATCH_DETAIL:
                try {
                    if (m_matchDetailDialog != null && m_matchDetailDialog.isShowing()) {
                        m_matchDetailDialog.dismiss();
                    }
                    m_matchDetailDialog = null;
                    // Clearing the view tells handleEvent and updateMatchList that no detail popup
                    // is open any more.
                    m_matchDetailView = null;
                } catch (Exception e) {

                }
                break;
            case DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP:
                try {
                    if (m_matchDetailCannotSignupDialog != null && m_matchDetailCannotSignupDialog.isShowing()) {
                        m_matchDetailCannotSignupDialog.dismiss();
                    }
                    m_matchDetailCannotSignupDialog = null;
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * 发送消息、公告弹出框的消失
     */
    final void sendMsgNoteDialogDismiss() {
        // Dropping the view stops note and message events from refreshing a popup that is gone. It
        // runs both from the cancel listener and from the close button.
        m_NoteAndMsgView = null;
        showPrompt();
    }

    /**
     * 创建视图
     */
    @Override
    protected void createView() {
        Logger.log("Perform", "createView IN");
        // 获取服务器离线消息
        MainController.getInstance().getRoarOfflineCloudReq();

        // An existing view is reused. A new one opens at the index and page saved by the last
        // destroyView, which are -1 before any save.
        if (m_View == null) {
            m_View = JJGameSpcAPI.createLobbyView(m_Parent.getActivity(), this, m_nSavedIndex, m_nSavedPage);
        }

        Logger.log("Perform", "createView OUT");

        // Pairs with unRegisterTimeTick in destroyView, so onTick updates the clock only between
        // the two calls.
        m_Parent.registerTimeTick(this);

        // The screen is kept on while the lobby view is built.
        keepScreenOn();
    }

    /**
     * 销毁所创建的视图
     * <p/>
     * 若有必要，需要先销毁相关的弹出框
     */
    @Override
    public void destroyView() {
        super.destroyView();

        // The list position is saved after super.destroyView. It was reported through
        // onIndexChanged and onPageChanged, and createView passes it on to the next lobby view.
        m_nSavedIndex = m_nCurrentIndex;
        m_nSavedPage = m_nCurrentPage;

        if (Logger.isDebug) {
            Logger.log(TAG, "destroyView IN, m_nSavedZone=" + m_nSavedIndex
                    + ", m_nSavedPage = " + m_nSavedPage);
        }

        m_Parent.unRegisterTimeTick(this);
    }

    /**
     * 进入当前视图，视图该视图变为活动视图
     * <p/>
     */
    @Override
    public void onActive() {
        super.onActive();

        // Offline roar messages are requested again only when the view already exists. createView
        // sends its own request when it builds the view.
        if (m_View != null) {
            // 获取服务器离线消息
            MainController.getInstance().getRoarOfflineCloudReq();
        }

        // Lord-collection builds send phone info for the active game each time the lobby becomes
        // active.
        if (JJUtil.isLordCollection()) {
            MainController.getInstance().sendMobilePhoneInfoMsg(MainController.getInstance().getActiveGameId());
        }
    }

    /**
     * 从当前视图退出，该视图将变为非活动视图
     * <p/>
     */
    @Override
    public void onInactive() {
        super.onInactive();

        // Every dialog with a case in askDestroyDialog is closed when the lobby stops being the
        // active view. The note and message IDs share one dialog, so closing either one closes
        // both.
        askDestroyDialog(DIALOG_ID_NOTE);
        askDestroyDialog(DIALOG_ID_SIGNUP);
        askDestroyDialog(DIALOG_ID_NEW_GUIDE);
        askDestroyDialog(DIALOG_ID_PROMPT_TO_CHANGE_NAME);
        askDestroyDialog(DIALOG_ID_MSG);
        askDestroyDialog(DIALOG_ID_GET_TABLE_INFO);
        askDestroyDialog(DIALOG_ID_GET_TABLE_PLAYER_INFO);
        askDestroyDialog(DIALOG_ID_LOTTERY);
        askDestroyDialog(DIALOG_ID_HINT_CHARGE);
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP);

        if (m_View != null) {
            ((ILobbyView) m_View).onInactive();
        }

        // The web lottery view and the options menu are closed along with the dialogs.
        if (m_LotteryController != null) {
            m_LotteryController.closeView();
        }

        MainController.getInstance().closeOptionsMenu();

    }

    /**
     * 暂停时记录需要恢复显示的弹出框
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog last passed to askCreateDialog is checked, and only for these IDs. If it
        // is still showing, its ID goes into the inherited m_needShowDialogID so it can be shown
        // again later.
        switch (m_createDialogID) {
            case DIALOG_ID_NOTE:
            case DIALOG_ID_MSG:
                if (m_noteAndMsgDialog != null && m_noteAndMsgDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            case DIALOG_ID_SIGNUP:
                if (m_singupDialog != null && m_singupDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            case DIALOG_ID_NEW_GUIDE:
                if (m_newGuideDialog != null && m_newGuideDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            case DIALOG_ID_PROMPT_TO_CHANGE_NAME:
                if (m_changeNameDialog != null && m_changeNameDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            case DIALOG_ID_GET_TABLE_INFO:
                if (m_getTableInfoDialog != null && m_getTableInfoDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            case DIALOG_ID_GET_TABLE_PLAYER_INFO:
                if (m_getTablePlayerInfoDialog != null && m_getTablePlayerInfoDialog.isShowing()) {
                    m_needShowDialogID = m_createDialogID;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回发按键按下事件
     *
     * @return 是否已经处理完成 true：表示处理完成，父类不需要再处理
     */
    @Override
    public boolean onBackPressed() {
        boolean bResult = false;

        // The lobby view gets the first chance to consume the back key. Only if it declines does
        // the controller decide.
        if (m_View != null && ((ILobbyView) m_View).onBackPress()) {
            bResult = true;
        } else {
            // In lord-collection builds, when the view stack has no entry at index 1, the lobby
            // switches to view 1 and consumes the key instead of using the default back handling.
            if (JJUtil.isLordCollection()) {
                ViewStack vs = m_Parent.getViewStack();
                if (vs != null && vs.get(1) == null) {
                    m_Parent.askChangeView(1);
                    bResult = true;
                } else {
                    bResult = super.onBackPressed();
                }
            } else {
                bResult = super.onBackPressed();
            }
        }

        return bResult;
    }

    /**
     * 点击领取免费金币按钮
     */
    public void onClickGetGold() {
        UserInfoBean ui = JJServiceInterface.getInstance().askGetUserInfo();
        if (ui != null) {
            // Anonymous users get a prompt instead of the new screen. With no user info, the click
            // does nothing.
            if (ui.isAnonymouse()) {
                JJUtil.prompt(m_Context, "匿名用户无法使用此功能，请注册后再试！");
            } else {
                m_Parent.askChangeView(45);
            }
        }
    }

    /**
     * 点击领取新手指导按钮
     */
    public void onClickNewGuide() {
        m_Parent.askChangeView(5);
    }

    /**
     * 点击兑奖按钮
     */
    public void onClickExchangePrize() {
        m_Parent.askChangeView(25);
    }

    /**
     * 点击个人中心按钮
     */
    public void onClickPCenter() {
        m_Parent.askChangeView(10);
    }

    /**
     * 点击快速开始按钮
     */
    public void onClickQuickStart() {
        List productInfoList;
        TourneyProductInfo dailyTourneyPInfo = null;

        int gameId = JJUtil.getGameID();
        // Lobby-and-lord builds use the fast match list of game 1001 instead of the current game
        // ID.
        if (JJUtil.isLobbyAndLord()) {
            gameId = 1001;
        }

        int[] productIds = JJServiceInterface.getInstance().askGetGlobalConfigFastMatchList(gameId);
        // A null or empty fast match list means nothing is sent.
        if (productIds != null && productIds.length > 0) {
            // Walks the fast match product IDs in order and signs up for the first tourney whose
            // checked info has status 1, the status onSignup also treats as open for signup. At
            // most one request is sent per click.
            for (Integer productId : productIds) {
                // 获取该productId对应的赛事列表
                productInfoList = LobbyTourneyData.getInstance().getProductInfoListByProductId(productId);
                Iterator iterator = productInfoList.iterator();
                while (iterator.hasNext()) {
                    ProductInfo tpi = (ProductInfo) iterator.next();

                    int tourney_id = tpi.getTourneyID();

                    dailyTourneyPInfo = LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(tourney_id);
                    if (dailyTourneyPInfo != null && dailyTourneyPInfo.getStatus() == 1) {
                        int signUpType = 0;
                        List entryFees = dailyTourneyPInfo.getEntryFee();
                        if (entryFees != null) {
                            Iterator entryFeesIterator = entryFees.iterator();
                            while (entryFeesIterator.hasNext()) {
                                EntryFeeItem entryFee = (EntryFeeItem) entryFeesIterator.next();
                                // The first usable entry fee decides the signup type, and the
                                // request goes out at once.
                                if (entryFee.getUseable()) {
                                    signUpType = entryFee.getType();

                                    m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
                                    JJServiceInterface.getInstance().askSignupMatch(dailyTourneyPInfo.getTourneyID(), signUpType, 0, false);
                                    return;
                                }
                            }
                        }

                        // If the fee list is null or has no usable fee, the signup is still sent,
                        // with type 0.
                        m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
                        JJServiceInterface.getInstance().askSignupMatch(dailyTourneyPInfo.getTourneyID(), signUpType, 0, false);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 点击 每日任务图标
     */
    public void onClickTask() {
        m_Parent.askChangeView(52);
    }

    /**
     * 点击 背包图标
     */
    public void onClickInventory() {
        m_Parent.askChangeView(17);
    }

    /**
     * 点击 设置图标
     */
    public void onClickSetting() {
        m_Parent.askChangeView(11);
    }

    /**
     * 点击 排名图标
     */
    public void onClickRanking() {
        MainController.getInstance().startRankActivity(2);
    }

    /**
     * 点击 换主题图标
     */
    public void onClickSelectGame() {
        askCreateDialog(DIALOG_ID_SWITCH_GAME_POP);
    }

    public void onClickRoar() {
        // Reports the hall roar statistic without a signature, then starts the roar activity with
        // argument 0.
        RoarActivity.sendRoarUserStatReq("roar_hall", 1, null);
        MainController.getInstance().startRoarActivity(0);
    }

    public void onClickRoarNew() {
        // The parameter string comes out as "roar_hall&htis=1&JJ=1". It is signed with ParamSigner
        // and passed as the statistic's third argument.
        String params = "roar_hall" + "&htis=" + 1 + "&JJ=" + 1;
        RoarActivity.sendRoarUserStatReq("roar_hall", 1, ParamSigner.sign(params));
        MainController.getInstance().startRoarActivity(7);
    }

    /**
     * 选桌按钮
     */
    public void onClickSelectTable() {
        // Nothing happens until onClickMatchItem has chosen a match. The chosen tourney ID is
        // handed to the main controller before switching screens.
        if (m_MatchItemData != null) {
            MainController.getInstance().setSelectTableTourneyId(m_MatchItemData.getTourneyID());
            m_Parent.askChangeView(55);
        }
    }

    public void onIndexChanged(int index) {
        if (Logger.isDebug) {
            Logger.log(TAG, "onZoneChanged IN, a_nZone=" + index);
        }
        // destroyView copies this into m_nSavedIndex.
        m_nCurrentIndex = index;
    }

    public void onPageChanged(int page) {
        // destroyView copies this into m_nSavedPage.
        m_nCurrentPage = page;
    }

    /**
     * 点击指引图标
     */
    public void onClickGuide() {
        m_Parent.askChangeView(54);
    }

    /**
     * 点击我的账户列表按钮
     */
    public void onClickAccountList() {
        m_Parent.askChangeView(28);
    }

    /**
     * 点击合成图标
     */
    public void onClickWareCompose() {
        m_Parent.askChangeView(18);
    }

    /**
     * 点击领取房卡图标
     */
    public void onClickGetCard() {
        m_Parent.askChangeView(48);
    }

    /**
     * 关闭背包菜单
     */
    public void onCloseBagMenu() {
    }

    /**
     * 赛事弹窗 - 报名
     */
    public void onClickSignup(MatchItemView view) {
        // m_MatchItemData must be set. An item flagged by setShouldCharge opens the charge prompt
        // instead of sending a signup.
        if (m_MatchItemData.isHintCharge()) {
            askCreateDialog(DIALOG_ID_HINT_CHARGE);
        } else {
            onSignup(m_MatchItemData.getTourneyID(), m_MatchItemData.getEntryFeeSignUpType(), 0);
        }
    }

    /**
     * 赛事弹窗 - 选桌报名点击
     */
    public void onClickTableSignup(int tourneyId, int entryFeeSignUpType, int signUpUseTicket) {
        // The ticket choice is passed to onSignup as its third parameter.
        onSignup(tourneyId, entryFeeSignUpType, signUpUseTicket);
    }

    /**
     * 盒子信息显示为赛事弹窗状态
     */
    public void onClickMatchItem(MatchItemData matchItemData) {
        int tourneyId = matchItemData.getTourneyID();
        // LobbyTourneyData checks this tourney before its checked info is read two lines below.
        LobbyTourneyData.getInstance().checkProductInfoByTourneyId(tourneyId);
        // 更新对应的MatchItemData
        m_MatchItemData = MatchData.getInstance().updateTourneyData(tourneyId);
        // Copies the tourney's status, fees, start time and player count onto the refreshed item,
        // so the detail popup opens showing the current signup state.
        updateMatchDataItem(m_MatchItemData, LobbyTourneyData.getInstance().getCheckedProductInfoByTourneyId(tourneyId));

        Logger.log(TAG, "onClickMatchItem, name=" + matchItemData.getName()
                + ", id=" + matchItemData.getTourneyID());
        askCreateDialog(DIALOG_ID_MATCH_DETAIL);
    }

    /**
     * 赛事弹窗 - 关闭窗口
     */
    public void onCloseMatchItem() {
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL);
    }

    /**
     * 赛事不能报名弹窗 - 关闭窗口
     */
    public void onCloseMatchItemCannotSignup() {
        askDestroyDialog(DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP);
    }

    /**
     * 赛事不能报名弹窗 - 不能报名原因点击
     */
    public void onClickCantSignupReason() {
        askCreateDialog(DIALOG_ID_MATCH_DETAIL_CANNOT_SIGNUP);
    }

    /**
     * 充值按钮
     */
    public void onClickCharge() {
        changeToCharge();
    }

    /**
     * 话题按钮
     */
    public void onClickTopic() {
        final int gameID = MainController.getInstance().getActiveGameId();
        switch (gameID) {
            // Game 1001 opens its own topic screen, and every other game opens the shared one.
            case 1001:
                m_Parent.askChangeView(69);
                break;
            default:
                m_Parent.askChangeView(44);
                break;
        }
    }

    /**
     * 抽奖按钮
     */
    public void onClickLottery() {
        // The web lottery controller is created on first use and reused after that. onInactive
        // closes its view.
        if (m_LotteryController == null) {
            m_LotteryController = new LotteryWebController(m_Parent.getActivity());
        }
        m_LotteryController.showLotteryView();
    }

    /**
     * 点击查看消息的回调
     *
     * @param postId
     */
    @Override
    public void onClickMsgCheck(int postId) {
        // Both IDs are passed, but they map to the same popup, so it is closed whichever tab was
        // open.
        askDestroyDialog(DIALOG_ID_NOTE);
        askDestroyDialog(DIALOG_ID_MSG);

        // The parent flag is turned off while the reply post ID is set and the roar activity
        // started, then turned back on at once.
        m_Parent.setNeedReqRoarInfo(false);
        m_Parent.setReplyPostId(postId);
        RoarActivity.sendRoarUserStatReq("roar_personalmsg", 1, ParamSigner.sign("roar_personalmsg" + "&htis=" + 1 + "&JJ=1"));

        MainController.getInstance().startRoarActivity(0);
        m_Parent.setNeedReqRoarInfo(true);
    }


    /**
     * 点击消息或公告视图按钮回调事件
     */
    @Override
    public void onClickNoteAndMsgView(int type) {
        if (Logger.isDebug) {
            Logger.log(TAG, "onClickNoteAndMsgView IN, a_nType=" + type);
        }

        switch (type) {
            // 关闭
            case 0:
                // Type 0 is the close action. sendMsgNoteDialogDismiss is called here because
                // dismiss, unlike cancel, does not fire the cancel listener.
                askDestroyDialog(DIALOG_ID_NOTE);
                askDestroyDialog(DIALOG_ID_MSG);
                sendMsgNoteDialogDismiss();

                break;
            case 6:
                if (m_View != null) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * 赛事报名或退赛
     *
     * @param tourneyId
     * @param signUpType
     * @param signUpParam
     */
    public void onSignup(int tourneyId, int signUpType, int signUpParam) {
        TourneyProductInfo tourneyProductInfo = LobbyTourneyData.getInstance()
                .getCheckedProductInfoByTourneyId(tourneyId);
        // Without checked product info for the tourney, the request is ignored.
        if (tourneyProductInfo == null) {
            return;
        }

        int state = tourneyProductInfo.getStatus();
        if (Logger.isDebug) {
            Logger.log(TAG, "onSignup IN, TourneyID = " + tourneyId + ", a_nSignUpType=" + signUpType + ", state=" + state);
        }

        // Status 1 sends a signup and status 4 a signout; any other status only shows a prompt.
        // handleEvent closes the progress dialog opened here when a SignupAlertEvent or
        // SignoutResultEvent arrives.
        if (state == 1) {
            if (m_Parent != null) {
                m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
            }
            // The request is sent even when m_Parent is null; only the progress dialog is skipped.
            JJServiceInterface.getInstance().askSignupMatch(tourneyId, signUpType, signUpParam, false);
        } else if (state == 4) {
            JJServiceInterface.getInstance().askSignoutMatch(tourneyId);
            if (m_Parent != null) {
                m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
            }
        } else {
            String info = m_Context.getString(R.string.can_not_signup);
            JJUtil.prompt(m_Context, info);
        }
    }

    /**
     * 时钟回调，刷新系统时间
     */
    @Override
    public void onTick() {
        Logger.log(TAG, "onTick IN");
        // Called on each tick while registered, which is from createView until destroyView.
        if (m_View != null) {
            ((ILobbyView) m_View).updateSystemTime();
        }
    }

    /**
     * 显示窗口
     *
     * @param activity
     * @see ViewController
     */
    @Override
    public void show(Activity activity) {
        super.show(activity);

        // 延时500毫秒执行showPrompt()
        MainController.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrompt();
            }
        }, 500);
    }

    /**
     * 当视图从其它视图退出时，在该函数里做过度动画
     */
    @Override
    public void onTransferAnimEnd() {
        super.onTransferAnimEnd();

        // 读取当前游戏ID
        int gameId = MainController.getInstance().getActiveGameId();

        // 初始化gameid数据
        MatchData.getInstance().init(gameId);

    }

    private void showLottery() {
        // Poker builds use the web lottery. Other builds close and rebuild the native lottery
        // dialog.
        if (JJUtil.isPoker()) {
            onClickLottery();
        } else {
            askDestroyDialog(DIALOG_ID_LOTTERY);
            askCreateDialog(DIALOG_ID_LOTTERY);
        }
    }

    private void showNote() {
        // Clears the parent's need-note flag, then rebuilds the dialog. Because destroying drops
        // it, the rebuilt one opens on the notes tab even if messages were showing.
        m_Parent.setNeedShowNote(false);
        askDestroyDialog(DIALOG_ID_NOTE);
        askCreateDialog(DIALOG_ID_NOTE);
    }

    protected void showPrompt() {
        // Protected, so a subclass can override it. In this class it only logs whether the
        // controller is active.
        Logger.log(TAG, "showPrompt IN, active=" + isActive());
    }

    public boolean getShowMenu() {
        return m_isMenuShow;
    }

    public void setShowMenu(boolean isMenuShow) {
        m_isMenuShow = isMenuShow;
    }

    public HashMap getPromptedTourneyMap() {
        // Returns the map itself, so changes made by callers are kept here.
        return promptedTourneyMap;
    }

    /**
     * 报名费不可用且原因为金币数量过多时，判断是否提示充值
     */
    private boolean isHintTocharge(TourneyProductInfo tourneyInfo) {
        Logger.log(TAG, "isHintTocharge in");
        if (tourneyInfo != null) {
            // Only the first entry fee is checked. It must be unusable and its reason must contain
            // the fixed coin-count phrase; the answer then comes from JJUtil.isAllowCharge. Any
            // other case returns false.
            ArrayList entryFees = tourneyInfo.getEntryFee();
            if (entryFees != null && entryFees.size() > 0) {
                EntryFeeItem entryFee = (EntryFeeItem) entryFees.get(0);
                if (entryFee != null && !entryFee.getUseable()) {
                    String reason = entryFee.getReason();
                    if (reason != null && reason.contains("金币数量大于")) {
                        return JJUtil.isAllowCharge();
                    }
                }
            }
        }
        return false;
    }

    /**
     * 需要充值时，将条目设为可报名并标记提示充值
     */
    public void setShouldCharge(MatchItemData data, TourneyProductInfo tourneyInfo) {
        // When charging applies, the item is made to look signable with type 1 and marked with the
        // charge flag. onClickSignup then opens DIALOG_ID_HINT_CHARGE instead of signing up.
        if (data != null && tourneyInfo != null && JJUtil.isAllowCharge() && isHintTocharge(tourneyInfo)) {
            data.setSignUpType(1);
            data.setSignupState(null);
            data.setIsQualifiedToSignUp(true);
            data.setHintCharge(true);
        }
    }

    /**
     * 商品信息变化时的处理
     */
    private void doProductInfoChanged(int a_nType, List a_TourneyIdList) {
        if (Logger.isDebug) {
            Logger.log(TAG, "doProductInfoChanged IN, a_nType=" + a_nType
                    + ", a_TourneyIdList=" + a_TourneyIdList);
        }
        // Type 1 deletes each listed tourney. Type 2 refreshes the listed tourneys, or reloads
        // everything when the list is null or empty. Any other type is ignored.
        switch (a_nType) {
            // 某个tourneyid需要删除
            case 1:
                // Type 1 expects a non-null list.
                for (Integer tourneyId : (List<Integer>) a_TourneyIdList) {
                    delMatchItemFromOtherZone(tourneyId);
                }
                break;

            // 有更新
            case 2:

                // 某些tourneyId需要刷新
                if (a_TourneyIdList != null && a_TourneyIdList.size() > 0) {
                    for (Integer tourneyId : (List<Integer>) a_TourneyIdList) {
                        updateMatchDataItem(tourneyId.intValue());
                    }
                } else {
                    // 全部刷新
                    updateAllMatchData();
                }
                break;
        }
    }

    /**
     * 刷新所有条目
     */
    private void updateAllMatchData() {
        int gameId = MainController.getInstance().getActiveGameId();
        // All match data for the active game is reloaded before the lists are redrawn.
        MatchData.getInstance().update(gameId);

        // 执行更新UI
        updateMatchList();
    }

    /**
     * 更新1个条目
     *
     * @param a_nTourneyId
     */
    public void updateMatchDataItem(int a_nTourneyId) {
        // 更新指定条目数据
        MatchData.getInstance().updateTourneyData(a_nTourneyId);

        // 执行更新UI
        updateMatchList();
    }

    /**
     * 用赛事信息更新条目数据
     */
    private void updateMatchDataItem(MatchItemData data, TourneyProductInfo tourneyInfo) {
        if (Logger.isDebug) {
            Logger.log(TAG, "updateMatchItem IN, a_Data=" + data + ", a_Info=" + tourneyInfo);
        }
        // If either argument is null, the item is left unchanged.
        if (data != null && tourneyInfo != null) {
            if (Logger.isDebug) {
                Logger.log(TAG, "updateMatchItem IN, Status=" + tourneyInfo.getStatus());
            }
            data.setEntryFeeList(tourneyInfo.getEntryFee());
            data.setSignUpNeedList(tourneyInfo.getSignUpNeedList());
            // The charge flag is cleared first, so only the status 2 path below can set it again.
            data.setHintCharge(false);
            // Example: status 1 gives type 1, no state text and qualified; status 4 gives type 2
            // and qualified; status 0 gives type 0 with the cannot-sign reason; status 2 gives
            // type 0 and not qualified, unless setShouldCharge switches it to type 1 with the
            // charge flag.
            if (tourneyInfo.getStatus() == 1) {
                data.setSignUpType(1);
                data.setSignupState(null);
                data.setIsQualifiedToSignUp(true);
            } else if (tourneyInfo.getStatus() == 4) {
                data.setSignUpType(2);
                data.setSignupState(null);
                data.setIsQualifiedToSignUp(true);
            } else {
                data.setSignUpType(0);
                if (tourneyInfo.getStatus() == 0) {
                    data.setSignupState(tourneyInfo.getCannotSignReson());
                }
                if (tourneyInfo.getStatus() == 2) {
                    data.setIsQualifiedToSignUp(false);
                    setShouldCharge(data, tourneyInfo);
                }
            }
            data.setTime(tourneyInfo.getStartTimeString(JJServiceInterface.getInstance().askGetJJTime()));
            // The amount shown is the larger of the running and signed-up counts. For example, run
            // 5 and signup 8 give 8, while run 9 and signup 3 give 9; the check on the setAmount
            // line keeps that result.
            int amount = tourneyInfo.getRunAmount();
            if (amount < tourneyInfo.getSignUpAmount()) {
                amount = tourneyInfo.getSignUpAmount();
            }
            data.setAmount(amount < tourneyInfo.getRunAmount() ? tourneyInfo.getRunAmount() : amount);
        }
    }

    /**
     * 删除1个条目
     *
     * @param a_nTourneyId
     */
    private void delMatchItemFromOtherZone(int a_nTourneyId) {
        if (Logger.isDebug) {
            Logger.log(TAG, "delMatchItem IN, a_nTourneyID=" + a_nTourneyId);
        }
        // The UI is refreshed only when MatchData reports that the item was removed.
        boolean isSuccess = MatchData.getInstance().delMatchItem(a_nTourneyId);
        if (isSuccess) {
            // 执行更新UI
            updateMatchList();
        }
    }

    /**
     * 执行更新UI
     */
    private void updateMatchList() {
        if (Logger.isDebug) {
            Logger.log(TAG, "updateMatchLists IN, m_nCurrentZone=" + m_nCurrentIndex);
        }

        // 执行更新UI，全部刷新一遍
        if (m_View != null) {
            // Every lobby list from index 0 to MAX_INDEX is redrawn, which is four lists in all.
            for (int i = 0; i <= MAX_INDEX; i++) {
                ((ILobbyView) m_View).updateMatchLists(i);
            }
        }

        // 执行更新UI 信息详情
        if (m_matchDetailView != null) {
            // Any open detail popup is updated too, so it matches the refreshed lists.
            m_matchDetailView.update();
        }
    }

    /**
     * 向Handler发消息,更新比赛信息
     */
    public void ReUpdateMatchData() {
        Logger.log(TAG, "\r\n ...ReUpdateMatchData...");
        if (m_View != null) {
        }

        // 立即更新一次
        updateAllMatchData();

        // A second reload runs 500 ms later on the main handler. It first marks match
        // notifications as processed in MatchData, then reloads and redraws again.
        MainController.getHandler().postDelayed(new Runnable() {
            public void run() {
                // 标记匹配通知已处理
                MatchData.getInstance().setMatchNotifyProcessed(true);

                // 重新更新一次
                updateAllMatchData();

                Logger.log(TAG, "...ReUpdateMatchData... C1");
            }
        }, 500);
    }
}

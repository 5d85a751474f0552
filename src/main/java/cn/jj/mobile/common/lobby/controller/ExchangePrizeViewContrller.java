/*
 * Runs a prize-exchange screen: it lists the user's wares that the ware info marks as exchangeable
 * for prizes, and drives the dialogs for exchanging a ware for gold, exchanging it for goods,
 * composing wares and prompting a registration. User actions arrive through doAction,
 * onClickWareComposeItem, onClickComposeBtn and showWareDes, and most of them send a request
 * through JJServiceInterface. Replies come back as events to handleEvent, which closes the loading
 * dialog and opens the next dialog. Each dialog reference is kept in a field and set to null once
 * it is dismissed, so it can be built again later, and onInactive closes all of them.
 * m_CurrentSelectItem must be set by onClickWareComposeItem before a compose detail dialog is
 * opened or a compose acknowledgement is handled.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.data.ExchangePrizeItem;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.lobby.common.WareComposeResultListener;
import cn.jj.mobile.common.lobby.view.impl.IExchangePrizeView;
import cn.jj.mobile.common.lobby.view.impl.IExchangeTypeView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJDimen;
import cn.jj.mobile.games.util.JJGameSpcAPI;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.db.WareComposeItem;
import cn.jj.service.data.db.WareComposeItemWareData;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.model.WareDataBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.ExchangeMoneyActionEvent;
import cn.jj.service.events.lobby.ExchangeMoneyQueryEvent;
import cn.jj.service.events.lobby.UserWareChangedEvent;
import cn.jj.service.events.lobby.WareComposeEcaAckResultEvent;

import com.mivinix.www.ddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WareComposeResultListener because it passes itself to the compose detail view, whose
 * button presses come back through onClickComposeBtn.
 */
public class ExchangePrizeViewContrller extends ViewController implements
        WareComposeResultListener {
    /**
     * Action codes for doAction: 0 asks the service whether the ware can become gold, 1 opens the
     * gold confirmation dialog, and 2 hands the ware to view 26.
     */
    private static final int EXCHANGE_TYPE_VIEW = 0;
    private static final int EXCHANGE_MONEY = 1;
    private static final int EXCHANGE_THING = 2;

    /**
     * Set on every doAction call and read later when the query reply arrives, so the reply is
     * matched to the last ware the user acted on.
     */
    int m_WareId = 0;
    private CommonAlertDialog m_wareIntroDialog;

    /**
     * Raw list of ExchangePrizeItem that initList rebuilds and that is handed to the view through
     * setData.
     */
    List m_List = new ArrayList();
    /**
     * Keyed by ware id and filled alongside m_List. A later ware with the same id replaces the
     * earlier entry here, while the list keeps both.
     */
    private Map m_Map = new HashMap();

    /**
     * Built again by every create request, because askCreateDialog destroys it and sets it to null
     * first.
     */
    private CommonAlertDialog m_guideToNoRegDialog = null;
    // 引导注册提醒对话框

    Dialog m_ExchangeTypeDialog = null;

    /**
     * Result dialog for a gold exchange, built from ExchangeMoneyActionEvent.
     */
    CommonAlertDialog m_ExchangeTypeActionDialog = null;

    /**
     * Confirmation dialog that is shown before a gold exchange is submitted.
     */
    CommonAlertDialog m_ExchangeActionConfirmDialog = null;

    /**
     * Loading dialog. It is non-cancellable, so only dismissLoading removes it.
     */
    private CommonProgressDialog m_progressDialog = null;

    private CommonAlertDialog m_ShowDesDialog = null;

    /**
     * Holds the compose detail dialog, which is created under DIALOG_ID_WARECOMPOSE_DETAIL.
     */
    private Dialog m_ComposeResultDialog;
    /**
     * TYPE_EXCHANGE makes the view show the prize list via initList and setData. Any other value
     * makes it call refreshWareList.
     */
    private static final int TYPE_WARE = 1;
    private static final int TYPE_EXCHANGE = 2;
    int m_nCurrentType = -1;
    private WareComposeItem m_CurrentSelectItem = null;
    /**
     * Text for the compose result dialog, written by handleEvent just before that dialog is
     * created.
     */
    private String m_strResultDialogContent = null;

    /**
     * Recomputed on each compose acknowledgement. When true, the result dialog offers
     * exchange-later and exchange-now buttons instead of a single OK.
     */
    private boolean canExchange = false;

    /**
     * Ids understood by askCreateDialog and askDestroyDialog. Other ids are ignored by both.
     */
    private static final int DIALOG_ID_WARECOMPOSE_RESULT = 60;
    private static final int DIALOG_ID_WARECOMPOSE_DETAIL = 62;

    /** 引导未注册的对话框 */
    private static final int DIALOG_ID_GUIDE_TO_BIND_NO_REG = 100;
    private static final String TAG = "ExchangePrizeViewContrller";

    /**
     * Gold amount taken from the query reply and reused in the success message of the later action
     * reply. It stays 0 until a query has succeeded.
     */
    private int mGoldNum = 0;

    public ExchangePrizeViewContrller(Context a_Context,
            MainController a_Parent) {
        // Passes 25 to ViewController. The screen starts in ware mode until setCurrentType changes
        // it.
        super(a_Context, a_Parent, 25);

        m_nCurrentType = TYPE_WARE;
    }

    /**
     * Rebuilds both collections from the user's current wares, keeping only wares whose WareInfo
     * exists and has a positive exchange-prize type. For example, a ware with type 0 or no info is
     * skipped.
     */
    final void initList() {
        m_List.clear();
        m_Map.clear();
        List userWareList = JJServiceInterface.getInstance().askGetUserWares();

        for (int i = 0, count = userWareList.size(); i < count; i++) {
            WareDataBean ware = (WareDataBean) userWareList.get(i);

            int wareId = ware.getWareId();
            WareInfo wareInfo = JJServiceInterface.getInstance()
                    .askGetWareInfo(wareId);

            if (wareInfo == null || wareInfo.getExchangePrizeType() <= 0) {
                // 过滤非兑奖品
                continue;
            }

            ExchangePrizeItem item = new ExchangePrizeItem();

            item.m_nWareId = wareInfo.getWareId();
            item.m_strName = wareInfo.getWareName();
            item.m_nCount = ware.getCount();
            // Every listed item is marked exchangeable, because the type filter above has already
            // passed it.
            item.m_bCanExchange = true;

            item.iconUrl = wareInfo.geWaretIconUrl();

            m_Map.put(item.m_nWareId, item);
            m_List.add(item);
        }
    }

    /**
     * Opens the dialog for the given id. It does nothing when the parent has no activity, because
     * every dialog needs one as its context.
     */
    @Override
    public void askCreateDialog(int a_nId) {
        Logger.debug(TAG, " ---askCreateDialog---");
        final Activity activity = m_Parent.getActivity();
        if (activity == null) {
            return;
        }

        Logger.debug(TAG, " ---askCreateDialog--- a_nId = " + a_nId);
        final String cancelTxt = "以后再说";
        final String okTxt = "马上注册";

        switch (a_nId) {
        case DIALOG_ID_WARECOMPOSE_DETAIL:
            // A detail dialog that is already showing is dismissed first, so only one is open and
            // the field points at the new one.
            if (m_ComposeResultDialog != null
                    && m_ComposeResultDialog.isShowing()) {
                askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
            }

            m_ComposeResultDialog = new Dialog(activity,
                    R.style.NoteAndMsgDialog);
            m_ComposeResultDialog.setContentView(JJGameSpcAPI
                    .createWareComposeResultView(activity, m_CurrentSelectItem,
                            this));
            m_ComposeResultDialog.setCanceledOnTouchOutside(true);

            // Fixed sizes scaled by JJDimen are applied outside the lobby, or inside it only when
            // the active game id is 1001. Otherwise the style's default size stays.
            if (!JJUtil.isLobby() || JJUtil.isLobby()
                    && JJServiceInterface.getInstance().askGetActiveGameId() == 1001) {
                WindowManager.LayoutParams lp = m_ComposeResultDialog
                        .getWindow().getAttributes();
                if (lp != null) {
                    lp.width = JJDimen.getRatePx(454);
                    lp.height = JJDimen.getRatePx(303);
                    // Writing the width and height into lp alone does not resize the window. This
                    // call applies the changed attributes.
                    m_ComposeResultDialog.onWindowAttributesChanged(lp);
                }
            }
            m_ComposeResultDialog
                    .setOnCancelListener(new ComposeResultCancelListener(this));

            m_ComposeResultDialog.show();
            break;
        case DIALOG_ID_WARECOMPOSE_RESULT:
            // Any result dialog that is showing is replaced, so a second acknowledgement does not
            // stack dialogs.
            if (m_wareIntroDialog != null && m_wareIntroDialog.isShowing()) {
                askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
            }

            Logger.debug(TAG, " ---DIALOG_ID_WARECOMPOSE_RESULT---");
            m_wareIntroDialog = new CommonAlertDialog(activity);
            m_wareIntroDialog.setTitle(MainController
                    .getString(R.string.prompt));
            m_wareIntroDialog.setMessage(m_strResultDialogContent);

            // Uses the flag set by the latest compose acknowledgement in handleEvent, so that
            // event must be handled before this case runs.
            if (canExchange) {
                m_wareIntroDialog.setButton1("稍候兑奖",
                        new WareIntroLaterListener(this));
                m_wareIntroDialog.setButton2("马上兑奖",
                        new WareIntroExchangeNowListener(this));
            } else {
                m_wareIntroDialog.setButton1(m_Context
                        .getString(R.string.ok), new PrizeWareIntroOkListener(this));
            }

            m_wareIntroDialog
                    .setOnCancelListener(new PrizeWareIntroCancelListener(this));

            m_wareIntroDialog.show();
            break;
        case DIALOG_ID_GUIDE_TO_BIND_NO_REG:
            // Destroying first means the null check below always builds a fresh dialog.
            askDestroyDialog(DIALOG_ID_GUIDE_TO_BIND_NO_REG);
            if (null == m_guideToNoRegDialog) {
                // Records that the prompt was shown, so the EXCHANGE_TYPE_VIEW action in doAction
                // skips it from then on and goes straight to the query.
                MainController.getInstance().getConfigManage()
                        .setNoRegExchangePrompt(true);
                m_guideToNoRegDialog = new CommonAlertDialog(activity);
                m_guideToNoRegDialog.setTitle(MainController
                        .getString(R.string.prompt));
                m_guideToNoRegDialog
                        .setMessage("亲，建议您注册升级成JJ账号，可自动保留当前账号所有财物和账户信息，"
                                + "JJ账号方便又安全，还可多端登陆。");
                m_guideToNoRegDialog.setButton1(cancelTxt,
                        new GuideLaterListener(this));
                m_guideToNoRegDialog.setButton2(okTxt,
                        new GuideRegisterListener(this));
                m_guideToNoRegDialog.setCanceledOnTouchOutside(true);
                m_guideToNoRegDialog
                        .setOnCancelListener(new GuideCancelListener(this));
            }
            m_guideToNoRegDialog.show();
            break;
        default:
            break;
        }
    }

    /**
     * Dismisses the dialog for the id and clears its field. If that dialog does not exist, the
     * call does nothing.
     */
    @Override
    public void askDestroyDialog(int a_nId) {
        switch (a_nId) {
        case DIALOG_ID_WARECOMPOSE_DETAIL:
            if (m_ComposeResultDialog != null) {
                m_ComposeResultDialog.dismiss();
                m_ComposeResultDialog = null;
            }
            break;

        case DIALOG_ID_WARECOMPOSE_RESULT:
            if (m_wareIntroDialog != null) {
                m_wareIntroDialog.dismiss();
                m_wareIntroDialog = null;
            }
            break;
        case DIALOG_ID_GUIDE_TO_BIND_NO_REG:
            if (null != m_guideToNoRegDialog) {
                m_guideToNoRegDialog.dismiss();
                m_guideToNoRegDialog = null;
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void createView() {
        Logger.debug(TAG, "createView");
        if (m_View == null) {
            m_View = JJGameSpcAPI.createExchangePrizeView(m_Context, this);
            Logger.debug(TAG, "createView m_nCurrentType = "
                    + m_nCurrentType);

            if (m_nCurrentType == TYPE_EXCHANGE) {
                initList();
                if (m_View != null) {
                    ((IExchangePrizeView) m_View).setData(m_List);
                }
            } else {
                if (m_View != null) {
                    ((IExchangePrizeView) m_View).refreshWareList();
                }
            }
        }
    }

    // 关闭loading框
    public void dismissLoading() {
        if (m_progressDialog != null && m_progressDialog.isShowing()) {
            m_progressDialog.dismiss();
        }
        m_progressDialog = null;
    }

    /**
     * Closes the description dialog, all three gold-exchange dialogs and the loading dialog. It is
     * called before a new description is shown and when the screen goes inactive.
     */
    public void dismissWareDes() {
        if (m_ShowDesDialog != null && m_ShowDesDialog.isShowing()) {
            m_ShowDesDialog.dismiss();
        }
        m_ShowDesDialog = null;

        if (m_ExchangeTypeDialog != null && m_ExchangeTypeDialog.isShowing()) {
            m_ExchangeTypeDialog.dismiss();
        }
        m_ExchangeTypeDialog = null;

        if (m_ExchangeTypeActionDialog != null
                && m_ExchangeTypeActionDialog.isShowing()) {
            m_ExchangeTypeActionDialog.dismiss();
        }
        m_ExchangeTypeActionDialog = null;

        if (m_ExchangeActionConfirmDialog != null
                && m_ExchangeActionConfirmDialog.isShowing()) {
            m_ExchangeActionConfirmDialog.dismiss();
        }
        m_ExchangeActionConfirmDialog = null;

        dismissLoading();
    }

    @Override
    public void doAction(int type, int wareId) {
        m_WareId = wareId;
        switch (type) {
        case EXCHANGE_TYPE_VIEW:
            // Shows the registration prompt only when it has never been shown and the last login
            // mode is 2. Otherwise it sends the gold-exchange query.
            if (!MainController.getInstance().getConfigManage()
                    .getNoRegExchangePrompt()
                    && JJServiceInterface.getInstance().askGetLastLoginMode() == 2) {
                askCreateDialog(DIALOG_ID_GUIDE_TO_BIND_NO_REG);
            } else {
                JJServiceInterface.getInstance().askCanExchangeGold(m_WareId);
                // The loading dialog stays up until handleEvent receives the reply, because
                // handleEvent dismisses it first for every event.
                showLoading();
            }
            break;
        case EXCHANGE_MONEY:
            final Activity activity = MainController.getInstance()
                    .getActivity();
            // Built on the MainController activity. Its listeners receive this controller so the
            // OK button can submit the exchange.
            m_ExchangeActionConfirmDialog = new CommonAlertDialog(activity);
            m_ExchangeActionConfirmDialog.setMessage(m_Context
                    .getString(R.string.exchange_prompt));
            m_ExchangeActionConfirmDialog.setTitle(m_Context
                    .getString(R.string.prompt));
            m_ExchangeActionConfirmDialog.setButton1(m_Context
                    .getString(R.string.ok), new PrizeExchangeConfirmOkListener(this));
            m_ExchangeActionConfirmDialog
                    .setButton2(m_Context.getString(R.string.cancel),
                            new PrizeExchangeConfirmCancelListener(this));

            m_ExchangeActionConfirmDialog.setCanceledOnTouchOutside(true);
            m_ExchangeActionConfirmDialog
                    .setOnCancelListener(new ExchangeConfirmDismissListener(this));
            m_ExchangeActionConfirmDialog.show();
            break;
        case EXCHANGE_THING:
            // 兑奖
            if (m_ExchangeTypeDialog != null && m_ExchangeTypeDialog.isShowing()) {
                m_ExchangeTypeDialog.dismiss();
            }
            m_ExchangeTypeDialog = null;

            // The ware id is stored on MainController before the view change, so view 26 can read
            // it.
            MainController.getInstance().setExchangePrizeWareId(m_WareId);
            MainController.getInstance().askChangeView(26);
            break;
        default:
            break;
        }
    }

    public int getCurrentType() {
        Logger.info(TAG, "getCurrentType IN, m_nCurrentType="
                + m_nCurrentType);

        return m_nCurrentType;
    }

    @Override
    public void handleEvent(IJJEvent e) {
        Logger.debug(TAG, "handleEvent e = " + e.toString());
        dismissLoading();
        try {
            if (e instanceof ExchangeMoneyQueryEvent) {
                final ExchangeMoneyQueryEvent event = (ExchangeMoneyQueryEvent) e;

                // When the ware can be turned into gold, an exchange-type dialog shows the gold
                // amount. Otherwise the flow falls through to view 26, as EXCHANGE_THING does.
                if (event.isCanExchange()) {
                    final Activity activity = MainController.getInstance()
                            .getActivity();

                    IExchangeTypeView view = (IExchangeTypeView) JJGameSpcAPI
                            .createExchangeTypeView("ExchangeTypeView", m_Context,
                                    m_WareId, this);

                    // Stored in the field because the success message of the later action event
                    // needs the same number.
                    mGoldNum = event.getGoldNums();
                    view.setGoldNums(mGoldNum);
                    m_ExchangeTypeDialog = new Dialog(activity,
                            R.style.NoteAndMsgDialog);

                    m_ExchangeTypeDialog.setContentView((View) view);

                    m_ExchangeTypeDialog.setCanceledOnTouchOutside(true);
                    m_ExchangeTypeDialog
                            .setOnCancelListener(new PrizeExchangeTypeCancelListener(this));

                    WindowManager.LayoutParams lp = m_ExchangeTypeDialog
                            .getWindow().getAttributes();
                    if (lp != null) {
                        // The landscape check uses only SCREEN_ORIENTATION_LANDSCAPE. Sensor or
                        // reverse landscape fall into the full-width branch.
                        boolean isLandscape = (MainController
                                .getInstance().getActivity()
                                .getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        if (isLandscape) {
                            // 横屏，宽度为屏幕宽度
                            lp.width = JJDimen.m_nScreenWidth;
                            lp.height = MainController
                                    .getDimen(R.dimen.exchange_type_view_height);
                        } else {
                            // 其他方向，宽度铺满
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = MainController
                                    .getDimen(R.dimen.exchange_type_view_portirait_height);
                        }
                        m_ExchangeTypeDialog.onWindowAttributesChanged(lp);
                    }
                    m_ExchangeTypeDialog.show();
                } else {
                    // 不可兑换金币
                    MainController.getInstance().setExchangePrizeWareId(
                            m_WareId);
                    MainController.getInstance().askChangeView(26);
                }
            } else if (e instanceof ExchangeMoneyActionEvent) {

                final ExchangeMoneyActionEvent event = (ExchangeMoneyActionEvent) e;
                Logger.log("tester-hasWareexchangegoldactionAckMsg isSuccess="
                        + event.isSuccess());

                final Activity activity = MainController.getInstance()
                        .getActivity();

                // A new result dialog is built for each action reply and replaces the reference to
                // any previous one.
                m_ExchangeTypeActionDialog = new CommonAlertDialog(activity);
                if (event.isSuccess()) {
                    String msg = "兑换成功！"
                            + mGoldNum
                            + "金币已充到您的账户，请到账单列表查看交易详情。";
                    SpannableString sstr = new SpannableString(msg);
                    // The phrase is always part of msg, so indexOf finds it. For example, if it
                    // starts at index 20, the span covers 20 to 24, its four characters, and makes
                    // them clickable and opaque yellow (ARGB 0xFFFFFF00).
                    int index = msg.indexOf("账单列表");
                    int end = index + "账单列表".length();
                    sstr.setSpan(new BillListClickSpan(this), index, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sstr.setSpan(new ForegroundColorSpan(0xFFFFFF00), index,
                            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    m_ExchangeTypeActionDialog.setMessage(sstr, true);
                } else {
                    // On failure the server's message is shown as is, with no span.
                    m_ExchangeTypeActionDialog.setMessage(event.getMsg());
                }
                if (event.isSuccess()) {
                    m_ExchangeTypeActionDialog.setTitle("兑换成功");
                } else {
                    m_ExchangeTypeActionDialog.setTitle("兑换失败");
                }

                m_ExchangeTypeActionDialog.setButton1(m_Context
                        .getString(R.string.ok), new PrizeExchangeResultOkListener(this));
                m_ExchangeTypeActionDialog.setCanceledOnTouchOutside(true);
                m_ExchangeTypeActionDialog
                        .setOnCancelListener(new PrizeExchangeResultCancelListener(this));
                m_ExchangeTypeActionDialog.show();
            } else if (e instanceof UserWareChangedEvent) {
                // When wares change, the list for the current mode is reloaded, but only if the
                // view has been built.
                if (m_View != null) {
                    if (m_nCurrentType == TYPE_EXCHANGE) {
                        initList();
                        ((IExchangePrizeView) m_View).setData(m_List);
                    } else {
                        ((IExchangePrizeView) m_View).refreshWareList();
                    }
                }
            } else if (e instanceof WareComposeEcaAckResultEvent) {
                WareComposeEcaAckResultEvent eE = (WareComposeEcaAckResultEvent) e;
                // Reset first, so a failed or non-prize compose never leaves the exchange buttons
                // enabled from an earlier result.
                canExchange = false;
                Logger.debug(TAG,
                        "handleEvent WareComposeEcaAckResultEvent e = "
                                + eE.getECAresultid() + " wareid = "
                                + ((WareComposeItemWareData) m_CurrentSelectItem
                                        .getResult().get(0)).m_nId);
                // A return value of 0 counts as success. Any other value shows the event's prompt
                // text instead.
                if (eE.getECAretvalue() == 0) {
                    Logger.debug(TAG,
                            "handleEvent WareComposeEcaAckResultEvent ok ");
                    if (m_View != null) {
                        ((IExchangePrizeView) m_View).refreshWareList();
                    }

                    List wareList = m_CurrentSelectItem.getResult();
                    WareComposeItemWareData wareData;
                    WareInfo wareInfo;
                    // 如果配的不是兑奖券，就不需要跳转兑奖界面
                    int iLength = wareList.size();
                    // Only a compose with exactly one result ware can lead to exchange. For
                    // multi-ware results canExchange stays false even if one of them is a prize
                    // ware.
                    if (iLength == 1) {
                        for (int i = 0; i < iLength; i++) {
                            wareData = (WareComposeItemWareData) wareList.get(i);

                            wareInfo = JJServiceInterface.getInstance()
                                    .askGetWareInfo(wareData.m_nId);
                            if (wareInfo != null
                                    && wareInfo.getExchangePrizeType() > 0) {
                                Logger.debug(TAG,
                                        "handleEvent WareComposeEcaAckResultEvent can exchange ");
                                canExchange = true;
                                break;
                            }
                        }
                    }

                    // The text opens with the result name in Chinese quotes, and the suffix below
                    // closes the quote.
                    m_strResultDialogContent = "恭喜您，“"
                            + m_CurrentSelectItem.getResultName();

                    if (canExchange) {
                        m_strResultDialogContent = m_strResultDialogContent
                                + "”合成成功。请到“兑奖中心-我的兑奖”中兑换奖品";
                    } else {
                        m_strResultDialogContent = m_strResultDialogContent
                                + "”合成成功!";
                    }

                } else {
                    Logger.debug(TAG,
                            "handleEvent WareComposeEcaAckResultEvent error ");
                    m_strResultDialogContent = eE.getPrompt();
                }
                Logger.debug(TAG,
                        "handleEvent WareComposeEcaAckResultEvent ");
                // The result dialog is opened on success and on failure alike, using the text
                // chosen above.
                askCreateDialog(DIALOG_ID_WARECOMPOSE_RESULT);
            }
        } catch (Exception ex) {
            dismissLoading();
        }

    }

    @Override
    public void onClickComposeBtn(int type, int count) {
        if (Logger.enabled) {
            Logger.info(TAG, "onClickComposeBtn IN, a_nType=" + type);
        }

        switch (type) {
        case 0:
        case 2:
            askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
            break;
        case 1:
            if (m_CurrentSelectItem != null) {
                UserInfoBean userInfo = JJServiceInterface.getInstance()
                        .askGetUserInfo();

                Logger.info(
                        TAG,
                        "onClickComposeBtn IN, m_CurrentSelectItem.getSid()="
                                + m_CurrentSelectItem.getSid());

                if (userInfo != null) {
                    JJServiceInterface.getInstance().askECAComposeReq(
                            userInfo.getUserID(),
                            m_CurrentSelectItem.getSid(), count);
                }
            }
            // The detail dialog is closed whether or not a request was sent. The reply arrives
            // later as WareComposeEcaAckResultEvent.
            askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
            break;

        default:
            break;
        }
    }

    /**
     * Stores the item first because the detail case of askCreateDialog builds its view from
     * m_CurrentSelectItem.
     */
    public void onClickWareComposeItem(WareComposeItem item) {
        m_CurrentSelectItem = item;
        askCreateDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
    }

    @Override
    public void onInactive() {
        Logger.debug(TAG, "onInactive");
        super.onInactive();

        dismissWareDes();
        askDestroyDialog(DIALOG_ID_GUIDE_TO_BIND_NO_REG);
        askDestroyDialog(DIALOG_ID_WARECOMPOSE_RESULT);
        askDestroyDialog(DIALOG_ID_WARECOMPOSE_DETAIL);
    }

    public void setCurrentType(int type) {
        Logger.info(TAG, "getCurrentType IN, type=" + type);

        m_nCurrentType = type;
    }

    // 显示loading框
    public void showLoading() {
        dismissLoading();

        Activity activity = MainController.getInstance().getActivity();
        m_progressDialog = new CommonProgressDialog(activity);
        m_progressDialog.setMessage("正在提交，请稍候...");
        m_progressDialog.setCancelable(false);
        m_progressDialog.show();
    }

    /**
     * Reloads the prize list and pushes it to the view, without changing m_nCurrentType.
     */
    public void showMyExchagePrizeList() {
        initList();
        if (m_View != null) {
            ((IExchangePrizeView) m_View).setData(m_List);
        }
    }

    /**
     * Closes the other dialogs before showing the description, so only this one is visible.
     */
    public void showWareDes(String desName, String desContent) {
        dismissWareDes();
        m_ShowDesDialog = new CommonAlertDialog(MainController.getInstance()
                .getActivity());
        m_ShowDesDialog.setTitle(desName);
        m_ShowDesDialog.setCanceledOnTouchOutside(true);
        m_ShowDesDialog.setMessage(desContent);
        m_ShowDesDialog.setButton1(m_Context.getString(R.string.return_only),
                new WareDesReturnListener(this));
        m_ShowDesDialog.setOnCancelListener(new WareDesCancelListener(this));
        m_ShowDesDialog.show();
    }
}

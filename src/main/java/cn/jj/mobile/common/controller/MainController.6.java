package cn.jj.mobile.common.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import cn.jj.mobile.common.data.HeadImgData;
import cn.jj.mobile.common.lobby.controller.JJFYSelectGameController;
import cn.jj.mobile.common.pay.g10086.controller.CmccWelcomeViewController;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.viewstack.ViewStack;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager;
import cn.jj.mobile.common.yunStorage_manager.YunStorageManager.OnYunManagerFileOper_Complete_Listener;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.ExchangePrizeFirstSilverLeafPromptView.OnClickToGoAndSeeListener;
import cn.jj.mobile.games.view.NoteAndMsgView.OnClickNoteAndMsgViewListener;
import cn.jj.service.log.Logger;
import cn.jj.service.msg.ack.AckBase;
import cn.jj.service.msg.ack.AckTypeResolver;
import cn.jj.service.msg.ack.GetHeadImgAck;
import cn.jj.service.msg.ack.GetMoreGameAck;
import cn.jj.service.msg.ack.RoarGetAck;
import cn.jj.service.msg.ack.RoarGetAppConfigAck;
import cn.jj.service.msg.ack.RoarGroupCommonAck;
import cn.jj.service.msg.ack.RoarGroupDetailAck;
import cn.jj.service.msg.ack.RoarGroupListAck;
import cn.jj.service.msg.ack.RoarGroupMemberListAck;
import cn.jj.service.msg.ack.RoarGroupSdkCloudAck;
import cn.jj.service.msg.ack.RoarOfflineCcpAck;
import cn.jj.service.msg.ack.RoarUserInfoAck;
import cn.jj.service.msg.ack.TopicAck;
import cn.jj.service.msg.proto.EcaAckMsg;
import cn.jj.service.msg.proto.HbaseCommonMsg;
import cn.jj.service.msg.proto.HttpAckMsg;
import cn.jj.service.msg.proto.JsonAckMsg;
import cn.jj.service.msg.proto.LobbyAckMsg;

/**
 * This class owns the view stack and the start-up flow. It also receives cloud-storage completion
 * and the click callbacks from the prize prompt and the note and message views.
 */
public class MainController implements OnYunManagerFileOper_Complete_Listener, OnClickToGoAndSeeListener, OnClickNoteAndMsgViewListener
{

    /**
     * This becomes true on the first call of onActivityInitialCreate and is never reset in this
     * class.
     */
    boolean                                       m_bUsable                            = false;

    /**
     * 进入游戏之前，是否第一次调用
     */
    private boolean                               m_bFirstLaunch                       = true;
    /**
     * Start mode values: 0 is the login or selection screen, 1 is the lobby, 2 is a game started
     * with an extra message, and 3 is anonymous login.
     */
    int                                           startMode                            = 0;
    Context                                       m_Context                            = null;
    Activity                                      m_Activity                           = null;

    // view切换
    ViewStack                                     m_ViewStack                          = new ViewStack();

    private int m_nCanCaculateRecvMsgBytes = 0;

    /**
     * These are the raw bytes from the intent's MSG extra, set only when the start mode is game.
     */
    private byte[] startgameclientmsg;

    // Logged size is the payload length plus fixed header bytes (24 + 44)
    public void msgTrafficStatictics(LobbyAckMsg ackBase, byte[] data, int msgCode)
    {
        // This returns before data is touched, so data may be null while stats are off. Once they
        // are on, every counted branch reads data.length.
        if (!Logger.trafficStatEnabled)
        {
            return;
        }

        if (ackBase == null)
        {
            return;
        }

        // Acks that carry an error are never counted.
        if(ackBase.hasError())
            return;

        // An HTTP ack takes precedence. Match and tourney acks are never counted, and ECA or HBase
        // parts are looked at only when there is no HTTP ack.
        if(ackBase.hasHttpAck())
        {
            HttpAckMsg httpAck = ackBase.getHttpAck();

            if(httpAck!=null)
            {
                if (httpAck.hasWareInfoAck())
                {
                    // For example, a 100-byte payload is stored and logged as 100 + 24 + 44 = 168
                    // bytes. Every branch below uses the same sum.
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  服务器返回物品详情: WareinfoAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasComposeInfoAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  服务器合成炉消息: ComposeinfoAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasAccountStatementAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  帐单列表: GetaccountstatementAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }

                else if (httpAck.hasWareExchangeGoldInquiryAck())
                {
                    m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                    Logger.info("MainController", "消息(app)-  查询是否可兑换金币: WareexchangegoldinquiryAckMsg index=" + msgCode + " info Leng = "
                                    +(data.length + 24 + 44)
                                    + "字节");
                }
                else if (httpAck.hasJsonAck())
                {
                    JsonAckMsg cBean1 = httpAck.getJsonAck();
                    if(cBean1!=null)
                    {
                        int ret = AckTypeResolver.getAckType(cBean1.getContent());
                        // The content is parsed here whether or not the range check above matches,
                        // so every JSON ack is parsed twice: once for the type code and once for
                        // the object.
                        AckBase resultAck = AckTypeResolver.parseAck(cBean1.getContent());

                        // The range check comes before the instanceof chain, so any content whose
                        // type code is 1 to 46 inclusive is counted and logged as a ranking rule
                        // even when parseAck returned one of the Roar types below. Codes of 0,
                        // negative or 47 and up fall through to the instanceof tests.
                        if (ret > 0 && ret < 47)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  排行榜规则: RankingRuleHttpAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGetAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取咆哮内容: CPRoarGetAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarUserInfoAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  个人的咆哮数据: CPRoarGetUserInfoAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupListAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群，我的咆吧、咆吧排行、添加咆吧: CPRoarGetGroupListAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupCommonAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群群组相关: CPRoarGroupCommonAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupMemberListAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群，成员列表: CPRoarGetMemberListAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupDetailAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群信息: CPRoarGetGroupInfoAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof TopicAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  活动: CPGetTopicAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGroupSdkCloudAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆哮云通讯注册相关信息: CPRoarGetSdkCloudAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarGetAppConfigAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  云通讯注册配置相关: CPRoarGetAppConfigAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof RoarOfflineCcpAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  咆群信息: CPRoarGetOfflineCloudAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof GetHeadImgAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取头像: CPHeadImgAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                        else if(resultAck instanceof GetMoreGameAck)
                        {
                            m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                            Logger.info("MainController", "消息(app)-  获取更多游戏: CPGetMoreGameAck index=" + msgCode + " info Leng = "
                                           +(data.length + 24 + 44)
                                           + "字节");
                        }
                    }
                }
            }
        }
        else if(!ackBase.hasMatchAck() && !ackBase.hasTourneyAck())
        {
            if(ackBase.hasEcaAck())
            {
                EcaAckMsg eack = ackBase.getEcaAck();

                if(eack!=null)
                {
                    if(eack.hasComposeAck())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", "  消息(app)- ECAComposeAck合成炉: EcacomposeAckMsg index=" + msgCode + " info Leng = "
                                        + (data.length + 24 + 44)
                                        + "字节");
                    }
                    else if (eack.hasFsmStateAck())                // FSM
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-  任务相关FSM: GetFSMStateAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasFsmSignAck())                 // FSMSign
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)- 任务相关FSM: GetFSMSignAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasObjStateAck()) // Getobjstate
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   GetobjstateAckMsg index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasRuleFinishAck()) // RuleFinish
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", "  消息(app)-  RuleFinishAck index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }

                    else if (eack.hasPushProgressReq())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   PushprogressReqMsg index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }
                }
            }
            else if(ackBase.hasHbaseAck())
            {
                HbaseCommonMsg hmsg = ackBase.getHbaseAck();
                if(hmsg!=null)
                {
                    if(hmsg.hasScoreTechRepAck())
                    {
                        m_nCanCaculateRecvMsgBytes = data.length + 24 + 44;
                        Logger.info("MainController", " 消息(app)-   Hbase相关消息，服务器返回赛事列表与玩家技术统计  index=" + msgCode + " info Leng = "
                                        +(data.length + 24 + 44)
                                        + "字节");
                    }
                }
            }
        }

    }

    public void onActive()
    {
        // This forwards activation to the top view only. With an empty stack it just logs and does
        // nothing.
        ViewController uVC = m_ViewStack.getTop();
        if (uVC != null)
        {
            uVC.onActive();
        }
        else
        {
            Logger.error("MainController", "onActive IN, Don't get any view !!!");
        }
    }

    public void onActivityInitialCreate(Intent intent)
    {
        Logger.info("MainController", "onActivityInitialCreate IN, m_bFirstLaunch=" + m_bFirstLaunch + ", intent=" + intent);
        // Only the first call does any work. The flag is cleared before the intent is read, so a
        // later call, even with a different intent, changes neither the start mode nor the view
        // stack.
        if (m_bFirstLaunch)
        {
            // 页面参数解析
            m_bUsable = true;

            m_bFirstLaunch = false;
            // The mode is reset to 0 first, so a missing intent or an unknown TYPE ends in the
            // default login branch. TYPE is compared without regard to case.
            setStartMode(0);
            if (null != intent)
            {
                String type = intent.getStringExtra("TYPE");
                Logger.info("MainController", "onActivityInitialCreate IN, type=" + type);
                if ("Lobby".equalsIgnoreCase(type))
                {
                    setStartMode(1);
                }
                else if ("Game".equalsIgnoreCase(type))
                {
                    setStartMode(2);
                }
                else if ("ANONYM".equalsIgnoreCase(type))
                {
                    setStartMode(3);
                }

                String gameId = intent.getStringExtra("GAMEID");
                Logger.info("MainController", "onActivityInitialCreate IN, gameId=" + gameId);
                if (null != gameId)
                {
                    // A GAMEID that is not an integer throws NumberFormatException. It is caught
                    // and printed here, and the active game id is left unchanged.
                    try
                    {
                        setActiveGameId(Integer.valueOf(gameId));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            Logger.info("MainController", "onActivityInitialCreate, startMode=" + startMode);

            switch (startMode)
            {
                case 1: // 大厅
                {
                    askChangeView(201);
                    break;
                }
                case 2: // 游戏
                {
                    askChangeView(201);
                    // The raw bytes are kept only in game mode. They are null when the intent has
                    // no MSG extra.
                    startgameclientmsg = intent.getByteArrayExtra("MSG");
                    break;
                }
                case 3: // 匿名登陆
                {
                    askChangeView(202);
                    break;
                }
                default:
                {// 默认，进入登陆界面
                    // 如果是话费直达登陆方式，则调用话费登陆界面
                    if (JJUtil.isG10086Direct(m_Context))
                    {
                        // The default branch pushes a controller straight onto the stack instead
                        // of calling askChangeView as the other modes do.
                        m_ViewStack.push(new CmccWelcomeViewController(m_Context, this));
                    }
                    else
                    {
                        //只有启动样式不是用外部参数传入的情况下才创建选择方案的界面
                        m_ViewStack.push(new JJFYSelectGameController(m_Context, this));
                    }
                    break;
                }
            }

            // 云存储初始化
            YunStorageManager.getInstance().start_service(MainController.getInstance().getActivity(), this, 2);

            // The group check runs after 10 ms and the draw task after 15000 ms, i.e. 15 seconds.
            // Both are posted only on the first launch.
            getHandler().postDelayed( new GroupTakeOutCheck(this),10);

            getHandler().postDelayed( new DrawRunnable(this), 15000);

            // These singletons are initialised once here, after the first view has been chosen.
            HeadImgData.getInstance().init(getActivity());

            ParamData.getInstance().init();

            UpdateTourneyDataThread.getInstance().init();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Both request codes are handled as a payment result with the same outcome.
        if (requestCode == 5554 || requestCode == 888)
        {
            // 启动短支付后的返回，在这里使用标志来标记成功失败。
            if (null == data)
            {
                JJUtil.prompt(m_Context, "支付失败", Toast.LENGTH_LONG);
            }
            else
            {
                Bundle bundle = data.getExtras();
                // A missing "succ" key reads as false, so it is reported as a failure.
                if (bundle.getBoolean("succ"))
                {
                    JJUtil.prompt(m_Context, "支付成功", Toast.LENGTH_LONG);
                }
                else
                {
                    JJUtil.prompt(m_Context, "支付失败", Toast.LENGTH_LONG);
                }
            }
        }
    }

    public void onActiviyBackPressed()
    {
        Logger.info("MainController", "onActiviyBackPressed IN, m_Activity=" + m_Activity);
        if (null != m_Activity)
        {
            // Back is ignored until an activity is attached and the stack holds a view.
            int nSize = m_ViewStack.size();
            Logger.info("MainController", "onActiviyBackPressed IN, m_ViewStack.size()=" + nSize);
            if (nSize > 0)
            {
                // The top view gets the first chance to handle back. Only when it returns false
                // does the controller return to the upper view.
                if (!m_ViewStack.getTop().onBackPressed())
                {
                    askReturnUpper();
                }
            }
        }
    }

    @Override
    public void onClickMsgCheck(int a_nMsgId)
    {
        // Dialogs 12 and 13 are closed before the Roar activity opens.
        askDestroyDialog(12);
        askDestroyDialog(13);

        // The flag is off only around the launch call and is switched back on right after, so
        // startRoarActivity sees it as false while later requests see true.
        setNeedReqRoarInfo(false);
        // The reply target must be set before the activity is started.
        setReplyPostId(a_nMsgId);
        RoarActivity.sendRoarUserStatReq("roar_personalmsg",1,null);
        getInstance().startRoarActivity(0);
        setNeedReqRoarInfo(true);
    }

    @Override
    public void onClickNoteAndMsgView(int a_nType)
    {
        if (Logger.debugEnabled)
        {
            Logger.info("MainController", "onClickNoteAndMsgView IN, a_nType=" + a_nType);
        }
        switch (a_nType)
        {
            // Only type 0 closes the dialogs and sends the dismiss notice. Every other type is
            // ignored.
            case 0:
            {
                askDestroyDialog(12);
                askDestroyDialog(13);
                sendMsgNoteDialogDismiss();
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickSeeBtn()
    {
        // Dialog 17 is closed before view 25 is requested.
        askDestroyDialog(17);
        MainController.getInstance().askChangeView(25);
    }
}

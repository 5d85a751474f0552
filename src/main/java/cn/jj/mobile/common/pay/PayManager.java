/*
 * A lazily created singleton chooses the payment controller for an order. It can choose by a
 * pay-type and sub-id pair, as carried by order events, or by a single numeric type. It also picks
 * the SMS pay type that suits the SIM and the enabled channels. Channel controllers come from
 * their own getInstance with the main activity. Input that matches nothing gets a new base
 * PayController, whose order, pay and event methods do nothing.
 */
package cn.jj.mobile.common.pay;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.alipay.AliPayController;
import cn.jj.mobile.common.pay.egame.EgamePayController;
import cn.jj.mobile.common.pay.g10010.controller.WoVacPayController;
import cn.jj.mobile.common.pay.g10086.controller.CmccPayController;
import cn.jj.mobile.common.pay.huafubao.HuafubaoPayController;
import cn.jj.mobile.common.pay.szf.SZFCardPayController;
import cn.jj.mobile.common.pay.telecom.TelecomSmsPayController;
import cn.jj.mobile.common.pay.umpay.UmPayController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;
import cn.jj.service.events.lobby.PayCommonOrderEvent;

public class PayManager {
	private static PayManager m_Instance = null;

	public static PayManager getInstance() {
		if (m_Instance == null) {
			m_Instance = new PayManager();
		}
		return m_Instance;
	}
	
	public AliPayController getAliPayController(){
		return AliPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	public CmccPayController getCmccPayController(){
		return CmccPayController.getInstance(MainController.getInstance().getActivity());
	}

	/**
	 * Pairs are tested in order and the first match wins; for example, (1003, 1401), SMS with the
	 * CMCC sub-id, returns the CMCC controller.
	 */
	public PayController getController(int nPayTypeID, int payTypeSubID){
		if(nPayTypeID == PayManager.PW_TYPE_SMS 
				&& payTypeSubID == PayManager.PW_BANK_CMCC){
			return getCmccPayController();
		}else if(nPayTypeID == PayManager.PW_TYPE_WEB_ACCOUNT
				&& payTypeSubID == PayManager.PW_BANK_ALIPAY){
			return getAliPayController();
		}else if(nPayTypeID == PayManager.PW_TYPE_WEB_ACCOUNT
				&& payTypeSubID == PayManager.PW_BANK_UNICOM){
			return getWoVacPayController();
		}else if(nPayTypeID == PayManager.PW_TYPE_SMS 
				&& payTypeSubID == PayManager.PW_BANK_HUAFUBAO){
			return getHuafubaoPayController();
		}else if(nPayTypeID == PayManager.PW_TYPE_SMS 
				&& payTypeSubID == PayManager.PW_BANK_KONGJIANCHANGXIANG){
			return getTelecomSmsPayController();
		}else if(nPayTypeID == PayManager.PW_TYPE_NET_BANK
				&& payTypeSubID == PayManager.PW_BANK_UMPAY){
			return getUmPayController();
		}else if((nPayTypeID == PayManager.PW_TYPE_WEB_ACCOUNT
				|| nPayTypeID == PayManager.PW_TYPE_SMS) 
				&& payTypeSubID == PayManager.PW_BANK_CT){
			return getEgamePayController();
		}
		// Any other pair, for example (1001, 1101), gets a fresh base controller on each call
		// rather than a shared one.
		return new PayController(MainController.getInstance().getActivity());
	}
	
	public EgamePayController getEgamePayController(){
		return EgamePayController.getInstance(MainController.getInstance().getActivity());
	}
	
	public HuafubaoPayController getHuafubaoPayController(){
		return HuafubaoPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	/**
	 * Numeric types are single values, unlike the type/sub-id pairs above. 256 and 512 share the
	 * Egame controller, and 64 and 128 share the SZF card controller. For those four, setPayType
	 * records which value was asked for. No other case sets a type here.
	 */
	public PayController getPayControllerByType(int type) {
		PayController payController = null;
		switch (type) {
		case 4:
			payController = getAliPayController();
			break;
		case 32:
			payController = getWoVacPayController();
			break;
		case 256:
		case 512:
			payController = getEgamePayController();
			payController.setPayType(type);
			break;
		case 16384:
			payController = getCmccPayController();
			break;
		case 4096:
			payController = getTelecomSmsPayController();
			break;
		case 1024:
			payController = getHuafubaoPayController();
			break;
		case 64:
		case 128:
			payController = getSZFCardPayController();
			payController.setPayType(type);
			break;
		case 2048:
			payController = getUmPayController();
			break;
		default:
			// An unknown type, including 0 from getSmsPayType, yields a new base controller.
			payController = new PayController(MainController.getInstance().getActivity());
			break;
		}
		return payController;
	}
	
	public SZFCardPayController getSZFCardPayController(){
		return SZFCardPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	/**
	 * The SIM's carrier is checked first, then the permissions for that carrier. For example, a CT
	 * SIM without telecom SMS, but with Egame SMS allowed and isEgame true, returns 256. A G10086
	 * SIM with UmPay SMS allowed returns 1024, which getPayControllerByType maps to the Huafubao
	 * controller. Any path that matches nothing returns 0.
	 */
	public int getSmsPayType(){
		if(JJUtil.isCTSim()){
			if(JJUtil.isAllowTeleComSMS()){
				return 4096;
			}else if(JJUtil.isAllowEgameSMS() && JJUtil.isEgame()){
				return 256;
			}
		}else if(JJUtil.isG10086Sim()){
			if(JJUtil.isAllowUmPaySMS()){
				return 1024;
			}else if(JJUtil.isAllowG10086SMS() && JJUtil.isG10086()){
				return 16384;
			}
		}else if(JJUtil.isWovacSim() && JJUtil.isAllowWoVACSMS()){
			return 32;
		}
		return 0;
	}
	
	public TelecomSmsPayController getTelecomSmsPayController(){
		return TelecomSmsPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	public UmPayController getUmPayController(){
		return UmPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	public WoVacPayController getWoVacPayController(){
		return WoVacPayController.getInstance(MainController.getInstance().getActivity());
	}
	
	public void handleEvent(PayCommonOrderEvent event) {
		// The pair is logged before it is resolved, so the log shows the routing input even when
		// no channel matches.
		Logger.log("paydev", "pay type="+event.getPayTypeID()+", subid="+event.getPayTypeSubID());
		PayController controller = getController(event.getPayTypeID(), event.getPayTypeSubID());
		// If the pair matched nothing, the base controller's empty handleEvent drops the event.
		controller.handleEvent(event);
	}

	/**
	 * The bounds equal the first and last type constants, so valid pay types span 1001 to 1008
	 * inclusive.
	 */
	public static final int PW_TYPE_MIN = 1001;
	/** 网络银行 */
	public static final int PW_TYPE_NET_BANK = 1001;
	/** 网络账户 */
	public static final int PW_TYPE_WEB_ACCOUNT = 1002;
	/** 短信 */
	public static final int PW_TYPE_SMS = 1003;
	/** 手机充值卡 */
	public static final int PW_TYPE_MOBILE_RECHARGE_CARD = 1004;
	/** 游戏点卡 */
	public static final int PW_TYPE_GAME_CARD = 1005;
	/** 手机 */
	public static final int PW_TYPE_PHONE = 1006;
	/** 手机渠道 */
	public static final int PW_TYPE_PHONE_BANK = 1007;
	/** Isp渠道 */
	public static final int PW_TYPE_ISP = 1008;
	public static final int PW_TYPE_MAX = 1008;
	
	/**
	 * Values from different groups overlap; for example, 1005 is both PW_AGENT_LIANDONGYOUSHI and
	 * PW_TYPE_GAME_CARD, and 1001 is a type and a zone. A number only has meaning together with
	 * the field it is compared against.
	 */
	public static final int PW_AGENT_HAOLIANLUO = 1016;
	public static final int PW_AGENT_LIANDONGYOUSHI = 1005;
	public static final int PW_AGENT_MALIPAY = 1025;
	/** 移动网游代理 */
	public static final int PW_AGENT_CMCC_GAME = 1027;
	/** 电信天翼代理 */
	public static final int PW_AGENT_EGAME = 1028;
	/** 联通运营代理 */
	public static final int PW_AGENT_WOVAC = 1032;
	public static final int PW_AGENT_KONGJIANCHANGXIANG = 1034;
	
	/**
	 * Sub-ids fall into numeric bands: 1100 to 1219, 1301 to 1316, 1401 to 1403, 1501 to 1505, and
	 * 1601.
	 */
	public static final int PW_BANK_BANK = 1100;
	/** 工商银行 */
	public static final int PW_BANK_ICBC = 1101;
	/** 农业银行 */
	public static final int PW_BANK_ABC = 1102;
	/** 中国银行 */
	public static final int PW_BANK_BOC = 1103;
	/** 建设银行 */
	public static final int PW_BANK_CCB = 1104;
	/** 交通银行 */
	public static final int PW_BANK_BOCO = 1105;
	/** 招商银行 */
	public static final int PW_BANK_CMBCHINA = 1111;
	public static final int PW_BANK_CMBC = 1112;
	/** 浦发银行 */
	public static final int PW_BANK_SPDB = 1213;
	/** 兴业银行 */
	public static final int PW_BANK_CIB = 1214;
	/** 华夏银行 */
	public static final int PW_BANK_HXB = 1215;
	/** 中信银行 */
	public static final int PW_BANK_ECITIC = 1216;
	/** 光大银行 */
	public static final int PW_BANK_CEB = 1217;
	/** 深圳发展银行 */
	public static final int PW_BANK_SDB = 1218;
	/** 北京银行 */
	public static final int PW_BANK_BCCB = 1219;
	public static final int PW_BANK_JUNNET = 1501;
	/** q币平台充值 */
	public static final int PW_BANK_QQ = 1502;
	/** 盛大 */
	public static final int PW_BANK_SHENGDA = 1503;
	/** 征途 */
	public static final int PW_BANK_ZHENGTU = 1504;
	public static final int PW_BANK_JJ = 1505;
	
	/** 支付宝 */
	public static final int PW_BANK_ALIPAY = 1301;	
	/** 百度 */
	public static final int PW_BANK_BAIDU = 1302;
	/** 快玩 */
	public static final int PW_BANK_KUAIWAN = 1303;
	/** 人人网*/
	public static final int PW_BANK_RENREN = 1304;
	public static final int PW_BANK_HUAFUBAO = 1314;
	/** 空间畅享,短信计费 */
	public static final int PW_BANK_KONGJIANCHANGXIANG = 1316;
	/**
	 * UMPAY is 1315, which sits between HUAFUBAO at 1314 and KONGJIANCHANGXIANG at 1316 even
	 * though it is declared after both.
	 */
	public static final int PW_BANK_UMPAY = 1315;
	
	public static final int PW_BANK_VNETONE = 1601;
	/** 联通充值 */
	public static final int PW_BANK_UNICOM = 1402;
	/**
	 * This shares the value 1402 with PW_BANK_UNICOM, so the two names are interchangeable in any
	 * comparison; getController tests the UNICOM name.
	 */
	public static final int PW_BANK_WOVAC = 1402;
	/** 移动充值 */
	public static final int PW_BANK_CMCC = 1401;
	
	/** 中国电信 */
	public static final int PW_BANK_CT = 1403;
	
	/**
	 * Zone ids fall into bands of 1001, 2001 to 2002 and 3001 to 3005; no method in this class
	 * reads them.
	 */
	public static final int PW_ZONE_JJ = 1001;
	public static final int PW_ZONE_JJ_WEBGAME = 2001;
	public static final int PW_ZONE_JJ_MOBILEGAME = 2002;
	public static final int PW_ZONE_JJ_BAIDU = 3001;
	public static final int PW_ZONE_JJ_UMPAY = 3002;
	public static final int PW_ZONE_JJ_KUAIWAN = 3003;
	public static final int PW_ZONE_JJ_RENREN = 3004;
	public static final int PW_ZONE_JJ_HAOLIANLUO = 3005;
}

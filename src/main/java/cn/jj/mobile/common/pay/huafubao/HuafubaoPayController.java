/*
 * Starts a carrier-billing payment in two phases that share the dialog id 4000: askGetOrder asks
 * the server for an order and shows a waiting dialog, and handleEvent gets the server's reply and
 * closes that dialog. On success, doPay splits the reply's "&"-separated key=value string into
 * eight fields, copies them into a map under lower-case keys, and passes the map to a new Huafubao
 * object whose callback points back at this controller. On failure the reply's message is shown as
 * a charge prompt instead. One instance is shared through getInstance.
 */
package cn.jj.mobile.common.pay.huafubao;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import com.umpay.huafubao.Huafubao;

import java.util.HashMap;

public class HuafubaoPayController extends PayController {

	private static final String TAG = "HuafubaoPayController";
	/**
	 * Created by the first getInstance call and reused for the rest of the process, so the Context
	 * from that first call is the one kept.
	 */
	private static HuafubaoPayController m_self = null;
	
	private HuafubaoPayController(Context c){
		super(c);
		
		setPayType(1024);
	}

	public static HuafubaoPayController getInstance(Context c){
		if (m_self == null) {
			m_self = new HuafubaoPayController(c);
		}
		
		return m_self;
	}	
	
	@Override
	public void askGetOrder(int yuanAmount, int coin, int payParam, int payMethod) {
		// Converts the yuan price to the smaller unit and the coin count down by 100 with integer
		// division: yuanAmount 5 and coin 250 give amount 500 and coin 2, so any remainder of coin
		// below 100 is dropped.
		int amount = 100 * yuanAmount;
		coin = coin / 100;
		Logger.log("HuafubaoPayController", "paySMS, amount=" + amount + ", coin=" + coin);
		
		UserInfoBean bean = JJServiceInterface.getInstance().askGetUserInfo();
		// With no user info nothing is sent and no dialog is shown.
		if (bean != null) {
			// Closing before creating means repeated requests leave one dialog, not a stack;
			// handleEvent closes it with the same id.
			askDestroyDialog(4000);
			askCreateDialog(4000);
			// The remaining numeric arguments are fixed values sent with every order; the reply
			// comes back later through handleEvent.
			JJServiceInterface.getInstance().askSendMsg(
					MessageBuilder.createPayOrderMsg(bean.getUserID(), 
								coin, amount, 1005, 2002, 1003, 1314, "", NetworkUtil.getPromoter(m_Context), getPayGameId(),
								payParam, payMethod));
			Logger.log("HuafubaoPayController",
					"askPay,userId=" + bean.getUserID() + ",coin=" + coin + 
					",amount=" + amount + ",agentid=" + 1005 + 
					",zoneid=" + 2002 + ",typeid=" + 1003 + ",bankid=" + 1314
					);
		}
	}
	
	@Override
	public void doPay(PayCommonOrderEvent e) {
		// The callback gets this controller so it can report back once the payment flow ends.
		Huafubao huafubao = new Huafubao(MainController.getInstance().getActivity(), new HuafubaoPayCallback(this));
		String param = e.getParam();
		String merId = "";
		String goodsId = "";
		String orderId = "";
		String merDate = "";
		String amount = "";
		String merPriv = "";
		String expand = "";
		String goodsInf = "";
		
		if ( param != null ) {
			// Each token's value is the text after its first "=", so "MerId=88&amount=500" gives
			// merId "88" and amount "500"; a token with no "=" gives back the whole token. Keys
			// are matched by case-sensitive prefix, the merchant key must begin with "MerId", and
			// a repeated key overwrites the earlier one. Fields that are absent stay "".
			String[] tmparr = param.split("&");
			for (String tmp : tmparr) {
				String value = tmp.substring(tmp.indexOf("=") + 1);
				if (tmp.startsWith("MerId")) {
					merId = value;
				} else if (tmp.startsWith("goodsId")) {
					goodsId = value;
				} else if (tmp.startsWith("orderId")) {
					orderId = value;
				} else if (tmp.startsWith("merDate")) {
					merDate = value;
				} else if (tmp.startsWith("amount")) {
					amount = value;
				} else if (tmp.startsWith("merPriv")) {
					merPriv = value;
				} else if (tmp.startsWith("expand")) {
					expand = value;
				} else if (tmp.startsWith("goodsInf")) {
					goodsInf = value;
				}
			}
		}
		
		Logger.log(TAG, "doCharge IN,merId = " + merId + 
				",goodsId = " + goodsId + ",orderId = " + orderId + 
				",merDate = " + merDate + ",amount = " + amount + 
				",merPriv = " + merPriv + ",expand = " + expand +
				",goodsInf = " + goodsInf) ;
		
		// Map keys are all lower case, whatever case the incoming string used.
		HashMap<String,String> m_UMPInfoMap = new HashMap<String,String>();
		
			/**
			 * 商户号
			 */
			String MerId		 = merId;  
			m_UMPInfoMap.put("merId", MerId);

			/**
			 * 商品号
			 */
			String GoodsId  		 = goodsId;  
			m_UMPInfoMap.put("goodsId", GoodsId);

			/**
			 * 商品名称
			 */
			String GoodsInf   		 = goodsInf;  
			m_UMPInfoMap.put("goodsInf", GoodsInf);

			/**
			 * 商户订单号
			 */
			String OrderId  		 = orderId;
			m_UMPInfoMap.put("orderId", OrderId);


			/**
			 * 商户日期
			 */
			String MerDate		 = merDate;
			m_UMPInfoMap.put("merDate", MerDate);

			/**
			 *  交易金额
			 */
			String Amount  			 = amount;
			m_UMPInfoMap.put("amount", Amount);

			/**
			 * 商户私用信息
			 */
			String MerPriv 		 	 = merPriv;
			m_UMPInfoMap.put("merPriv", MerPriv);

			/**
			 *  商户拓展字段
			 */
			String Expand  			 = expand;
			m_UMPInfoMap.put("expand", Expand);
			
			// Every call passes all eight entries, empty ones included, with the flag true.
			huafubao.a( m_UMPInfoMap  , true );
	}
	
	@Override
	public void handleEvent(IJJEvent e) {
		// Closes the waiting dialog that askGetOrder opened, whatever the outcome.
		askDestroyDialog(4000);
		// The cast assumes every event routed here is a PayCommonOrderEvent.
		PayCommonOrderEvent pcoe = (PayCommonOrderEvent) e;
		if (pcoe.getSuccess()) {
			doPay(pcoe);
		} else {		
			JJUtil.chargePrompt(pcoe.getMsgParam());
		}		
	}

}

/*
 * Runs Alipay payment for the charge panel as a single shared controller. checkAlipay scans the
 * installed packages for the Alipay plug-in; when it is missing, it shows a progress dialog and
 * starts a background thread. Also present are a helper that posts a JSON update query to the
 * Alipay server and returns a download URL, and a helper that copies a URL to a file. askGetOrder
 * sends an order message through the service. handleEvent then receives the order result, and on
 * success doPay binds the plug-in's pay service and starts a worker thread. Dialogs are keyed by
 * the four IDs below, and the check and download IDs share one progress dialog.
 */
package cn.jj.mobile.common.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.common.CommonProgressDialog;
import cn.jj.mobile.common.pay.PayController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.PayCommonOrderEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.MessageBuilder;
import cn.jj.service.util.NetworkUtil;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AliPayController extends PayController
{
	/**
	 * Keys for askCreateDialog and askDestroyDialog; CHECK and DOWNLOAD both map to
	 * m_ProgressDialog, so only one of them can be on screen.
	 */
	private static final int DIALOG_ID_CHECK_ALIPAY 		= 4201;
	private static final int DIALOG_ID_ASK_DOWNLOAD_ALIPAY	= 4202;
	private static final int DIALOG_ID_DOWNLOAD				= 4203;
	private static final int DIALOG_ID_WAIT_ORDER			= 4204;
	
	/**
	 * Created on the first getInstance call; later calls ignore their context argument and return
	 * this same instance.
	 */
	private static AliPayController m_self 	= null;
	private CommonProgressDialog m_ProgressDialog 				= null;
	private CommonAlertDialog m_AskDownload					= null;

	String m_AlipayDownloadUrl = null;
	String m_strRet = null;
	
    private static final String TAG = "AliPayController";
	
	public static AliPayController getInstance(Context context)
	{
		if (m_self == null)
		{
			m_self = new AliPayController(context);
		}
		
		return m_self;
	}
	
	private AliPayController(Context context)
	{
		super(context);
		
		setPayType(4);
	}
	
	/**
	 * 查询是否有支付宝插件
	 */	
	public boolean checkAlipay()
	{
	// A false result is returned at once while the background thread is still running, so it
	// reflects only the state at call time.
	boolean bRet = checkAlipayExist();
		if (!bRet)
		{
			askCreateDialog(DIALOG_ID_CHECK_ALIPAY);
			Thread checkUpdateThread = new Thread(new DownloadAlipayRunnable(this));
			checkUpdateThread.start();
		}
		return bRet;
	}
	
	private boolean checkAlipayExist()
	{
	boolean bFound = false;
	List<PackageInfo> pakageinfos = null;
	
		// Every installed package is fetched with flags 0 and its name is compared
		// case-insensitively; the loop stops at the first match.
		pakageinfos = MainController.getInstance().getContext().getPackageManager().getInstalledPackages(0);
		for (int i=0; i<pakageinfos.size(); ++i)
		{
			if (pakageinfos.get(i).packageName.equalsIgnoreCase("com.alipay.android.app"))
			{
				bFound = true;
				break;
			}
		}
		Logger.debug(TAG, "checkAlipayExist OUT, bRet=" + bFound);
		return bFound;
	}	
		
    /**
     * Posts paramString as the single UTF-8 form field "requestData" with 15-second connect and
     * read timeouts. It returns the response body, or null if an IOException occurs.
     */
    private String SendAndWaitResponse(String paramString, String strUrl)
    {
    	String strResponse=null;
    	HttpURLConnection conn = null;
        List localList = new ArrayList();
        localList.add(new BasicNameValuePair("requestData", paramString));

    	try
    	{
        	UrlEncodedFormEntity entity   = new UrlEncodedFormEntity(localList,"utf-8");
        	URL url = new URL(strUrl);
        	
       		conn = (HttpURLConnection) url.openConnection();
        	conn.setConnectTimeout(15000);
        	conn.setReadTimeout(15000);
        	conn.setDoOutput(true);
        	conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=utf-8");
        	conn.connect();
        	
       		// The form body is written after connect(), and reading the input stream afterwards
       		// completes the exchange and yields the reply text.
       		OutputStream outstream=conn.getOutputStream();
       		entity.writeTo(outstream);
       		outstream.flush();
       		strResponse = JJUtil.convertStreamToString(conn.getInputStream());    
       		Logger.debug(TAG, "SendAndWaitResponse, strResponse=" + strResponse);
    	}
    	catch (IOException e)
    	{
    		Logger.error(TAG, "SendAndWaitResponse ERROR, msg=" + e.getMessage());
    		e.printStackTrace();
    	}
    	finally
    	{
    		conn.disconnect();
    	}
    	
    	return strResponse;
    }	

    // 查询支付宝服务器是否有更新
    final String getAlipayURL()
	{
	// Sends {"action":"update","data":{"platform":"android","version":"0","partner":""}} and
	// returns updateUrl only when needUpdate equals "true" in any case. A missing field throws
	// JSONException, which is caught, so the result is null.
	String strUpdateUrl = null;
	
		try
		{
			JSONObject json = new JSONObject();
			json.put("action", "update");
			JSONObject data = new JSONObject();
			data.put("platform", "android");
			data.put("version", "0");  
			data.put("partner", "");
			json.put("data", data);
			
			JSONObject jsonResponse = sendRequest(json.toString());
			if (jsonResponse != null)
			{
				if (jsonResponse.getString("needUpdate").equalsIgnoreCase("true"))
				{
					strUpdateUrl = jsonResponse.getString("updateUrl");
				}
			}
		}
		catch (JSONException e)
		{
			Logger.error(TAG, "getAlipayURL ERROR, msg=" + e.getMessage());
			e.printStackTrace();
		}
		
		return strUpdateUrl;
	}
 
	/**
	 * A null or non-JSON reply throws inside the try and is caught, so callers only need to check
	 * for a null result.
	 */
	private JSONObject sendRequest(String content) 
	{
	JSONObject jsonResponse = null;

		Logger.debug(TAG, "sendRequest IN, content=" + content);
		try 
		{
			String strResponse = SendAndWaitResponse(content, "https://msp.alipay.com/x.htm");
			jsonResponse = new JSONObject(strResponse);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
    
		if(jsonResponse != null) 
		{
			Logger.debug(TAG, "sendRequest,  jsonResponse=" + jsonResponse.toString());
		}
    
		return jsonResponse;
	}
  
  	// 按URL下载文件
	final boolean urlDownloadToFile(String strurl, String filepath)
	{
	boolean bRet = false;
	FileOutputStream fileOutputStream = null;
	InputStream inputStream = null;
	HttpURLConnection conn = null;

		Logger.debug(TAG, "urlDownloadToFile IN, strurl=" + strurl);
		try
		{
			if (strurl != null)
			{
				URL url = new URL(strurl);
				conn  =  (HttpURLConnection ) url.openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setDoInput(true);
				conn.connect();
				inputStream = conn.getInputStream();

				byte[] buff;
				int nread = 0;
				File file = new File(filepath);
				file.createNewFile();
				fileOutputStream = new FileOutputStream(file);
	        
				buff = new byte[1024];
				nread = 0;

				// read returns -1 at end of stream, which ends the loop.
				while ((nread = inputStream.read(buff)) > 0)
				{
					fileOutputStream.write(buff, 0, nread);
				}
				fileOutputStream.close();
				inputStream.close();
				bRet = true;
			}
		} 
		catch (IOException e) 
		{
			Logger.error(TAG, "urlDownloadToFile ERROR, msg=" + e.getMessage());
			e.printStackTrace();
		} 
		finally
		{
			try
			{
				if (fileOutputStream != null)
				{
					fileOutputStream.close();
				}
			}
			catch (IOException ex)
			{
			}
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (IOException ex)
			{
			}
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	
		Logger.debug(TAG, "urlDownloadToFile OUT, bRet=" + bRet);
		return bRet;
	}
  	
	@Override
	/**
	 * 事件处理函数
	 */
	public void handleEvent(IJJEvent e)
	{
		Logger.debug(TAG, "handleEvent IN, this=" + this + ", e=" + e);
		
		// 下单结果事件
		if(e instanceof PayCommonOrderEvent)
		{
			// The wait dialog is closed before branching, so it disappears on both success and
			// failure.
			askDestroyDialog(DIALOG_ID_WAIT_ORDER);
			PayCommonOrderEvent p = (PayCommonOrderEvent)e;
			
			if(p.getSuccess())
			{
				doPay(p);
			}
			else
			{
				// A failed order shows the message parameter carried by the event instead of
				// starting a payment.
				JJUtil.chargePrompt(p.getMsgParam());
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		// All four dialogs are dismissed before the base class tears down.
		askDestroyDialog(DIALOG_ID_CHECK_ALIPAY);
		askDestroyDialog(DIALOG_ID_ASK_DOWNLOAD_ALIPAY);
		askDestroyDialog(DIALOG_ID_DOWNLOAD);
		askDestroyDialog(DIALOG_ID_WAIT_ORDER);
		super.onDestroy();
	}
	
	@Override
	public void askCreateDialog(int dialogID)
	{
	// With no current activity, no dialog is created.
	Activity caller = MainController.getInstance().getActivity();
	
	if (caller != null)
   		{
   			switch (dialogID)
   			{
   				case DIALOG_ID_CHECK_ALIPAY:
   					// Each case first destroys its own ID so the dialog is rebuilt. Because CHECK
   					// and DOWNLOAD share m_ProgressDialog, opening one replaces the other.
   					askDestroyDialog(DIALOG_ID_CHECK_ALIPAY);
   					if (m_ProgressDialog == null)
   					{
   						m_ProgressDialog = new CommonProgressDialog(caller);
   						m_ProgressDialog.setMessage("正在检查支付宝状态，请稍候...");
   						m_ProgressDialog.setCancelable(false);
   						m_ProgressDialog.show();
   					}
   					break;
   				case DIALOG_ID_ASK_DOWNLOAD_ALIPAY:
   					askDestroyDialog(DIALOG_ID_ASK_DOWNLOAD_ALIPAY);
   					if (m_AskDownload == null)
   					{
   						m_AskDownload = new CommonAlertDialog(caller);
   						m_AskDownload.setTitle("提示");
   						m_AskDownload.setCanceledOnTouchOutside(false);
   						m_AskDownload.setMessage("支付宝功能需下载支付宝插件，请确认是否下载？");
   						m_AskDownload.setButton1("确认", new ConfirmDownloadListener(this));
   						m_AskDownload.setButton2("取消", new CancelDownloadListener(this));
   						m_AskDownload.setOnCancelListener(
   								new DownloadDismissListener(this));
   						m_AskDownload.show();
   					}
   					break;
   				case DIALOG_ID_DOWNLOAD:
   					askDestroyDialog(DIALOG_ID_DOWNLOAD);
   					if (m_ProgressDialog == null)
   					{
   						m_ProgressDialog = new CommonProgressDialog(caller);
   						m_ProgressDialog.setMessage("正在下载支付宝，请稍候...");
   						m_ProgressDialog.setCancelable(false);
   						m_ProgressDialog.show();
   					}
   					break;
   				case DIALOG_ID_WAIT_ORDER:
   					askDestroyDialog(DIALOG_ID_WAIT_ORDER);
   					// The wait-order dialog is delegated to the base controller under the base
   					// controller's own dialog ID.
   					super.askCreateDialog(4000);
   					break;
   			}
   		}
	}
	
	@Override
	public void askDestroyDialog(int dialogID)
	{
   		switch (dialogID)
   		{
   			case DIALOG_ID_CHECK_ALIPAY:
   			case DIALOG_ID_DOWNLOAD:
   				if (m_ProgressDialog != null)
   				{
   					m_ProgressDialog.dismiss();
   				}
   				// The field is cleared even when it was already null, so the next create always
   				// builds a fresh dialog.
   				m_ProgressDialog = null;
   				break;
   			case DIALOG_ID_ASK_DOWNLOAD_ALIPAY:
   				if (m_AskDownload != null)
   				{
   					m_AskDownload.dismiss();
   				}
   				m_AskDownload = null;
   				break;
   			case DIALOG_ID_WAIT_ORDER:
   				super.askDestroyDialog(4000);
   				break;
   		}
	}
	
	/**
	 * Maps a payment result code to a user message; for example, 6001 gives the cancelled-midway
	 * text. 9000 is the only success message, and any unlisted code gets the generic failure text.
	 */
	final String getPrompt(int nResultCode)
	{
	String message = null;
		
		switch (nResultCode)
		{
   			case 4001:
   			message = "亲！支付失败，数据格式不正确！";
   				break;
   			case 4003:
   				message = "亲！支付失败，您绑定的支付宝账号被冻结或不允许支付！";
   				break;
   			case 4004:
   				message = "亲！支付失败，该用户已解除绑定！";
   				break;
   			case 4005:
   				message = "亲！支付失败，绑定失败或没有绑定！";
   				break;
   			case 4006:
   				message = "亲！支付失败，订单支付失败！";
   				break;
   			case 4010:
   				message = "亲！支付失败，请重新绑定账户！";
   				break;
   			case 6000:
   				message = "亲！支付失败，支付宝服务正在升级，请稍后重试！";
   				break;
   			case 6001:
   				message = "亲！支付失败，中途取消支付！";
   				break;
   			case 9000:
   				message = "亲！恭喜您支付成功！请稍后查收！";
   				break;
   			default:
   				message = "亲！支付失败，请稍后重试！";
   				break;
		}
		
		return message;
	}
	
	@Override	
	public void askGetOrder(int nMoney, int nChannelID, int nRate, int nShopID)
	{
	// Without user info, neither the wait dialog nor the order message is produced.
	UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
	
		if (userInfo != null)
		{
			askCreateDialog(DIALOG_ID_WAIT_ORDER);
			// The amount is sent multiplied by 100, so 10 becomes 1000 (in fen); the rate and shop
			// IDs pass through unchanged.
			JJServiceInterface.getInstance().askSendMsg(MessageBuilder.buildPayOrderMsg
			(
        		userInfo.getUserID(), 			// 用户ID
        		0,
        		nMoney*100,						// 金额（单位：分）
        		1025,
        		2002,
        		1002,
        		1301,
        		"",
        		NetworkUtil.getIpAddress(m_Context),
        		getPayGameId(),
        		nRate,
        		nShopID
			));
		}
	}
	
	@Override	
	public void doPay(PayCommonOrderEvent e)
	{
		// While m_bPaying is true, a further call does nothing, so a repeated order event cannot
		// start a second payment.
		if (m_bPaying == false)
		{
			m_bPaying = true;
			final String pay = e.getParam();
			// The service is bound only when no pay interface is held yet. The worker thread is
			// started in either case, without waiting for the binding to finish.
			if (m_AlixPay == null)
			{
				// The plug-in checked by checkAlipayExist serves the pay service; a service is bound
				// by an explicit intent only.
				Intent intent = new Intent(IAlixPay.class.getName());
				intent.setPackage("com.alipay.android.app");
				m_Context.bindService(intent, m_AlixPayConnection, Context.BIND_AUTO_CREATE);
			}
			Thread wait = new Thread(new GroupTakeOutCheck(this, pay));
			wait.start();
		}
	}
	
	Integer LOCK = 1;
	IAlixPay m_AlixPay=null;
	/**
	 * Set to true by doPay when a payment starts.
	 */
	boolean m_bPaying = false;
	
    /**
     * Built with this controller at construction; doPay passes it to bindService.
     */
    ServiceConnection m_AlixPayConnection = new DrawRunnable(this);
    
    IRemoteServiceCallback m_AlipayCallback = new GameLoopRunnable(this);
}

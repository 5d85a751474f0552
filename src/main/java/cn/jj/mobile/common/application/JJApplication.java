/*
 * Bootstraps the whole program when the process starts. It ends the process at once if the
 * telephony operator name marks an emulator. Otherwise it registers a crash handler, initializes
 * the MainController singleton and, for one build flavour, loads a native library. It also works
 * as a factory that turns an integer view id into a new controller bound to that singleton. On
 * exit it releases sound, notifications and the controller.
 */
package cn.jj.mobile.common.application;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.controller.AboutViewController;
import cn.jj.mobile.common.lobby.controller.AccountListViewController;
import cn.jj.mobile.common.lobby.controller.BindMobileViewController;
import cn.jj.mobile.common.lobby.controller.ChargeViewController;
import cn.jj.mobile.common.lobby.controller.DrawMoneyViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeDetailViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeRealObjectRuler;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.controller.ExitAppNormalController;
import cn.jj.mobile.common.lobby.controller.GetBackPasswdViewController;
import cn.jj.mobile.common.lobby.controller.GetJoinMatchCardViewController;
import cn.jj.mobile.common.lobby.controller.HelpViewController;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.controller.JJFYGameController;
import cn.jj.mobile.common.lobby.controller.JJFYSelectGameController;
import cn.jj.mobile.common.lobby.controller.JJLoginViewController;
import cn.jj.mobile.common.lobby.controller.JJWelcomeController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.controller.MobileRegisterViewController;
import cn.jj.mobile.common.lobby.controller.ModifyNickNameViewController;
import cn.jj.mobile.common.lobby.controller.MoreGameViewController;
import cn.jj.mobile.common.lobby.controller.NormalRegisterViewController;
import cn.jj.mobile.common.lobby.controller.PcenterHelpViewController;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.mobile.common.lobby.controller.RegisterSelectViewController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.controller.SwitchAccountViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.lobby.controller.TitleDetailViewController;
import cn.jj.mobile.common.lobby.controller.TopicTaskSwitchController;
import cn.jj.mobile.common.lobby.controller.TopicViewController;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.lobby.controller.WelcomeController;
import cn.jj.mobile.common.lobby.controller.YunStorageViewController;
import cn.jj.mobile.common.pay.ChargeContactUsViewController;
import cn.jj.mobile.common.pay.alipay.AlipayViewController;
import cn.jj.mobile.common.pay.egame.EgameNormalViewController;
import cn.jj.mobile.common.pay.egame.EgameSMSViewController;
import cn.jj.mobile.common.pay.g10010.controller.WoVACViewController;
import cn.jj.mobile.common.pay.g10086.controller.CmccDianshuViewController;
import cn.jj.mobile.common.pay.g10086.controller.CmccExitViewController;
import cn.jj.mobile.common.pay.g10086.controller.CmccSMSViewController;
import cn.jj.mobile.common.pay.huafubao.HuafubaoViewController;
import cn.jj.mobile.common.pay.other.ChargeOtherViewController;
import cn.jj.mobile.common.pay.szf.SZFCardListViewController;
import cn.jj.mobile.common.pay.szf.SZFChargeViewController;
import cn.jj.mobile.common.pay.telecom.TelecomSMSViewController;
import cn.jj.mobile.common.pay.umpay.UmpayViewController;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.common.util.CrashHandler;
import cn.jj.mobile.common.yunStorage_manager.controller.YunStorageUserGuideViewController;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.log.Logger;

/**
 * 应用基类
 */
public class JJApplication extends Application{
	private final String TAG = "JJApplication";
	/**
	 * Set in onCreate to the MainController singleton after init(this). Every controller built in
	 * createViewController receives it, so it stays null until onCreate has run.
	 */
	protected MainController m_Controller = null;
	
	/**
	 * Reports an emulator only when the telephony service exists and its network operator name is
	 * exactly "Android". A missing service or any other name, including null, gives false.
	 */
	private boolean isEmulator(){
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	if(Logger.enabled)Logger.log(TAG, "isEmulator IN, tm=" + tm);
    	if (null != tm){
    		String networkOperaler = tm.getNetworkOperatorName();
    		if(Logger.enabled)Logger.log(TAG, "isEmulator IN, networkOperator="+networkOperaler);
    		if("Android".equals(networkOperaler)){
    			return true;
    		}
    	}
    	
    	return false;
	}
	
	/**
	 * Hands the application context and JJUtil's game id to the CrashHandler singleton.
	 */
	private void listenCrash(){
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext(), JJUtil.getGameID());
	}
	
	// nId is a view id; ids without a controller yield null
	public ViewController createViewController(int nId)
	{
		// Each call builds a fresh controller and nothing is cached, so two calls with the same id
		// give two separate instances.
		ViewController Controller = null;
    	switch(nId)
    	{
		case 0:
			Controller = new WelcomeController(this, m_Controller);
			break;
		case 1:
			Controller = new LoginInputController(this, m_Controller);
			break;
		case 3:
			Controller = new LobbyViewController(this, m_Controller);
			break;
		case 6:
			Controller = new YunStorageUserGuideViewController(this, m_Controller);
			break;
		case 10:
			Controller = new PersonalCenterViewController(this, m_Controller);
			break;
		case 11:
			Controller = new SettingViewController(this, m_Controller);
			break;
		case 14:
			Controller = new ModifyNickNameViewController(this , m_Controller);
			break;
		case 16:
			Controller = new ChargeViewController(this, m_Controller);
			break;
		case 17:
			Controller = new InventoryViewController(this, m_Controller);
			break;
		case 18:
			Controller = new WareComposeViewController(this, m_Controller);
			break;
		case 19:
			Controller = new AlipayViewController(this, m_Controller);
			break;
		case 5:  // the new-user guide
		case 20:
		case 54: // the guide and the silver-leaf explanation (HelpViewController opens on the nouns)
			// Ids 5, 20 and 54 build the same class without passing nId, so the new controller
			// cannot tell from this call which of them was requested.
			Controller = new HelpViewController(this, m_Controller);
			break;
		case 24:
			Controller = new AboutViewController(this, m_Controller);
			break;
		case 25:
			Controller = new ExchangePrizeViewContrller(this, m_Controller);
			break;
		case 26:
			Controller = new ExchangePrizeDetailViewController(this, m_Controller);
			break;
		case 27:
			Controller = new ExchangePrizeRealObjectRuler(this, m_Controller);
			break;
		case 28:
			Controller = new AccountListViewController(this, m_Controller);
			break;
		case 29:
			Controller = new YunStorageViewController(this, m_Controller);
			break;
		case 33:
			Controller = new RegisterSelectViewController(this, m_Controller);
			break;
		case 34:
			Controller = new NormalRegisterViewController(this, m_Controller);
			break;
		case 35:
			Controller = new MobileRegisterViewController(this, m_Controller);
			break;
		case 36:
			Controller = new RealNameAuthenticationViewController(this, m_Controller);
			break;
		case 37:
			Controller = new TitleDetailViewController(this, m_Controller);
			break;
		case 39:
			// From here on, most payment controllers also receive nId, which lets one class serve
			// several ids.
			Controller = new EgameNormalViewController(this,
					m_Controller, nId);
			break;
		case 40:
			Controller = new EgameSMSViewController(this,
					m_Controller, nId);
			break;
		case 43:
			Controller = new CmccExitViewController(this, m_Controller);
			break;
		case 44:
			Controller = new TopicViewController(this, m_Controller);
			break;
		case 45:
			Controller = new DrawMoneyViewController(this, m_Controller);
			break;
		case 46:
			Controller = new MoreGameViewController(this, m_Controller);
			break;
		case 47:
			Controller = new WoVACViewController(this, m_Controller);
			break;
		case 48:
			Controller = new GetJoinMatchCardViewController(this, m_Controller);
			break;
		case 49:
			Controller = new GetBackPasswdViewController(this,m_Controller);
			break;
		case 50:
			Controller = new BindMobileViewController(this, m_Controller);
			break;
		case 51:
			Controller = new JJLoginViewController(this, m_Controller);
			break;
		case 53:
			Controller = new CmccDianshuViewController(this, m_Controller);
			break;
		case 56:
			Controller = new ExitAppNormalController(this, m_Controller);
			break;
		case 57:
			Controller = new JJWelcomeController(this, m_Controller);
			break;
		case 58:
			Controller = new SwitchAccountViewController(this, m_Controller);
			break;
		case 59:
			Controller = new PcenterHelpViewController(this, m_Controller);
			break;
		case 60:
			Controller = new HuafubaoViewController(this, m_Controller, nId);
			break;
		case 61:
			Controller = new UmpayViewController(this, m_Controller, nId);
			break;
		case 62:
			Controller = new TelecomSMSViewController(this, m_Controller, nId);
			break;
		case 63:
		case 64:
			// Both 63 and 64 build SZFCardListViewController, which is given 63 or 64 as its id.
			Controller = new SZFCardListViewController(this, m_Controller, nId);
			break;
		case 65:
			Controller = new SZFChargeViewController(this, m_Controller, nId);
			break;
		case 67:
			Controller = new ChargeContactUsViewController(this, m_Controller, nId);
			break;
		case 68:
			Controller = new CmccSMSViewController(this, m_Controller, nId);
			break;
		case 69:
			Controller = new TopicTaskSwitchController(this, m_Controller);
			break;
		case 70:
			Controller = new ChargeOtherViewController(this, m_Controller);
			break;
		case 71:
			Controller = new JJFYSelectGameController(this, m_Controller);
			break;
		case 72:
			Controller = new JJFYGameController(this, m_Controller);
			break;
		case 201:
		case 202:
			// Ids 201 and 202 share SwitchViewController, but unlike 63 and 64 no id is passed on.
			Controller = new SwitchViewController(this, m_Controller);
			break;
		default:
			break;
    	}
		return Controller;
	}
	
	@Override
    public void onCreate() 
	{
		super.onCreate();
		// Logger.init must run before isEmulator, because that method logs whenever Logger.enabled
		// is set.
		Logger.init();
		boolean isEmu = isEmulator();
		// On an emulator, System.exit(0) ends the process here, so the crash handler,
		// MainController and native library are never set up.
		if(isEmu){
			System.exit(0);
			return;
		}
		
		// The crash handler is registered before MainController.init, so it is already installed
		// while the controller starts.
		listenCrash();
		m_Controller = MainController.getInstance();
		m_Controller.init(this);
		// Only when JJUtil.isG10086 holds is "megjb" loaded. Throwable is caught because a missing
		// library raises UnsatisfiedLinkError, an Error rather than an Exception, and startup
		// continues after the log line.
		if(JJUtil.isG10086()){
			try{
				System.loadLibrary("megjb");
			}catch(Throwable e){
				Logger.log(TAG, "onCreate erro:"+e.getMessage());
			}
		}
	}
			
	/**
	 * Releases the sound pool, cancels the notification and finishes the controller, in that
	 * order. It needs m_Controller to have been set by onCreate.
	 */
	public void onExit()
	{
		Logger.log(TAG, "onExit IN");
		SoundManager.getInstance().releasePool();
		JJUtil.cancelNotification(this);
		m_Controller.finish();
	}
	
	@Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log(TAG, "onTerminate IN");
        onExit();
    }
}

/*
 * Shows a lottery web page inside a dialog that holds a LotteryWebView, reached through single
 * sign-on. showLotteryView opens the dialog; if there is no SSO URL yet, startLoad clears the web
 * cookies and asks the service for a sign-on ticket. The answer comes back as a
 * GetTicketTempExEvent to handleEvent, which builds the SSO URL from the ticket fields and the
 * lottery URL and loads it into the view. The URL is kept for later shows until closeView clears
 * it.
 */
package cn.jj.mobile.common.lobby.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.lobby.view.LotteryWebView;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.log.Logger;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.lobby.GetTicketTempExEvent;
import cn.jj.service.util.NetworkUtil;

import com.mivinix.www.ddz.R;

public class LotteryWebController {
    private static final String TAG = "MyJJViewController";
    
    private Dialog m_LotteryDialog;
    private String m_strSSOURL = null;
    /**
     * This field is static, so every instance shares it. canDoLottery fills it, and handleEvent
     * places it in the SSO URL.
     */
    private static String m_strURL = null;
    private Activity m_context = null;
    private LotteryWebView m_lotteryView = null;
    
    public LotteryWebController(Activity context) {
        m_context = context;
    }
    
    /**
     * The lottery URL is fetched again while it is null or empty. A null answer is stored as ""
     * and returns false, so the next call tries again. Any non-null answer, even an empty one,
     * returns true.
     */
    public static boolean canDoLottery() {
    	boolean b = true;
    	if (m_strURL == null || m_strURL.length() == 0) {
    		m_strURL = JJServiceInterface.getInstance().askGetLotteryURL(JJUtil.getGameID());
		}
    	if (m_strURL == null) {
    		m_strURL = "";
			b = false;
		} else {
			b = true;
		}
		return b;
    }
    
    /**
     * The id is ignored. The dialog and its web view are built once and shown again on later
     * calls.
     */
    protected void askCreateDialog(int id) {
        if (m_LotteryDialog == null) {
            // Create the lottery dialog
            m_LotteryDialog = new Dialog(m_context, R.style.NoteAndMsgDialog);
            Window w = m_LotteryDialog.getWindow();
            // Android requires window features to be requested before content is set, so this must
            // come before setContentView.
            w.requestFeature(Window.FEATURE_NO_TITLE);

            m_lotteryView = new LotteryWebView(m_context, this);
            m_LotteryDialog.setContentView(m_lotteryView);
            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                lp.width = MainController.getDimen(R.dimen.lottery_dlg_width);
                lp.height = MainController.getDimen(R.dimen.lottery_dlg_height);
                
                // This applies the centred size from the dimension resources to the dialog's
                // window.
                m_LotteryDialog.onWindowAttributesChanged(lp);
            }
            
            m_LotteryDialog.setCanceledOnTouchOutside(false);
            m_LotteryDialog.setOnCancelListener(new LotteryCancelListener(this));
        }
        
        m_LotteryDialog.show();
    }

    /**
     * Both references are dropped after the view is torn down, so the next askCreateDialog builds
     * a new dialog.
     */
    protected void askDestroyDialog(int id) {
        if (m_LotteryDialog != null && m_LotteryDialog.isShowing())
            m_LotteryDialog.dismiss();
        if (m_lotteryView != null) {
            m_lotteryView.onDestory();
		}
        m_lotteryView = null;
        m_LotteryDialog = null;
    }

    public void closeView() {
        askDestroyDialog(0);
        // Clearing the URL makes the next showLotteryView request a new sign-on.
        m_strSSOURL = null;
    }

    public void handleEvent(IJJEvent pEvent) {
        if (pEvent instanceof GetTicketTempExEvent) {
        	GetTicketTempExEvent event = (GetTicketTempExEvent)pEvent;
            
            m_strSSOURL = "https://games.example/lobby/ssologin.php?j=" + event.getUserID() + "&d="
            				+ event.getTicketCreateTime() + "&p=" + event.getTicket() + "&t="
            				+ event.getType() + "&g=" + m_strURL + "?promoter=" + NetworkUtil.getPromoter(m_context);
            Logger.debug(TAG, "GetTicketTempExEvent IN, userID=" + event.getUserID());
            
            // If no view is open, the URL is only stored, and showLotteryView loads it later.
            if (m_lotteryView != null && m_strSSOURL != null) {
                m_lotteryView.loadUrl(m_strSSOURL);
			}
        }
    }

    public void showLotteryView() {
        // 显示
        askCreateDialog(0);

        if (m_strSSOURL == null) {
        	startLoad();
        } else if (m_lotteryView != null) {
        	m_lotteryView.loadUrl(m_strSSOURL);
		}
    }
    
    public void startLoad() {
    	UserInfoBean user = JJServiceInterface.getInstance().askGetUserInfo();
    	// Without user info nothing is cleared or requested.
    	if (user != null) { 
    	CookieSyncManager.createInstance(m_context); 
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
    	JJServiceInterface.getInstance().askGetSSO(user.getUserID());
    	}
    }
}

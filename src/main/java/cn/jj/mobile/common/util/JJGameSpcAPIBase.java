/*
 * Supplies fallback behaviour for platform-specific hooks as public static methods. Every view
 * factory returns null, the one dialog factory returns an empty AlertDialog, and each hall* data
 * or config method returns without doing anything. Nothing here holds state or calls another
 * member, so the calls can come in any order. Because the methods are static, a subclass that
 * declares the same signatures hides rather than overrides them, and the class named at each call
 * site decides which body runs.
 */
package cn.jj.mobile.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.jj.mobile.common.controller.ViewController;
import cn.jj.mobile.common.lobby.common.WareComposeResultListener;
import cn.jj.mobile.common.lobby.controller.AboutViewController;
import cn.jj.mobile.common.lobby.controller.AccountListViewController;
import cn.jj.mobile.common.lobby.controller.BindMobileViewController;
import cn.jj.mobile.common.lobby.controller.ChargeViewController;
import cn.jj.mobile.common.lobby.controller.DrawMoneyViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeDetailViewController;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeRealObjectRuler;
import cn.jj.mobile.common.lobby.controller.ExchangePrizeViewContrller;
import cn.jj.mobile.common.lobby.controller.GetBackPasswdViewController;
import cn.jj.mobile.common.lobby.controller.GetJoinMatchCardViewController;
import cn.jj.mobile.common.lobby.controller.HelpViewController;
import cn.jj.mobile.common.lobby.controller.InventoryViewController;
import cn.jj.mobile.common.lobby.controller.JJLoginViewController;
import cn.jj.mobile.common.lobby.controller.LobbyViewController;
import cn.jj.mobile.common.lobby.controller.LoginInputController;
import cn.jj.mobile.common.lobby.controller.MobileRegisterViewController;
import cn.jj.mobile.common.lobby.controller.ModifyNickNameViewController;
import cn.jj.mobile.common.lobby.controller.NormalRegisterViewController;
import cn.jj.mobile.common.lobby.controller.PersonalCenterViewController;
import cn.jj.mobile.common.lobby.controller.RegisterSelectViewController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.lobby.controller.TitleDetailViewController;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.lobby.view.impl.OnSelectListener;
import cn.jj.mobile.common.pay.alipay.AlipayViewController;
import cn.jj.mobile.common.pay.szf.SZFChargeViewController;
import cn.jj.mobile.common.task.JJTaskCompDialogListener;
import cn.jj.mobile.common.task.JJTaskDayLoginOnClickListener;
import cn.jj.service.data.db.WareComposeItem;

import java.util.List;

/**
 * 平台区别的部分api的默认实现:创建view的接口返回null,大厅数据接口不做处理
 * */
public class JJGameSpcAPIBase {

	/**
	 * Returns null whatever the arguments, so code that receives this default gets no view back
	 * and needs a null check before using the result.
	 */
	public static View createSwitchView(Context cx, SwitchViewController viewController) {
		return null;
	}
	
	public static View createNormalRegisterView(Context cx, NormalRegisterViewController registerVC) {
		
		return null;
	}

	public static View createMobileRegisterView(Context cx, MobileRegisterViewController registerVC) {
		
		return null;
	}
	
	public  static View createExitAppDialogView(Context context, OnSelectListener selectLis) {
		
		return null;
	}
	
	public static View createLoginInputView(Context context, LoginInputController ctr) {
		
		return null;
	}
	
	public static View createChargeView(Context context, ChargeViewController controller) {
		
		return null;
	}
	
	/**
	 * itemId, lType and vc take no part in the result; null comes back for any item or type.
	 */
	public static View createExchangeTypeView(String itemId, Context context, int lType,ViewController vc){
		
		return null;
	}
	
	/**
	 * The only factory here that builds an object: a bare dialog from the given Context with no
	 * title, message or buttons set, created but not shown.
	 */
	public static Dialog createJJCommonDiagView(Context context)
	{
		return new AlertDialog.Builder(context).create();
	}
	
	/**
	 * Empty body: a call with any controller or tourney id, null included, returns at once with
	 * nothing changed.
	 */
	public static void hallUpdatePackageInfo(ViewController vc, String tourneyId)
	{
	}
	
	public static View createJJLoginView(Context context, JJLoginViewController jjLoginVC) {
		return null;
	}

	/**
	 * The lType argument selects nothing here; every type yields null.
	 */
	public static View createLobbyView(Context context, LobbyViewController lobbyVC, int lType) {
		return null;
	}
	
	public static View createModifyNickNameView(Context context, ModifyNickNameViewController modifyNickNameVC) {

		return null;
	}

	public static View createJJTaskDayLoginView(Context cx, JJTaskDayLoginOnClickListener jjTaskDayLoginOnClickListener) {
		return null;
	}

	/**
	 * vTasktype and awardchips are not read, so the completed-task view is null for any task type
	 * or chip award in this default.
	 */
	public static View createJJTaskCompleteView(Context cx, int vTasktype, int awardchips,
			JJTaskCompDialogListener compDialogListener) {
		return null;
	}
	
	public static View createTitleDetailView(Context _parent, TitleDetailViewController titleDeatilController) {
		return null;
	}

	public static View createHelpView(Context context, HelpViewController helpVC) {
		return null;
	}

	public static View createBindMobileView(Context context, BindMobileViewController bindVC) {
		return null;
	}
	
	public static View createSettingView(Context context, SettingViewController settingVC) {
		
		return null;
	}
	
	public static View createDrawMoneyView(Context context, DrawMoneyViewController drawMoneyVC) {
		
		return null;
	}

	public static View createAccountListView(Context context, AccountListViewController accountVC) {
		
		return null;
	}
	
	public static View createExchangePrizeView(Context context, ExchangePrizeViewContrller exchangePrizeVC) {
		
		return null;
	}
	
	public static View createWareComposeView(Context context, WareComposeViewController controller) {
		
		return null;
	}
	
	/**
	 * Neither the WareComposeItem nor the listener is touched, so no result view is produced and
	 * the listener gets no callback from here.
	 */
	public static View createWareComposeResultView(Context context,
			WareComposeItem wareItem, WareComposeResultListener wareComposeListener) {
		
		return null;
	}

	public static View createExchangePrizeDetailView(Context context, ExchangePrizeDetailViewController exchangePrizeDetailVC, int lType) {
		
		return null;
	}
	
	public static View createPersonalCenterView(Context context, PersonalCenterViewController personalCenterVC) {
		
		return null;
	}
	
	public static View createInventoryView(Context context, InventoryViewController inventoryVC) {
		
		return null;
	}
	
	public static View createAboutView(Context context, AboutViewController aboutVC) {
		
		return null;
	}
	public static View createRegisterSelectView(Context context, RegisterSelectViewController registerSelectVC) {
		
		return null;
	}

	public static View createSZFView(Context context,
			SZFChargeViewController szfChargeViewController) {
		
		return null;
	}

	public static View createAlipayView(Context context,
			AlipayViewController alipayViewController) {
		
		return null;
	}
	
	/**
	 * Returns null like the other view factories, so the real-object rules view is absent under
	 * this default.
	 */
	public static View createExchangePrizeRealObjectRulerView(Context context, ExchangePrizeRealObjectRuler realObjectRuler) {
		
		return null;
	}
	
	public static View createGetBackPasswdView(Context context, GetBackPasswdViewController getBackPasswdViewController) {
		
		return null;
	}

	public static View createGetJoinMatchCardView(Context context,
			GetJoinMatchCardViewController getJoinMatchCardViewController) {
		
		return null;
	}
	
	/**
	 * The four list-taking hall* methods neither read nor modify the given tourney id list, so an
	 * empty or null list behaves the same as a full one.
	 */
	public static void hallAddPlayerAmount(List<String> tourneyIdList)
	{
	}
	
	public static void hallAddTourneyData(List<String> tourneyIdList)
	{
	}
	
	public static void hallAddMatchPoint(List<String> tourneyIdList)
	{
	}
	
	public static void hallAddSignupData(List<String> tourneyIdList)
	{
	}

	/**
	 * Sends no request; the call has no effect.
	 */
	public static void hallSendGetSpecificTourneyInfoReq()
	{
	}
	
	/**
	 * Both config update methods are empty, so configuration stays as it was after either call.
	 */
	public static void hallUpdateMatchsConfig()
	{
	}
	
	public static void hallUpdateGameConfig()
	{
	}
	
}

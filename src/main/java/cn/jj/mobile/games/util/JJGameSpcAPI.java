/*
 * Static factory methods that each build one lobby, account, prize, task or settings view and
 * return it as a plain View. Each method takes a Context plus the controller or listener the view
 * is built around, and passes them on unchanged with any extra ids or data. Every call constructs
 * a fresh view object, except createExitAppView, which returns null. The class keeps no state of
 * its own, so methods may be called in any order and repeated calls give separate views.
 */
package cn.jj.mobile.games.util;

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
import cn.jj.mobile.common.lobby.controller.ExitAppNormalController;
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
import cn.jj.mobile.common.lobby.controller.RealNameAuthenticationViewController;
import cn.jj.mobile.common.lobby.controller.RegisterSelectViewController;
import cn.jj.mobile.common.lobby.controller.SettingViewController;
import cn.jj.mobile.common.lobby.controller.SwitchAccountViewController;
import cn.jj.mobile.common.lobby.controller.SwitchViewController;
import cn.jj.mobile.common.lobby.controller.TitleDetailViewController;
import cn.jj.mobile.common.lobby.controller.TopicTaskSwitchController;
import cn.jj.mobile.common.lobby.controller.WareComposeViewController;
import cn.jj.mobile.common.task.JJTaskCompDialogListener;
import cn.jj.mobile.common.task.JJTaskDayLoginOnClickListener;
import cn.jj.mobile.common.util.JJGameSpcAPIBase;
import cn.jj.mobile.games.task.view.JJTaskCompleteView;
import cn.jj.mobile.games.task.view.JJTaskDayLoginView;
import cn.jj.mobile.games.view.AboutView;
import cn.jj.mobile.games.view.AccountListView;
import cn.jj.mobile.games.view.BindMobileView;
import cn.jj.mobile.games.view.ChargeView;
import cn.jj.mobile.games.view.DrawMoneyView;
import cn.jj.mobile.games.view.ExchangePrizeDetailView;
import cn.jj.mobile.games.view.ExchangePrizeRealObjectRulerView;
import cn.jj.mobile.games.view.ExchangePrizeView;
import cn.jj.mobile.games.view.ExchangeTypeView;
import cn.jj.mobile.games.view.GetBackPasswdView;
import cn.jj.mobile.games.view.GetJoinMatchCardView;
import cn.jj.mobile.games.view.HelpView;
import cn.jj.mobile.games.view.InventoryView;
import cn.jj.mobile.games.view.JJLoginView;
import cn.jj.mobile.games.view.LobbyView;
import cn.jj.mobile.games.view.LoginInputView;
import cn.jj.mobile.games.view.MobileRegisterView;
import cn.jj.mobile.games.view.ModifyNickNameView;
import cn.jj.mobile.games.view.NormalRegisterView;
import cn.jj.mobile.games.view.PersonalCenterView;
import cn.jj.mobile.games.view.RealNameAuthenticationView;
import cn.jj.mobile.games.view.RegisterSelectView;
import cn.jj.mobile.games.view.SettingView;
import cn.jj.mobile.games.view.SwitchAccountView;
import cn.jj.mobile.games.view.SwitchView;
import cn.jj.mobile.games.view.TitleDetailView;
import cn.jj.mobile.games.view.TopicTaskSwitchView;
import cn.jj.mobile.games.view.WareComposeResultView;
import cn.jj.mobile.games.view.WareComposeView;
import cn.jj.service.data.db.WareComposeItem;

/***
 * 
 * 统一接口，需要本地化自定义的view都在此处创建
 * 
 * 
 */
public class JJGameSpcAPI extends JJGameSpcAPIBase {

	/**
	 * Builds the about screen around its controller; a new view is created on each call.
	 */
	public static View createAboutView(Context context,
			AboutViewController controller) {

		return new AboutView(context, controller);

	}

	public static View createAccountListView(Context context,
			AccountListViewController controller) {
		return new AccountListView(context, controller);
	}

	public static View createBindMobileView(Context context,
			BindMobileViewController controller) {
		return new BindMobileView(context, controller);
	}

	/**
	 * The controller is passed straight to the view constructor; the parameter spelling does not
	 * change what is passed.
	 */
	public static View createChargeView(Context context,
			ChargeViewController contrller) {
		return new ChargeView(context, contrller);
	}

	public static View createDrawMoneyView(Context context,
			DrawMoneyViewController controller) {
		return new DrawMoneyView(context, controller);
	}

	/**
	 * prizeID is handed to the detail view as given; this method does no lookup or check on it.
	 */
	public static View createExchangePrizeDetailView(Context context,
			ExchangePrizeDetailViewController contrller, int prizeID) {
		return new ExchangePrizeDetailView(context, contrller, prizeID);
	}

	/**
	 * Takes an ExchangePrizeRealObjectRuler as its controller and builds the matching ruler view.
	 */
	public static View createExchangePrizeRealObjectRulerView(Context context,
			ExchangePrizeRealObjectRuler controller) {
		return new ExchangePrizeRealObjectRulerView(context, controller);
	}

	public static View createExchangePrizeView(Context context,
			ExchangePrizeViewContrller contrller) {
		return new ExchangePrizeView(context, contrller);
	}

	/**
	 * Unlike the other factories, the JSON text comes first and the view type id is passed with a
	 * general ViewController; all four values go to the ExchangeTypeView constructor in that
	 * order.
	 */
	public static View createExchangeTypeView(String jsonString,
			Context context, int vcType, ViewController controller) {
		return new ExchangeTypeView(jsonString, context, vcType, controller);
	}

	/**
	 * Returns null for any input, so callers get no exit view from this method and must handle a
	 * null result.
	 */
	public static View createExitAppView(Context context,
			ExitAppNormalController contrller) {
		return null;
	}

	public static View createGetBackPasswdView(Context context,
			GetBackPasswdViewController controller) {
		return new GetBackPasswdView(context, controller);
	}

	public static View createGetJoinMatchCardView(Context context,
			GetJoinMatchCardViewController controller) {
		return new GetJoinMatchCardView(context, controller);
	}

	public static View createHelpView(Context context,
			HelpViewController controller) {
		return new HelpView(context, controller);
	}

	public static View createInventoryView(Context context,
			InventoryViewController controller) {
		return new InventoryView(context, controller);
	}

	public static View createJJLoginView(Context context,
			JJLoginViewController loginViewController) {
		return new JJLoginView(context, loginViewController);
	}

	/**
	 * Task id, gold amount and dialog listener go to the completion view unchanged.
	 */
	public static View createJJTaskCompleteView(Context context, int taskID,
			int taskGold, JJTaskCompDialogListener dialogListener) {
		return new JJTaskCompleteView(context, taskID, taskGold, dialogListener);
	}

	/**
	 * Builds the daily-login task view with only a click listener, no controller.
	 */
	public static View createJJTaskDayLoginView(Context context,
			JJTaskDayLoginOnClickListener listener) {
		return new JJTaskDayLoginView(context, listener);
	}

	/**
	 * Game type and match type ids are passed to the lobby view as given.
	 */
	public static View createLobbyView(Context context,
			LobbyViewController contrller, int gameTypeID, int matchTypeID) {
		return new LobbyView(context, contrller, gameTypeID, matchTypeID);
	}

	public static View createLoginInputView(Context context,
			LoginInputController contrller) {
		return new LoginInputView(context, contrller);
	}

	public static View createMobileRegisterView(Context context,
			MobileRegisterViewController controller) {
		return new MobileRegisterView(context, controller);
	}

	public static View createModifyNickNameView(Context context,
			ModifyNickNameViewController controller) {
		return new ModifyNickNameView(context, controller);
	}

	public static View createNormalRegisterView(Context context,
			NormalRegisterViewController controller) {
		return new NormalRegisterView(context, controller);
	}

	public static View createPersonalCenterView(Context context,
			PersonalCenterViewController contrller) {
		return new PersonalCenterView(context, contrller);
	}

	/**
	 * Its name lacks the View suffix the other factories use; callers must use this exact name.
	 */
	public static View createRealNameAuthentication(Context context,
			RealNameAuthenticationViewController contrller) {
		return new RealNameAuthenticationView(context, contrller);
	}

	public static View createRegisterSelectView(Context context,
			RegisterSelectViewController controller) {
		return new RegisterSelectView(context, controller);
	}

	public static View createSettingView(Context context,
			SettingViewController contrller) {
		return new SettingView(context, contrller);
	}

	public static View createSwitchAccountView(Context context,
			SwitchAccountViewController contrller) {
		return new SwitchAccountView(context, contrller);
	}

	/**
	 * Named createSwitchTopicTaskView, yet it builds a TopicTaskSwitchView from a
	 * TopicTaskSwitchController.
	 */
	public static View createSwitchTopicTaskView(Context context,
			TopicTaskSwitchController controller) {
		return new TopicTaskSwitchView(context, controller);
	}

	public static View createSwitchView(Context context,
			SwitchViewController contrller) {
		return new SwitchView(context, contrller);
	}

	public static View createTitleDetailView(Context context,
			TitleDetailViewController contrller) {
		return new TitleDetailView(context, contrller);
	}

	/**
	 * Takes the composed ware item and a result listener rather than a controller, and passes both
	 * to the result view.
	 */
	public static View createWareComposeResultView(Context context,
			WareComposeItem wareComposeItem,
			WareComposeResultListener resultListener) {
		return new WareComposeResultView(context, wareComposeItem,
				resultListener);
	}

	/**
	 * Builds the ware compose screen; its result screen comes from createWareComposeResultView.
	 */
	public static View createWareComposeView(Context context,
			WareComposeViewController controller) {
		return new WareComposeView(context, controller);
	}

}

/*
 * Drives the screens of a three-seat card match with wild cards: it picks the view to show,
 * applies incoming service events to the table view and turns player actions into game requests.
 * changeView reads the shared game data (state, wait state, start and match type) and calls
 * transferView, which swaps the current child view and creates or drops the LZLordPlay table view.
 * handleEvent dispatches events by type, often to do* helpers that map seats to screen positions
 * through findPositionOfPlayer. onFunction takes numbered actions and sends trust, pass,
 * call-score and play requests. Timed steps post nested Runnable classes to the main handler, two
 * of them bracketed by askHoldEvent(true) and askHoldEvent(false).
 */
package cn.jj.mobile.games.lordlz.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.data.LobbyTourneyData;
import cn.jj.mobile.common.games.controller.GameViewController;
import cn.jj.mobile.common.lobby.common.CommonAlertDialog;
import cn.jj.mobile.common.lobby.view.DiplomaView;
import cn.jj.mobile.common.lobby.view.GameView;
import cn.jj.mobile.common.roar.view.RoarActivity;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.common.sound.SoundManager;
import cn.jj.mobile.games.lord.game.view.HistoryWait;
import cn.jj.mobile.games.lord.game.view.IslandWait;
import cn.jj.mobile.games.lord.game.view.LordRevive;
import cn.jj.mobile.games.lord.game.view.PromotionWait;
import cn.jj.mobile.games.lord.game.view.RoundWait;
import cn.jj.mobile.games.lord.game.view.SignUpWait;
import cn.jj.mobile.games.lord.service.data.LordPlayerInfo;
import cn.jj.mobile.games.lord.service.event.CallScoreEvent;
import cn.jj.mobile.games.lord.service.event.InitBottomCardEvent;
import cn.jj.mobile.games.lord.service.event.LordEmptyEvent;
import cn.jj.mobile.games.lord.service.event.LordResultEvent;
import cn.jj.mobile.games.lord.service.event.TakeOutCardEvent;
import cn.jj.mobile.games.lord.service.event.TrustEvent;
import cn.jj.mobile.games.lordlz.game.view.LZLastHand;
import cn.jj.mobile.games.lordlz.game.view.LZLordPlay;
import cn.jj.mobile.games.lordlz.game.view.LZLordThreePk;
import cn.jj.mobile.games.lordlz.service.data.LZCard;
import cn.jj.mobile.games.lordlz.service.data.LZCardsInfo;
import cn.jj.mobile.games.lordlz.service.data.LordLZData;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareBottomWildEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareFirstPresentSeatEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareLordEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDeclareWildCardEvent;
import cn.jj.mobile.games.lordlz.service.event.LZDiceEvent;
import cn.jj.mobile.games.lordlz.service.event.LZFinishGameEvent;
import cn.jj.mobile.games.lordlz.service.event.LZFirstCallScoreEvent;
import cn.jj.mobile.games.lordlz.service.event.LZInitCardEvent;
import cn.jj.mobile.games.lordlz.service.event.LZStartGameEvent;
import cn.jj.mobile.games.lordlz.util.LordLZUtil;
import cn.jj.mobile.games.pklord.service.event.OnlineStateAckEvent;
import cn.jj.mobile.games.util.JJDimenGame;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.mobile.games.view.MatchDescription;
import cn.jj.service.data.game.PlayerInfo;
import cn.jj.service.data.match.IslandData;
import cn.jj.service.data.match.MatchData;
import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.events.IJJEvent;
import cn.jj.service.events.game.GameNetBreakEvent;
import cn.jj.service.events.game.GameNetResumeEvent;
import cn.jj.service.events.lobby.RankInMatchEvent;
import cn.jj.service.events.lobby.TechStatisticsEvent;
import cn.jj.service.events.match.AddHematinicResultEvent;
import cn.jj.service.events.match.ContinueResultEvent;
import cn.jj.service.events.match.GameCVAwardEvent;
import cn.jj.service.events.match.GameCVAwardInfoEvent;
import cn.jj.service.events.match.IslandRestEvent;
import cn.jj.service.events.match.MatchAwardEvent;
import cn.jj.service.events.match.MatchViewEvent;
import cn.jj.service.events.match.PlayerPositionChangedEvent;
import cn.jj.service.events.match.StageBontResultEvent;
import cn.jj.service.events.match.StagePlayerOrderAckEvent;
import cn.jj.service.events.match.TipMessageEvent;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.game.request.GameRequest;
import cn.jj.service.protocol.message.HematinicBottle;
import cn.jj.service.d.a.GameData2;
import cn.jj.service.core.match.MatchDataSource;

import com.mivinix.www.ddz.R;

import java.util.HashMap;
import java.util.List;

/**
 * @package cn.jj.mobile.games.lordlz.controller
 * @description LORD view controller
 * 
 */
public class LordLZViewController extends GameViewController implements ILordLZViewController {
	private static final String TAG = "LordLZViewController";

	/**
	 * 判断Lord 是否关闭
	 */
	private boolean m_bLordViewClosed = false;

	/**
	 * 请求购买回血的对话框
	 */
	private CommonAlertDialog m_askBuyHPDialog;

	/**
	 * Price, life amount, user gold and bottle index of the offered life bottle, copied by
	 * getHematinicData only when the current view is an IslandWait holding a bottle; otherwise
	 * they keep the last stored values, 0 at start. BuyHpClickListener sends the cost and amount
	 * with the purchase request.
	 */
	private int island_BuyHPCost;
	private int island_addBlood;
	private int island_UserGold;
	int island_BuyIndex;
	/**
	 * Number of players to be eliminated this round, parsed from a tip message and handed to
	 * PromotionWait with each StageBontResultEvent; it stays 0 until such a tip arrives.
	 */
	private int m_OutPlayerAmount = 0;

	/**
	 * 叫分的最高分
	 */
	private int MAX_SCORE = 3;

	/**
	 * 过牌时用于显示动画的牌型
	 */
	private LZCardsInfo m_passCardsInfo = new LZCardsInfo(0, 0);
	// ====================================================================================
	//
	// System Memthod
	//
	// ====================================================================================
	/**
	 * constructor
	 * 
	 * @param a_Context
	 */
	public LordLZViewController(Context a_Context, MainController a_Parent) {
		super(a_Context, a_Parent, 100);
	}

	// ====================================================================================
	//
	// Self-Definition Methods
	//
	// ====================================================================================
	/**
	 * 转换界面
	 * 
	 * @param a_nLayoutID
	 */
	final void transferView(int a_nLayoutID) {
		// Switches the screen to the given layout id: the current child view is dropped, the view
		// chosen by the switch below is built, then background sound restarts and the screen is
		// kept on. Layout 1 is the LZLordPlay table, kept alive across switches and released only
		// on a move to layout 4.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "transferView IN, m_nCurrentLayout=" + m_nCurrentLayout + ", a_nLayoutID=" + a_nLayoutID);
		}

		// Without the parent GameView nothing can be attached, so the requested layout is not even
		// recorded.
		if (null == m_View) {
			Logger.error(TAG, "ERROR: m_View == null");
			return;
		}

		// A repeated request for the current layout is ignored, except layout 1, which goes on so
		// an existing table view is re-initialised through initData. Example: current 2 and
		// request 2 returns here; current 1 and request 1 continues.
		if (m_nCurrentLayout == a_nLayoutID && !(a_nLayoutID == m_nCurrentLayout && 1 == a_nLayoutID)) {
			return;
		}

		// Recorded before the switch so the checks below and playExcitingBG see the new layout.
		m_nCurrentLayout = a_nLayoutID;

		// 每次界面改变，都取消上一手牌的对话框
		askDestroyDialog(112);

		// Moving to any layout other than 1 or 14 resets the table view and takes it off the
		// surface, but keeps the object, so a later return to layout 1 only calls initData.
		if (m_nCurrentLayout != 1 && m_nCurrentLayout != 14 && null != m_PlayView) {
			((LZLordPlay) m_PlayView).reset();
			((LZLordPlay) m_PlayView).setOnSurface(false);
		}

		// Only a PromotionWait has its description dialog closed before it is removed.
		if (!(m_CurrentView instanceof DiplomaView) && m_CurrentView instanceof PromotionWait) {
			((PromotionWait) m_CurrentView).dismissDesDialog();
		}

		// Besides the table, one child view at a time: the old one is detached before the new one
		// is created.
		if (null != m_CurrentView) {
			((GameView) m_View).removeChild(m_CurrentView);
			m_CurrentView = null;
		}

		// 进入报名等待界面时释放打牌界面
		if (m_nCurrentLayout == 4 && null != m_PlayView) {
			((GameView) m_View).removeChild(m_PlayView);
			// Layout 4 is the only one that frees the table view; the next request for layout 1
			// then builds a new LZLordPlay.
			m_PlayView = null;
		}

		switch (m_nCurrentLayout) {
		case 1:
			// The table view is created and displayed once; while it exists, a return to layout 1
			// only reloads its data.
			if (null == m_PlayView) {
				m_PlayView = new LZLordPlay(m_Context, this);
				((GameView) m_View).displayPlayView(m_PlayView);
			} else {
				m_PlayView.initData();
			}

			break;

		case 2:
			m_CurrentView = new RoundWait(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 3:
			m_CurrentView = new HistoryWait(m_Context);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 4:
			m_CurrentView = new SignUpWait(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 5:
			m_CurrentView = new LordRevive(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 6:
			// IslandWait is told whether no table view is alive at this point, which holds when
			// this layout comes first or follows layout 4, which dropped the table.
			boolean bFromMatchPlay = null == m_PlayView;
			m_CurrentView = new IslandWait(m_Context, this, bFromMatchPlay);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 9:
			m_CurrentView = new DiplomaView(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 10:
			m_CurrentView = new LZLordThreePk(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 11:
			m_CurrentView = new PromotionWait(m_Context, this);
			((GameView) m_View).displayView(m_CurrentView);
			break;

		case 12:
			// 比赛描述界面
			ProductInfo product = LobbyTourneyData.getInstance().getProductInfoByTourneyId(getTourneyID());

			// If the tourney has no product info the screen stays without a child view, since the
			// old one was already removed above.
			if (null != product) {
				m_CurrentView = new MatchDescription(m_Context, this, new MatchDescriptionListener(this), product,
						true, true);
				((GameView) m_View).displayView(m_CurrentView);
			}

			break;
		// Layout 14 builds no view: the old child is gone and the table view is kept, since the
		// reset above skips layout 14.
		case 14:
			break;
		case 13:
			// Layout 13 opens the roar activity instead of a child view and then continues into
			// the default branch's debug log.
			RoarActivity.sendRoarUserStatReq("roar_hall", 1, null);
			MainController.getInstance().startRoarActivity(0);
			// fall through
		default:
			if (Logger.DEBUG) {
				Logger.error(TAG, "transferView IN, unknow view id=" + a_nLayoutID);
			}
			break;
		}

		// 启动背景声音
		startBgSound();
		// 保持屏幕常亮
		keepScreenOn();

	}

	// ====================================================================================
	//
	// Override Methods
	//
	// ====================================================================================
	@Override
	public void askCreateDialog(int dialogID) {
		// Builds the two dialogs this controller owns, 105 (buy life) and 112 (last hand), and
		// passes any other id to the parent class. The id is stored in m_createDialogID before the
		// activity check, so onPause sees it even when no activity is available and nothing is
		// shown.
		if (Logger.DEBUG) {
			Logger.debug(TAG, "askCreateDialog IN, id=" + dialogID);
		}
		m_createDialogID = dialogID;

		Activity activity = m_Parent.getActivity();
		if (null == activity) {
			return;
		}

		switch (dialogID) {
		case 105:
			// Destroying first makes the null check below true each time, so the buy dialog is
			// rebuilt with fresh price and gold values.
			askDestroyDialog(105);
			if (null == m_askBuyHPDialog) {
				m_askBuyHPDialog = new CommonAlertDialog(activity);
				m_askBuyHPDialog.setTitle(MainController.getString(R.string.prompt));
				// 读取回血的价格和回血量
				getHematinicData();

				// When the price exceeds the user's gold, isCharge fills the dialog instead of the
				// buy button. Example: cost 50 and gold 30 goes to isCharge; cost 30 and gold 50
				// shows the buy prompt with cost and life amount.
				if (island_BuyHPCost > island_UserGold) {
					isCharge(m_askBuyHPDialog);
				} else {
					m_askBuyHPDialog.setMessage(m_Context.getString(R.string.addhp_prompt, island_BuyHPCost,
							island_addBlood));
					m_askBuyHPDialog.setButton1(m_Context.getString(R.string.buy), new BuyHpClickListener(this));
				}
				// The cancel button and cancelling the dialog both end in askDestroyDialog(105),
				// which dismisses the dialog and forgets it.
				m_askBuyHPDialog.setButton2(m_Context.getString(R.string.cancel), new CancelBuyHpClickListener(this));
				m_askBuyHPDialog.setOnCancelListener(new BuyHpCancelListener(this));
			}
			m_askBuyHPDialog.show();

			break;
		case 112:
			// The last-hand dialog is only built when none is held; LastHandDismissListener clears
			// the field on dismiss, so the next request builds a fresh LZLastHand from current
			// data.
			askDestroyDialog(112);

			if (null == m_lastHandDialog) {
				m_lastHandDialog = new Dialog(activity, R.style.DialogTransparent);
				m_lastHandDialog.setContentView(new LZLastHand(m_Context, getLordData(), this));
				m_lastHandDialog.setCanceledOnTouchOutside(true);
				m_lastHandDialog.setOnDismissListener(new LastHandDismissListener(this));
				// The window is sized from a 642 by 354 design size scaled through
				// JJDimenGame.getZoom, and the changed attributes are pushed back to the window.
				final WindowManager.LayoutParams params = m_lastHandDialog.getWindow().getAttributes();
				if (params != null) {
					params.width = JJDimenGame.getZoom(642);
					params.height = JJDimenGame.getZoom(354);
					m_lastHandDialog.onWindowAttributesChanged(params);
				}
			}

			m_lastHandDialog.show();

			break;
		default:
			super.askCreateDialog(dialogID);
			break;
		}

	}

	/**
	 * 动态根据数据创建Dialog
	 * 
	 * @param a_dialog
	 */
	private void isCharge(CommonAlertDialog a_dialog) {
		// Fills the dialog for a user who cannot afford the bottle: with charging allowed it shows
		// the price and a charge button, otherwise only a message with the price and no first
		// button, leaving cancel as the way out.
		if (JJUtil.isAllowCharge()) {
			a_dialog.setMessage(m_Context.getString(R.string.charge_prompt, island_BuyHPCost));
			a_dialog.setButton1(m_Context.getString(R.string.addhp_charge), new ChargeClickListener(this));
		} else {
			a_dialog.setMessage(m_Context.getString(R.string.charge_prompt_no_charge, island_BuyHPCost));
		}
	}

	@Override
	public void askDestroyDialog(int dialogID) {
		// Only id 105 is handled here: the buy dialog is dismissed and the field cleared so
		// askCreateDialog builds a new one. Other ids, 112 included, go to the parent class.
		if (105 == dialogID) {
			if (m_askBuyHPDialog != null) {
				m_askBuyHPDialog.dismiss();
				m_askBuyHPDialog = null;
			}
		} else {
			super.askDestroyDialog(dialogID);
		}

	}

	/**
	 * 得到岛屿中途购买HP的数据
	 */
	private void getHematinicData() {
		// 得到回血的价格和回血量
		if (m_CurrentView instanceof IslandWait) {
			// The bottle, the user's gold and the buy index all come from the IslandWait on
			// screen; a null bottle leaves the previous values in place.
			final HematinicBottle param2 = ((IslandWait) m_CurrentView).param;
			if (null != param2) {
				island_BuyHPCost = param2.getCost();
				island_addBlood = param2.getBlood();
				island_UserGold = ((IslandWait) m_CurrentView).m_nUserGold;
				island_BuyIndex = ((IslandWait) m_CurrentView).m_nBuyIndex;
			}
		}
	}

	@Override
	protected void close() {
		// The flag set after the parent close stops doResultEvent from starting the score
		// animation.
		super.close();
		// 当发现关闭的时候
		m_bLordViewClosed = true;
	}

	@Override
	public void displayCountDown(int nSeat) {
		displayCountDown(nSeat, false);
	}

	@Override
	protected void changeView() {
		// Chooses the screen from flags and game data: the match description and roar flags come
		// first, then a pending exit, then the game state, with layout 2 as the fallback when a
		// branch fails. Without game data the start type alone picks between layouts 4 and 2.
		boolean bSucces = true;
		if (m_bDisplayMatchDes) {
			transferView(12);
		} else if (m_bDisplayRoarDes) {
			transferView(13);
		} else {
			LordLZData ld = getLordData();

			if (null == ld) {
				if (Logger.DEBUG) {
					Logger.debug(TAG, "createView OUT, LordGameData == NULL");
				}
				bSucces = false;
			}

			if (bSucces) {
				// 断线恢复，游戏数据不为空的时候(牌局没有结束)
				int nState = ld.getState();
				int nWaitState = ld.getWaitState();

				if (Logger.DEBUG) {
					Logger.debug(TAG, "createView IN, state=" + nState + ", nWaitState=" + nWaitState + ", NeedExit="
							+ m_bNeedExit + ", m_nStartType=" + m_nStartType);
				}
				// A pending exit asks for dialog 103 instead of switching, unless the wait state
				// is 5; the dialog is not asked for while the diploma layout 9 is up.
				if (m_bNeedExit && 5 != nWaitState) {
					if (9 != m_nCurrentLayout) {
						askCreateDialog(103);
					}
				} else {
					// State 1 picks a waiting screen from the start and match type; states 2 to 5
					// and 9 go straight to the table; state 7 picks a post-round screen from the
					// wait state; state 6 keeps the current screen.
					switch (nState) {
					case 1:
					{
						switch (m_nStartType) {
						case 1:
							// Start type 1 with match type 0 waits on layout 4 (SignUpWait); any
							// other match type, and start type 2, waits on layout 2 (RoundWait).
							switch (m_nMatchType) {
							case 0:
								transferView(4);
								break;
							default:
								transferView(2);
								break;
							}
							break;

						case 2:
							transferView(2);
							break;

						default:
							Logger.error(TAG, "createView, ERROR, unknown starttype!!!");
							bSucces = false;
							break;
						}
					}
						break;
					// 断线恢复
					case 2:
					case 3:
					case 4:
					case 5:
					case 9:
						Logger.debug(TAG, "createView, LordData.STATE_PLAY || LordData.STATE_PLAY_WAIT_ACK");
						// Going back to the table clears the poor-network flag, and the table view
						// is told so if it exists.
						transferView(1);
						m_needDisplayNetWorkPoor = false;
						if (m_PlayView != null) {
							((LZLordPlay) m_PlayView).setDisplayNetPoor(m_needDisplayNetWorkPoor);
						}
						break;

					case 6:
						break;

					case 7:
						if (null != ld) {
							// The table is reset and taken off the surface before any post-round
							// screen is chosen.
							if (m_PlayView != null) {
								((LZLordPlay) m_PlayView).reset();
								((LZLordPlay) m_PlayView).setOnSurface(false);
							}

							switch (nWaitState) {
							case 1:
								transferView(2);
								break;
							case 2:
								transferView(11);
								break;
							case 3:
								// When no table view exists, layout 1 is built and reset first;
								// IslandWait is then created with its flag false because
								// m_PlayView is no longer null.
								if (null == m_PlayView) {
									transferView(1);
									((LZLordPlay) m_PlayView).reset();
								}
								transferView(6);
								break;
							case 4:
								// 是否复活
								MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(
										m_nMatchId);
								// Layout 5 (LordRevive) is shown only when the started match holds
								// relive data; otherwise bSucces false leads to layout 2.
								if (null != matchData && null != matchData.getReliveData()) {
									transferView(5);
									bSucces = true;
								} else {
									bSucces = false;
								}
								break;
							case 7:

								// 是否存在MatchAwardEvent
								MatchDataSource data1 = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
								if (null != data1) {
									UserInfoBean userInfo = JJServiceInterface.getInstance().askGetUserInfo();
									String strUserName = null;

									if (null != userInfo) {
										strUserName = userInfo.getNickname();
									}

									if (null != data1.getMatchAwardEvent(strUserName)) {
										transferView(9);
										if (MainController.getBackground())
											JJUtil.notification(m_Context, 5);
									} else {
										bSucces = false;
									}
								} else {
									bSucces = false;
								}
								break;
							case 8:
								// Wait state 8 only closes the leave display of a PromotionWait
								// and then ends on the fallback layout 2 through bSucces false.
								if (m_CurrentView instanceof PromotionWait) {
									((PromotionWait) m_CurrentView).closeLeaveDispaly();
								}
								bSucces = false;
								break;
							case 9:
								transferView(3);
								break;
							default:
								bSucces = false;
								break;
							}
						}
						break;
					default:
						bSucces = false;
						break;
					}

					// Any branch that set bSucces false lands on layout 2.
					if (!bSucces) {
						Logger.error(TAG, "createView FAIL, Transfer to default!!!");
						transferView(2);
					}
				}
			} else {
				// 没有游戏数据时按开始方式进入等待界面
				switch (m_nStartType) {
				// Same start-type mapping as state 1 above, used when there is no game data; an
				// unknown start type only logs and leaves the screen as it is.
				case 1:
					switch (m_nMatchType) {
					case 0:
						transferView(4);
						break;
					default:
						transferView(2);
						break;
					}
					break;

				case 2:
					transferView(2);
					break;

				default:
					Logger.error(TAG, "createView OUT, Don't need recover, unknown starttype!!!");
					break;
				}
			}
		}

	}

	/**
	 * Shows the turn timer for a seat with the seconds left. The full time is the first-hand time
	 * while it is the first hand in state 4, otherwise the seat's hand time, or 15 when the seat
	 * has no info; seconds already spent since the operator start time are then subtracted.
	 */
	public void displayCountDown(int nSeat, boolean bForce) {
		if (nSeat == -1) {
			Logger.error(TAG, "displayCountDown IN, ERROR, Seat is -1!!!");
		} else {
			LordLZData ld = getLordData();

			if (ld != null) {
				long lStartTime = ld.getCurrentOperaterTime();
				long lCurTime = System.currentTimeMillis();
				int nCountDownTime = 15;

				LordPlayerInfo playerinfo = ld.getPlayerInfo(nSeat);

				if (ld.getFirstHand() && ld.getState() == 4) {
					nCountDownTime = ld.getFirstHandTime();
				} else {
					if (playerinfo != null) {
						nCountDownTime = playerinfo.getHandTime();
					}
				}

				Logger.debug(TAG, "displayCountDown IN, Seat=" + nSeat + ", Start=" + lStartTime + ", Cur="
						+ lCurTime + ", Count=" + nCountDownTime + ",infor  = " + playerinfo);

				// 根据StartTime重置倒计时
				if (lStartTime > 0 && lStartTime < lCurTime) {
					nCountDownTime -= (lCurTime - lStartTime) / 1000;
				}

				if (null != m_PlayView) {
					// On the user's own turn, when passing is allowed and LordLZUtil finds no
					// bigger cards in the hand, the timer is cut to JJUtil.DYNAMIC_TIME_SET if it
					// is longer.
					if (ld.canPass() && nSeat == ld.getSelfSeat()
							&& !LordLZUtil.getInstance().hasBiggerCards(ld)
							&& nCountDownTime > JJUtil.DYNAMIC_TIME_SET) {
						nCountDownTime = JJUtil.DYNAMIC_TIME_SET;
					}
					
					((LZLordPlay) m_PlayView).displayCountDown(findPositionOfPlayer(nSeat), nCountDownTime);
				}
			}
		}
	}

	@Override
	public int findPositionOfPlayer(int nSeat) {
		// Maps a seat to a screen position relative to the user's seat in a ring of three: the
		// same seat is PLAYER_CURRENT, the seat after it (difference 1, or -2 when wrapping) is
		// PLAYER_NEXT, anything else is PLAYER_PREVIOUS. Example with self seat 2: seat 0 gives 0
		// - 2 = -2, so NEXT; seat 1 gives -1, so PREVIOUS. Without game data every seat maps to
		// PLAYER_CURRENT.
		int nRet = PLAYER_CURRENT;

		LordLZData ld = getLordData();

		if (ld == null) {
			Logger.error(TAG, "findPositionOfPlayer IN, data is NULL!!!");
		} else {
			int nSite = ld.getSelfSeat();

			if (nSite == nSeat) {
				nRet = PLAYER_CURRENT;
			} else if (nSeat - nSite == 1 || nSeat - nSite == -2) {
				nRet = PLAYER_NEXT;
			} else {
				nRet = PLAYER_PREVIOUS;
			}
		}

		return nRet;
	}

	/**
	 * 获取离岛的提示语句
	 * 
	 * @return
	 */
	@Override
	public String getLeaveIslandPrompt() {
		// Returns null when there is no started match or no island data; with zero coins a plain
		// confirmation is returned, otherwise the text also states the island's life and coins.
		String strRet = null;
		MatchDataSource data = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);

		if (null != data && null != data.getIslandData()) {
			IslandData currentIsland = data.getIslandData();

			if (currentIsland.getCoin() == 0) {
				strRet = "您确认要退出吗？";
			} else {
				strRet = m_Context.getString(R.string.leave_island_prompt, currentIsland.getLife(),
						currentIsland.getCoin());
			}
		}

		Logger.debug(TAG, "getLeaveIslandPrompt OUT, strRet=" + strRet);
		return strRet;
	}

	@Override
	public LordLZData getLordData() {
		// Game data of any other type would make this cast throw ClassCastException.
		return (LordLZData) getGameData();
	}

	@Override
	public void handleEvent(IJJEvent a_Event) {
		// The parent class sees each event first; the chain below then handles this game's events,
		// one branch per event type.
		super.handleEvent(a_Event);
		if (Logger.DEBUG) {
			Logger.debug(TAG, "handleEvent IN, e is " + a_Event);
		}

		if (a_Event instanceof TipMessageEvent) {
			TipMessageEvent event = (TipMessageEvent) a_Event;
			String contentMsg = event.getMsgContent();
			// Each tip is shown as a prompt; some tips then also drive the match flow.
			JJUtil.prompt(m_Context, contentMsg);

			if (Logger.DEBUG) {
				Logger.debug("TipMessageEvent", "msg = " + contentMsg);
			}

			// 等待复活时不退出比赛
			if ((event.getMsgOperation() & 2) == 2
					&& !m_bWaitingRevive && m_nCurrentLayout != 1) {
				// When bit 2 of the operation is set (for example operation 2, 3 or 6) and the
				// user is neither waiting to revive nor on table layout 1, the tip becomes the
				// exit message and m_bNeedExit, the flag changeView checks before any state, is
				// set before recover().
				m_strTipExitMsg = event.getMsgContent();
				m_bNeedExit = true;
				recover();
			}

			Logger.debug(TAG, "HandleEvent,TipMessageEvent,type=" + event.getMsgType() + ",operation"
					+ event.getMsgOperation() + ",content=" + contentMsg);
			// Promotion tips are recognised only by their exact text or by a text prefix, so
			// different wording from the server is not detected.
			boolean bByMsg = false;
			if (contentMsg != null
					&& ("本局已结束，请稍候，其他桌结束后进行总排名确定晋级者".equals(contentMsg)
							|| contentMsg.startsWith("您已完成加赛")
							|| contentMsg.startsWith("出局人数已满"))) {
				bByMsg = true;
			}

			Logger.debug(TAG, "HandleEvent,TipMessageEvent,bByMsg=" + bByMsg + ",bByType=false,m_CurrentView="
					+ m_CurrentView);

			// 晋级提示时标记晋级并恢复界面
			if (bByMsg && m_CurrentView instanceof RoundWait) {
				// Only a RoundWait reacts: the game data is flagged as promoted and recover()
				// runs.
				GameData2 gameData = getGameData();
				if (gameData != null) {
					gameData.setPromotion(true);
					recover();
				}
			}
			// 从提示中读取本轮淘汰人数
			if (contentMsg != null && contentMsg.contains("本轮将淘汰")) {
				// Reads the whole number that follows "本轮将淘汰". Example: "本轮将淘汰12人。"
				// gives 12.
				m_OutPlayerAmount = Integer.parseInt(contentMsg.replaceFirst("(?s).*?本轮将淘汰\\D*(\\d+).*", "$1"));
				// The count is kept both in this controller, for StageBontResultEvent, and in the
				// game data.
				getGameData().setOutPlayerAmount(m_OutPlayerAmount);
			}

		}

		if (a_Event instanceof LZStartGameEvent) {
			// A new game clears the flag read by canMatchConAutoShow and allows background sound
			// again after doResultEvent switched it off.
			setMatchConAutoShow(false);
			setAllowBgSound(true);
		} else if (a_Event instanceof LZInitCardEvent) {
			// Dealing: recover() runs, further events are held, and with a table view and game
			// data the cards are placed and the deal animation starts; a notification is raised
			// when the app is in the background.
			recover();

			if (MainController.getBackground())
				JJUtil.notification(m_Context, 2);
			m_Parent.askHoldEvent(true, this);

			if (null != m_PlayView) {
				LordLZData ld = getLordData();

				if (ld != null) {
					((LZLordPlay) m_PlayView).initCards(ld.getCards());
					((LZLordPlay) m_PlayView).startDeal();
				}

				SoundManager.getInstance().startSound(119);
			}
		} else if (a_Event instanceof LZFirstCallScoreEvent) {
			Logger.error(TAG, "LZFirstCallScoreEvent");
			LordLZData ld = getLordData();
			LZFirstCallScoreEvent event = (LZFirstCallScoreEvent) a_Event;

			if (null != ld) {
				// The call prompt opens only for the user's own seat while the state is 2; the
				// timer is shown for the current operator either way.
				if (ld.getSelfSeat() == event.getSeat() && ld.getState() == 2) {
					// 叫抢地主提示
					if (null != m_PlayView) {
						((LZLordPlay) m_PlayView).displayCallScore(true, 0);
					}

					if (MainController.getBackground())
						JJUtil.notification(m_Context, 3);
				}

				displayCountDown(ld.getCurrentOperaterSeat(), true);
			}
		} else if (a_Event instanceof CallScoreEvent) {
			doCallScore((CallScoreEvent) a_Event);
		} else if (a_Event instanceof LZDiceEvent) {
			if (null != m_PlayView) {
				// Events are held while the dice animation runs; the animation gets the current
				// multiple and the rolled value.
				m_Parent.askHoldEvent(true, this);

				int nDice = ((LZDiceEvent) a_Event).getDice();
				LordLZData dt = getLordData();
				((LZLordPlay) m_PlayView).displayDiceAnim(true, false, dt.getMultiple(), nDice);
			}
		} else if (a_Event instanceof LZDeclareLordEvent) {
			if (null != m_PlayView) {
				doDelcareLord();
			}
		} else if (a_Event instanceof InitBottomCardEvent) {
			doInitBottomCard();
		} else if (a_Event instanceof LZDeclareWildCardEvent) {
			if (null != m_PlayView) {
				// The wild card is shown on the table and the data's bottom-wild flag is cleared.
				LordLZData ld = getLordData();
				if (null != ld) {
					((LZLordPlay) m_PlayView).startLzChangeCard(ld.getLZCard(), true);
					ld.setIsNeedLzBottomCards(false);
				}
			}

		} else if (a_Event instanceof LZDeclareBottomWildEvent) {
			// Bottom cards and the wild card arrive in one event; see doBottomAndWild.
			doBottomAndWild();
		} else if (a_Event instanceof LZDeclareFirstPresentSeatEvent) {
			doFirstPresent((LZDeclareFirstPresentSeatEvent) a_Event);
		} else if (a_Event instanceof TakeOutCardEvent) {
			if (null != m_PlayView) {
				doTakeOutCard((TakeOutCardEvent) a_Event);
			}

		} else if (a_Event instanceof LZFinishGameEvent) {
			if (null != m_PlayView) {
				showFinishView();
			}
		} else if (a_Event instanceof LordResultEvent) {
			if (null != m_PlayView) {
				doResultEvent();
			}
		} else if (a_Event instanceof TrustEvent) {
			if (null != m_PlayView) {
				doTrust((TrustEvent) a_Event);
			}
		} else if (a_Event instanceof OnlineStateAckEvent) {
			if (null != m_PlayView) {
				OnlineStateAckEvent evt = (OnlineStateAckEvent) a_Event;

				doNetBreak(evt.getnSeat(), evt.isOnline());
			}
		} else if (a_Event instanceof GameNetBreakEvent) {
			if (null != m_PlayView) {
				GameNetBreakEvent evt = (GameNetBreakEvent) a_Event;
				// Break and resume events set or clear the break mark on that seat's icon through
				// doNetBreak.
				doNetBreak(evt.getSeat(), true);
			}
		} else if (a_Event instanceof GameNetResumeEvent) {
			if (null != m_PlayView) {
				GameNetResumeEvent evt = (GameNetResumeEvent) a_Event;
				doNetBreak(evt.getSeat(), false);
			}
		} else if (a_Event instanceof AddHematinicResultEvent) {
			// End dialog
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);

			// 显示回血结果
			AddHematinicResultEvent event = (AddHematinicResultEvent) a_Event;

			// The outcome is prompted either way; an IslandWait also gets the result and bottle,
			// and the table's bottom bar then shows the life the IslandWait reports.
			if (event.isSuccess()) {
				JJUtil.prompt(m_Context, m_Context.getString(R.string.add_hp_success));
			} else {
				JJUtil.prompt(m_Context, m_Context.getString(R.string.add_hp_failed));
			}

			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).addHPResult(event.isSuccess(), event.getHematinic());
				// 修改底部生命显示
				if (null != m_PlayView) {
					// 取最新数据
					int nLife = ((IslandWait) m_CurrentView).getCurrentLife();
					((LZLordPlay) m_PlayView).updateBottomInfo(nLife, false);
				}
			}
		} else if (a_Event instanceof MatchAwardEvent) {
			Logger.debug(TAG, "receive MatchAwardEvent");
			// An award ends any revive wait; a game still in state 1 moves to state 7 so
			// changeView chooses by wait state, where wait state 7 leads to the diploma. An
			// IslandWait handles the award itself; otherwise recover() runs unless the match type
			// is 2.
			m_bWaitingRevive = false;
			GameData2 data = getGameData();
			if (null != data) {
				data.setAward(true);

				if (data.getState() == 1) {
					data.setState(7);
				}
			}

			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).recvAward();
			} else {
				if (m_nMatchType != 2) {
					recover();
				}
			}
		} else if (a_Event instanceof PlayerPositionChangedEvent) {

			// The shown rank is the 0-based position plus one, so position 0 shows as rank 1, next
			// to the number of players left.
			if (null != m_PlayView) {
				MatchDataSource data = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);

				if (null != data) {
					MatchBean matchBean = data.getMatchBean();
					if (null != matchBean) {
						((LZLordPlay) m_PlayView).setPlayerRank(matchBean.getMyPosition() + 1, matchBean
								.getLeavePlayer());
						if (m_CurrentView instanceof PromotionWait) {
							((PromotionWait) m_CurrentView).setTotalRank(matchBean.getMyPosition() + 1, matchBean
									.getLeavePlayer());
						}
					}
				}
			}

		} else if (a_Event instanceof IslandRestEvent) {
			// Marks the round as ended with state 7 and the island-wait flag, shows the island's
			// life on the table's bottom bar, then calls recover().
			GameData2 gameData = getGameData();
			if (gameData != null) {
				// 本轮次结束
				gameData.setState(7);
				gameData.setIslandWait(true);
			}
			MatchData data = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);

			if (null != data) {
				IslandData islandData = data.getIslandData();

				if (null != islandData && null != m_PlayView) {
					((LZLordPlay) m_PlayView).updateBottomInfo(islandData.getLife(), false);
				}
			}
			recover();
		} else if (a_Event instanceof GameCVAwardInfoEvent) {
			// Award info events and award events both only refresh the task info of an IslandWait.
			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).updateTaskInfo();
			}
		} else if (a_Event instanceof GameCVAwardEvent) {
			if (m_CurrentView instanceof IslandWait) {
				((IslandWait) m_CurrentView).updateTaskInfo();
			}
		} else if (a_Event instanceof ContinueResultEvent) {
			ContinueResultEvent event = (ContinueResultEvent) a_Event;
			// End dialog
			m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);

			// Only a successful continue calls recover(); the progress dialog closes either way.
			if (event.getSuccess()) {
				recover();
			}
		} else if (a_Event instanceof StagePlayerOrderAckEvent) {

			// Rank data goes to the match description view when one exists, else to a
			// PromotionWait.
			if (m_matchdesView != null) {

				m_matchdesView.setRankContent();
			} else if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).setContent();
			}

		} else if (a_Event instanceof StageBontResultEvent) {
			if (m_CurrentView instanceof PromotionWait) {
				// Uses the elimination count parsed from an earlier tip, 0 if none came.
				StageBontResultEvent evt = (StageBontResultEvent) a_Event;
				((PromotionWait) m_CurrentView).updateStageBontResult(evt.getLeave(), m_OutPlayerAmount);
				((PromotionWait) m_CurrentView).setContent();
			}

		} else if (a_Event instanceof LordEmptyEvent) {
			// Acts only while a table view exists: the table is reset and recover() runs.
			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).reset();
				recover();
			}

		} else if (a_Event instanceof MatchViewEvent) {
			Logger.debug(TAG, "--------MatchViewEvent---------");

			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).initMatchConditionData();
			}

			// The rank is hidden only when the started match has ruler 5 and rank type 0; in any
			// other case it is shown.
			boolean rankVisible = true;
			//有排名，并且开关没有打开
			MatchData data = MatchDataContainer.getInstance().getStartedMatch(getMatchId());
			if (data != null && data.getRuler() == 5 && data.getRankType() == 0) {
				rankVisible = false;
			}
			if (m_PlayView instanceof LZLordPlay) {
				((LZLordPlay) m_PlayView).setRankVisible(rankVisible);
			}
			
			if (m_CurrentView instanceof PromotionWait) {
				((PromotionWait) m_CurrentView).setWaitInfo();
			}

		} else if (a_Event instanceof RankInMatchEvent) {
			LordLZData ld = getLordData();
			if (ld != null) {
				// The rank and rank score go to whichever of the three seats holds the event's
				// user id, then the detail panel is redrawn.
				for (int i = 0; i < 3; i++) {
					PlayerInfo playerInfo = ld.getPlayerInfo(i);
					if (playerInfo != null && playerInfo.getUserID() == ((RankInMatchEvent) a_Event).getUserId()) {
						playerInfo.setRank(((RankInMatchEvent) a_Event).getRank());
						playerInfo.setRankScore(((RankInMatchEvent) a_Event).getScore());
					}
				}
			}
			if (m_PlayView instanceof LZLordPlay) {
				((LZLordPlay) m_PlayView).updateCharacterDetailInfo();
			}

		} else if (a_Event instanceof TechStatisticsEvent) {

			LordLZData ld = getLordData();
			if (ld != null) {
				// Hand totals and wins are copied to the matching seat the same way.
				for (int i = 0; i < 3; i++) {
					PlayerInfo playerInfo = ld.getPlayerInfo(i);
					if (playerInfo != null && playerInfo.getUserID() == ((TechStatisticsEvent) a_Event).getUserId()) {
						playerInfo.setTotalhand(((TechStatisticsEvent) a_Event).getTotalhand());
						playerInfo.setWinhand(((TechStatisticsEvent) a_Event).getWinhand());
					}
				}
			}
			if (m_PlayView instanceof LZLordPlay) {
				((LZLordPlay) m_PlayView).updateCharacterDetailInfo();
			}
		}
	}

	@Override
	protected boolean isDiploma() {
		return m_CurrentView instanceof DiplomaView;
	}

	@Override
	public boolean isDisplayCallScore() {
		return m_bDisplayCallScore;
	}

	@Override
	protected boolean isPlayView() {
		// The table counts as the visible view only while no child view sits on top of it.
		if (m_CurrentView == null && null != m_PlayView) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isPlayingStage() {
		// States 2 to 6 count as playing; any other state, or no game data, does not.
		boolean bRet = false;
		LordLZData ld = getLordData();

		if (null != ld) {
			switch (ld.getState()) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				bRet = true;
				break;
			default:
				bRet = false;
				break;
			}
		}

		return bRet;
	}

	@Override
	public boolean onBackPressed() {
		// Returns true in every branch, so the back key is always reported as consumed. An
		// IslandWait gets the key first and dialog 100 is asked for only when it does not take it;
		// the diploma exits the match at once, as does any other screen when m_bNoQueryExitGame is
		// set; the waiting screens and the rest ask through exitGameDialog.
		Logger.debug(TAG, "onBackPressed IN");

		if (m_CurrentView instanceof IslandWait) {

			if (!((IslandWait) m_CurrentView).onBack()) {
				askCreateDialog(100);
			}
		} else if (m_CurrentView instanceof DiplomaView) {
			exitMatch(true);
		} else if (m_CurrentView instanceof RoundWait) {
			exitGameDialog();

		} else if (m_CurrentView instanceof PromotionWait) {
			exitGameDialog();

		} else if (m_CurrentView instanceof SignUpWait) {
			exitGameDialog();
			//常规赛没有退出对话框,直接点击退出退出比赛
		} else if (m_bNoQueryExitGame) {
			exitMatch(true);
		} else {
			exitGameDialog();
		}

		return true;
	}

	@Override
	public boolean onFunction(int a_nType, HashMap a_Param) {
		// Handles numbered actions from the views. Only pass (6), play (7), type 402 and types
		// passed to the parent can return true; every other type returns false.
		GameData2 gameData;
		LordLZData dt;
		boolean retVal = false;
		if (Logger.DEBUG) {
			Logger.debug(TAG, "onFunction IN, a_nType=" + a_nType);
		}

		switch (a_nType) {

		// Type 0 asks the server to end trust for the user's seat; type 4 toggles trust through
		// onTrust.
		case 0:
			// 取消托管
			gameData = getGameData();
			if (null != gameData) {
				GameRequest.sendTrust(m_nMatchId, false, gameData.getSelfSeat());
			}

			break;

		case 1:
			if (m_PlayView != null && m_PlayView.isVisiable()) {
				((LZLordPlay) m_PlayView).showPopView(1);
			}
			break;

		case 4:
			onTrust();
			break;

		case 6: {
			dt = getLordData();

			// A pass is sent only when the game data allows it, and the result tells the caller
			// whether it went out.
			if (null != dt && dt.canPass()) {
				GameRequest.sendPass(m_nMatchId, dt.getSelfSeat());
				retVal = true;
			} else {
				retVal = false;
			}

		}
			break;

		case 7: { /* 出牌 */
			if (null != a_Param) {
				List cardsList = (List) a_Param.get("cards");
				boolean over = Boolean.getBoolean((String) a_Param.get("over"));

				// doProduct checks the selection and either sends it or opens a type chooser; true
				// means one of the two happened.
				retVal = doProduct(cardsList, over);
			}
		}
			break;

		// Types 10 to 13 send a call of the type minus 10 points for the user's seat, e.g. type 12
		// sends 2.
		case 10:
			// 叫分
			gameData = getGameData();
			if (null != gameData) {
				GameRequest.sendCallScore(m_nMatchId, 0, gameData.getSelfSeat());
			}
			break;

		case 11:
			gameData = getGameData();
			if (null != gameData) {
				GameRequest.sendCallScore(m_nMatchId, 1, gameData.getSelfSeat());
			}
			break;

		case 12:
			gameData = getGameData();
			if (null != gameData) {
				GameRequest.sendCallScore(m_nMatchId, 2, gameData.getSelfSeat());
			}
			break;

		case 13: {
			gameData = getGameData();
			if (null != gameData) {
				Logger.debug(TAG, "send call req");
				GameRequest.sendCallScore(m_nMatchId, 3, gameData.getSelfSeat());
			}
		}
			break;

		case 14:
			break;

		case 15:
			sendMsgRetrieveEvent();
			break;

		// 中断岛屿赛
		case 16:
		case 18:
			// Types 16 and 18 both leave the island.
			onIslandLeave();

			break;

		// 继续玩
		case 17: {
			// Continuing needs the user id; the progress dialog opens even without user info, and
			// ContinueResultEvent closes it.
			UserInfoBean myInfo = JJServiceInterface.getInstance().askGetUserInfo();
			if (null != myInfo) {
				JJServiceInterface.getInstance().askContinueIsland(myInfo.getUserID(), m_nMatchId);
			}

			m_Parent.askCreateDialog(MainController.DIALOG_ID_PROGRESS);
		}
			break;

		case 19:
			// Param
			if (null != a_Param) {
				// Type 19 buys the bottle at the given index of the island's bottles; a negative
				// index is ignored.
				int nTaskIndex = Integer.valueOf((String) a_Param.get("index"));
				if (nTaskIndex >= 0) {
					MatchDataSource matchData = MatchDataContainer.getInstance().getStartedMatch(m_nMatchId);
					if (null != matchData) {
						IslandData islandData = matchData.getIslandData();

						if (null != islandData) {
							HematinicBottle task = (HematinicBottle) islandData.getBottles().get(
									nTaskIndex);
							if (null != task) {
								m_Parent.askDestroyDialog(MainController.DIALOG_ID_PROGRESS);

								// 回血
								UserInfoBean myInfo = JJServiceInterface.getInstance().askGetUserInfo();
								if (null != myInfo) {

									JJServiceInterface.getInstance().askAddHematinic(myInfo.getUserID(), m_nMatchId,
											task.getCost(), task.getBlood());

								}

							}
						}
					}
				}
			}

			break;

		case 20:
			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).dismissPopView();
			}
			// Type 20 asks for the held game events to be cleaned now and again after 3000 ms in
			// CleanHoldDelayTask, which then calls recover().
			MainController.getInstance().setCanCleanHold(true);
			MainController.getInstance().askCleanHoldGame();
			MainController.getHandler().postDelayed(new CleanHoldDelayTask(this), 3000L);
			break;

		case 26:
			askCreateDialog(100);
			break;

		case 27:
			askCreateDialog(105);
			break;

		case 34:
			// Types 34 and 35 act only while the table is visible: 34 closes its popup, 35 resets
			// the user's hand and redraws it.
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((LZLordPlay) m_PlayView).dismissPopView();
			}
			break;

		case 35:
			if (null != m_PlayView && m_PlayView.isVisiable()) {
				((LZLordPlay) m_PlayView).ownpokerReset();
				((LZLordPlay) m_PlayView).refreshDisplayCards();
			}
			break;

		// Type 38 opens and type 39 closes the last-hand dialog.
		case 38:
			askCreateDialog(112);
			break;
		case 39:
			askDestroyDialog(112);
			break;
		case 400:
			// Type 400 replays the dice animation with its first flag false and then calls
			// sendMsgRetrieveEvent; type 401 shows it with both flags true and sends nothing.
			LordLZData ldata = getLordData();

			((LZLordPlay) m_PlayView).displayDiceAnim(false,
					false, ldata.getMultiple(), ldata.getDiceNum());
			sendMsgRetrieveEvent();
			break;
		case 401:

			ldata = getLordData();

			((LZLordPlay) m_PlayView).displayDiceAnim(true, true,
					ldata.getMultiple(), ldata.getDiceNum());
			break;

		case 402:
			// Type 402 sends the LZCardsInfo passed under key "0" for the user's seat and returns
			// true.
			ldata = getLordData();
			doProduct((LZCardsInfo) a_Param.get(String.valueOf(0)),
					ldata.getSelfSeat());
			retVal = true;
			break;

		case 403: {
			onLastAutoTrust();
		}
			break;
		default:
			retVal = super.onFunction(a_nType, a_Param);
		}

		return retVal;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (Logger.DEBUG) {
			Logger.debug(TAG, "onKeyDown IN, keyCode=" + keyCode);
		}
		boolean bRet = false;

		// While the table view exists it takes every key and its answer is returned; otherwise the
		// parent class handles the key.
		if (null != m_PlayView) {

			bRet = ((LZLordPlay) m_PlayView).onKeyDown(keyCode);
		} else {

			bRet = super.onKeyDown(keyCode, event);
		}

		return bRet;
	}

	@Override
	public void onPause() {
		// With the buy dialog showing, the last id asked of askCreateDialog is stored in
		// m_needShowDialogID.
		if (null != m_askBuyHPDialog && m_askBuyHPDialog.isShowing()) {
			m_needShowDialogID = m_createDialogID;
		}

		LordLZData ld = getLordData();

		// 暂停时，判断是否在叫分阶段，如果是，在resume时候显示叫分
		if (ld != null) {

			// Pausing in state 2, the state in which the call prompt opens, sets
			// m_bDisplayCallScore.
			if (ld.getState() == 2) {
				m_bDisplayCallScore = true;
			}
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// On resume the background sound for a raised multiple starts again when it applies.
		playExcitingBG();
		LordLZData ld = getLordData();

		// 恢复时，判断是否在叫分阶段，如果是，显示叫分
		if (null != ld) {
			// State 2 on resume sets the same flag, so it is set even when the state reached 2
			// during the pause.
			if (ld.getState() == 2) {

				m_bDisplayCallScore = true;
			}
		}
	}

	@Override
	public void playExcitingBG() {

		LordLZData ld = getLordData();
		// Sound 2 starts only on table layout 1 when the multiple is above 1.
		if (null != ld && ld.getMultiple() > 1 && m_nCurrentLayout == 1) {
			SoundManager.getInstance().startSound(2);
		}

	}

	@Override
	protected void setDisplayNetPoor(boolean bNeedDisplayNetworkPoor) {
		if (null != m_PlayView) {

			((LZLordPlay) m_PlayView).setDisplayNetPoor(bNeedDisplayNetworkPoor);
		}
	}

	
	public static final int MSG_DISPLAY_RESULT = 101;

	/**
	 * 表示当前用户
	 */
	public static final int PLAYER_CURRENT = 1;
	/**
	 * 表示上家
	 */
	
	public static final int PLAYER_PREVIOUS = 0;
	/**
	 * 表示下家
	 */
	
	public static final int PLAYER_NEXT = 2;

	final void displayNextPlayer(TakeOutCardEvent a_event) {
		// Prepares the table for the seat that plays next after a take-out; it does nothing
		// without game data or a table view.
		LordLZData ld = getLordData();
		int nNextSeat = a_event.getNextSeat();

		if (null == ld || null == m_PlayView) {
			return;
		}

		Logger.debug(TAG, "displayNextPlayer in");

		// 出牌者再次获得出牌权，清除桌面上的出牌
		if (a_event.getSeat() == a_event.getNextSeat())
		{
			// When the seat that played gets the turn back, the table area of the seat before it
			// is cleared (PREVIOUS clears NEXT, CURRENT clears PREVIOUS, NEXT clears CURRENT), and
			// while the game goes on its own played cards are cleared too.
			int index = findPositionOfPlayer(a_event.getSeat());
			switch (index) {
			case PLAYER_PREVIOUS:
				((LZLordPlay) m_PlayView)
						.cleanTakoutCards(PLAYER_NEXT);
				break;
			case PLAYER_CURRENT:
				((LZLordPlay) m_PlayView)
						.cleanTakoutCards(PLAYER_PREVIOUS);
				break;
			case PLAYER_NEXT:
				((LZLordPlay) m_PlayView)
						.cleanTakoutCards(PLAYER_CURRENT);
				break;
			default:
				break;
			}

			if (!a_event.getIsOver()) {
				((LZLordPlay) m_PlayView).cleanTakoutCards(index);
			}

		}

		if (!a_event.getIsOver()) {
			if (nNextSeat == ld.getSelfSeat()) {
				// On the user's own turn the cards to beat are read first, since they decide both
				// the automatic pass below and the prompt shown.
				LZCardsInfo cards = ld.getNeedBiggerCards(ld.getSelfSeat());
				LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
				// 只剩一张牌且要不起时自动过牌
				if (null != info && info.getCardCount() == 1) {
					// With one card left, cards to beat longer than one get an automatic pass; a
					// single card to beat gets one only under trust and when the user's card value
					// is not above it, e.g. own 5 against 9 passes, own 10 against 9 does not.
					if (cards != null && cards.getLength() > 1) {
						onFunction(6);
						return;
					} else if (cards != null && cards.getLength() == 1) {

						if (info.getTrust()) {
							if (((LZCard) ld.getCards().get(0)).getValue() <= cards.getValue()) {
								onFunction(6);
								return;
							}
						}
					}
				}
				if (m_PlayView != null) {
					((LZLordPlay) m_PlayView).setLastTakeOutCard(cards);
					if (null != info && !info.getTrust()) {
						// With hidden names, when the lord has made one play and the previous seat
						// is the lord, the turn starts without prompt or action change.
						if (ld.isHideName()
								&& ld.getPlayerInfo(ld.getLordSeat())
										.getTakeoutCount() == 1
								&& ld.getPreviousSeat() == ld.getLordSeat()) {
							return;
						}
						// When LordLZUtil finds no bigger cards the take-out prompt shows and the
						// hand selection resets; the action state changes either way.
						if (!LordLZUtil.getInstance().hasBiggerCards(ld)) {
							((LZLordPlay) m_PlayView).displayTakeOutCardPrompt(true);
							((LZLordPlay) m_PlayView).ownpokerReset();
						}
						((LZLordPlay) m_PlayView).actionStateChange();
					}
				}

			}
			// The timer moves to the next seat whenever the game is not over.
			displayCountDown(a_event.getNextSeat());
		}
	}

	private void doBottomAndWild() {

		if (Logger.DEBUG) {
			Logger.debug(TAG, "doBottomAndWild IN");
		}
		// Shows the bottom cards, then the wild card, and opens the user's action the way a new
		// turn does: the prompt when no bigger cards exist, then actionStateChange.
		doInitBottomCard();

		if (null != m_PlayView) {
			LordLZData ldata = getLordData();

			if (null != ldata) {
				((LZLordPlay) m_PlayView).startLzChangeCard(ldata.getLZCard(), true);
				ldata.setIsNeedLzBottomCards(false);
				if (!LordLZUtil.getInstance().hasBiggerCards(ldata)) {
					((LZLordPlay) m_PlayView).displayTakeOutCardPrompt(true);
					((LZLordPlay) m_PlayView).ownpokerReset();
				}
				((LZLordPlay) m_PlayView).actionStateChange();
			}
		}

	}

	private void doCallScore(CallScoreEvent event) {
		LordLZData ld = getLordData();

		if (ld == null) {
			Logger.error(TAG, "doCallScore OUT, data is NULL!!!");
		} else {
			// Call values map to speech bubbles: 0 (no call) to 2, 1 to 3, 2 to 4, 3 to 5,
			// anything else to 0. The bubble shows at the caller's screen position.
			int nScoreT = event.getScoret();
			int nSpeak = 0;

			switch (nScoreT) {
			case 0: /* 不叫 */
				nSpeak = 2;
				break;
			case 1:
				nSpeak = 3;
				break;
			case 2:
				nSpeak = 4;
				break;
			case 3:
				nSpeak = 5;
				break;
			default:
				nSpeak = 0;
				break;
			}

			int nSeat = event.getSeat();
			int nIndex = findPositionOfPlayer(nSeat);

			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).displaySpeak(nIndex, nSpeak);
			}

			// 当前有效的最高分
			int nCurrScore = ld.getValidScore();
			// 已叫到最高分时关闭叫分并清除倒计时
			if (nCurrScore == MAX_SCORE) {
				((LZLordPlay) m_PlayView).displayCallScore(false, MAX_SCORE);
				((LZLordPlay) m_PlayView).cleanCountDown();
			} else {
				// Once the best valid score reaches MAX_SCORE (3) calling closes and the timer
				// clears. Below it, the caller's prompt closes, the next seat's prompt opens with
				// the current best score, and the timer moves to that seat; a next seat of -1
				// clears the timer.
				if (nSeat == ld.getSelfSeat() && null != m_PlayView) {
					((LZLordPlay) m_PlayView).displayCallScore(false, 0);
				}

				int nNextSeat = event.getNextSeat();
				if (nNextSeat == ld.getSelfSeat() && null != m_PlayView) {
					((LZLordPlay) m_PlayView).displayCallScore(true, nCurrScore);
				}

				if (nNextSeat == -1) {
					((LZLordPlay) m_PlayView).cleanCountDown();
				} else if (event.getNextSeat() != -1 && nCurrScore < MAX_SCORE) {
					displayCountDown(nNextSeat);
				}
			}

		}
	}

	/**
	 * 处理确定地主
	 */
	private void doDelcareLord() {

		if (Logger.DEBUG) {
			Logger.debug(TAG, "doDelcareLord IN");
		}
		LordLZData ld = getLordData();
		// The call prompt flag set by onPause and onResume is cleared, then the lord's card count,
		// call score and multiple are shown.
		m_bDisplayCallScore = false;
		int a_nPlayer = ld.getLordSeat();
		LordPlayerInfo info = ld.getPlayerInfo(a_nPlayer);

		if (info != null && m_PlayView != null) {
			((LZLordPlay) m_PlayView).updatePlayerCardsNum(findPositionOfPlayer(a_nPlayer),
					info.getCardCount());
		}

		if (m_PlayView != null) {
			((LZLordPlay) m_PlayView).setCallScore(ld.getValidScore(a_nPlayer));
			// 显示倍数
			((LZLordPlay) m_PlayView).setMultiple(ld.getMultiple());
			// 清除说话
			((LZLordPlay) m_PlayView).cleanSpeak();

		}
		// Each seat's icon is redrawn with its trust flag and the lord's position.
		for (int i = 0; i < 3; i++) {
			LordPlayerInfo playerInfo = ld.getPlayerInfo(i);
			if (playerInfo != null && m_PlayView != null) {
				((LZLordPlay) m_PlayView)
						.changeUserIcon(findPositionOfPlayer(i), playerInfo.getTrust(), false,
								findPositionOfPlayer(a_nPlayer));
			}
		}

	}

	private void doFirstPresent(LZDeclareFirstPresentSeatEvent event) {

		if (Logger.DEBUG) {
			Logger.debug(TAG, "setFirstPresent IN");
		}
		LordLZData ld = getLordData();

		if (ld == null) {
			Logger.error(TAG, "setFirstPresent OUT, ld is NULL!!!");
		} else {

			// The user's cards accept touches unless trusted; the action state changes only when
			// the user plays first, and the first-hand timer starts at the first player's
			// position.
			int nSelfInfo = ld.getSelfSeat();

			LordPlayerInfo info = ld.getPlayerInfo(nSelfInfo);
			if (null != info && m_PlayView != null) {
				if (!info.getTrust()) {
					((LZLordPlay) m_PlayView).setOwnPokerResponseTouch(true);
				}

			}
			if (ld.getSelfSeat() == event.getFirstPreSeat() && null != m_PlayView) {
				((LZLordPlay) m_PlayView).actionStateChange();
			}

			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).cleanSpeak();
				((LZLordPlay) m_PlayView).displayCountDown(
						findPositionOfPlayer(event.getFirstPreSeat()),
						ld.getFirstHandTime());
			}
		}
	}

	private void doInitBottomCard() {

		if (Logger.DEBUG) {
			Logger.debug(TAG, "doInitBottomCard IN");
		}

		LordLZData ld = getLordData();
		// The bottom cards are placed face down and turned face up only when the user is the lord;
		// a null list skips both.
		List bottoms = ld.getBottomCards();

		if (bottoms == null) {
			Logger.debug(TAG, "doInitBottomCard is null, out");
		} else {
			if (null != m_PlayView) {
				// 设置底牌背面
				((LZLordPlay) m_PlayView).setHideCard(bottoms);
			}

			// 假如自己是地主的话，设置底牌朝上
			if (ld.getSelfSeat() == ld.getLordSeat() && null != m_PlayView) {
				((LZLordPlay) m_PlayView).setBottomCardUpper(bottoms);
			}
		}
	}

	private void doNetBreak(int nSeat, boolean bNetBreak) {
		LordLZData data = getLordData();

		if (data == null) {
			Logger.error(TAG, "doNetBreak OUT, ld is NULL!!!");
		} else {

			if (Logger.DEBUG) {
				Logger.debug(TAG, "doNetBreak, selfseat=" + data.getSelfSeat() + ", seat=" + nSeat);
			}

			// The seat's icon is redrawn with trust false, the given break flag and the lord's
			// position.
			int nIndex = findPositionOfPlayer(nSeat);
			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).changeUserIcon(nIndex, false, bNetBreak, findPositionOfPlayer(data
						.getLordSeat()));
			}
		}
	}

	private void doProduct(LZCardsInfo info,int nSeat) {
		Logger.debug(TAG, "doProduct, card type is = " + info.getType());
		// A type of -1 is not sent; otherwise LordLZUtil turns the card list into bytes that are
		// sent with the type for the given seat, and nothing is sent when that gives null.
		if (null != info && info.getType() != -1) {
			
			byte[] products = LordLZUtil.getInstance().getProductCardsList( info.getLzCardList());
			if (null != products) {
				GameRequest.sendProduct(m_nMatchId, nSeat, info.getType(), products);
			}

		}
	}

	private boolean doProduct(List cardsList, boolean over) {
		// Checks a selected hand, asks LordLZUtil which card types it can form, then sends the
		// only one, shows a chooser for several, or prompts an error. Returns true when it sent or
		// offered a choice.
		boolean isProduct = false;
		Logger.debug(TAG, "doProduct in");

		LordLZData ld = getLordData();

		if (ld == null) {
			Logger.error(TAG, "doProduct OUT, data is null!!!");
		} else {

			if (null == cardsList || cardsList.size() == 0) {
				Logger.error(TAG, "doProduct OUT, take out cards is null!!!");
			} else {

				Logger.error(TAG, "doProduct, cards list = " + cardsList.toString());

				// 判定是否是全癞子
				int nCount2 = 0;
				int nCount = 0;
				int nCount3 = 0;

				// Counts wild cards and jokers in the selection; a card counted as wild is not
				// counted as a joker.
				for (int i = 0; i < cardsList.size(); i++) {
					LZCard p = (LZCard) cardsList.get(i);
					if (p.isWild()) {
						nCount++;
					} else if(p.isJoker()) {
						nCount2++;
					}
				}

				// A selection of only wilds is refused unless it has exactly four: two wilds alone
				// are refused, four go on.
				if (nCount == cardsList.size() && nCount != 4) {

					JJUtil.prompt(m_Context, "赖子不能单出");
					return false;
				}
				boolean bAllJoker = false;
				// When the whole hand holds two jokers, a selection with any joker must hold both:
				// one of two selected is refused, a selection with no joker goes on.
				if (nCount2 > 0) {
					// 判定不能拆开出牌
					List dt = ld.getCards();
					if (null != dt) {
						for (int i = 0; i < dt.size(); i++) {
							LZCard p = (LZCard) dt.get(i);
							if (p.isJoker()) {
								nCount3++;
							}
						}
						//双王的时候 必须一起出
						if (nCount3 == 2) {
							bAllJoker = true;
						}
					}
				}
				if (bAllJoker && nCount2 != nCount3) {
					JJUtil.prompt(m_Context, "双王不能拆开出");
					return false;
				}

				// With cards to beat, the candidates must be greater than them; when the user
				// leads, any formable type counts. From here cardsList holds LZCardsInfo
				// candidates, not cards.
				LZCardsInfo cardtype = ld.getNeedBiggerCards(ld.getSelfSeat());

				if (null != cardtype) {
					Logger.debug(TAG, "doproduct, last cards=" + cardtype.getLzCardList().toString());
					cardsList = LordLZUtil.getInstance().getGreaterCards(cardsList, cardtype, true);
				} else {
					Logger.debug(TAG, "doproduct, last cards is null");
					cardsList = LordLZUtil.getInstance().getProductCards(cardsList, true);
				}

				if (null != cardsList) {
					int length = cardsList.size();
					// Several candidates are first cut to one per card type.
					if (length > 1) {
						// 去除不可选的
						filterProductCards(cardsList);
						length = cardsList.size();
					}

					//如果同时还是有多个选项
					if (length > 1) {
						Logger.debug(TAG, "product has multiple selection:" + cardsList.size());
						((LZLordPlay) m_PlayView).displayLzCardType(cardsList);
						// The choices are stored in the game data as well as shown.
						ld.setCardsInfo(cardsList);
						isProduct = true;
					} else if (length == 1) {
						//如果只有一个选项，就按照这个牌型出
						doProduct((LZCardsInfo) cardsList.get(0),ld.getSelfSeat());
						isProduct = true;
					} else {
						isProduct = false;
					}
				} else {
					isProduct = false;
				}

				if (!isProduct) {
					Logger.debug(TAG, "Action.TYPE_PRODUCE illeage");
					JJUtil.prompt(m_Context, m_Context.getString(R.string.takeout_card_prompt_error_card));
				}
			}

		}

		return isProduct;
	}

	/**
	 * 同一牌型只保留牌值较大的一种
	 */
	private void filterProductCards(List cardsList) {
		// Keeps one candidate per type, the one with the higher value; on equal values the earlier
		// one stays. After a removal the same index is checked again against the shorter list.
		// Example: [A type 3 value 5, B type 3 value 7, C type 4 value 2]: A loses to B, leaving
		// [B, C]; B and C differ in type, so both stay.
		int size = cardsList.size();
		int i = 0;
		while (i < size) {
			LZCardsInfo info = (LZCardsInfo) cardsList.get(i);
			boolean bRemoved = false;
			for (int j = i + 1; j < size; j++) {
				LZCardsInfo other = (LZCardsInfo) cardsList.get(j);
				if (info.getType() == other.getType()) {
					if (info.getValue() < other.getValue()) {
						cardsList.remove(info);
					} else {
						cardsList.remove(other);
					}
					bRemoved = true;
					break;
				}
			}
			size = cardsList.size();
			if (!bRemoved) {
				i++;
			}
		}
	}

	/**
	 * 处理单局结果
	 */
	private void doResultEvent() {
		// Events are held and clean-hold is blocked while the result shows; the score animation
		// runs only when the view is not closed and a table view exists.
		LordLZData ld = getLordData();
		if (null != ld) {
			m_Parent.askHoldEvent(true, this);
			MainController.getInstance().setCanCleanHold(false);

			if (!m_bLordViewClosed && null != m_PlayView) {
				((LZLordPlay) m_PlayView).displayResultScoreAnim();
			}

			// Background sound stops and stays off until the next LZStartGameEvent allows it
			// again.
			SoundManager.getInstance().stopBackGroundSound();
			// 不再从新开启背景声音
			setAllowBgSound(false);

			// 播放输赢音效
			int nLordPlayer = ld.getLordSeat();
			int nWinPlayer = ld.getWinSeat();
			int nOwnPlayer = ld.getSelfSeat();

			// Sound 129 plays when the user is the lord and the winning seat is the user's, or the
			// user is not the lord and the winning seat is not the lord's; sound 128 plays in the
			// other cases.
			if (nLordPlayer == nOwnPlayer) // 自己是地主
			{
				if (nWinPlayer == nOwnPlayer) {
					SoundManager.getInstance().startSound(129);
				} else {
					SoundManager.getInstance().startSound(128);
				}
			} else {
				if (nWinPlayer == nLordPlayer) {
					SoundManager.getInstance().startSound(128);
				} else {
					SoundManager.getInstance().startSound(129);
				}
			}

			m_bDisplayCallScore = false;

			if (null != ld) {
				for (int i = 0; i < 3; i++) {
					// With hidden names each seat's nickname is written to its screen position.
					if (ld.isHideName()) {
						PlayerInfo info = ld.getPlayerInfo(i);

						if (null != info && m_PlayView instanceof LZLordPlay) {
							Logger.debug(TAG, "handleEvent IN," + "doResultEvent," + "pos = "
									+ findPositionOfPlayer(i) + ",name = " + info.getNickName());
							((LZLordPlay) m_PlayView).changeUserName(findPositionOfPlayer(i),
									info.getNickName());
						}
					}
				}
			}

		}
	}

	/**
	 * 处理出牌或过牌
	 * 
	 * @param event
	 */
	private void doTakeOutCard(TakeOutCardEvent event) {
		// Shows one play or pass on the table, then hands the turn on. A pass seat of -1 means a
		// play by event.getSeat(); any other value is the seat that passed, and the cards read
		// with it are the last play of the seat before it, which leaves nCount at 0.
		LordLZData ld = getLordData();
		boolean bTrust = false;

		if (ld == null) {
			Logger.error(TAG, "doTakeOutCard IN, data is NULL!!!");
		} else {
			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).cleanCountDown();
			}

			int nSeat = event.getPassSeat();
			if (Logger.DEBUG) {
				Logger.debug(TAG, "doTakeOutCard IN, pass seat=" + nSeat);
			}
			LZCardsInfo curCardsInfo = null;
			int nCount = 0;

			// 出牌
			if (nSeat == -1) {
				// 此处的nSeat仍然是当前出牌的用户
				nSeat = event.getSeat();
				curCardsInfo = ld.getLzLastTakeOutCards(nSeat);

				if (null != curCardsInfo) {
					nCount = curCardsInfo.getLength();
					int nMul = event.getMultiple();
					Logger.debug(TAG, "event multi=" + nMul);

					// A positive event multiple updates the displayed multiple, restarts the
					// background sound when it applies, and marks the multiple raise unless the
					// cap is already reached.
					if (nMul > 0) {

						playExcitingBG();

						if (null != m_PlayView) {
							int nMultiple = ld.getMultiple();
							((LZLordPlay) m_PlayView).setMultiple(nMultiple);

							// 当前是否已经达到封顶了
							boolean bMaxMultiple = ld.getIsMaxMultiple();

							if (nMul > 0 && !bMaxMultiple) {

								((LZLordPlay) m_PlayView).setLzLordMulti(true);
							}
						}
					}

				}

			}// 过
			else {
				curCardsInfo = ld.getLzLastTakeOutCards(ld.getPreSeat(nSeat));
			}

			int nIndex = findPositionOfPlayer(nSeat);
			if (Logger.DEBUG) {
				Logger.debug(TAG, "nSeat = " + nSeat + ", pos=" + nIndex + ", nCount=" + nCount);
			}

			if (null != m_PlayView) {

				// Each position shows its play, or a pass bubble when nCount is 0, and clears the
				// table area of the seat after it in turn: PREVIOUS clears CURRENT, CURRENT clears
				// NEXT, NEXT clears PREVIOUS. Only the user's own play removes cards from the hand
				// view.
				switch (nIndex) {
				case PLAYER_PREVIOUS:
					if (nCount == 0) {
						((LZLordPlay) m_PlayView).displaySpeak(PLAYER_PREVIOUS, 1);
					} else {
						((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_PREVIOUS, curCardsInfo, null);
						LordPlayerInfo pInfo = ld.getPlayerInfo(ld.getPreviousSeat());
						if (pInfo != null) {
							((LZLordPlay) m_PlayView).updatePlayerCardsNum(PLAYER_PREVIOUS, pInfo.getCardCount());
						}
					}
					((LZLordPlay) m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
					break;
				case PLAYER_CURRENT:
					((LZLordPlay) m_PlayView).displayAction(false, 0); // 不显示行为按钮
					((LZLordPlay) m_PlayView).displayTakeOutCardPrompt(false);
					if (nCount == 0) {
						((LZLordPlay) m_PlayView).displaySpeak(PLAYER_CURRENT, 1);
					} else {
						((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_CURRENT, curCardsInfo, null);
						((LZLordPlay) m_PlayView).delCards(curCardsInfo.getLzCardList());
					}
					((LZLordPlay) m_PlayView).setLastTakeOutCard(null);
					((LZLordPlay) m_PlayView).cleanTakoutCards(PLAYER_NEXT);
					break;
				case PLAYER_NEXT:
					if (nCount == 0) {
						((LZLordPlay) m_PlayView).displaySpeak(PLAYER_NEXT, 1);
					} else {
						((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_NEXT, curCardsInfo, null);
						LordPlayerInfo pInfo = ld.getPlayerInfo(ld.getNextSeat());
						if (pInfo != null) {
							((LZLordPlay) m_PlayView).updatePlayerCardsNum(PLAYER_NEXT, pInfo.getCardCount());
						}
					}
					((LZLordPlay) m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
					break;
				default:
					break;
				}

				// A pass animates the empty m_passCardsInfo in place of cards.
				if (nCount == 0) {
					((LZLordPlay) m_PlayView).displayTakeOutCardAnim(m_passCardsInfo, nSeat);
				} else {
					((LZLordPlay) m_PlayView).displayTakeOutCardAnim(curCardsInfo, nSeat);
				}

				// 自己是否托管
				LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
				boolean bTempTrust = (null != info && info.getTrust());

				// 判定是否延迟显示下一个玩家
				if (event.getIsOver() && nCount == 1) {
					if (bTempTrust && ld.canPass()) {
						bTrust = true;
					} else {
						bTrust = false;
					}
				}

				if (Logger.DEBUG) {
					Logger.debug(TAG, "do take ount, selfTrust= " + bTempTrust + ", trust=" + bTrust);
				}

				if (bTrust) {
					// 延迟显示下一个玩家
					MainController.getInstance().askHoldEvent(true, this);
					MainController.getHandler().postDelayed(new TakeOutDelayTask(this, event), 1500L);
				} else {
					displayNextPlayer(event);
				}

				// Another seat left with one or two cards after its play gets a warning sound and
				// an alarm at its position.
				if (nCount > 0 && nSeat != ld.getSelfSeat()) {
					LordPlayerInfo p = ld.getPlayerInfo(nSeat);
					if (null != p) {
						int nCardCount = p.getCardCount();
						if (nCardCount <= 2 && nCardCount > 0) {
							if (nCardCount == 1) {
								SoundManager.getInstance().startSound(159);
							} else if (nCardCount == 2) {
								SoundManager.getInstance().startSound(160);
							}
							((LZLordPlay) m_PlayView).showRemainAlarm(findPositionOfPlayer(nSeat), true);
						}
					}
				}

				// 自己只剩一张牌时显示自动出牌按钮
				if (nSeat == ld.getSelfSeat()) {
					// After the user's own move with one card left and no trust, the auto take-out
					// button appears.
					info = ld.getPlayerInfo(nSeat);
					if (null != info && info.getCardCount() == 1) {
						if (!info.getTrust()) {

							((LZLordPlay) m_PlayView).showAutoTakeOutButton(true);
						}
					}
				}

			}

		}
	}

	/**
	 * 处理托管事件
	 * @param a_direct
	 */
	private void doTrust(TrustEvent a_direct) {
		// Redraws the seat's icon with its trust flag; for the user's own seat an open card-type
		// chooser is hidden and its stored choices are reset before trust is shown.
		LordLZData ld = getLordData();

		if (ld == null) {
			Logger.error(TAG, "doTrust OUT, ld is NULL!!!");
		} else {

			if (Logger.DEBUG) {
				Logger.debug(TAG, "doTrust, selfseat=" + ld.getSelfSeat() + ", seat=" + a_direct.getSeat()
						+ ", Trust=" + a_direct.getTrust());
			}

			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).changeUserIcon(findPositionOfPlayer(a_direct.getSeat()),
						a_direct.getTrust(), false, findPositionOfPlayer(ld.getLordSeat()));

				if (a_direct.getSeat() == ld.getSelfSeat()) {

					// 判断是否显示牌型选择，是否需要隐藏
					if (((LZLordPlay) m_PlayView).getLzCardTypeStatus()) {
						((LZLordPlay) m_PlayView).setLzCardTypeVisible(false);
						ld.resetLzCardsInfo();
					}

					((LZLordPlay) m_PlayView).setTrust(a_direct.getTrust());
					SoundManager.getInstance().startSound(127);
				}
			}
			// The auto take-out button also appears after a trust change while the user holds one
			// card and is not trusted.
			LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
			if (null != info && info.getCardCount() == 1) {
				if (!info.getTrust()) {

					((LZLordPlay) m_PlayView).showAutoTakeOutButton(true);
				}

			}
		}
	}

	/**
	 * 切换最后一张牌的自动托管
	 */
	private void onLastAutoTrust() {
		// Only in state 4: turning the last-card auto trust off also asks the server to end trust,
		// while turning it on only sets the local flag. Unless history messages are being
		// replayed, a local TrustEvent with the new flag goes through MainController.
		LordLZData ld = getLordData();
		if (null != ld && ld.getState() == 4) {
			LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
			if (null != info) {
				if (info.getLastCardAutoTrust()) {
					Logger.debug(TAG, "onLastAutoTrust IN, set to untrust");
					info.setLastCardAutoTrust(false);
					GameRequest.sendTrust(m_nMatchId, false, ld.getSelfSeat());
				} else {
					Logger.debug(TAG, "onLastAutoTrust IN, set to trust");
					info.setLastCardAutoTrust(true);
				}

				if (!ld.getHistoryMsg()) {
					TrustEvent event = new TrustEvent();
					event.setSeat(ld.getSelfSeat());
					event.setTrust(info.getLastCardAutoTrust());
					MainController.getInstance().onEvent(event);
				}
			}
		}
	}

	/**
	 * 切换托管状态
	 */
	private void onTrust() {
		// Sends the opposite of the user's current trust flag.
		LordLZData ld = getLordData();
		if (null != ld) {
			LordPlayerInfo info = ld.getPlayerInfo(ld.getSelfSeat());
			if (null != info) {
				if (info.getTrust()) {
					Logger.debug(TAG, "doTrust IN, set to untrust");
					GameRequest.sendTrust(m_nMatchId, false, ld.getSelfSeat());
				} else {
					Logger.debug(TAG, "doTrust IN, set to trust");
					GameRequest.sendTrust(m_nMatchId, true, ld.getSelfSeat());
				}
			}
		}
	}

	/**
	 * 显示单局结束结算界面
	 */
	private void showFinishView() {
		// Shows the result dialog, clears the user's trust icon and lays each seat's remaining
		// cards, sorted, in its table area; after 1500 ms FinishViewDelayTask clears the areas and
		// releases the held events.
		LordLZData ld = getLordData();
		if (null != ld) {
			m_Parent.askHoldEvent(true, this);
			MainController.getInstance().setCanCleanHold(false);
			int nLordPlayer = ld.getLordSeat();

			// 显示结算对话框
			if (null != m_PlayView) {
				((LZLordPlay) m_PlayView).displayResult();
				((LZLordPlay) m_PlayView).changeUserIcon(findPositionOfPlayer(ld.getSelfSeat()), false, false,
						findPositionOfPlayer(nLordPlayer));
			}

			for (int i = 0; i < 3; i++) {
				List p = ld.getFinishHandCards(i);
				int size = 0;
				if (null != p) {
					size = p.size();
					Logger.debug(TAG, "showFinishView, seat=" + i + ", left cards=" + p.toString());
				}
				Logger.debug(TAG, "showFinishView, seat=" + i + ", left cards count=" + size);

				if (size > 0) {
					LordLZUtil.getInstance().sortCards(p);
					if (null != m_PlayView) {
						switch (findPositionOfPlayer(i)) {
						case PLAYER_PREVIOUS:
							((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_PREVIOUS, null, p);
							break;
						case PLAYER_CURRENT:
							((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_CURRENT, null, p);
							break;
						case PLAYER_NEXT:
							((LZLordPlay) m_PlayView).displayTakeoutCards(PLAYER_NEXT, null, p);
							break;
						default:
							break;
						}
					}
				}
			}

			MainController.getHandler().postDelayed(new FinishViewDelayTask(this),
					1500L);
			m_bDisplayCallScore = false;
		}
	}

	@Override
	public boolean canMatchConAutoShow(){
		// Starts true and is cleared on each LZStartGameEvent.
		return bCanShowEdgePrompt;
	}
	private boolean bCanShowEdgePrompt = true;
	@Override
	public void setMatchConAutoShow(boolean bCan){
		bCanShowEdgePrompt = bCan;
	}

	/** Leaving the match description returns to the table. */
	static class MatchDescriptionListener implements android.view.View.OnClickListener {
		private final LordLZViewController m_Controller;

		MatchDescriptionListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			// The flag changeView checks first is cleared before recover().
			m_Controller.m_bDisplayMatchDes = false;
			m_Controller.recover();
		}
	}

	/** Buys the offered bottle of life. */
	static class BuyHpClickListener implements android.view.View.OnClickListener {
		private final LordLZViewController m_Controller;

		BuyHpClickListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			// The dialog goes first; the request uses the cost and amount stored when the dialog
			// was built.
			m_Controller.askDestroyDialog(105);
			UserInfoBean info = JJServiceInterface.getInstance().askGetUserInfo();
			if (info != null) {
				JJServiceInterface.getInstance().askAddHematinic(info.getUserID(), m_Controller.m_nMatchId,
						m_Controller.island_BuyHPCost, m_Controller.island_addBlood);
			}
		}
	}

	/** Does not buy. */
	static class CancelBuyHpClickListener implements android.view.View.OnClickListener {
		private final LordLZViewController m_Controller;

		CancelBuyHpClickListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** The buy dialog is cancelled. */
	static class BuyHpCancelListener implements android.content.DialogInterface.OnCancelListener {
		private final LordLZViewController m_Controller;

		BuyHpCancelListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onCancel(android.content.DialogInterface dialog) {
			m_Controller.askDestroyDialog(105);
		}
	}

	/** The last hand is closed: the next request builds it again. */
	static class LastHandDismissListener implements android.content.DialogInterface.OnDismissListener {
		private final LordLZViewController m_Controller;

		LastHandDismissListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onDismiss(android.content.DialogInterface dialog) {
			// Dropping the reference makes the next askCreateDialog(112) build a new dialog with
			// the current last hand.
			m_Controller.m_lastHandDialog = null;
		}
	}

	/** "Charge now": the buy dialog goes and the charge page opens. */
	static class ChargeClickListener implements android.view.View.OnClickListener {
		private final LordLZViewController m_Controller;

		ChargeClickListener(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void onClick(android.view.View view) {
			m_Controller.askDestroyDialog(105);
			m_Controller.askCharge();
		}
	}

	/** After the result: held events are cleaned again and the table view comes back. */
	static class CleanHoldDelayTask implements Runnable {
		private final LordLZViewController m_Controller;

		CleanHoldDelayTask(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			// Runs 3000 ms after onFunction type 20; it asks for the clean again and then calls
			// recover().
			MainController.getInstance().askCleanHoldGame();
			m_Controller.recover();
		}
	}

	/** The trusted seat's play has been seen: the next player is shown and the held events go on. */
	static class TakeOutDelayTask implements Runnable {
		private final LordLZViewController m_Controller;
		private final TakeOutCardEvent m_Event;

		TakeOutDelayTask(LordLZViewController controller, TakeOutCardEvent event) {
			m_Controller = controller;
			m_Event = event;
		}

		@Override
		public void run() {
			// Runs 1500 ms after doTakeOutCard held the events; the hold is released only after
			// the next player is set up.
			m_Controller.displayNextPlayer(m_Event);
			MainController.getInstance().askHoldEvent(false, m_Controller);
		}
	}

	/** The hands left have been seen: the held result goes on to the table. */
	static class FinishViewDelayTask implements Runnable {
		private final LordLZViewController m_Controller;

		FinishViewDelayTask(LordLZViewController controller) {
			m_Controller = controller;
		}

		@Override
		public void run() {
			// All three table areas are cleared, then the hold set in showFinishView is released.
			if (m_Controller.m_PlayView != null) {
				((LZLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_PREVIOUS);
				((LZLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_CURRENT);
				((LZLordPlay) m_Controller.m_PlayView).cleanTakoutCards(PLAYER_NEXT);
			}
			MainController.getInstance().askHoldEvent(false, m_Controller);
		}
	}
}

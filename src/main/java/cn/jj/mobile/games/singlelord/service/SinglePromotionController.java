/*
 * Simulates the scoring of a single-player promotion match. randomAITable plays one random hand on
 * every non-user table, moving scores by the current base score times a random multiplier. It
 * collects players whose score falls to zero or below, unless stage strategy 4 resets their score
 * to the stage base. delPlayer removes collected players from the play list and from every table.
 * randomWinner first checks the user's table, possibly marking the user out, and then settles the
 * other tables. randomSwitzerland settles the other tables and, on a subcycle, cuts the
 * lowest-ranked players.
 */
package cn.jj.mobile.games.singlelord.service;

import cn.jj.mobile.games.singlelord.service.data.SingleMatchData;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayer;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayerStorage;
import cn.jj.mobile.games.singlelord.service.data.SinglePlayerStorage.GameTable;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 进阶赛控制类
 */
public class SinglePromotionController extends Thread {

	private static final String TAG = SinglePromotionController.class
			.getSimpleName();

	/**
	 * Lazily created in getInstance and shared by all callers.
	 */
	private static SinglePromotionController instance = null; // 本类的唯一实例

	// 随机的筹码权重
	private static final int[] RANDOM_MULTI = { 3, 3, 3, 3, 3, 4, 4, 4, 4, 6, 6,
			6, 6, 8, 8, 8, 12, 12 };

	private SinglePromotionController() {
	}

	/**
	 * 出局算法
	 * 
	 * @param exitMatch
	 */
	private void delPlayer(SingleMatchData data, List exitMatch) {
		SinglePlayerStorage matchPlayerStorage = data
				.getMatchPlayerStorage();
		int size = exitMatch.size();
		for (int i = 0; i < size; i++) {
			// The count check is made again before each removal, so removals stop once the play
			// list reaches the stage's winner count: with 5 players, a count of 3 and 4 exits,
			// only the first two are removed. Strategy 5 ignores this limit.
			if (data.getCurrentStage().getM_Strategy() == 5
					|| matchPlayerStorage.getPlayList().size() != data
							.getCurrentStage().getM_Overwhenleftwinnercount()) {// 策略5不受剩余人数限制

				// 从所有列表中删除出局的玩家
				// 1、从玩家列表中删除
				for (int j = 0; j < matchPlayerStorage.getPlayList()
						.size(); j++) {
					// Players are matched by id; only the first match in the play list is removed.
					if (((SinglePlayer) matchPlayerStorage.getPlayList().get(j))
							.getPlayerId() == ((SinglePlayer) exitMatch.get(i))
							.getPlayerId()) {
						matchPlayerStorage.getPlayList().remove(j);
						break;
					}
				}
				// 2、从桌上移除玩家
				for (int j = 0; j < matchPlayerStorage.getTableList().size(); j++) {
					// Every seat of every table is scanned, so the player is taken off whichever
					// table holds them.
					for (int k = 0; k < ((GameTable) matchPlayerStorage
							.getTableList().get(j)).getPlayerList().size(); k++) {
						if (((SinglePlayer) ((GameTable) matchPlayerStorage
								.getTableList().get(j)).getPlayerList().get(k))
								.getPlayerId() == ((SinglePlayer) exitMatch
								.get(i)).getPlayerId()) {
							((GameTable) matchPlayerStorage
									.getTableList().get(j)).getPlayerList()
									.remove(k);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取进阶赛控制单例
	 * 
	 * @return 进阶赛控制单例
	 */
	public static SinglePromotionController getInstance() {
		if (instance == null) {
			instance = new SinglePromotionController();
		}
		return instance;
	}

	/**
	 * 获取随机数权重
	 * 
	 * @return 筹码倍数
	 */
	private int getRandomMulti() {
		Random random = new Random();
		// The index is uniform over 18 entries, so the multiplier is 3 with chance 5/18, 4 or 6
		// with 4/18 each, 8 with 3/18 and 12 with 2/18.
		int index = random.nextInt(RANDOM_MULTI.length);// 取到下标范围
		return RANDOM_MULTI[index];
	}

	/**
	 * 随机AI桌局
	 * 
	 * @return 返回积分不大于0而出局的人
	 */
	private List randomAITable(SingleMatchData data) {

		List exitMatch = new ArrayList();
		// 每桌一局
		SinglePlayerStorage matchPlayerStorage = data
				.getMatchPlayerStorage();
		int size = matchPlayerStorage.getTableList().size();
		GameTable table = null;
		int currentBaseScore = data.getCurrentBaseScore();
		int multi = 0;
		for (int i = 0; i < size; i++) {
			table = (GameTable) matchPlayerStorage
					.getTableList().get(i);
			// The user's table and empty tables are not settled here.
			if (!table.isUserTable() && table.getPlayerList().size() != 0) {
				multi = getRandomMulti();
				boolean bAllNotRobot = true;
				boolean bAllIsRobot = true;
				// Sorts the table by whether every player, no player, or only some have robot
				// level 1.
				for (int k = 0; k < table.getPlayerList().size(); k++) {
					if (((SinglePlayer) table.getPlayerList().get(k))
							.getRobotLevel() == 1) {
						bAllNotRobot = false;
					} else {
						bAllIsRobot = false;
					}
				}
				// On a table of one kind, a coin flip decides whether one randomly chosen player
				// wins or loses double stakes. With base 10 and multiplier 4, a winner gains 80
				// and each other player loses 40, or the reverse.
				if (bAllNotRobot || bAllIsRobot) {
					// 选中的玩家是赢还是输
					int winPlyer = new Random().nextInt(2);
					// 选中的玩家
					int winId = new Random().nextInt(table.getPlayerList()
							.size());
					if (winPlyer == 1) {
						((SinglePlayer) table.getPlayerList().get(winId)).setPlayerScore(
								((SinglePlayer) table.getPlayerList().get(winId))
										.getPlayerScore()
										+ currentBaseScore * 2 * multi);
					} else {
						((SinglePlayer) table.getPlayerList().get(winId)).setPlayerScore(
								((SinglePlayer) table.getPlayerList().get(winId))
										.getPlayerScore()
										- currentBaseScore * 2 * multi);
						// A score at or below zero is reset to the stage base under strategy 4;
						// otherwise the player is collected for removal.
						if (((SinglePlayer) table.getPlayerList().get(winId))
								.getPlayerScore() <= 0) {
							if (data.getCurrentStage().getM_Strategy() == 4) {
								// 充值
								((SinglePlayer) table.getPlayerList()
										.get(winId))
										.setPlayerScore(
												data.getCurrentStage().getM_Scorebase());
							} else {
								exitMatch.add(table.getPlayerList().get(winId));
							}
						}

					}
					for (int j = 0; j < table.getPlayerList().size(); j++) {
						if (j != winId) {
							if (winPlyer == 1) {
								((SinglePlayer) table.getPlayerList()
										.get(j))
										.setPlayerScore(
												((SinglePlayer) table.getPlayerList().get(j))
														.getPlayerScore()
														- currentBaseScore
														* multi);
							} else {
								((SinglePlayer) table.getPlayerList()
										.get(j))
										.setPlayerScore(
												((SinglePlayer) table.getPlayerList().get(j))
														.getPlayerScore()
														+ currentBaseScore
														* multi);
							}
							if (((SinglePlayer) table.getPlayerList().get(j))
									.getPlayerScore() <= 0) {
								if (data.getCurrentStage().getM_Strategy() == 4) {
									// 充值
									((SinglePlayer) table.getPlayerList()
											.get(j))
											.setPlayerScore(
													data.getCurrentStage().getM_Scorebase());
								} else {
									exitMatch.add(table.getPlayerList().get(j));
								}

							}
						}
					}
				} else {
					// On a mixed table there is no random pick: each robot-level-1 player loses
					// base×multiplier and may be collected, and each other player gains the same
					// amount.
					for (int j = 0; j < table.getPlayerList().size(); j++) {
						if (((SinglePlayer) table.getPlayerList().get(j))
								.getRobotLevel() == 1) {
							((SinglePlayer) table.getPlayerList()
									.get(j))
									.setPlayerScore(
											((SinglePlayer) table.getPlayerList().get(j))
													.getPlayerScore()
													- currentBaseScore * multi);
							if (((SinglePlayer) table.getPlayerList().get(j))
									.getPlayerScore() <= 0) {
								if (data.getCurrentStage().getM_Strategy() == 4) {
									// 充值
									((SinglePlayer) table.getPlayerList()
											.get(j))
											.setPlayerScore(
													data.getCurrentStage().getM_Scorebase());
								} else {
									exitMatch.add(table.getPlayerList().get(j));
								}

							}
						} else {
							((SinglePlayer) table.getPlayerList()
									.get(j))
									.setPlayerScore(
											((SinglePlayer) table.getPlayerList().get(j))
													.getPlayerScore()
													+ currentBaseScore * multi);
						}
					}
				}
			}
		}
		// Only scores change here; removing the collected players is left to the caller through
		// delPlayer.
		return exitMatch;
	}

	/**
	 * 淘汰排名末尾的人，人数不足时不处理
	 * 
	 * @param exitCount
	 *            淘汰人数
	 */
	public void randomSwitzerland(SingleMatchData data,
			boolean isSubcycle,int exitCount) {

		Logger.log("randomSwitzerland, roundOver"+isSubcycle+", drop=" + exitCount);
		// Score changes from this call persist, but its collected list is discarded: it is
		// replaced on a subcycle and dropped otherwise.
		List exitMatch = randomAITable(data);

		// 按排名淘汰末尾的玩家
		if (isSubcycle) {
			exitMatch = new ArrayList();
			SinglePlayerStorage matchPlayerStorage = data
					.getMatchPlayerStorage();
			// After ranking, players are cut from the end of the play list; the list size stays
			// fixed during the loop because nothing is removed yet.
			matchPlayerStorage.ranking();
			for (int i = 1; i <= exitCount; i++) {
				// Cutting stops before fewer than three would remain: with 10 players and
				// exitCount 8, i runs 1–7, and at i=8 the check gives 10−7=3, so the loop breaks.
				if (matchPlayerStorage.getPlayList().size() - (i - 1) <= 3) {// 如果人数已经不足则停止淘汰
					break;
				}
				// A non-robot player with robot level 2 is the user; if the user is among those
				// cut, the match marks the user as out.
				if (!((SinglePlayer) matchPlayerStorage
						.getPlayList()
						.get(matchPlayerStorage.getPlayList().size() - i
								)).isRobot()
						&& ((SinglePlayer) matchPlayerStorage
								.getPlayList()
								.get(matchPlayerStorage.getPlayList().size() - i
										)).getRobotLevel() == 2) {

							data.setUserOut(true);

				}
				exitMatch.add(matchPlayerStorage.getPlayList().get(
						matchPlayerStorage.getPlayList().size() - i));

			}
			// Collected players are removed only while the user is not marked out.
			if (!data.isUserOut()) {
				delPlayer(data, exitMatch);
			}
		}
	}

	/**
	 * 处理用户桌的出局玩家，再随机其他桌的输赢
	 * 
	 * @param data
	 */
	public void randomWinner(SingleMatchData data) {

		List exitMatch = new ArrayList();
		GameTable table = data
				.getUserTable();
		if (table != null) {

			for (int j = 0; j < table.getPlayerList().size(); j++) {
				if (!((SinglePlayer) table.getPlayerList().get(j)).isRobot()
						&& ((SinglePlayer) table.getPlayerList().get(j))
								.getRobotLevel() == 2) {// 用户
					if (((SinglePlayer) table.getPlayerList().get(j))
							.getPlayerScore() <= 0) {
						if (data.getCurrentStage().getM_Strategy() != 5) {
							// 策略5下用户积分为0不出局
							data.setUserOut(true);
						}
						// Once the user's score is zero or below, the method returns at once, so
						// players collected so far are not removed and no other table is settled;
						// under strategy 5 this happens without marking the user out.
						return;
					}
				} else {// 其他玩家
					if (((SinglePlayer) table.getPlayerList().get(j))
							.getPlayerScore() <= 0) {
						if (data.getCurrentStage().getM_Strategy() == 4) {
							// 充值
							((SinglePlayer) table.getPlayerList().get(j))
									.setPlayerScore(
											data.getCurrentStage()
													.getM_Scorebase());
						} else {
							exitMatch.add(table.getPlayerList().get(j));
						}

					}
				}
			}
			// Removals on the user's table happen before the other tables are settled.
			delPlayer(data, exitMatch);

		}
		// 随机桌上得输赢
		exitMatch = randomAITable(data);
		delPlayer(data, exitMatch);

	}
}

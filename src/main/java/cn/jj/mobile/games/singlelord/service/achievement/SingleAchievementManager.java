/*
 * Tracks single-player card game achievements: it loads each achievement's saved state and
 * progress, updates counters from played hands and finished games, unlocks achievements, and
 * writes the config back when something changed. `init` must run first. It fills the static
 * id-keyed map from `SingleAchievementConfigItem` and restores the running counters.
 * `checkCardAchievement` is called per hand, `checkGameResultAchievement` per game, and
 * `checkCoppersAchievement` with a copper total. Every unlock goes through `alert`, which queues
 * the id for `getAlertAchievement`, pays the copper and experience award, shows the popup and
 * advances the 'all achievements' tally.
 */
package cn.jj.mobile.games.singlelord.service.achievement;

import android.content.Context;

import cn.jj.mobile.games.lord.util.Card;
import cn.jj.mobile.games.singlelord.event.SingleResultAck;
import cn.jj.mobile.games.singlelord.service.SingleServer;
import cn.jj.mobile.games.singlelord.service.data.SingleLordData;
import cn.jj.mobile.games.singlelord.service.data.SingleUserInfo;
import cn.jj.mobile.games.singlelord.util.SingleTakeOutCards;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**	
 * 单机成就管理 
 */
public class SingleAchievementManager 
{
	private static final String TAG = "AchievementManager";

	public final static int ID_BOMB_1					= 2001;			// 炸一个
	public final static int ID_BOMB_25					= 2002;			// 炸25个
	public final static int ID_BOMB_100					= 2003;			// 炸100个
	public final static int ID_BOMB_500					= 2004;			// 炸500个

	public final static int ID_BIGGEST_STRAIGHT_5		= 2011;			// 最大顺子5次
	public final static int ID_BIGGEST_STRAIGHT_25		= 2012;			// 最大顺子25次
	public final static int ID_BIGGEST_STRAIGHT_100		= 2013;			// 最大顺子100次
	public final static int ID_BIGGEST_STRAIGHT_500		= 2014;			// 最大顺子500次

	public final static int ID_SPRING_3					= 2021;			// 春天3次
	public final static int ID_SPRING_20				= 2022;			// 春天20次
	public final static int ID_SPRING_50				= 2023;			// 春天50次
	public final static int ID_SPRING_100				= 2024;			// 春天100次

	public final static int ID_VICTORY_10				= 2031;			// 胜利10局（统计地主及农民）
	public final static int ID_VICTORY_50				= 2032;			// 胜利50局（统计地主及农民）
	public final static int ID_VICTORY_100				= 2033;			// 胜利100局（统计地主及农民）
	public final static int ID_VICTORY_1000				= 2034;			// 胜利1000局（统计地主及农民）

	public final static int ID_LORD_VICTORY_50			= 2041;			// 地主胜利50局
	public final static int ID_LORD_VICTORY_100			= 2042;			// 地主胜利100局
	public final static int ID_LORD_VICTORY_500			= 2043;			// 地主胜利500局
	public final static int ID_LORD_VICTORY_1000		= 2044;			// 地主胜利1000局

	public final static int ID_FARMER_VICTORY_50		= 2051;			// 农民胜利50局
	public final static int ID_FARMER_VICTORY_100		= 2052;			// 农民胜利100局
	public final static int ID_FARMER_VICTORY_500		= 2053;			// 农民胜利500局
	public final static int ID_FARMER_VICTORY_1000		= 2054;			// 农民胜利1000局

	public final static int ID_CONTINUOUS_VICTORY_3		= 2061;			// 连续赢3局
	public final static int ID_CONTINUOUS_VICTORY_6		= 2062;			// 连续赢6局
	public final static int ID_CONTINUOUS_VICTORY_10	= 2063;			// 连续赢10局

	public final static int ID_CONTINUOUS_FAILURE_5		= 2071;			// 连续输5局
	public final static int ID_CONTINUOUS_FAILURE_10	= 2072;			// 连续输10局
	public final static int ID_CONTINUOUS_FAILURE_15	= 2073;			// 连续输15局

	public final static int ID_COPPERS_5000				= 2081;			// 拥有5000金币
	public final static int ID_COPPERS_50000			= 2082;			// 拥有50000金币
	public final static int ID_COPPERS_250000			= 2083;			// 拥有250000金币
	public final static int ID_COPPERS_500000			= 2084;			// 拥有500000金币

	public final static int ID_CHAMPION_24				= 2102;			// 赢得24小时赛
	public final static int ID_CHAMPION_48				= 2103;			// 赢得48小时赛
	public final static int ID_CHAMPION_96				= 2104;			// 赢得96小时赛
	public final static int ID_CHAMPION_ALL				= 2105;			// 赢得所有比赛

	public final static int ID_ALL_ACHIEVEMENT			= 2201;			// 完成所有成就

	public final static int ID_ALL_TYPE					= 3001;			// 出过所有类型牌成就
	public final static int ID_ASAP						= 3002;			// 快速结束一局
	public final static int ID_BLOW_BOMB				= 3003;			// 炸别人的炸弹
	public final static int ID_LOSE_BEFORE_FINAL_STAGE	= 3004;			// 最后阶段前输掉
	public final static int ID_FIRST_HAND_BOMB			= 3005;			// 第一手出炸弹
	public final static int ID_WIN_WITH_NO_FRIEND		= 3006;			// 获胜时没有队友
	public final static int ID_WIN_WITH_NO_TAKEOUT		= 3007;			// 未出牌获胜
	public final static int ID_WIN_WITH_LAST_HAND_3		= 3008;
	public final static int ID_WIN_WITH_LAST_HAND_BOMB	= 3009;			// 最后一手出炸弹获胜
	public final static int ID_STRAIGHT_12				= 3010;			// 打出12张顺子
	public final static int ID_ONE_HAND_MORE_THAN_10	= 3011;			// 出牌一手超过10张
	public final static int ID_ALL_WIN_IN_CHAMPISON		= 3012;
	public final static int ID_MULTI_4					= 3015;
	public final static int ID_NOUSE_BOMB				= 3017;			//有炸弹未被使用
	public final static int ID_KNOCKOUT_1				= 3019;			//淘汰赛获奖

	public final static int ID_RELIVE_IN_ONE_MATCH		= 3041;			//一局内复活

	/**
	 * Lazily created single instance. All callers share its counters and per-game flags.
	 */
	private static SingleAchievementManager instance = null;
	private Context m_Context = null;
	private SingleAchievementConfigItem m_Config = null;
	/**
	 * Achievement objects keyed by id, replaced on each `init`. State 0 means in progress and
	 * counted against; state 1 means unlocked. Any other state makes both `isLock` and `isUnlock`
	 * false, so such an entry is skipped until `show` puts it in state 0.
	 */
	private static TreeMap m_AllAchievements = null;

	//用户及时计数部分
	private int m_BombCount = 0;				// 炸弹计数器
	private int m_BiggestStraightCount = 0;		// 最大顺子计数器
	private int m_SpringCount = 0;				// 春天计数器
	private int m_VictoryCount = 0;				// 胜利次数
	private int m_LordVictory = 0;				// 地主胜利次数
	private int m_FarmerVictory = 0;			// 农民胜利次数
	private int m_ContinuousVictory = 0;		// 连续胜利
	private int m_ContinuousFailure = 0;		// 连续失败

	private boolean m_Championship24 = false;	//24小时赛的冠军
	private boolean m_Championship48 = false;	//48小时赛的冠军
	private boolean m_Championship96 = false;	//96小时赛的冠军

	//获得所有类型的牌
	private HashMap m_AllType = null;

	//单局成就标志
	private boolean m_bASAP = false;				// 快速结束一局
	private boolean m_WinGameWithNoFriend = false;		// 获胜时没有队友
	private boolean m_WinGameWithTakeNullCard = false;	// 未出牌获胜
	private boolean m_WinGameWithLastHand3 = false;
	private boolean m_WinGameWithLastHandBomb = false;	// 最后一手出炸弹获胜
	private boolean m_Multi4InOneGame = false;
	private boolean m_HaveBombAndUnUse = false;		//炸弹未使用
	private boolean m_KnockoutChampionship = false;	//淘汰赛获胜

	/**
	 * FIFO queue of unlocked ids waiting to be fetched by `getAlertAchievement`. Ids are added in
	 * unlock order.
	 */
	private List m_AlertAchievementIdList = new ArrayList();

	/**
	 * Not synchronized; the first caller creates the instance and later callers get the same one.
	 */
	public static SingleAchievementManager getInstance()
	{
		if ( null == instance )
		{
			instance = new SingleAchievementManager();
		}
		return instance;
	}

	private SingleAchievementManager()
	{
	}

	// 初始用户成就相关数据
	private void initUserAchievement()
	{
		// The map is a TreeMap, so entries come in ascending key order. Within a tier group, the
		// count of the last entry still in state 0 becomes the restored counter.
		for( Object object : m_AllAchievements.values() ) 
		{
			SingleAchievement achievement = ( SingleAchievement ) object;
			// The regex matches only the exact id 3001. Its special-card map becomes `m_AllType`,
			// the shared record of which card types have been played.
			if ( String.valueOf( achievement.getId() ).matches( "3001" ) )
			{
				m_AllType = achievement.getSpecialCards();
				Logger.debug(TAG, "achievement 3001 card type is" + m_AllType);
			}
			
			// Only in-progress tiers carry a live count; unlocked tiers and tiers not yet shown
			// are ignored.
			if ( achievement.getState() == 0 )
			{
				// Each regex covers the four tier ids of one group, e.g. 2001 to 2004 for bombs.
				// The counter then resumes from the saved progress of the active tier.
				if ( String.valueOf( achievement.getId() ).matches( "200[1-4]" ) )
				{
					m_BombCount = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement BombCount=" + m_BombCount);
				}

				if ( String.valueOf( achievement.getId() ).matches( "201[1-4]" ) )
				{
					m_BiggestStraightCount = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement BiggestStraightCount="+m_BiggestStraightCount);
				}

				if ( String.valueOf( achievement.getId() ).matches( "202[1-4]" ) )
				{
					m_SpringCount = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement SpringCount=" + m_SpringCount);
				}

				if ( String.valueOf( achievement.getId() ).matches( "203[1-4]" ) )
				{
					m_VictoryCount = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement VictoryCount=" + m_VictoryCount);
				}

				if ( String.valueOf( achievement.getId() ).matches( "204[1-4]" ) )
				{
					m_LordVictory = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement LordVictory="+m_LordVictory);
				}

				if ( String.valueOf( achievement.getId() ).matches( "205[1-4]" ) )
				{
					m_FarmerVictory = achievement.getCurrentCount();
					Logger.debug(TAG, "xiaoming lordsingle initUserAchievement FarmerVictory="+m_FarmerVictory);
				}
			}
		}
	}

	/**
	 * Must be called before any other method, since every lookup uses the map loaded here.
	 */
	public void init( Context context )
	{
		m_Context = context;
		m_Config = new SingleAchievementConfigItem( m_Context );
		m_AllAchievements = m_Config.getAchievemenMap();

		// 初始用户成就相关数据
		initUserAchievement();
		SingleAchievement achievement = (SingleAchievement)m_AllAchievements.get( ID_ALL_ACHIEVEMENT );
		if ( null != achievement )
		{
			// The 'all' achievement unlocks when its count is one below its target, e.g. current
			// 39 with target 40. This catches a tally that reached that point without unlocking.
			if ( ! isUnlock( ID_ALL_ACHIEVEMENT ) && achievement.getCurrentCount() == ( achievement.getCount()-1 ) )
			{
				unlock( ID_ALL_ACHIEVEMENT );
			}
		}
	}

	// 判断成就是否为锁住状态
	private boolean isLock( int id )
	{
		SingleAchievement item = (SingleAchievement)m_AllAchievements.get( id );
		boolean ret = false;
		if ( null != item )
		{
			if ( item.getState() == 0 )
			{
				ret = true;
			}
		}
		Logger.debug(TAG, "isLock, id=" + id + ", ret=" + ret);
		return ret;
	}

	/**
	 * Returns true only for an existing id in state 1. `!isUnlock(id)` on a missing id is
	 * therefore true, and the following `unlock` call does nothing.
	 */
	private boolean isUnlock( int id )
	{
		SingleAchievement item = (SingleAchievement)m_AllAchievements.get( id );
		boolean ret = false;
		if ( null != item )
		{
			if ( item.getState() == 1 )
			{
				ret = true;
			}
		}
		Logger.debug(TAG, "isUnlock, id=" + id + ", ret=" + ret);
		return ret;
	}

	/**
	 * The state is set to 1 before `alert` runs. This lets the nested `alert` for the 'all'
	 * achievement see it as unlocked and stop.
	 */
	private void unlock( int id )
	{
		Logger.debug(TAG, "unlock, id=" + id);
		SingleAchievement item = (SingleAchievement)m_AllAchievements.get( id );
		if ( null != item )
		{
			item.setState( 1 );
			alert( id );
		}
	}

	/**
	 * Opens the next tier by putting it in state 0, so `isLock` and the tier methods start
	 * tracking it.
	 */
	private void show( int id )
	{
		Logger.debug(TAG, "show, id=" + id);
		SingleAchievement item = (SingleAchievement)m_AllAchievements.get( id );
		if ( null != item )
		{
			item.setState( 0 );
		}
	}

	/**
	 * Side effects of every unlock, in order: queue the id, credit the award, show the popup, and
	 * add one to the 'all achievements' tally.
	 */
	public void alert(int id){
		Logger.debug(TAG, "alert, id=" + id);
		//提示成就状态
		m_AlertAchievementIdList.add(id);

		SingleAchievement item = (SingleAchievement)m_AllAchievements.get( id );
		if ( null != item )
		{
			// Missing "Copper" or "Exp" keys in the award map count as 0. The values are cast to
			// Integer.
			Map award = item.getAward();
			if ( null != award )
			{
				SingleUserInfo.getInstance().addCopper( award.get( "Copper" ) == null ? 0 : ( Integer )award.get("Copper") );
				SingleUserInfo.getInstance().addExperience( award.get( "Exp" ) == null ? 0 : ( Integer )award.get("Exp") );
			}
		}

		//弹出成就提示框
		SingleServer.getInstance().showAchievementAlert();

		//完成所有成就的完成度+1
		SingleAchievement completeAchievement = (SingleAchievement)m_AllAchievements.get( ID_ALL_ACHIEVEMENT );
		// Unlocking the 'all' achievement here calls back into `alert`. That nested call adds one
		// more to the tally and stops, because `isUnlock` is now true.
		if(completeAchievement != null ){
			completeAchievement.setCurrentCount(completeAchievement.getCurrentCount()+1);
			if(!isUnlock(ID_ALL_ACHIEVEMENT)){
				if(completeAchievement.getCurrentCount()==(completeAchievement.getCount()-1)){
					unlock(ID_ALL_ACHIEVEMENT);
				}
			}
		}
	}

	/**
	 * Persists every achievement's state and count through the config object. Callers only invoke
	 * it when some state or count changed.
	 */
	private void save()
	{
		Logger.debug(TAG, "save IN");
		m_Config.writeToXML( m_Context );
	}

	/**
	 * Tier ladder for bombs; the other count-based ladders follow the same pattern. Only the first
	 * tier in state 0 is updated, and at most one tier unlocks per call. Example: the count goes 0
	 * to 1, so tier 2001 gets count 1, unlocks, and tier 2002 is shown and seeded with 1. The
	 * result is true when any tier was still locked, telling the caller to save; it is false once
	 * all four are past state 0.
	 */
	private boolean activatingBombAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_BOMB_1 ) )
		{
			setCurrentCount( ID_BOMB_1, m_BombCount );
			if ( m_BombCount >= 1 )
			{
				unlock( ID_BOMB_1 );
				show( ID_BOMB_25 );
				setCurrentCount( ID_BOMB_25, m_BombCount );
			}

		}
		else if ( isLock( ID_BOMB_25 ) )
		{
			setCurrentCount( ID_BOMB_25, m_BombCount );
			if ( m_BombCount >= 25 )
			{
				unlock( ID_BOMB_25 );
				show( ID_BOMB_100 );
				setCurrentCount( ID_BOMB_100, m_BombCount );
			}

		}
		else if ( isLock( ID_BOMB_100 ) )
		{
			setCurrentCount( ID_BOMB_100, m_BombCount );
			if ( m_BombCount >= 100 )
			{
				unlock( ID_BOMB_100 );
				show( ID_BOMB_500 );
				setCurrentCount( ID_BOMB_500, m_BombCount );
			}

		}
		else if ( isLock( ID_BOMB_500 ) )
		{
			setCurrentCount( ID_BOMB_500, m_BombCount );
			if ( m_BombCount >= 500 )
			{
				unlock( ID_BOMB_500 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingBombAchievement m_BombCount=" + m_BombCount + ", ret=" + ret);
		return ret;
	}

	private boolean activatingBiggestStraightAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_BIGGEST_STRAIGHT_5 ) )
		{
			setCurrentCount( ID_BIGGEST_STRAIGHT_5, m_BiggestStraightCount );
			if ( m_BiggestStraightCount >= 5 )
			{
				unlock( ID_BIGGEST_STRAIGHT_5 );
				show( ID_BIGGEST_STRAIGHT_25 );
				setCurrentCount( ID_BIGGEST_STRAIGHT_25, m_BiggestStraightCount );
			}

		}
		else if ( isLock( ID_BIGGEST_STRAIGHT_25 ) )
		{
			setCurrentCount( ID_BIGGEST_STRAIGHT_25, m_BiggestStraightCount );
			if ( m_BiggestStraightCount >= 25 )
			{
				unlock( ID_BIGGEST_STRAIGHT_25 );
				show( ID_BIGGEST_STRAIGHT_100 );
				setCurrentCount( ID_BIGGEST_STRAIGHT_100, m_BiggestStraightCount );
			}

		}
		else if ( isLock( ID_BIGGEST_STRAIGHT_100 ) )
		{
			setCurrentCount( ID_BIGGEST_STRAIGHT_100, m_BiggestStraightCount );
			if ( m_BiggestStraightCount >= 100 )
			{
				unlock( ID_BIGGEST_STRAIGHT_100 );
				show( ID_BIGGEST_STRAIGHT_500 );
				setCurrentCount( ID_BIGGEST_STRAIGHT_500, m_BiggestStraightCount );
			}

		}
		else if ( this.m_AllAchievements.get( ID_BIGGEST_STRAIGHT_500 ) != null && ( ( SingleAchievement )this.m_AllAchievements.get( ID_BIGGEST_STRAIGHT_500 ) ).getState() == 0 )
		{
			setCurrentCount( ID_BIGGEST_STRAIGHT_500, m_BiggestStraightCount );
			if ( m_BiggestStraightCount >= 500 )
			{
				unlock( ID_BIGGEST_STRAIGHT_500 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingBiggestStraightAchievement, m_BiggestStraightCount=" + m_BiggestStraightCount + ", ret=" + ret);
		return ret;
	}


	private boolean activatingSpringAchievement( )
	{
		boolean ret = true;
		if ( isLock( ID_SPRING_3 ) )
		{
			setCurrentCount( ID_SPRING_3, m_SpringCount );
			if ( m_SpringCount >= 3 )
			{
				unlock( ID_SPRING_3 );
				show( ID_SPRING_20 );
				setCurrentCount( ID_SPRING_20, m_SpringCount );
			}

		}
		else if ( isLock( ID_SPRING_20 ) )
		{
			setCurrentCount( ID_SPRING_20, m_SpringCount );
			if ( m_SpringCount >= 20 )
			{
				unlock( ID_SPRING_20 );
				show( ID_SPRING_50 );
				setCurrentCount( ID_SPRING_50, m_SpringCount );
			}

		}
		else if ( isLock( ID_SPRING_50 ) )
		{
			setCurrentCount( ID_SPRING_50, m_SpringCount );
			if ( m_SpringCount >= 50 )
			{
				unlock( ID_SPRING_50 );
				show( ID_SPRING_100 );
				setCurrentCount( ID_SPRING_100, m_SpringCount);
			}

		}
		else if ( isLock( ID_SPRING_100 ) )
		{
			setCurrentCount( ID_SPRING_100, m_SpringCount );
			if ( m_SpringCount  >= 100 )
			{
				unlock( ID_SPRING_100 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingSpringAchievement, m_SpringCount=" + m_SpringCount + ", ret=" + ret);
		return ret;
	}

	private boolean activatingVictoryAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_VICTORY_10 ) )
		{
			setCurrentCount( ID_VICTORY_10, m_VictoryCount );
			if ( m_VictoryCount >= 10 )
			{
				unlock( ID_VICTORY_10 );
				show( ID_VICTORY_50 );
				setCurrentCount( ID_VICTORY_50, m_VictoryCount );
			}

		}
		else if ( isLock( ID_VICTORY_50 ) )
		{
			setCurrentCount( ID_VICTORY_50, m_VictoryCount );
			if ( m_VictoryCount >= 50 )
			{
				unlock( ID_VICTORY_50 );
				show( ID_VICTORY_100 );
				setCurrentCount( ID_VICTORY_100, m_VictoryCount );
			}

		}
		else if ( isLock( ID_VICTORY_100 ) )
		{
			setCurrentCount( ID_VICTORY_100, m_VictoryCount );
			if ( m_VictoryCount >= 100 )
			{
				unlock( ID_VICTORY_100 );
				show( ID_VICTORY_1000 );
				setCurrentCount( ID_VICTORY_1000, m_VictoryCount );
			}

		}
		else if ( isLock( ID_VICTORY_1000 ) )
		{
			setCurrentCount( ID_VICTORY_1000, m_VictoryCount );
			if ( m_VictoryCount >= 1000 )
			{
				unlock( ID_VICTORY_1000 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingVictoryAchievement, m_VictoryCount=" + m_VictoryCount + ", ret=" + ret);
		return ret;
	}

	private boolean activatingLordVictoryAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_LORD_VICTORY_50 ) )
		{
			setCurrentCount( ID_LORD_VICTORY_50, m_LordVictory );
			if ( m_LordVictory >= 50 )
			{
				unlock( ID_LORD_VICTORY_50 );
				show( ID_LORD_VICTORY_100 );
				setCurrentCount( ID_LORD_VICTORY_100 , m_LordVictory );
			}

		}
		else if ( isLock( ID_LORD_VICTORY_100 ) )
		{
			setCurrentCount( ID_LORD_VICTORY_100, m_LordVictory );
			if ( m_LordVictory >= 100 )
			{
				unlock( ID_LORD_VICTORY_100 );
				show( ID_LORD_VICTORY_500 );
				setCurrentCount( ID_LORD_VICTORY_500, m_LordVictory );
			}

		}
		else if ( isLock( ID_LORD_VICTORY_500 ) )
		{
			setCurrentCount( ID_LORD_VICTORY_500, m_LordVictory );
			if ( m_LordVictory >= 500 )
			{
				unlock( ID_LORD_VICTORY_500 );
				show( ID_LORD_VICTORY_1000 );
				setCurrentCount( ID_LORD_VICTORY_1000, m_LordVictory );
			}

		}
		else if ( isLock( ID_LORD_VICTORY_1000 ) )
		{
			setCurrentCount( ID_LORD_VICTORY_1000, m_LordVictory );
			if ( m_LordVictory >= 1000 )
			{
				unlock( ID_LORD_VICTORY_1000 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingLordVictoryAchievement, m_LordVictory=" + m_LordVictory + ", ret=" + ret);
		return ret;
	}

	private boolean activatingFarmerVictoryAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_FARMER_VICTORY_50 ) )
		{
			setCurrentCount( ID_FARMER_VICTORY_50, m_FarmerVictory );
			if ( m_FarmerVictory >= 50 )
			{
				unlock( ID_FARMER_VICTORY_50 );
				show( ID_FARMER_VICTORY_100 );
				setCurrentCount( ID_FARMER_VICTORY_100, m_FarmerVictory );
			}

		}
		else if ( isLock( ID_FARMER_VICTORY_100 ) )
		{
			setCurrentCount( ID_FARMER_VICTORY_100, m_FarmerVictory );
			if ( m_FarmerVictory >= 100 )
			{
				unlock( ID_FARMER_VICTORY_100 );
				show( ID_FARMER_VICTORY_500 );
				setCurrentCount( ID_FARMER_VICTORY_500,m_FarmerVictory );
			}

		}
		else if ( isLock( ID_FARMER_VICTORY_500 ) )
		{
			setCurrentCount( ID_FARMER_VICTORY_500, m_FarmerVictory );
			if ( m_FarmerVictory >= 500 )
			{
				unlock( ID_FARMER_VICTORY_500 );
				show( ID_FARMER_VICTORY_1000 );
				setCurrentCount( ID_FARMER_VICTORY_1000, m_FarmerVictory );
			}

		}
		else if ( isLock( ID_FARMER_VICTORY_1000 ) )
		{
			setCurrentCount( ID_FARMER_VICTORY_1000, m_FarmerVictory );
			if ( m_FarmerVictory >= 1000 )
			{
				unlock( ID_FARMER_VICTORY_1000 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingFarmerVictoryAchievement, m_FarmerVictory=" + m_FarmerVictory + ", ret=" + ret);
		return ret;
	}

	/**
	 * Unlike the cumulative ladders, a tier is only updated when the current streak exceeds its
	 * stored count, so a stored best is never lowered. Example: stored 2 and a new streak of 1
	 * leaves tier 2061 unchanged, and the method returns false unless a later tier qualifies.
	 */
	private boolean activatingContinuousVictoryAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_CONTINUOUS_VICTORY_3 ) && this.m_ContinuousVictory > this.getCurrentCount( ID_CONTINUOUS_VICTORY_3 ) )
		{
			setCurrentCount( ID_CONTINUOUS_VICTORY_3, m_ContinuousVictory );
			if ( m_ContinuousVictory >= 3 )
			{
				unlock( ID_CONTINUOUS_VICTORY_3 );
				show( ID_CONTINUOUS_VICTORY_6 );
				setCurrentCount( ID_CONTINUOUS_VICTORY_6, m_ContinuousVictory );
			}

		}
		else if ( isLock( ID_CONTINUOUS_VICTORY_6 ) && this.m_ContinuousVictory > this.getCurrentCount( ID_CONTINUOUS_VICTORY_6 ) )
		{
			setCurrentCount( ID_CONTINUOUS_VICTORY_6, m_ContinuousVictory );
			if ( m_ContinuousVictory >= 6 )
			{
				unlock( ID_CONTINUOUS_VICTORY_6 );
				show( ID_CONTINUOUS_VICTORY_10 );
				setCurrentCount( ID_CONTINUOUS_VICTORY_10, m_ContinuousVictory );
			}

		}
		else if ( isLock( ID_CONTINUOUS_VICTORY_10 ) && this.m_ContinuousVictory > this.getCurrentCount( ID_CONTINUOUS_VICTORY_10 ) )
		{
			setCurrentCount( ID_CONTINUOUS_VICTORY_10, m_ContinuousVictory);
			if ( m_ContinuousVictory >= 10 )
			{
				unlock( ID_CONTINUOUS_VICTORY_10 );
			}
		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingContinuousVictoryAchievement, m_ContinuousVictory=" + m_ContinuousVictory + ", ret=" + ret);
		return ret;
	}

	/**
	 * Same streak rule as for victories, applied to the losing streak from
	 * `checkGameResultAchievement`.
	 */
	private boolean activatingContinuousFailureAchievement()
	{
		boolean ret = true;
		if ( isLock( ID_CONTINUOUS_FAILURE_5 ) && this.m_ContinuousFailure > this.getCurrentCount( ID_CONTINUOUS_FAILURE_5 ) )
		{
			setCurrentCount( ID_CONTINUOUS_FAILURE_5, m_ContinuousFailure );
			if ( m_ContinuousFailure >= 5 )
			{
				unlock( ID_CONTINUOUS_FAILURE_5 );
				show( ID_CONTINUOUS_FAILURE_10 );
				setCurrentCount( ID_CONTINUOUS_FAILURE_10, m_ContinuousFailure );
			}

		}
		else if ( isLock( ID_CONTINUOUS_FAILURE_10 ) && this.m_ContinuousFailure > this.getCurrentCount( ID_CONTINUOUS_FAILURE_10 ) )
		{
			setCurrentCount( ID_CONTINUOUS_FAILURE_10, m_ContinuousFailure );
			if ( m_ContinuousFailure >= 10 )
			{
				unlock( ID_CONTINUOUS_FAILURE_10 );
				show( ID_CONTINUOUS_FAILURE_15 );
				setCurrentCount( ID_CONTINUOUS_FAILURE_15, m_ContinuousFailure );
			}

		}
		else if ( isLock( ID_CONTINUOUS_FAILURE_15 ) && this.m_ContinuousFailure > this.getCurrentCount( ID_CONTINUOUS_FAILURE_15 ) )
		{
			setCurrentCount( ID_CONTINUOUS_FAILURE_15, m_ContinuousFailure );
			if ( m_ContinuousFailure >= 15 )
			{
				unlock( ID_CONTINUOUS_FAILURE_15 );
			}

		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "activatingContinuousFailureAchievement, m_ContinuousFailure=" + m_ContinuousFailure + ", ret=" + ret);
		return ret;
	}

	/**
	 * Called once per finished game. On a win, the victory streak, total, lord-or-farmer and
	 * spring counters advance and the losing streak resets; on a loss the opposite happens. Each
	 * ladder method reports whether to save. The per-game flags set through the setters are then
	 * checked, and each unlocks its achievement once. The config is written only when something
	 * changed.
	 */
	public void checkGameResultAchievement( SingleResultAck ack , SingleLordData lordData)
	{
		boolean isSave = false;
		
		if( ack.isUserWin() )
		{
			m_ContinuousVictory++;
			m_ContinuousFailure = 0;
			isSave |= activatingContinuousVictoryAchievement();
			m_VictoryCount++;
			isSave |= activatingVictoryAchievement();
			// The player counts as lord when the lord seat equals the player's own seat; every
			// other win is counted as a farmer win.
			if ( lordData.getLordSeat() == lordData.getSelfSeat() )
			{
				m_LordVictory++;
				isSave |= activatingLordVictoryAchievement();
			}
			else
			{
				m_FarmerVictory++;
				isSave |= activatingFarmerVictoryAchievement();
			}
			
			// Spring is only counted on a win, after the lord or farmer counter has been updated.
			if ( lordData.isSpring() )
			{
				m_SpringCount++;
				isSave |= activatingSpringAchievement();
			}
		}
		else
		{
			m_ContinuousVictory = 0;
			m_ContinuousFailure++;
			isSave |= activatingContinuousFailureAchievement();
		}

		// These flags are not cleared here; they keep the values last given to their setters.
		if ( m_bASAP )
		{
			if ( ! isUnlock( ID_ASAP ) )
			{
				unlock( ID_ASAP );

				isSave = true;
			}
		}

		if ( m_WinGameWithTakeNullCard )
		{
			if ( !isUnlock( 3007 ) )
			{
				unlock( 3007 );
				isSave = true;
			}
		}

		if ( m_WinGameWithNoFriend )
		{
			if ( !isUnlock( 3006 ) )
			{
				unlock( 3006 );
				isSave = true;
			}
		}
		if( m_WinGameWithLastHandBomb )
		{
			if( !isUnlock(3009) )
			{
				unlock( 3009 );
				isSave = true;
			}
		}

		if( m_WinGameWithLastHand3 )
		{
			if( !isUnlock(3008) )
			{
				unlock( 3008 );
				isSave = true;
			}
		}

		if( m_Multi4InOneGame )
		{
			if( !isUnlock(3015) )
			{
				unlock( 3015 );
				isSave = true;
			}
		}

		//赛事获奖
		isSave |= activatingChampionshipAchievement();

		if( m_KnockoutChampionship )
		{
			if( !isUnlock(3019) )
			{
				unlock( 3019 );
				isSave = true;
			}
		}

		if( m_HaveBombAndUnUse )
		{
			if( !isUnlock(3017) )
			{
				unlock( 3017);
				isSave = true;
			}
		}

		Logger.debug(TAG, "checkGameResultAchievement, save=" + isSave);
		if ( isSave )
		{
			save();
		}
	}

	/**
	 * Unlocks each title whose flag is set and that is not yet unlocked. If this call unlocked any
	 * title, the count of 2105 rises by one, and 2105 unlocks when that count is exactly 3.
	 */
	private boolean activatingChampionshipAchievement()
	{
		boolean ret = false;
		if( m_Championship24 && !isUnlock(2102) )
			{
			unlock(2102);
			ret = true;
			}
		if( m_Championship48 && !isUnlock(2103) )
			{
			unlock(2103);
			ret = true;
			}
		if( m_Championship96 && !isUnlock(2104) )
			{
			unlock(2104);
			ret = true;
		}

		if(ret){
			int current = getCurrentCount(2105) + 1;
			setCurrentCount(2105, current);
			if(current == 3){
				if(!isUnlock(2105)) {
					unlock(2105);
				}
			}
		}
		return ret;
	}

	/**
	 * The checks are separate `if` statements, not `else-if`, so one call can climb several tiers.
	 * Example: copper 60000 unlocks the 5000 tier and shows the 50000 tier. That tier is now in
	 * state 0, passes its own check and unlocks, and shows the 250000 tier, which then fails its
	 * check.
	 */
	public void checkCoppersAchievement( int copper )
	{
		boolean save = false;
		if ( isLock( ID_COPPERS_5000 ) )
		{
			if( copper >= 5000 )
			{
				unlock( ID_COPPERS_5000 );
				show( ID_COPPERS_50000 );
				save = true;
			}
		}
		if ( isLock( ID_COPPERS_50000 ) )
		{
			if( copper >= 50000 )
			{
				unlock( ID_COPPERS_50000 );
				show( ID_COPPERS_250000 );
				save = true;
			}
		}
		if ( isLock( ID_COPPERS_250000 ) )
		{
			if( copper >= 250000 )				
			{
				unlock( ID_COPPERS_250000 );
				show( ID_COPPERS_500000 );
				save = true;
			}
		}
		if ( isLock( ID_COPPERS_500000 ) )
		{
			if( copper >= 500000 )				
			{
				unlock( ID_COPPERS_500000 );
				save = true;
			}
		}
		Logger.debug(TAG, "checkCoppersAchievement, copper=" + copper + ", save=" + save);
		if ( save )
		{
			save();
		}
	}

	/**
	 * Records a card type as played. It returns true only the first time a preset type goes from 0
	 * to 1. Types not in the map, or already marked 1, give false. `m_AllType` must have been
	 * filled by `init` from id 3001.
	 */
	private boolean addCardType( int type )
	{
		Logger.debug(TAG, "addCardType, key=" + m_AllType.keySet() +", Value=" + m_AllType.values());
		boolean ret = false;

		if ( m_AllType.containsKey( type ) && ( (Integer)m_AllType.get( type ) ) == 0 )
		{
			m_AllType.put( type, 1 );
			ret = true;
		}
		else
		{
			ret = false;
		}
		Logger.debug(TAG, "addCardType, type=" + type +", ret=" + ret);
		return ret;
	}

	/**
	 * Called per hand played by the player. The hand's type picks which counters and type marks
	 * change, and the previous hand is read for bomb-on-bomb. The size rule for more than 10 cards
	 * applies to every type. A new card type then advances the 'all types' achievement, and any
	 * change triggers one save.
	 */
	public void checkCardAchievement( SingleTakeOutCards takeOutCards, SingleTakeOutCards prevTakeOutCards)
	{
		int cardType = takeOutCards.getM_CardType();
		Logger.debug(TAG, "checkCardAchievement, cardType=" + cardType);
		boolean flagCard = false;
		boolean flagAllType = false;
		switch ( cardType )
		{
		// Types 4 and 5 both add to the bomb counter. If the previous hand was type 4, the
		// blow-bomb achievement unlocks; `prevTakeOutCards` must not be null here.
		case 4:
		{
			m_BombCount++;
			flagCard = activatingBombAchievement();
			flagAllType = addCardType( cardType );
			int prevCardType = prevTakeOutCards.getM_CardType();
			if ( prevCardType == 4 
					&& ( ! isUnlock( ID_BLOW_BOMB ) ) )
			{
				unlock( ID_BLOW_BOMB );
				flagCard = true;
			}
		}
		break;
		
		case 5:
		{
			m_BombCount++;
			flagCard = activatingBombAchievement();
			flagAllType = addCardType( cardType );
			int prevCardType = prevTakeOutCards.getM_CardType();
			if ( prevCardType == 4 
					&& ( ! isUnlock( ID_BLOW_BOMB ) ) )
			{
				unlock( ID_BLOW_BOMB );
				flagCard = true;
			}
		}
		break;

		// These types are recorded under their own code.
		case 10:
		case 11:
		case 21:
			flagAllType = addCardType( cardType );
			break;

		case 13:
			flagAllType = addCardType( 13 );
			break;

		// Type 14 is recorded under key 13, so either type fills the same slot.
		case 14:
			flagAllType = addCardType( 13 );
			break;

		// For type 20, a 12-card hand unlocks `ID_STRAIGHT_12` before the top-card check.
		case 20:
			if ( takeOutCards.getM_TakeOutCards().size() == 12
					&& ( ! isUnlock( ID_STRAIGHT_12 ) ) )
			{
				unlock( ID_STRAIGHT_12 );
				flagCard = true;
			}
			
			// 找出顺子中最大的牌
			List   cardValueList = takeOutCards.getM_TakeOutCards();
			// Linear scan for the highest card value; the hand must contain at least one card.
			Card   bigestCard = (Card) cardValueList.get( 0 );
			for ( int i = 1; i < cardValueList.size(); i++ )
			{
				if ( bigestCard.getValue() < ( (Card) cardValueList.get( i ) ).getValue())
				{
					bigestCard = (Card) cardValueList.get( i );
				}
			}	
			// A straight topping at value 14 advances the biggest-straight ladder and marks key 30
			// in the type map. `|=` keeps any unlock from the 12-card check.
			if( 14 == bigestCard.getValue() )
			{
				m_BiggestStraightCount++;
				flagCard |= activatingBiggestStraightAchievement();
				flagAllType |= addCardType( 30 );
			}
			break;

		// Types 22, 23 and 24 all share key 22.
		case 22:
		case 23:
		case 24:
			flagAllType = addCardType( 22 );
			break;

		default:
			break;
		}

		// Checked for any hand type, including those in the default branch.
		if ( takeOutCards.getM_TakeOutCards().size() > 10 && ( ! isUnlock( ID_ONE_HAND_MORE_THAN_10 ) ) )
		{
			unlock( ID_ONE_HAND_MORE_THAN_10 );
			flagCard = true;
		}

		Logger.debug(TAG, "allType is " + m_AllType);
		// Each newly seen type writes the shared map back into 3001 and adds one to its count.
		// Example: with six types preset, the sixth new type leaves no 0 value and unlocks 3001.
		// Once 3001 is unlocked, `flagAllType` is cleared so that this branch alone does not cause
		// a save.
		if ( flagAllType )
		{
			if ( isUnlock( ID_ALL_TYPE ) )
			{
				flagAllType = false;
			}
			else
			{
				((SingleAchievement)this.m_AllAchievements.get( ID_ALL_TYPE )).setSpecialCards(m_AllType);

				setCurrentCount( ID_ALL_TYPE, this.getCurrentCount( ID_ALL_TYPE ) + 1 );
				Logger.debug(TAG, "all type achievement current count ="+this.getCurrentCount( ID_ALL_TYPE));
				
				if ( ( ((SingleAchievement)this.m_AllAchievements.get( ID_ALL_TYPE )).getSpecialCards() ).containsValue(0) == false )
				{
					unlock( ID_ALL_TYPE );
				}
			}
		}
		Logger.debug(TAG,"checkCardAchievement, flagCard=" + flagCard + ", flagAllType=" + flagAllType);
		if ( flagCard || flagAllType )
		{
			save();
		}
	}

	public void addResetCardsCount(){
	}

	/**
	 * Unlocks 3004 and saves on the first call only; later calls do nothing.
	 */
	public void setLoseBeforeFinalStage( boolean able )
	{
		if ( !isUnlock( 3004 ) )
		{
			unlock( 3004 );
			save();
		}
	}
	/**
	 * Unlocks 3005 and saves on the first call only.
	 */
	public void setFirstHandTakeBomb( boolean able )
	{
		if ( !isUnlock( 3005 ) )
		{
			unlock( 3005 );
			save();
		}
	}
	
	/**
	 * Returns the oldest queued id and removes it, or 0 when the queue is empty. Callers can loop
	 * until 0 to drain all pending alerts.
	 */
	public int getAlertAchievement()
	{
		int achievementID = 0;
		if(m_AlertAchievementIdList.size() > 0){
			achievementID = (Integer) m_AlertAchievementIdList.remove(0);
		}
		return achievementID;
	}

	/**
	 * Returns the list held by the config object, not the id-keyed map.
	 */
	public List getAllAchievementList()
	{
		return this.m_Config.getAchievemenList();
	}

	public int getAllAchievementSize()
	{
		return this.m_AllAchievements.size();
	}

	public SingleAchievement getAchievement( int id )
	{
		return (SingleAchievement) this.m_AllAchievements.get( id );
	}

	/**
	 * Counts entries in state 1, including the 'all achievements' entry itself.
	 */
	public int getCompleteAchievementSzie() {
		int nCount = 0;
		Collection coll = this.m_AllAchievements.values();
		Iterator it = coll.iterator();
		while( it.hasNext() )
		{
			SingleAchievement achievement = (SingleAchievement)it.next();
			if( achievement.getState() == 1 )
			{
				nCount++;
			}
		}
		Logger.debug(TAG, "getCompleteAchievementSzie, nCount=" + nCount);
		return nCount;
	}

	/**
	 * A missing id reads as 0. The streak conditions then always pass for positive streaks.
	 */
	private int getCurrentCount( int id )
	{
		return this.m_AllAchievements.get( id ) != null ? ( (SingleAchievement)this.m_AllAchievements.get( id ) ).getCurrentCount() : 0;
	}
	
	/**
	 * Writes to a missing id are ignored, so ladders survive config files that lack some tiers.
	 */
	private void setCurrentCount( int id, int count )
	{
		if ( this.m_AllAchievements.get( id ) != null )
		{
			( (SingleAchievement)this.m_AllAchievements.get( id ) ).setCurrentCount( count );
		}
	}
		
	/**
	 * The value is stored for the next `checkGameResultAchievement`, which does not reset it.
	 */
	public void setASAP( boolean able )
	{
		this.m_bASAP = able;
	}
	
	public void setWinGameWithNoFriend( boolean able )
	{
		this.m_WinGameWithNoFriend = able;
	}
	
	public void setWinGameWithTakeNullCard( boolean able )
	{
		this.m_WinGameWithTakeNullCard = able;
	}
	
	public void setWinGameWithLastHand3( boolean able )
	{
		this.m_WinGameWithLastHand3 = able;
	}
	
	public void setWinGameWithLastHandBomb( boolean able )
	{
		this.m_WinGameWithLastHandBomb = able;
	}
	
	public void setMulti4InOneGame( boolean able )
	{
		this.m_Multi4InOneGame = able;
	}

	/**
	 * Unlocks 3012 on its first call and saves; later calls change nothing.
	 */
	public void checkAllWinAchievement(){
		Logger.debug(TAG, "checkAllWinAchievement");
		boolean isSave = false;
		if(!isUnlock(ID_ALL_WIN_IN_CHAMPISON)){
			unlock(ID_ALL_WIN_IN_CHAMPISON);
			isSave = true;
		}

		if( isSave ){
			save();
		}
	}

	/**
	 * The flags set by this setter and the next two are read by
	 * `activatingChampionshipAchievement` during each game result check.
	 */
	public void setChampionship24( boolean champion )
	{
		 this.m_Championship24 = champion;
	}

	public void setChampionship48( boolean champion )
	{
		 this.m_Championship48 = champion;
	}

	public void setChampionship96( boolean champion )
	{
		 this.m_Championship96 = champion;
	}

	/**
	 * This setter and the next feed the 3017 and 3019 checks in `checkGameResultAchievement`.
	 */
	public void setHaveBombAndUnUse(boolean bomb)
	{
		this.m_HaveBombAndUnUse = bomb;
	}

	public void setKnockoutChampionship(boolean championship)
	{
		this.m_KnockoutChampionship = championship;
	}


}

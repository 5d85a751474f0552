/*
 * Caches match points per match instance and answers time-based queries about them.
 * addMatchPointList stores, for each instance id, only the points with status 1. It may also drop
 * a signed-up match from MatchDataContainer, based on the point at that match's start time.
 * getLastMatchPoint picks the next upcoming stored point and records it in the current-point map,
 * which getCurMatchPoint and getNeedNotifyViewList read back. Times passed in are milliseconds and
 * are divided by 1000 before being compared with point times.
 */
package cn.jj.service.data.lobby;

import cn.jj.service.data.match.MatchDataContainer;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.log.Logger;
import cn.jj.service.protocol.message.MatchPoint;
import cn.jj.service.protocol.message.MatchPointItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

//比赛点信息管理类
public class MatchPointManager 
{
	private static final String TAG = "MatchPointManager";
	private static MatchPointManager instance;

	public static MatchPointManager getInstance()
	{
		if(null == instance)
		{
			instance = new MatchPointManager();
		}
		
		return instance;
	}

	private MatchPointManager()
	{
		// Both maps are keyed by boxed instance id. allMatchPoints holds the filtered lists;
		// curMatchPoints holds the point last chosen by getLastMatchPoint.
		allMatchPoints	= new ConcurrentHashMap();
		curMatchPoints	= new ConcurrentHashMap();
	}
	
	/* 按比赛实例键值存放所有的比赛点 */
	private Map		allMatchPoints;
	
	/* 按比赛实例键值存放每场比赛当前的比赛点 */
	private Map		curMatchPoints;
	
	//添加比赛点信息
	public void addMatchPointList(int a_nInstId, List a_MatchPoints)
	{
		Logger.log(TAG, "addMatchPointList IN");
		
		if(null != a_MatchPoints)
		{
			List 	a_tmpList = new ArrayList();
			
			Iterator iterator = a_MatchPoints.iterator();
			while(iterator.hasNext())
			{
				MatchPoint a_MatchPoint = (MatchPoint)iterator.next();
				
				if ((null != a_MatchPoint) && (1 == a_MatchPoint.getStatus()))
				{
					a_tmpList.add(a_MatchPoint);
				}
			}
			
			// Replaces any earlier list for this instance, so each call is a full refresh rather
			// than a merge.
			allMatchPoints.put(new Integer(a_nInstId), a_tmpList);
			
			MatchBean a_MatchBean = MatchDataContainer.getInstance().getSignupdedMatch(a_nInstId);
			
			if (null != a_MatchBean)
			{
				// Walks the unfiltered input, so points with status 2 are still seen here. Only
				// the first point whose time equals the match start time is checked: if its status
				// is neither 1 nor 2, the signup record is removed. The loop stops there either
				// way.
				Iterator a_Iter = a_MatchPoints.iterator();
				while(a_Iter.hasNext())
				{
					MatchPoint a_MatchPoint = (MatchPoint)a_Iter.next();
					
					if(null != a_MatchPoint)
					{
						if(a_MatchPoint.getTime()==a_MatchBean.getMatchStartServerTime())
						{
							if (1 != a_MatchPoint.getStatus() && 2 != a_MatchPoint.getStatus())
							{
								MatchDataContainer.getInstance().removeSignupdedMatch(a_nInstId);
							}
							
							break;
						}
					}
				}
			}
		}

	}
	
	//添加比赛点列表
	public void addMatchPointList(List a_MatchPointItems)
	{
		int nCount = (null != a_MatchPointItems) ? a_MatchPointItems.size() : 0;

		if (null != a_MatchPointItems && nCount > 0)
		{
			Iterator iterator = a_MatchPointItems.iterator();
			while (iterator.hasNext())
			{
				MatchPointItem item = (MatchPointItem) iterator.next();
				// Each item's match id is used as the instance key for its points.
				addMatchPointList(item.getMatchId(), item.getMatchPoints());
			}
		}
	}
	
	public boolean conainMatch(int a_nInstId)
	{
		if (null != allMatchPoints)
		{
			return allMatchPoints.containsKey(a_nInstId);
		}
		else
			return false;
	}
	
	//根据指定的实例id获取当前的比赛点
	public MatchPoint getCurMatchPoint(int a_nInstId)
	{
		if (null != curMatchPoints)
		{
			MatchPoint a_MatchPoint = (MatchPoint)curMatchPoints.get(new Integer(a_nInstId));
			
			if (null != a_MatchPoint)
			{
				return a_MatchPoint;
			}
		}
		
		return null;
	}
	
	//根据指定的实例id和当前时间，获取最新的比赛点记录，并同时更新当前比赛点
	public MatchPoint getLastMatchPoint(int a_nInstId, long a_lTime)
	{
		if (null != allMatchPoints)
		{
			List a_MatchPoints = (List)allMatchPoints.get(new Integer(a_nInstId));
			
			if (null != a_MatchPoints && 0 != a_MatchPoints.size())
			{
				Iterator a_Iter = a_MatchPoints.iterator();
				while(a_Iter.hasNext())
				{
					MatchPoint a_MatchPoint = (MatchPoint)a_Iter.next();
					
					if(null != a_MatchPoint)
					{
						// Returns the first point in list order that has status 1 and a time after
						// the current second. For a_lTime 125400, points at 120 and 130 give 130.
						// An instance with no such point keeps its old current point.
						if ((1 == a_MatchPoint.getStatus()) && (a_MatchPoint.getTime() > (int)(a_lTime/1000)))
						{
							curMatchPoints.put(a_nInstId, a_MatchPoint);
							
							return a_MatchPoint;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	//获取指定时间的比赛点信息
	public MatchPoint getMatchPoint(int a_nInstId, int a_nTime)
	{
		if (null != allMatchPoints && allMatchPoints.containsKey(a_nInstId))
		{
			List a_MatchPoints = (List)allMatchPoints.get(new Integer(a_nInstId));
			
			if (null == a_MatchPoints || 0 == a_MatchPoints.size())
			{
				return null;
			}
			else
			{
				Iterator a_Iter = a_MatchPoints.iterator();
				while(a_Iter.hasNext())
				{
					MatchPoint a_MatchPoint = (MatchPoint)a_Iter.next();
					
					if(null != a_MatchPoint)
					{
						if(a_MatchPoint.getTime() == a_nTime)
						{	
							return a_MatchPoint;
						}
					}
				}
			}
				
		}
		
		return null;
	}

	//获取需要更新mainview的赛事列表
	public List getNeedNotifyViewList(long a_lTime)
	{
		List a_tmpList = new ArrayList();
		
		if (null != allMatchPoints)
		{
			Set a_tmpSet = allMatchPoints.keySet();
			
			Iterator a_Iter = a_tmpSet.iterator();
			
			while (a_Iter.hasNext())
			{
				int nInstId = ((Integer)a_Iter.next()).intValue();
				
				MatchPoint a_MatchPoint = getCurMatchPoint(nInstId);
				
				if (null != a_MatchPoint )
				{
					// The comparison is strict, so a current point whose time equals the present
					// second is not reported yet.
					if (a_MatchPoint.getTime() < (int)(a_lTime/1000))
					{
						a_tmpList.add(nInstId);
					}
				}
			}
		}
		return a_tmpList;
	}
	
	//获取最后一个比赛点已过时、需要更新的赛事列表
	public List getNeedUpdateTourney(long a_lTime)
	{
		Logger.log(TAG, "getNeedUpdateTourney IN");
		
		List a_tmpList = new ArrayList();
		
		if (null != allMatchPoints)
		{
			Iterator iter = allMatchPoints.keySet().iterator();
			int nTime = (int)(a_lTime/1000);
			
			while (iter.hasNext())
			{
				int nInstId = ((Integer)iter.next()).intValue();
				
				List a_MatchPoints = (List)allMatchPoints.get(nInstId);
				
				if (null != a_MatchPoints && a_MatchPoints.size() > 0)
				{
					// Only the list's last element is checked and treated as the latest point. An
					// instance is listed once that point's time is before the current second.
					MatchPoint a_MatchPoint = (MatchPoint)a_MatchPoints.get(a_MatchPoints.size()-1);
					
					if (null != a_MatchPoint)
					{
						if (a_MatchPoint.getTime() < nTime)
						{
							a_tmpList.add(nInstId);
						}
					}
				}
			}
		}
		return a_tmpList;
	}
	
	//根据实例编号获取总参赛人数
	public int getTotalPlayers(int a_nInstId)
	{
		if (null != allMatchPoints)
		{
			List a_MatchPointList = (List)allMatchPoints.get(a_nInstId);
			if (null != a_MatchPointList)
			{
				// An unknown instance falls through and gives 0.
				return getTotalPlayers(a_MatchPointList);
			}
		}
		
		return 0;
	}
	
	//根据比赛点集合获取总参赛人数
	public int getTotalPlayers(List a_MatchPointList)
	{
		int a_nTotalCount = 0;
		
		if (null != a_MatchPointList && 0 != a_MatchPointList.size())
		{
			Iterator iterator = a_MatchPointList.iterator();
			while(iterator.hasNext())
			{
				MatchPoint a_MatchPoint = (MatchPoint)iterator.next();
				
				if (null != a_MatchPoint)
				{
					// Each point counts the largest of its signup, enrolled and quit counts, and
					// these maxima are summed. Points with (3, 5, 2) and (4, 1, 0) give 5 + 4 = 9.
					int a_nCount = a_MatchPoint.getSignupCount();
					
					a_nCount = Math.max(a_nCount, a_MatchPoint.getEnrolledCount());
					a_nCount = Math.max(a_nCount, a_MatchPoint.getQuitCount());
					
					a_nTotalCount += a_nCount;
				}
			}
		}
		
		return a_nTotalCount;
	}
}

/*
 * Holds the logged-in user's profile, grow values and ware list in one shared instance.
 * setUserInfo clears all of it and then prepares per-user storage through DataAdapter. After that,
 * addGrows, addWare and the remove methods keep the collections in step with updates. Storing and
 * removing a ware match on both ware id and type id, but counting and presence checks use the ware
 * id alone.
 */
package cn.jj.service.data.lobby;

import cn.jj.service.JJService;
import cn.jj.service.data.db.DataAdapter;
import cn.jj.service.data.model.UserInfoBean;
import cn.jj.service.data.model.WareDataBean;
import cn.jj.service.data.model.WareInfo;
import cn.jj.service.data.task.eca.ECAManager;
import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//保存用户信息
public class UserData {
	private static final String TAG = "UserData";
	public static final int WARE_ID_FOR_SILVER_LEAF		= 889;		//银色梅花比赛券

	private static UserData m_Instance = null;

	private UserInfoBean userinfo = null;
	//成长值列表
	private Map grows = new HashMap();
	//物品列表
	private List wares = new ArrayList();

	//获取实例
	public static UserData getInstance(){
		if (m_Instance == null)
			m_Instance = new UserData();

		return m_Instance;
	}

	//重置数据
	private void reset(){
		// New collections replace the old ones, so a list or map handed out earlier by getGrows or
		// getWares keeps the previous contents.
		userinfo = null;
		grows = new HashMap();
		wares = new ArrayList();
	}

	//添加成长值
	public void addGrows(int a_nId,int a_nValue){

		if(Logger.enabled)
			Logger.log(TAG, "addGrows IN, key=" + a_nId + ", value=" + a_nValue);
		if (null != grows){
			grows.put(new Integer(a_nId), new Integer(a_nValue));
		}
		// The ECA manager is notified with the grow id after every call.
		ECAManager.getInstance().onGrowChange(a_nId);
	}

	//添加物品
	public void addWare(int a_nWareId,int a_nWareTypeId,int a_nCount){
		if(Logger.enabled)
			Logger.log(TAG, "addWare IN, wareId=" + a_nWareId + ", wareTypeId=" + a_nWareTypeId + ", count=" + a_nCount);
		WareDataBean a_Ware = null;

		// Looks for an entry with the same ware id and type id. If one exists, its count is
		// overwritten, not added to.
		for (Iterator iterator = wares.iterator(); iterator.hasNext();){
			WareDataBean a_Bean = (WareDataBean) iterator.next();

			if (a_Bean.getWareId() == a_nWareId){
				if (a_Bean.getWareTypeId() == a_nWareTypeId){
					a_Ware = a_Bean;
					break;
				}
			}
		}

		if (a_Ware != null){
			a_Ware.setCount(a_nCount);
		}else{
			WareInfo a_WareInfo = DataAdapter.getInstance().getWareInfo(a_nWareId);
			// A new ware whose info reports an exchange prize type above 0 goes to the front of
			// the list, and others go to the end, so exchangeable wares come first in getWares.
			if (a_WareInfo != null && a_WareInfo.getExchangePrizeType() > 0){
				wares.add(0, new WareDataBean(a_nWareId, a_nWareTypeId, a_nCount));
			}
			else{
				wares.add(new WareDataBean(a_nWareId, a_nWareTypeId, a_nCount));
			}
		}
	}

	//判断是否包含指定的物品
	public boolean containsWare(int a_nWareId){
		if(Logger.enabled)
			Logger.log(TAG, "containsWare IN, a_nWareId = " + a_nWareId);
		boolean a_bRet = false;
		for (Iterator iterator = wares.iterator(); iterator.hasNext();){
			WareDataBean a_Bean = (WareDataBean) iterator.next();

			// Any type id matches here.
			if (a_Bean.getWareId() == a_nWareId){
				a_bRet = true;
			}
		}

		return a_bRet;
	}

	//获取可换奖物品的数量
	public int getCanExchangePrizeWareCount(){
		int a_nCount = 0;
		for (Iterator iterator = wares.iterator(); iterator.hasNext();){
			WareDataBean a_Bean = (WareDataBean) iterator.next();

			// Wares with no info in DataAdapter are not counted.
			WareInfo a_Ware = DataAdapter.getInstance().getWareInfo(a_Bean.getWareId());
			if (a_Ware != null){
				if (a_Ware.getExchangePrizeType() > 0){
					a_nCount ++;
				}
			}
		}

		return a_nCount;
	}

	//获取可换奖物品列表
	public List getCanExchangePrizeWares(){
		List a_List = new ArrayList();
		for (Iterator iterator = wares.iterator(); iterator.hasNext();){
			WareDataBean a_Bean = (WareDataBean) iterator.next();

			WareInfo a_Ware = DataAdapter.getInstance().getWareInfo(a_Bean.getWareId());
			if (a_Ware != null){
				if (a_Ware.getExchangePrizeType() > 0){
					a_List.add(a_Ware.getWareName());
				}
			}
		}

		return a_List;
	}

	//根据id获取成长值
	public int getGrowCount(int a_nId){
		int a_nCount = 0;
		if (null != grows && grows.containsKey(a_nId)){
			a_nCount = ((Integer)grows.get(a_nId)).intValue();
		}
		return a_nCount;
	}

	/**
	 * Returns the live map held in the field, so changes made through it affect this object.
	 */
	public Map getGrows(){
		return grows;
	}

	//获取用户信息
	public UserInfoBean getUserInfo(){
		return userinfo;
	}

	public int getWareCount(int a_nWareId){
		int a_nCount = 0;
		Iterator a_It = wares.iterator();
		while (a_It.hasNext()){
			WareDataBean a_WareBean = (WareDataBean)a_It.next();
			// Gives the count of the first entry with this ware id, whatever its type id, or 0 if
			// there is none.
			if (a_WareBean.getWareId() == a_nWareId){
				a_nCount = a_WareBean.getCount();
				break;
			}
		}

		return a_nCount;
	}

	public List getWares(){
		return wares;
	}

	//去除成长值
	public void removeGrows(int a_nId){
		Logger.log(TAG, "removeGrows,key = " + a_nId);
		if (grows != null && grows.containsKey(a_nId)){
			grows.remove(a_nId);
		}
	}

	//移除物品
	public void removeWare(int a_nWareId,int a_nWareTypeId){
		if(Logger.enabled)
			Logger.log(TAG, "removeWare IN, wareId=" + a_nWareId + ", wareTypeId=" + a_nWareTypeId);
		WareDataBean a_Ware = null;

		for (Iterator iterator = wares.iterator(); iterator.hasNext();){
			WareDataBean a_Bean = (WareDataBean) iterator.next();

			if (a_Bean.getWareId() == a_nWareId){
				if (a_Bean.getWareTypeId() == a_nWareTypeId){
					a_Ware = a_Bean;
					break;
				}
			}
		}

		if (a_Ware != null){
			wares.remove(a_Ware);
		}
	}

	//设置用户信息
	public void setUserInfo(UserInfoBean a_UserInfo){
		// Reset runs first, so grows and wares from the previous user never carry over.
		reset();
		userinfo = a_UserInfo;
		// A null user initialises the statistics and message stores with id -1. An anonymous user
		// gets no initialisation. Only a named user also loads the roar group stores and syncs
		// roar messages.
		if (null == a_UserInfo){
			DataAdapter.getInstance().initStatistics(-1);
			DataAdapter.getInstance().initMsg(-1);
			DataAdapter.getInstance().initRoarMsg(-1);
		}else if (!a_UserInfo.isAnonymouse()){
			DataAdapter.getInstance().initStatistics(a_UserInfo.getUserID());
			DataAdapter.getInstance().initMsg(a_UserInfo.getUserID());
			DataAdapter.getInstance().initRoarMsg(a_UserInfo.getUserID());
			DataAdapter.getInstance().initRoarGroupMsg(a_UserInfo.getUserID());
			DataAdapter.getInstance().initRoarGroupDisMsg(a_UserInfo.getUserID());
			JJService.getInstance().syncRoarMessages(a_UserInfo.getUserID());
		}
	}
}

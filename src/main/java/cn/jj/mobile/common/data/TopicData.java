/*
 * Keeps the topic message list, loading it from topic.json when the singleton is first built and
 * refreshing it through HTTP topic requests that carry the last update stamp. Each TopicAck is
 * merged by id, with expired or blank topics left out. The list is then sorted, written back to
 * the file and announced with a TopicUpdateEvent. An ack raises the three new-message flags
 * together, and their setters clear them one at a time. End ticks are in seconds and are compared
 * with the service clock divided by 1000.
 */
package cn.jj.mobile.common.data;

import android.content.Context;

import cn.jj.mobile.common.controller.MainController;
import cn.jj.mobile.common.service.JJServiceInterface;
import cn.jj.mobile.games.util.JJUtil;
import cn.jj.service.data.model.ProductInfo;
import cn.jj.service.events.lobby.TopicUpdateEvent;
import cn.jj.service.protocol.http.TopicAck;
import cn.jj.service.http.request.TopicRequest;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicData
{
  public static final int JUMP_TYPE_EXCHANGE_PRIZE = 3;
  public static final int JUMP_TYPE_INVENTORY = 2;
  public static final int JUMP_TYPE_RANKING = 5;
  public static final int JUMP_TYPE_ROAR = 4;
  public static final int JUMP_TYPE_WARE_COMPOSE = 1;
  private static final String TAG_ITEM_DATA = "items";
  private static final String TAG_LAST_UPDATE = "lup";
  private static final String TAG = TopicData.class.getSimpleName();
  private static final String FILE_NAME = "topic.json";
  private static TopicData instance = null;
  private List items;
  /**
   * Stamp taken from the last processed ack. It is sent with every request and saved under "lup",
   * and stays 0 when no file was read.
   */
  private int lastupdate;
  private int gameID;
  private boolean m_nHaveNewMsgFlag;
  private boolean m_nHaveNewMsgFlagForLobby;
  private boolean m_nHaveNewMsgFlagForSwitchView;
  private int m_nNewMsgNumber;



  private TopicData()
  {
    this.items = new ArrayList();
    this.lastupdate = 0;
    this.gameID = 0;

    this.m_nHaveNewMsgFlag = false;
    this.m_nHaveNewMsgFlagForLobby = false;
    this.m_nHaveNewMsgFlagForSwitchView = false;
    this.m_nNewMsgNumber = 0;
    
    // Loading runs inside the constructor, so MainController must already hold a context when
    // getInstance is first called.
    initData(MainController.getInstance().getContext());
  }

  public static TopicData getInstance()
  {
    if (instance == null)
    {
      instance = new TopicData();
    }
    return instance;
  }

  private void initData(Context context)
  {
    // When readFile returns null, the list stays empty and lastupdate stays 0.
    String json = FileUtil.readFile(context, FILE_NAME);
    if (json != null)
    {
      try
      {
        JSONObject jsonObj = new JSONObject(json);
        this.lastupdate = jsonObj.getInt(TAG_LAST_UPDATE);
        Logger.debug(TAG, "lastupdate=" + lastupdate);
        JSONArray itemArray = jsonObj.getJSONArray(TAG_ITEM_DATA);
        int count = itemArray.length();
        for (int i = 0; i < count; i++)
        {
          TopicItem item = new TopicItem((JSONObject)itemArray.getJSONObject(i));
          // 过期处理
          if (item.getEndTick() > JJServiceInterface.getInstance().askGetJJTime() / 1000L)
          {
            // Kept only while its end tick is after the current time in seconds. For example, end
            // tick 1000 against a clock of 1000500 ms (1000 s) is dropped.
            this.items.add(item);
          }
        }
        // The order comes from TopicItem's own comparison, which Collections.sort requires.
        Collections.sort(this.items);
      }
      catch (Exception e)
      {
        // A malformed file is only logged. Items parsed before the error stay in the list,
        // unsorted.
        Logger.error(TAG, "msg=" + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * Removes only the first item with a matching id; the break also stops the loop from running
   * past the shortened list.
   */
  private void removeItem(int nId)
  {
    int count = this.items.size();
    for (int i = 0; i < count; i++)
    {
      if (nId == ((TopicItem)this.items.get(i)).getId())
      {
        this.items.remove(i);
        break;
      }
    }
  }

  /**
   * Rewrites the whole file from the current list and stamp, and any failure is only logged.
   */
  private void saveToFile()
 {
    try
    {
      JSONObject jsonObj = new JSONObject();
      jsonObj.put(TAG_LAST_UPDATE, this.lastupdate);
      JSONArray itemArray = new JSONArray();
      for (Iterator localIterator = this.items.iterator(); localIterator.hasNext(); )
      {
        TopicItem item = (TopicItem)localIterator.next();
        itemArray.put(item.toJson());
      }
      jsonObj.put(TAG_ITEM_DATA, itemArray);
      FileUtil.writeFile(MainController.getInstance().getContext(), null, FILE_NAME, jsonObj.toString());
    }
    catch (Exception e)
    {
      Logger.error(TAG, "saveToFile, msg=" + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Both the trimmed title and the trimmed content must be non-empty; title " Sale " with content
   * "   " gives false. The title is trimmed before its null check, so it must be non-null on
   * entry.
   */
  public boolean checkValidTopic(TopicItem item)
  {
    boolean bRet = false;
    boolean iTitleOK = false;
    boolean iContentOK = false;

    String Title = item.getTitle().trim();
    if ((!" ".equals(Title)) && (!"".equals(Title)) && (Title != null))
    {
      iTitleOK = true;
    }
    String Content = item.getContent() == null ? null : item.getContent().trim();
    if ((!" ".equals(Content)) && (!"".equals(Content)) && (Content != null))
    {
      iContentOK = true;
    }

    if ((iTitleOK) && (iContentOK))
    {
      bRet = true;
    }
    Logger.debug(TAG, "checkValidTopic  title=" + item.getTitle() + ",content=" + item.getContent() + ",ret=" + bRet);
    return bRet;
  }

  public boolean getHaveNewMsgFlag()
  {
    return this.m_nHaveNewMsgFlag;
  }


  /**
   * Recounts from scratch on each call, counting items that have the new-message flag and also
   * pass checkValidTopic. Three flagged items, one with empty content, give 2, and an empty list
   * gives 0.
   */
  public int getHaveNewMsgNmber()
  {
    int k = 0;
    
    this.m_nNewMsgNumber = 0;
    
    Logger.debug(TAG, " getHaveNewMsgNmber  items.size()=" + items.size());
    for (int i = 0; i < items.size(); i++)
    {
      Logger.debug(TAG, " item[" + i + "].tile= " + ((TopicItem)items.get(i)).getTitle() + ",Content=" + ((TopicItem)items.get(i)).getContent());
    }
    
    
    if ((this.items != null) && (this.items.size() > 0))
    {
      int nTopicCount = this.items.size();
      
      for (int i = 0; i < this.items.size(); i++)
      {
        TopicItem item = (TopicItem)this.items.get(i);
        if ((item.getNewMsgFlag()) && (checkValidTopic(item)))
        {
          k++;
        }
      }
      this.m_nNewMsgNumber = k;
    }
    
    Logger.debug(TAG, " all new msg = " + m_nNewMsgNumber);
    return this.m_nNewMsgNumber;
  }

  /**
   * Returns the stored list itself, so changes made by the caller alter this object's topics.
   */
  public List getItems()
  {
    return this.items;
  }

  public boolean getLobbyHaveNewMsgFlag()
  {
    Logger.debug(TAG, "getLobbyHaveNewMsgFlag m_nHaveNewMsgFlagForLobby =" + this.m_nHaveNewMsgFlagForLobby);
    return this.m_nHaveNewMsgFlagForLobby;
  }

  public boolean getSwitchViewHaveNewMsgFlag()
  {
    Logger.debug(TAG, " getSwitchViewHaveNewMsgFlag  =" + this.m_nHaveNewMsgFlagForSwitchView);
    return this.m_nHaveNewMsgFlagForSwitchView;
  }

  public void setHaveNewMsgFlag(boolean mbFlag)
  {
    this.m_nHaveNewMsgFlag = mbFlag;
  }

  public void setLobbyHaveNewMsgFlag(boolean mbFlag)
  {
    Logger.debug(TAG, "setLobbyHaveNewMsgFlag mbFlag =" + mbFlag);
    this.m_nHaveNewMsgFlagForLobby = mbFlag;
  }

  public void setSwitchViewHaveNewMsgFlag(boolean mbFlag)
  {
    Logger.debug(TAG, " setSwitchViewHaveNewMsgFlag  mbFlag=" + mbFlag);
    this.m_nHaveNewMsgFlagForSwitchView = mbFlag;
  }

  /**
   * The request goes out under JJUtil's game id, and the given id is passed only as the last
   * argument.
   */
  public void update(int gameID)
  {
    Logger.debug(TAG, "---update--gameid=" + gameID + ",lastupdate=" + this.lastupdate);
    Logger.debug(TAG, "update");
    TopicRequest req = new TopicRequest();
    req.setLastUpdate(this.lastupdate);
    JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), req, gameID);
  }

  public void update(TopicAck ack)
  {
    int gameID = 0;


    // Null content leaves everything unchanged, with no save and no event.
    if (ack.getContent() == null)
      return;
    // A parsing error stops processing partway. Items already merged stay in memory, but the list
    // is not resorted or saved, the stamp is unchanged and no event is sent.
    try {
        JSONArray itemArray = new JSONArray(ack.getContent());
        int count = itemArray.length();
        int k = 0;
        Logger.debug(TAG, "update, ack.Content=" + ack.getContent());
        Logger.debug(TAG, "update,  CPGetTopicAck count=" + count);
  
        for (int i = 0; i < count; i++) {
          TopicItem item = new TopicItem(itemArray.getJSONObject(i));
          // The stored copy is removed before the expiry and validity checks, so an expired or
          // blank update deletes the topic rather than keeping the old version.
          removeItem(item.getId());
  
          Logger.debug(TAG, "--ack getProductId=" + item.getProductId() + ",TopicId=" + item.getId());
  
          // gameID comes from the first product info entry for the topic's product. If there is
          // none, it keeps the value from an earlier item, or 0.
          List infoList = LobbyTourneyData.getInstance().getProductInfoListByProductId(item.getProductId());
  
          if ((infoList != null) && (infoList.size() > 0) && (infoList.get(0) != null)) {
            gameID = LobbyTourneyData.getInstance().getAppGameIdByTourneyId(((ProductInfo)infoList.get(0)).getTourneyID());
  
            Logger.debug(TAG, " infoList.get(0).getTourneyID()= " + ((ProductInfo)infoList.get(0)).getTourneyID());
          }
          Logger.debug(TAG, "--gameID=" + gameID);
          Logger.debug(TAG, "update, end=" + item.getEndTick() + ", now=" + JJServiceInterface.getInstance().askGetJJTime());
  
          if (item.getEndTick() > JJServiceInterface.getInstance().askGetJJTime() / 1000L)
          {
            item.setNewMsgFlag(true);
  
            Logger.debug(TAG, "--Topic info OK 1 gameId=" + gameID + ",productid=" + item.getProductId());
            // Only an item that passes this check is added and raises the three new-message flags.
            if (getInstance().checkValidTopic(item))
            {
              Logger.debug(TAG, "----Topic info OK------------k=" + k);
              Logger.debug(TAG, " Tile=" + item.getTitle() + ",content=" + item.getContent() + ",");
              this.items.add(item);
  
              setHaveNewMsgFlag(true);
              setLobbyHaveNewMsgFlag(true);
              setSwitchViewHaveNewMsgFlag(true);
              k++;
            }
            Logger.debug(TAG, "CPGetTopicAck ack--new msgnumber=" + k + ",gameID=" + gameID);
          }
          else
          {
            Logger.debug(TAG, "--gameID=" + gameID);
            Logger.debug(TAG, "--ack getProductId=" + item.getProductId() + ",TopicId=" + item.getId());
            Logger.debug(TAG, " CPGetTopicAck ack   topic ID= " + item.getId() + "out of date !i=" + i + "count=" + count);
          }
        }
        Collections.sort(this.items);
        // The stamp is stored before the follow-up request, so a hasMore request asks for what
        // comes after this ack.
        this.lastupdate = ack.getLastUpdate();
        Logger.debug(TAG, "gameID=" + gameID + ",lastupdate=" + this.lastupdate);
        if (ack.hasMore())
        {
            update(JJUtil.getGameID());
        }
        // The file is saved and the event sent after any follow-up request has been issued,
        // covering only the items merged so far.
        saveToFile();
        MainController.getInstance().sendEvent(new TopicUpdateEvent());
    }
    catch (Exception e) 
    {
    	e.printStackTrace();
    	Logger.error(TAG, "update, msg=" + e.getMessage());
    }
  }

  /**
   * Same request as update(int), but JJUtil's game id is used in both places.
   */
  public void updateAll()
  {
    Logger.debug(TAG, "-----topic updateAll -----------JJUtil.getGameID()=" + JJUtil.getGameID() + ",lastupdate=" + this.lastupdate);
    Logger.debug(TAG, "update");
    TopicRequest req = new TopicRequest();
    req.setLastUpdate(this.lastupdate);
    JJServiceInterface.getInstance().askCommonHttpReq(JJUtil.getGameID(), req, JJUtil.getGameID());
  }
}

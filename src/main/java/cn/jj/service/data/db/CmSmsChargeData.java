/*
 * Keeps a synchronized, in-memory list of SMS charge items, each stamped with its creation time in
 * milliseconds. Callers add items by type and id, look them up or remove them by id, remove the
 * first item of a given type, and purge items whose age reaches five minutes relative to a time
 * they pass in. The whole list can be read or replaced through the getter and setter. Methods that
 * use the list skip their work and return false or null when it has been set to null.
 */
package cn.jj.service.data.db;

import cn.jj.service.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CmSmsChargeData
{
    private static final String  TAG = "CmSmsChargeData";
    /**
     * Raw list of CmSmsChargeItem. The constructor wraps it as synchronized, but
     * setCmSmsChargeData can replace it with any list, including null.
     */
    private List                 mCmSmsChargeData = null;
    /**
     * Age limit used by delTimeOutItem: 5 * 60 * 1000 = 300000 ms.
     */
    private static final int     CMSMSCHARGE_TIME_OUT  = 5 * 60 * 1000;//5min
    
    public CmSmsChargeData()
    {
        mCmSmsChargeData = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Appends a new item stamped with the current wall-clock time. Type and id are not checked for
     * duplicates, so the same id can appear several times.
     */
    public boolean addCmSmsChargeItem(int type, String id)
    {
        boolean bOk = false;

        if (mCmSmsChargeData != null)
        {
            bOk = mCmSmsChargeData.add(new CmSmsChargeItem(type, id, System
                    .currentTimeMillis()));
        }

        return bOk;
    }

    /**
     * delete a item according to id
     * 
     * @param id id
     * @return return whether delete is sucess
     */
    public boolean delCmSmsChargeItem(String id)
    {
        if (Logger.debugEnabled)
        {
            Logger.debug(TAG, "delCmSmsChargeItem in");
        }

        if (mCmSmsChargeData != null)
        {
            CmSmsChargeItem item = null;
            // Only the first item with a matching id is removed, so later items with the same id
            // stay in the list. A null id throws NullPointerException at id.equals.
            Iterator iterator = mCmSmsChargeData.iterator();
            while (iterator.hasNext())
            {
                CmSmsChargeItem item2 = (CmSmsChargeItem) iterator.next();
                if ((item2 != null) && id.equals(item2.getId()))
                {
                    item = item2;
                    break;
                }
            }
            if (item != null)
            {
                return mCmSmsChargeData.remove(item);
            }
        }

        return false;
    }
    
    /**
     * delete TIME OUT item
     * @param time item which the save time is out of cur time - 5min will be delete 
     */
    public void delTimeOutItem(long time)
    {       
        if (mCmSmsChargeData != null)
        {           
            Iterator iterator = mCmSmsChargeData.iterator();
            while (iterator.hasNext())
            {
                CmSmsChargeItem item = (CmSmsChargeItem) iterator.next();
                if (item != null)
                {                  
                    // Example: an item stored at 1000 and a time of 301000 give an age of 300000,
                    // which equals the limit, so the item is removed; at 300999 it stays.
                    if((time - item.getTime()) >= CMSMSCHARGE_TIME_OUT)
                    {
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that list.remove would raise inside this loop.
                        iterator.remove();                                                
                    }                    
                }
            }
        } 
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect this object.
     */
    public List getCmSmsChargeData()
    {
        return mCmSmsChargeData;
    }

    /**
     * get a item according to id
     * 
     * @param id id
     * @return return cmssms charge item
     */
    public CmSmsChargeItem getCmSmsChargeItem(String id)
    {
        if (Logger.debugEnabled)
        {
            Logger.debug(TAG, "getCmSmsChargeItem in");
        }

        if (mCmSmsChargeData != null)
        {
            Iterator iterator = mCmSmsChargeData.iterator();
            while (iterator.hasNext())
            {
                CmSmsChargeItem item = (CmSmsChargeItem) iterator.next();
                // Returns the first match only; a null id throws NullPointerException here.
                if ((item != null) && id.equals(item.getId()))
                {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Finds the first item with the given type and removes it, returning true only if one was
     * found and removed. Calling it twice for one type therefore consumes two items.
     */
    public boolean isTypeExist(int type)
    {
        if (mCmSmsChargeData != null)
        {
            CmSmsChargeItem item = null;
            Iterator iterator = mCmSmsChargeData.iterator();
            while (iterator.hasNext())
            {
                CmSmsChargeItem item2 = (CmSmsChargeItem) iterator.next();
                if ((item2 != null) && (type == item2.getType()))
                {
                    item = item2;
                    break;
                }
            }
            if (item != null)
            {
                return mCmSmsChargeData.remove(item);
            }
        }

        return false;
    }

    /**
     * Stores the list as given, without wrapping it, so synchronization then depends on what the
     * caller passes in.
     */
    public void setCmSmsChargeData(List cmsmschargedata)
    {
        mCmSmsChargeData = cmsmschargedata;
    }
}

/*
 * Holds one part of a compose entry, parsed from "type:count:name:id", where count is a "min-max"
 * range or a single number in MODE_COND. toXML writes the same format back, so WareComposeItem can
 * rebuild it from its own XML. The Parcel methods keep a fixed field order.
 */
package cn.jj.service.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import cn.jj.service.log.Logger;

public class WareComposeItemWareData implements Parcelable
{
	private static final String TAG = "WareComposeItemWareData";
	public static final int MODE_COND = 0;
	public static final int MODE_CONSUME = 1;
	public static final int MODE_RESULT = 2;
	
	public static final int TYPE_MONEY = 1;
	public static final int TYPE_WARE = 2;
	public static final int TYPE_INTEGRAL = 3;
	
	/**
	 * Set by the constructor; it decides whether count fills m_nCount or m_nMinCount and
	 * m_nMaxCount.
	 */
	public int m_nMode = MODE_COND;
	/**
	 * 							TYPE_MONEY			TYPE_WARE
	 * cond|consume|result		银元				物品			
	 */
	public int m_nType = TYPE_MONEY;
	
	public String m_strName = null;
	
	public int m_nId = 0;
	
	/**
	 * 用于consume和result
	 */
	public int m_nCount = 0;
	
	/**
	 * m_nMinCount和m_nMaxCount用于cond
	 * 如果要定义只要1个，则m_nMinCount = m_nMaxCount
	 * 如果要定义某个范围的值，则把两个变量赋只后自行判断
	 */
	public int m_nMinCount = 0;
	public int m_nMaxCount = 0;
	
	/**
	 * Only a string with exactly four ":" parts is parsed; any other count keeps the defaults. For
	 * example, "2:1-3:a:42" in MODE_COND gives type 2, min 1, max 3, name "a" and id 42.
	 */
	public WareComposeItemWareData(String strData, int nMode)
	{
		m_nMode = nMode;
		
		if(Logger.verboseEnabled) Logger.d(TAG, "WareComposeItemWareData IN, data=" + strData + ", mode=" + nMode);
		
		try
		{
			//type:count(x-y):name:id
			String[] aryData = strData.split("\\:");
			
			if(aryData.length == 4)
			{
				m_nType = Integer.valueOf(aryData[0]);
				if(m_nMode == MODE_COND)
				{
					if(aryData[1].contains("-"))
					{
						String[] aryCount = aryData[1].split("-");
						// A value like "1-2-3" splits into three parts, so min and max both stay
						// 0.
						if(aryCount.length == 2)
						{
							m_nMinCount = Integer.valueOf(aryCount[0]);
							m_nMaxCount = Integer.valueOf(aryCount[1]);
						}						
					}
					else
					{
						// A single number sets both bounds, so "5" means exactly 5.
						m_nMinCount = Integer.valueOf(aryData[1]);
						m_nMaxCount = Integer.valueOf(aryData[1]);
					}
				}
				else
				{
					// Any mode other than MODE_COND reads one count.
					m_nCount = Integer.valueOf(aryData[1]);
				}
				m_strName = aryData[2];
				m_nId = Integer.valueOf(aryData[3]);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.e(TAG, "WareComposeItemWareData IN, e=" + e.getMessage());
		}
		
		if(Logger.verboseEnabled) Logger.d(TAG, "WareComposeItemWareData OUT, m_nType=" + m_nType + ", m_nCount=" + m_nCount + ", m_nMinCount=" + m_nMinCount
				+ ", m_nMaxCount=" + m_nMaxCount + ", m_strName=" + m_strName + ", m_nId=" + m_nId);
	}
	
	@Override
	public int describeContents()
	{		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The order must match readFromParcel.
		dest.writeInt(m_nMode);
		dest.writeInt(m_nType);
		dest.writeString(m_strName);
		dest.writeInt(m_nId);
		dest.writeInt(m_nCount);
		dest.writeInt(m_nMinCount);
		dest.writeInt(m_nMaxCount);
	}
	
	public static final Parcelable.Creator<WareComposeItemWareData> CREATOR = new Creator<WareComposeItemWareData>()
	{
		public WareComposeItemWareData createFromParcel(Parcel source)
		{			
			return new WareComposeItemWareData(source);
		}

		public WareComposeItemWareData[] newArray(int size)
		{			
			return new WareComposeItemWareData[size];
		}
	};

	public WareComposeItemWareData(Parcel source)
	{
		readFromParcel(source);
	}
	
	public void readFromParcel(Parcel source)
	{
		m_nMode = source.readInt();
		m_nType = source.readInt();
		m_strName = source.readString();
		m_nId = source.readInt();
		m_nCount = source.readInt();
		m_nMinCount = source.readInt();
		m_nMaxCount = source.readInt();
	}
	
	/**
	 * WareComposeItem's debug log prints its lists through this, so entries appear in the colon
	 * format.
	 */
	@Override
	public String toString()
	{
		return toXML();
	}
	
	public String toXML()
	{
		if(Logger.verboseEnabled) Logger.d(TAG, "toXML IN, m_nType=" + m_nType + ", m_nCount=" + m_nCount + ", m_nMinCount=" + m_nMinCount
				+ ", m_nMaxCount=" + m_nMaxCount + ", m_strName=" + m_strName + ", m_nId=" + m_nId);
		String strXML = "";
		strXML += m_nType;
		strXML += ":";
		if(m_nMode == MODE_COND)
		{
			// Equal bounds are written as one number, e.g. 3 and 3 give "3", which the constructor
			// reads back as min = max = 3.
			if(m_nMinCount == m_nMaxCount)
			{
				strXML += m_nMinCount;
			}
			else
			{
				strXML += m_nMinCount + "-" + m_nMaxCount;
			}
		}
		else
		{
			strXML += m_nCount;
		}
		strXML += ":";
		// A null name is written as the text "null".
		strXML += m_strName;
		strXML += ":";
		strXML += m_nId;
		if(Logger.verboseEnabled) Logger.d(TAG, "toXML OUT, ret=" + strXML);
		
		return strXML;
	}
	
	
}

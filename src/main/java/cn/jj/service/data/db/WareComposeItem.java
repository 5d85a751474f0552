/*
 * Holds one compose entry: conditions, consumed items, type codes, results, status, priority, a
 * multiple flag and an icon URL. It is filled from pipe-separated strings, from DOM child nodes
 * via initData, or from an XML file that the file constructor opens before delegating to initData.
 * Each "|" part of cond, consume and result becomes a WareComposeItemWareData in the matching
 * mode. toXML writes the tags initData reads, and writeToParcel and readFromParcel must keep one
 * field order.
 */
package cn.jj.service.data.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Parcel;
import android.os.Parcelable;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WareComposeItem implements Parcelable, Comparable<WareComposeItem>
{
	private static final String TAG = "WareComposeItem";
	public static final int STATUS_OK = 0;
	public static final int STATUS_OFFLINE = 1;
	
	public static final int TYPE_MONEY = 0;
	public static final int TYPE_WARE = 1;
	public static final int TYPE_DIGITAL = 2;
	
	private int m_nSid = 0;
	/**
	 * Parsed only when the raw text contains ":"; otherwise the list stays empty.
	 */
	private List<WareComposeItemWareData> m_Cond = new ArrayList<WareComposeItemWareData>();
	private List<WareComposeItemWareData> m_Consume = new ArrayList<WareComposeItemWareData>();
	/**
	 * Codes are read with Integer.valueOf from "|"-separated text and tested with containType.
	 */
	private List<Integer> m_Type = new ArrayList<Integer>();
	private int m_nStatus = STATUS_OK;
	private List<WareComposeItemWareData> m_Result = new ArrayList<WareComposeItemWareData>();
	private String m_strResultName = null;
	private String m_strIconURL = null;
	private int m_nLastUpdate = 0;
	private int m_nPrior = 0;
	/**
	 * Int flag rather than boolean; it defaults to 1 and is written and read as is.
	 */
	private int m_bAllowMultiple = 1;
	
	public WareComposeItem(int nSid, String strCond, 
			String strConsume, String strType, String strResult, 
			String strResultName, int bAllowMultiple, 
			String strIconURL, int nPrior, int nLastUpdate, int nStatus)
	{		
		m_nSid = nSid;
		// Unlike consume and result, cond needs a ":" to be parsed. A string with no "|", such as
		// "1:5:a:9", splits into one part and gives one entry.
		if(strCond != null && strCond.contains(":"))
		{
			String[] aryCond = strCond.split("\\|");
			for(int i=0; i<aryCond.length; i++)
			{
				m_Cond.add(new WareComposeItemWareData(aryCond[i], WareComposeItemWareData.MODE_COND));
			}
		}
		if(strConsume != null)
		{
			String[] aryConsume = strConsume.split("\\|");
			for(int i=0; i<aryConsume.length; i++)
			{
				m_Consume.add(new WareComposeItemWareData(aryConsume[i], WareComposeItemWareData.MODE_CONSUME));
			}
		}
		if(strType != null)
		{
			String[] aryType = strType.split("\\|");
			for(int i=0; i<aryType.length; i++)
			{
				// No try here, so a non-numeric part throws NumberFormatException to the caller.
				m_Type.add(Integer.valueOf(aryType[i]));
			}
		}
		if(strResult != null)
		{
			String[] aryResult = strResult.split("\\|");
			for(int i=0; i<aryResult.length; i++)
			{
				m_Result.add(new WareComposeItemWareData(aryResult[i], WareComposeItemWareData.MODE_RESULT));
			}
		}
		m_strResultName = strResultName;
		m_bAllowMultiple = bAllowMultiple;
		m_strIconURL = strIconURL;
		m_nPrior = nPrior;
		m_nLastUpdate = nLastUpdate;
		m_nStatus = nStatus;
	}
	
	public WareComposeItem(NodeList nodeList)
	{
		initData(nodeList);
	}
	
	public WareComposeItem(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/**
	 * 初始化事项数据
	 * @param nodeList
	 */
	private void initData(NodeList nodeList)
	{
		// A null list leaves every field at its default.
		if(null == nodeList)
		{
			return;
		}
		
		// One try covers the whole loop, so an exception at one node, such as a non-numeric sid,
		// stops parsing. Fields set before it are kept.
		try
		{
			String strNodeName;
			Node node;
			int nCount = nodeList.getLength();
			
			for(int i = 0; i < nCount; i++)
			{
				node = nodeList.item(i);
				if(null == node)
				{
					continue;
				}
				
				// Text nodes such as whitespace between tags are named "#text", match no tag below
				// and are skipped.
				strNodeName = node.getNodeName();
				if(null == strNodeName || 0 >= strNodeName.length())
				{
					continue;
				}
				
				if("sid".equals(strNodeName))
				{
					m_nSid = Integer.parseInt(XmlNodeReader.readText(node));
				}
				else if("cond".equals(strNodeName))
				{
					String strCond = XmlNodeReader.readText(node);
					if(strCond != null && strCond.contains(":"))
					{
						// List tags append rather than replace, so a repeated tag adds more
						// entries.
						String[] aryCond = strCond.split("\\|");
						for(int j=0; j<aryCond.length; j++)
						{
							m_Cond.add(new WareComposeItemWareData(aryCond[j], WareComposeItemWareData.MODE_COND));
						}
					}
				}
				else if("consume".equals(strNodeName))
				{
					String strConsume = XmlNodeReader.readText(node);
					String[] aryConsume = strConsume.split("\\|");
					for(int j=0; j<aryConsume.length; j++)
					{
						m_Consume.add(new WareComposeItemWareData(aryConsume[j], WareComposeItemWareData.MODE_CONSUME));
					}
				}
				else if("type".equals(strNodeName))
				{
					String strType = XmlNodeReader.readText(node);
					String[] aryType = strType.split("\\|");
					for(int j=0; j<aryType.length; j++)
					{
						m_Type.add(Integer.valueOf(aryType[j]));
					}
				}
				else if("status".equals(strNodeName))
				{
					m_nStatus = Integer.parseInt(XmlNodeReader.readText(node));
				}
				else if("uptime".equals(strNodeName))
				{
					m_nLastUpdate = Integer.parseInt(XmlNodeReader.readText(node));
				}
				else if("result".equals(strNodeName))
				{
					String strResult = XmlNodeReader.readText(node);
					String[] aryResult = strResult.split("\\|");
					for(int j=0; j<aryResult.length; j++)
					{
						m_Result.add(new WareComposeItemWareData(aryResult[j], WareComposeItemWareData.MODE_RESULT));
					}
				}
				else if("resultname".equals(strNodeName))
				{
					m_strResultName = XmlNodeReader.readText(node);
				}
				else if("prior".equals(strNodeName))
				{
					m_nPrior = Integer.parseInt(XmlNodeReader.readText(node));
				}
				else if("multiple".equals(strNodeName))
				{
					m_bAllowMultiple = Integer.parseInt(XmlNodeReader.readText(node));
				}
				else if("img".equals(strNodeName))
				{
					m_strIconURL = XmlNodeReader.readText(node);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if(Logger.debugEnabled) Logger.e(TAG, "initData IN, e=" + e.getMessage());
		}
		
		if(Logger.debugEnabled)
		{
			Logger.d(TAG, "initData OUT, m_nSid=" + getSid() + ", m_Cond=" + getCond()
					+ ", m_Consume=" + getConsume()
					+ ", m_Type=" + getType() 
					+ ", m_nStatus=" + getStatus() + ", m_Result=" + getResult()
					+ ", m_strResultName=" + getResultName() + ", m_nLastUpdate=" + getLastUpdate()
					+ ", m_nPrior=" + getPrior()
					);
		}
	}
	
	/**
	 * Reads the XML file named strFileName from "warecompose/" under the app files dir, or from
	 * the same path in assets if that file is missing. If the files dir is null or the open fails,
	 * nothing is parsed and the fields keep their defaults.
	 */
	public WareComposeItem(Context context, String strFileName)
	{
		InputStream inputStream = null;
		if(null != context.getFilesDir())
		{
			// Creates the folder even when only the asset is read.
			File folderFile = new File(context.getFilesDir(), "warecompose/");
			if(!folderFile.exists())
			{
				boolean ret = folderFile.mkdirs();
				Logger.d(TAG, "writeToFile, mkdir=" + ret);
			}
			File file = new File(context.getFilesDir(), "warecompose/" + strFileName);
			if(file.exists())
			{
				Logger.d(TAG, "file exists");
				try
				{
					inputStream = new FileInputStream(file);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Logger.e(TAG, "MatchConfigItem OUT, Read File Error");
					
					// Returning here skips the finally below, so inputStream is never null when
					// close runs.
					return;
				}
			}
			else
			{
				Logger.d(TAG, "file not exists,open in assets!");
				AssetManager assetManager = context.getAssets();
				try
				{
					inputStream = assetManager.open("warecompose/" + strFileName);
				}
				catch (IOException e)
				{
					Logger.e(TAG, "MatchConfigItem OUT, Read asset Error");
					
					return;
				}
			}
			
			// 读取xml文件
			try
			{
				// 得到dom解析器的工厂实例
				DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
				// 不展开实体引用
				dbFactory.setExpandEntityReferences(false);
				// 从dom工厂获得dom解析器
				DocumentBuilder dbBuilder = dbFactory.newDocumentBuilder();
				// 解析xml文档，将代表整个文档的一个document对象返回
		        Document document = dbBuilder.parse(inputStream);
		        // 通过Document对象获取xml文档的根元素
		        Element element = document.getDocumentElement();
		        // 通过根元素获取所有元素节点
		        NodeList nodeList = element.getChildNodes();
		        
		        // Parses the root's children, so the root element's own name is not checked.
		        initData(nodeList);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				if(Logger.debugEnabled) Logger.e(TAG, "ComposeItem OUT, ERROR!!! e=" + e);
			}
			finally
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e2)
				{
					e2.printStackTrace();
				}
			}
		}
	}
	
	public int getSid()
	{
		return m_nSid;
	}
	
	public List<WareComposeItemWareData> getCond()
	{
		return m_Cond;
	}
	
	public List<WareComposeItemWareData> getConsume()
	{
		return m_Consume;
	}
	
	public List<Integer> getType()
	{
		return m_Type;
	}
	
	public int getStatus()
	{
		return m_nStatus;
	}
	
	public List<WareComposeItemWareData> getResult()
	{
		return m_Result;
	}
	
	public String getResultName()
	{
		return m_strResultName;
	}
	
	/**
	 * nType is boxed to an Integer, so contains compares by value.
	 */
	public boolean containType(int nType)
	{
		return m_Type.contains(nType);
	}
	
	public String getIconURL()
	{
		// Logs on every call, including the call made from toXML.
		Logger.d(TAG, "getIconURL m_strIconURL=" + m_strIconURL);
		return m_strIconURL;
	}
	
	public void setIconURL(String strIconURL)
	{
		m_strIconURL = strIconURL;
	}
	
	public int getLastUpdate()
	{
		return m_nLastUpdate;
	}
	
	public int getPrior()
	{
		return m_nPrior;
	}
	
	public int isAllowMultiple()
	{
		return m_bAllowMultiple;
	}
	
	
	/**
	 * Orders by ascending prior. For example, prior 3 against 5 gives -1, so 3 sorts first; equal
	 * priorities give 0.
	 */
	public int compareTo(WareComposeItem another)
	{
		if(getPrior() > another.getPrior())
		{
			return 1;
		}
		else if(getPrior() < another.getPrior())
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Tag names match the ones initData reads, so the output can be parsed back. uptime is not
	 * written. A null resultname or img is left out, so initData keeps it null. Values are
	 * inserted as-is.
	 */
	public String toXML()
	{
		String strXML = "";
		strXML += "<" + "compose" + ">";
		strXML += "<" + "sid" + ">";
		strXML += getSid();
		strXML += "</" + "sid" + ">";
		strXML += "<" + "cond" + ">";
		// bFirst adds "|" only between entries. For example, two consume entries give
		// "1:10:a:5|2:1:b:7", which initData splits back into two.
		boolean bFirst = true;
		Iterator<WareComposeItemWareData> iterCond = getCond().iterator();
		while(iterCond.hasNext())
		{
			WareComposeItemWareData cond = iterCond.next();
			if(!bFirst)
			{
				strXML += "|";
			}
			strXML += cond.toXML();
			bFirst = false;
		}
		strXML += "</" + "cond" + ">";
		strXML += "<" + "consume" + ">";
		bFirst = true;
		Iterator<WareComposeItemWareData> iterConsume = getConsume().iterator();
		while(iterConsume.hasNext())
		{
			WareComposeItemWareData consume = iterConsume.next();
			if(!bFirst)
			{
				strXML += "|";
			}
			strXML += consume.toXML();
			bFirst = false;
		}
		strXML += "</" + "consume" + ">";
		strXML += "<" + "type" + ">";
		bFirst = true;
		// Type codes are joined the same way, so the "type" tag reads back through
		// Integer.valueOf.
		Iterator<Integer> iterType = getType().iterator();
		while(iterType.hasNext())
		{
			int nType = iterType.next();
			if(!bFirst)
			{
				strXML += "|";
			}
			strXML += nType;
			bFirst = false;
		}
		strXML += "</" + "type" + ">";
		strXML += "<" + "status" + ">";
		strXML += getStatus();
		strXML += "</" + "status" + ">";
		strXML += "<" + "result" + ">";
		bFirst = true;
		Iterator<WareComposeItemWareData> iter = getResult().iterator();
		while(iter.hasNext())
		{
			WareComposeItemWareData result = iter.next();
			if(!bFirst)
			{
				strXML += "|";
			}
			strXML += result.toXML();
			bFirst = false;
		}
		strXML += "</" + "result" + ">";
		// A null value is left out entirely, so a reader keeps null rather than getting the text
		// "null".
		if(getResultName() != null)
		{
			strXML += "<" + "resultname" + ">";
			strXML += getResultName();
			strXML += "</" + "resultname" + ">";
		}
		if(m_strIconURL != null)
		{
			strXML += "<" + "img" + ">";
			strXML += getIconURL();
			strXML += "</" + "img" + ">";
		}
		strXML += "<" + "prior" + ">";
		strXML += getPrior();
		strXML += "</" + "prior" + ">";
		strXML += "<" + "multiple" + ">";
		strXML += m_bAllowMultiple;
		strXML += "</" + "multiple" + ">";
		strXML += "</" + "compose" + ">";
		
		return strXML;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order must match readFromParcel field for field; status, prior and lastUpdate
		// come after the icon URL in both.
		dest.writeInt(m_nSid);
		// writeList stores each WareComposeItemWareData through its own writeToParcel and each
		// Integer as a value.
		dest.writeList(m_Cond);
		dest.writeList(m_Consume);
		dest.writeList(m_Type);
		dest.writeList(m_Result);
		dest.writeString(m_strResultName);
		dest.writeInt(m_bAllowMultiple);
		dest.writeString(m_strIconURL);
		dest.writeInt(m_nStatus);
		dest.writeInt(m_nPrior);
		dest.writeInt(m_nLastUpdate);
	}

	/**
	 * Android needs this static field named CREATOR to rebuild instances and arrays from a Parcel.
	 */
	public static final Parcelable.Creator<WareComposeItem> CREATOR = new Creator<WareComposeItem>()
	{
		public WareComposeItem createFromParcel(Parcel source)
		{			
			return new WareComposeItem(source);
		}

		public WareComposeItem[] newArray(int size)
		{			
			return new WareComposeItem[size];
		}
	};
	
	/**
	 * Assigns the lists returned by the Parcel rather than appending, so the field initializers'
	 * lists are replaced.
	 */
	public void readFromParcel(Parcel source)
	{
		m_nSid = source.readInt();	
		// The class loader lets the Parcel find WareComposeItemWareData.CREATOR; m_Type's Integers
		// are platform classes, so the same loader also works there.
		m_Cond = source.readArrayList(WareComposeItemWareData.class.getClassLoader());
		m_Consume = source.readArrayList(WareComposeItemWareData.class.getClassLoader());
		m_Type = source.readArrayList(WareComposeItemWareData.class.getClassLoader());
		m_Result = source.readArrayList(WareComposeItemWareData.class.getClassLoader());
		m_strResultName = source.readString();
		m_bAllowMultiple = source.readInt();
		m_strIconURL = source.readString();
		m_nStatus = source.readInt();
		m_nPrior = source.readInt();
		m_nLastUpdate = source.readInt();
	}

}

/*
 * Holds one grow record (id, name, explain text, intro text and an update time) read from XML, and
 * writes it back as XML. The file constructor reads the named file from the app's files directory,
 * or the copy under grows/ in the assets when that file is absent. The string and NodeList
 * constructors parse data they are given. All three feed the root's children to initData, which
 * matches element names to fields. toXML emits the same element names under a <grow> root, so its
 * output can be read back through the string constructor.
 */
package cn.jj.service.data.db;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GrowItem
{
	private static final String TAG = "GrowItem";

	 private String m_strGrowExplain; // 成长说明

	 private String m_strGrowIntro; // 成长介绍

	 private int    m_nGrowId       = 0; // 成长ID

	 private String m_strGrowName;       // 成长名称
	
	 private int    m_nLastUpdate     = 0; // 更新时间

	public GrowItem(Context context, String fileName)
	{
	    if (Logger.debugEnabled)
        {
		    Logger.debug(TAG, "Performance | GrowItem IN, FileName="+fileName);
        }

		// The files-directory copy takes priority. Assets are used only when it does not exist,
		// not when it exists but fails to parse.
		File file = new File(context.getFilesDir(), fileName);
		
		InputStream in = null;
		if (file.exists())
		{
		    Logger.debug(TAG, "file exists");

		    try
            {
    	        in = new FileInputStream(file);
            }
    		catch (Exception e)
            {
    		    e.printStackTrace();

                Logger.error(TAG, "GrowItem OUT, Read File Error");

    		    // An unreadable file leaves every field at its default (0 or null), with no
    		    // fallback to assets.
    		    return;
            }
		}
        else
        {
            Logger.debug(TAG, "file not exists,open in assets!");
		    //假如之前没有写文件成功，则去Assets拿初始化游戏成长文件
            AssetManager am = context.getAssets();
            
            try
            {
                in = am.open("grows/"+fileName);
            }
            catch (IOException e)
            {
                Logger.error(TAG, "GrowItem OUT, Read asset Error");

                return;
            }

        }

		    try
		    {
		        DocumentBuilder builder = 
		            DocumentBuilderFactory.newInstance().newDocumentBuilder();
		        // A parse failure is logged and leaves the fields at their defaults. The finally
		        // block closes the stream whichever source it came from.
		        Document doc = builder.parse(in);
		        Element root = doc.getDocumentElement();
		        NodeList rootChilds = root.getChildNodes();
		        initData(rootChilds);
		    }
		    catch (Exception e)
		    {
		        e.printStackTrace();

		        if (Logger.debugEnabled)
		        {
		            Logger.error(TAG, "GrowItem OUT, ERROR!!!" +
	                        " e=" + e);
		        }
		    }
		    finally
		    {
		        try
		        {
		            in.close();
		        }
		        catch (IOException e)
		        {
		            e.printStackTrace();
		        }
		    }

		if (Logger.debugEnabled)
        {
            Logger.debug(TAG, "Performance | GrowItem OUT");
        }
	}
	
	/**
	 * A null xml throws NullPointerException inside the try, which is caught and logged, leaving
	 * the defaults. The bytes are produced with the platform default charset.
	 */
	public GrowItem(String xml)
	{
		try
        {
		    DocumentBuilder builder = 
		        DocumentBuilderFactory.newInstance().newDocumentBuilder();

		    Document doc = builder.parse(new ByteArrayInputStream(
		            xml.getBytes()));
		    Element root = doc.getDocumentElement();
		    NodeList rootChilds = root.getChildNodes();
		    initData(rootChilds);
        }
		catch (Exception e)
		{
			e.printStackTrace();
			if (Logger.debugEnabled)
            {
				Logger.error(TAG, "GrowItem OUT, ERROR!!!" +
						" e=" + e);
            }
		}
		
		if (Logger.debugEnabled)
        {
            Logger.debug(TAG, "Performance | GrowItem OUT");
        }
	}
	
	public GrowItem(NodeList rootChilds)
	{
		initData(rootChilds);
	}

	 /**
	  * Names that match no field, such as the "#text" nodes for whitespace, are ignored. A
	  * repeated element overwrites the value read earlier.
	  */
	 private void initData(NodeList rootChilds)
	    {
	    	try
	    	{
	    		if (rootChilds != null)
	    		{
	    			int length = rootChilds.getLength();
	    			for (int i = 0; i < length; i++)
	    			{
	    				Node rootChild = rootChilds.item(i);
	    				if (rootChild != null)
	    				{
	    					String rootChildName = rootChild.getNodeName();
	    					if (rootChildName != null
	        						&& rootChildName.length() > 0)
	    					{
	    						if ("id".equals(rootChildName))
	    						{
	    							// A non-numeric id or uptime throws and ends the loop. Fields
	    							// set from earlier elements are kept, and later elements are
	    							// left unread.
	    							m_nGrowId = Integer.parseInt(
	    									XmlNodeReader.getNodeText(rootChild));
	    						}
	    						else if ("name".equals(rootChildName))
	    						{
	    							m_strGrowName = XmlNodeReader.getNodeText(rootChild);
	    						}
	    						else if ("explain".equals(rootChildName))
	    						{
	    							m_strGrowExplain = XmlNodeReader.getNodeText(rootChild);
	    						}
	    						else if ("intro".equals(rootChildName))
	    						{
	    							m_strGrowIntro = XmlNodeReader.getNodeText(rootChild);
	    						}
	    						else if ("uptime".equals(rootChildName))
	    						{
	    							m_nLastUpdate = Integer.parseInt(
	    									XmlNodeReader.getNodeText(rootChild));
	    						}
	    					}
	    				}
	    			}
	    		}
	    	}
	    	catch (Exception e)
	    	{
	    		e.printStackTrace();
	    		if (Logger.debugEnabled)
                {
	    			Logger.error(TAG, "initData IN, e=" + e.getMessage());
                }
	    	}

			if (Logger.debugEnabled)
            {
				Logger.debug(TAG, "initData IN, id=" + m_nGrowId +
						", name=" + m_strGrowName
						+ ", explain = " + m_strGrowExplain
						+ ",intro = " + m_strGrowIntro);
            }
	    }
	
	public String getGrowExplain()
	{
		return m_strGrowExplain;
	}

	public int getGrowId()
	{
		return m_nGrowId;
	}

	public String getGrowIntro()
	{
		return m_strGrowIntro;
	}

	public String getGrowName()
	{
		return m_strGrowName;
	}

	
	public int getLastUpdate()
	{
		return m_nLastUpdate;
	}

	public void setGrowExplain(String strGrowExplain)
	{
		m_strGrowExplain = strGrowExplain;
	}
	
	public void setGrowId(int nGrowId)
	{
		m_nGrowId = nGrowId;
	}
	
	public void setGrowIntro(String strGrowIntro)
	{
		m_strGrowIntro = strGrowIntro;
	}
	
	public void setGrowName(String strGrowName)
	{
		m_strGrowName = strGrowName;
	}

	public void setLastUpdate(int nTimeLastUpdate)
	{
		m_nLastUpdate = nTimeLastUpdate;
	}
	
	/**
	 * Example: id 3, name "a<b", null explain, intro "x&y" and uptime 10 give
	 * <grow><id>3</id><name>a&lt;b</name><explain></explain><intro>x&amp;y</intro><uptime>10</uptime></grow>.
	 */
	public String toXML()
	{
		String xml = "";
		xml += "<grow>";
		xml += "<id>";
		xml += m_nGrowId;
		xml += "</id>";
		xml += "<name>";
		xml += escapeXml(m_strGrowName);
		xml += "</name>";
		xml += "<explain>";
		xml += escapeXml(m_strGrowExplain);
		xml += "</explain>";
		xml += "<intro>";
		xml += escapeXml(m_strGrowIntro);
		xml += "</intro>";
		xml += "<uptime>";
		xml += m_nLastUpdate;
		xml += "</uptime>";
		xml += "</grow>";
		return xml;
	}

	private static String escapeXml(String text)
	{
		if (text == null)
		{
			return "";
		}
		// & is replaced first; in the other order the &lt; just produced would become &amp;lt;.
		// Null text becomes an empty element.
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}

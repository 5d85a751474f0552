/*
 * Keeps a map from game id to a last-modified time and mirrors it to a small XML file with a
 * <resume> root holding <package> elements. If the file is missing, the file-based constructor
 * creates it with placeholder content; otherwise it parses the file through initData. The NodeList
 * constructor parses already-extracted nodes the same way. Callers read and update times in
 * memory, and toXML rebuilds the document text from the map.
 */
package cn.jj.service.data.db;

import android.content.Context;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DownloadLastModifyTimeData
{	
    private static final String TAG = "DownloadLastModifyTimeData";
    File file = null;
	/**
	 * Keys are boxed Integer game ids and values are boxed Long times.
	 */
	private Map lastModifyData = null;
	
	public DownloadLastModifyTimeData(Context context, String fileName)
	{
	    if (Logger.debugEnabled)
        {
		    Logger.debug(TAG, "DownloadLastModifyTimeData IN, FileName="+fileName);
        }
	    lastModifyData = new HashMap();

		File file = new File(context.getFilesDir(), fileName);
		FileInputStream in;
		try 
		{
			// A new file gets the document toXML builds for an empty map, and the constructor
			// returns with the map still empty.
			if (!file.exists())
			{
			    file.createNewFile();
				FileOutputStream out = new FileOutputStream(file);
				try
				{
					out.write(toXML().getBytes());
				}
				finally
				{
					out.close();
				}
				return;
			}
			in = new FileInputStream(file);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
            Logger.error(TAG, "DownloadLastModifyTimeData OUT, " +
                			"Read File Error");
            // A failure to create or open the file leaves the map empty.
            return;
		}  

		try
    	{
    		DocumentBuilder builder = 
    			DocumentBuilderFactory.newInstance().newDocumentBuilder();
	        // If parsing fails the map stays empty, and the finally block still closes the stream.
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
    			Logger.error(TAG, "DownloadLastModifyTimeData OUT, ERROR!!!" +
    					" e=" + e);
            }
    	}
    	finally
    	{
    		try
    		{
    			in.close();
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
		if (Logger.debugEnabled)
        {
		    Logger.debug(TAG, "DownloadLastModifyTimeData OUT");
        }
	}
	
	public DownloadLastModifyTimeData(NodeList rootChilds)
	{
		lastModifyData = new HashMap();
		initData(rootChilds);
	}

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
	    				if (rootChildName != null &&
	    						rootChildName.length() > 0)
	    				{
	    					if (rootChildName.equals("package"))
	    					{
	    						NodeList packageChilds = rootChild.
	    							getChildNodes();
	    						if (packageChilds != null)
	    				    	{
	    				    		int packageChildsLength = packageChilds.
	    				    			getLength();
	    				    		// a package holds one game id and its time
	    				    		long lastModifyTime = 0;
	    				    		// Both default to 0, so a package without game_id is stored
	    				    		// under 0 and one without last_modify_time gets time 0. A
	    				    		// later package with the same game id replaces the earlier
	    				    		// entry.
	    				    		int gameId = 0;
	    				    		for (int j = 0; j < packageChildsLength; j++)
	    				    		{
	    				    			Node packageChild = 
	    				    				packageChilds.item(j);
	    				    			if (packageChild != null)
	    				    			{
	    				    				String packageChildName = 
	    				    					packageChild.getNodeName();
	    				    				
	    				    				if ("last_modify_time".equals(
	    				    						packageChildName))
	    				    				{
	    				    					// A non-numeric value throws and is caught outside
	    				    					// the loop, so packages already read are kept and
	    				    					// the rest of the document is skipped.
	    				    					lastModifyTime = Long.parseLong
	    				    						(XmlNodeReader
                                                    .getNodeText(packageChild));
	    				    				}
	    				    				if ("game_id".equals(packageChildName))
	    				    				{
	    				    					gameId = Integer.parseInt(
	    				    							XmlNodeReader.
	    				    								getNodeText(packageChild));
	    				    				}
	    				    			}
	    				    		}
	    				    		lastModifyData.put(gameId, 
	    				    				lastModifyTime);
	    				    	}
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
		
	}
	
	public long getLastModifyTime(int gameId)
	{
	    // An unknown id returns 0, the same value as a stored time of 0.
	    if (lastModifyData.get(gameId) == null)
	    {
	        return 0;
	    }
	    
		return ((Long) lastModifyData.get(gameId)).longValue();
	}
	
	public void setLastModifyTime(int a_nGameId, long a_nTimeLastModify)
	{
	    // initData does not apply this check, so a package read from the file can still put an
	    // entry under game id 0.
	    if (a_nGameId != 0)//avoid put wrong Data which gameId = 0
	    {
	        lastModifyData.put(a_nGameId, a_nTimeLastModify);
	    }
	}
	
	public String toXML()
	{
		String xml = "";
		xml += "<resume>";
		// With an empty map, a placeholder package with game id 0 and time 0 is written so the
		// document always holds one package. Read back, it becomes a map entry for game 0.
		if (lastModifyData.keySet().toArray().length == 0)
		{
			xml += "<package>";
			xml += "<game_id>";
			xml += 0;
			xml += "</game_id>";
			xml += "<last_modify_time>";
			xml += "0";
			xml += "</last_modify_time>";
			xml += "</package>";
		}
		else
		{
			// Entry order follows the HashMap key set. Example: {7=500} yields
			// <resume><package><game_id>7</game_id><last_modify_time>500</last_modify_time></package></resume>.
			for (int i = 0; i < lastModifyData.keySet().toArray().length; i++)
			{
				xml += "<package>";
				xml += "<game_id>";
				xml += lastModifyData.keySet().toArray()[i];
				xml += "</game_id>";
				xml += "<last_modify_time>";
				xml += (Long) lastModifyData.
					get(lastModifyData.keySet().toArray()[i]);
				xml += "</last_modify_time>";
				xml += "</package>";
			}
		}
		xml += "</resume>";
		return xml;
	}
}

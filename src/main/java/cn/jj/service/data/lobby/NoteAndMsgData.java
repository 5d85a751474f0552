/*
 * Holds one note or message record that travels as XML. The Node constructor fills fields from the
 * node's direct children by element name. When a child is absent, numbers keep -1 and text keeps
 * an empty string. toXML writes the fields back inside a note element. Match and package ids are
 * kept as text and converted to int only by their getters. The open and read flags are neither
 * parsed nor written, so they are false again after a round trip through XML.
 */
package cn.jj.service.data.lobby;

import cn.jj.service.util.XmlNodeReader;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NoteAndMsgData
{
	/**
	 * Named values for the note-or-message kind; the constructors start that kind at -1, which
	 * matches neither.
	 */
	public static final int	DATA_TYPE_NOTE		= 0;
	public static final int	DATA_TYPE_MSG		= 1;

	// 获取到是Note 还是 Msg
	private int				m_NoteOrMsg;

	// 发向谁
	private String			m_ToWhom;

	// packageId
	private String			m_PackageId;

	// 数据id
	private int				m_Id;

	// 渠道
	private String			m_PromotionId;

	// 这条数据相关的UI的标志
	private String			m_Flag;

	// 开始生效时间
	private int				m_StartTime;

	// 这条信息的具体内容
	private String			m_Content;

	// 标题
	private String			m_Title;

	// 此信息添加时间
	private String			m_AddTime;

	// 类型
	private int				m_Type;

	// 最后改变时间
	private int				m_LastModify;

	// 截止时间
	private int				m_EndTime;

	// 更新人
	private String			m_Operator;

	// 比赛结束的时间
	private int				m_MatchExpire;

	// 比赛的id
	private String			m_MatchId;

	// 平台
	private String			m_Plat;

	// 是否已打开
	private boolean			m_IsOpen;

	private boolean			m_IsRead;

	public int getM_EndTime()
	{
		return m_EndTime;
	}

	public void setM_EndTime(int a_nEndTime)
	{
		this.m_EndTime = a_nEndTime;
	}

	public String getM_Flag()
	{
		return m_Flag;
	}

	public void setM_Flag(String a_strFlag)
	{
		this.m_Flag = a_strFlag;
	}

	public int getM_MatchExpire()
	{
		return m_MatchExpire;
	}

	public void setM_MatchExpire(int a_nMatchExpire)
	{
		this.m_MatchExpire = a_nMatchExpire;
	}

	/**
	 * Empty or null text gives 0. Other text goes through Integer.valueOf, which throws
	 * NumberFormatException if it is not a decimal integer. The null check still runs before
	 * parsing, since "".equals(null) is false.
	 */
	public int getM_MatchId()
	{
		if (!"".equals(m_MatchId) && null != m_MatchId)
		{
			return Integer.valueOf(m_MatchId).intValue();
		}
		else
		{
			return 0;
		}
	}

	public void setM_MatchId(String a_strMatchId)
	{
		this.m_MatchId = a_strMatchId;
	}

	public String getM_Plat()
	{
		return m_Plat;
	}

	public void setM_Plat(String a_strPlat)
	{
		this.m_Plat = a_strPlat;
	}

	public int getM_StartTime()
	{
		return m_StartTime;
	}

	public void setM_StartTime(int a_nStartTime)
	{
		this.m_StartTime = a_nStartTime;
	}

	public String getM_PromotionId()
	{
		return m_PromotionId;
	}
	
	public void setM_PromotionId(String a_strPromotionId)
	{
		this.m_PromotionId = a_strPromotionId;
	}

	public int getM_LastModify()
	{

		return m_LastModify;
	}

	public void setM_LastModify(int a_nLastModify)
	{
		this.m_LastModify = a_nLastModify;
	}

	public boolean isM_IsOpen()
	{
		return m_IsOpen;
	}

	public void setM_IsOpen(boolean a_bIsOpen)
	{
		this.m_IsOpen = a_bIsOpen;
	}

	public boolean isM_IsRead()
	{
		return m_IsRead;
	}

	public void setM_IsRead(boolean a_bIsRead)
	{
		this.m_IsRead = a_bIsRead;
	}

	public String getM_Operator()
	{
		return m_Operator;
	}

	public void setM_Operator(String a_strOperator)
	{
		m_Operator = a_strOperator;
	}

	public int getM_NoteOrMsg()
	{
		return m_NoteOrMsg;
	}

	public void setM_NoteOrMsg(int a_nNoteOrMsg)
	{
		this.m_NoteOrMsg = a_nNoteOrMsg;
	}

	public String getM_ToWhom()
	{
		return m_ToWhom;
	}

	public void setM_ToWhom(String a_strToWhom)
	{
		this.m_ToWhom = a_strToWhom;
	}

	/**
	 * Same rule as getM_MatchId: empty or null text gives 0, and other text is parsed and unboxed.
	 */
	public int getM_PackageId()
	{
		if (!"".equals(m_PackageId) && null != m_PackageId)
		{
			return Integer.valueOf(m_PackageId);
		}
		else
		{
			return 0;
		}
	}

	public void setM_PackageId(String a_strPackageId)
	{
		this.m_PackageId = a_strPackageId;
	}

	public int getM_Id()
	{
		return m_Id;
	}

	public void setM_Id(int a_nId)
	{
		this.m_Id = a_nId;
	}

	public String getM_Content()
	{
		return m_Content;
	}

	public void setM_Content(String a_strContent)
	{
		this.m_Content = a_strContent;
	}

	public String getM_Title()
	{
		return m_Title;
	}

	public void setM_Title(String a_strTitle)
	{
		this.m_Title = a_strTitle;
	}

	public String getM_AddTime()
	{
		return m_AddTime;
	}

	public void setM_AddTime(String a_strAddTime)
	{
		this.m_AddTime = a_strAddTime;
	}

	public int getM_Type()
	{
		return m_Type;
	}

	public void setM_Type(int a_nType)
	{
		this.m_Type = a_nType;
	}

	/**
	 * Defaults mark every field as unset: -1 for numbers, empty strings for text, false for flags.
	 */
	public NoteAndMsgData()
	{
		m_NoteOrMsg = -1;
		m_ToWhom = "";
		m_PackageId = "";
		m_Id = -1;
		m_PromotionId = "";
		m_Flag = "";
		m_StartTime = -1;
		m_Content = "";
		m_Title = "";
		m_AddTime = "";
		m_Type = -1;
		m_LastModify = -1;
		m_EndTime = -1;
		m_Operator = "";
		m_MatchExpire = -1;
		m_MatchId = "";
		m_Plat = "";
		m_IsOpen = false;
		m_IsRead = false;
	}

	/**
	 * Starts from the same defaults as the no-argument constructor, so elements missing from the
	 * node leave those values in place.
	 */
	public NoteAndMsgData(Node a_node)
	{
		m_NoteOrMsg = -1;
		m_ToWhom = "";
		m_PackageId = "";
		m_Id = -1;
		m_PromotionId = "";
		m_Flag = "";
		m_StartTime = -1;
		m_Content = "";
		m_Title = "";
		m_AddTime = "";
		m_Type = -1;
		m_LastModify = -1;
		m_EndTime = -1;
		m_Operator = "";
		m_MatchExpire = -1;
		m_MatchId = "";
		m_Plat = "";
		m_IsOpen = false;
		m_IsRead = false;

		NodeList childNodes = null;

		if (null != a_node)
		{
			childNodes = a_node.getChildNodes();
			if (null != childNodes)
			{
				// Only direct children are examined. Names that match no branch are ignored, and a
				// repeated name overwrites the earlier value.
				for (int i = 0; i < childNodes.getLength(); i++)
				{
					// 子节点
					Node childData = childNodes.item(i);
					if (null != childData)
					{
						// 子节点的名称
						String childNodeName = childData.getNodeName();

						if ("msg_or_note".equals(childNodeName))
						{
							// Numeric elements go through Integer.valueOf on the read text. Text
							// that is not a decimal integer throws NumberFormatException out of
							// the constructor, and no object is made.
							m_NoteOrMsg = Integer
									.valueOf(XmlNodeReader.readText(childData));
						}
						else if ("userid".equals(childNodeName))
						{
							m_ToWhom = XmlNodeReader.readText(childData);
						}
						else if ("game_id".equals(childNodeName))
						{
							// The game_id element fills the package id, which is kept as text.
							m_PackageId = XmlNodeReader.readText(childData);
						}
						else if ("id".equals(childNodeName))
						{
							m_Id = Integer
									.valueOf(XmlNodeReader.readText(childData));
						}
						else if ("promotion_id".equals(childNodeName))
						{
							m_PromotionId = XmlNodeReader
									.readText(childData);
						}
						else if ("flag".equals(childNodeName))
						{
							m_Flag = XmlNodeReader.readText(childData);
						}
						else if ("ctime".equals(childNodeName))
						{
							// The ctime element fills the start time.
							m_StartTime = Integer
									.valueOf(XmlNodeReader.readText(childData));
						}
						else if ("content".equals(childNodeName))
						{
							m_Content = XmlNodeReader.readText(childData);
						}
						else if ("title".equals(childNodeName))
						{
							m_Title = XmlNodeReader.readText(childData);
						}
						else if ("add_time".equals(childNodeName))
						{
							m_AddTime = XmlNodeReader.readText(childData);
						}
						else if ("type".equals(childNodeName))
						{
							m_Type = Integer.valueOf(XmlNodeReader
									.readText(childData));
						}
						else if ("last_modify".equals(childNodeName))
						{
							m_LastModify = Integer.valueOf(XmlNodeReader
									.readText(childData));
						}
						else if ("end_time".equals(childNodeName))
						{
							m_EndTime = Integer.valueOf(XmlNodeReader
									.readText(childData));
						}
						else if ("operator".equals(childNodeName))
						{
							m_Operator = XmlNodeReader.readText(childData);
						}
						else if ("match_expire".equals(childNodeName))
						{
							m_MatchExpire = Integer.valueOf(XmlNodeReader
									.readText(childData));
						}
						else if ("product_id".equals(childNodeName)
								|| "matchid".equals(childNodeName))
						{
							// The product_id or matchid element fills the match id.
							m_MatchId = XmlNodeReader.readText(childData);
						}
						else if ("plat".equals(childNodeName))
						{
							m_Plat = XmlNodeReader.readText(childData);
						}
					}
				}
			}
		}
	}

	/**
	 * The element names written here are the ones the Node constructor reads, with the match id
	 * written as matchid, so this text can be parsed back into an equal set of fields.
	 */
	public String toXML()
	{
		StringBuffer result = new StringBuffer();

		result.append("<note>");
		// 为了区分是Note还是Msg用的标志
		result.append("<msg_or_note>");
		result.append(m_NoteOrMsg);
		result.append("</msg_or_note>");

		// 发向谁
		result.append("<userid>");
		result.append(m_ToWhom);
		result.append("</userid>");

		// packageId
		result.append("<game_id>");
		result.append(m_PackageId);
		result.append("</game_id>");

		// 数据id
		result.append("<id>");
		result.append(m_Id);
		result.append("</id>");

		// 渠道
		result.append("<promotion_id>");
		result.append(m_PromotionId);
		result.append("</promotion_id>");

		// 这条数据相关的UI的标志
		result.append("<flag>");
		result.append(m_Flag);
		result.append("</flag>");

		// 开始时间
		result.append("<ctime>");
		result.append(m_StartTime);
		result.append("</ctime>");

		// 这条信息的具体内容
		result.append("<content>");
		// Only the content is wrapped in CDATA, so markup characters in it pass through. The other
		// text fields are appended unchanged.
		result.append("<![CDATA[" + m_Content + "]]>");
		result.append("</content>");

		// 标题
		result.append("<title>");
		result.append(m_Title);
		result.append("</title>");

		// 此信息添加时间
		result.append("<add_time>");
		result.append(m_AddTime);
		result.append("</add_time>");

		// 类型
		result.append("<type>");
		result.append(m_Type);
		result.append("</type>");

		// 这条数据的最后一次更新时间
		result.append("<last_modify>");
		result.append(m_LastModify);
		result.append("</last_modify>");

		// 结束时间
		result.append("<end_time>");
		result.append(m_EndTime);
		result.append("</end_time>");

		// 更新人
		result.append("<operator>");
		result.append(m_Operator);
		result.append("</operator>");

		// 比赛结束时间
		result.append("<match_expire>");
		result.append(m_MatchExpire);
		result.append("</match_expire>");

		// 比赛ID
		result.append("<matchid>");
		// The raw string is written, so an empty match id gives an empty element rather than 0.
		result.append(m_MatchId);
		result.append("</matchid>");

		// 平台
		result.append("<plat>");
		result.append(m_Plat);
		result.append("</plat>");
		result.append("</note>");

		return result.toString();

	}

}

/*
 * Holds one match's configuration. It reads the configuration from an XML document whose root
 * children are named tags, and toXML writes it back out in the same tag format. Three constructors
 * take the XML from a file, a string, or an already-parsed node list. Each feeds a list of child
 * nodes to initData, which maps each recognised tag onto a field and ignores unknown names. Items
 * sort by serial in ascending order. getCategorys merges the single category id into the category
 * flag array the first time it finds every flag false.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MatchConfigItem implements Comparable {
	private static final String TAG = "MatchConfigItem";
	
	/**
	 * Sizes the flag array: category ids 1 to MAX_CATEGORY map to indexes 0 to MAX_CATEGORY - 1.
	 */
	public static final int MAX_CATEGORY = 4; // 分类数量
	
	private int m_nGameId = 0; /** 项目id */
	private int m_nProductID = 0; /** 产品id */
	private String m_strName = null; /** 名称 */
	private int m_nMatchType = 0; /** 比赛类型 */
	private int m_nMin = 0; /** 最小开赛人数 */
	private int m_nMax = 0; /** 最大人数 */
	private int m_nLastUpdate = 0; /** 该game的最新更新时间 */
	private boolean m_bAnonymouseFree = false; /** 匿名房是否免费入场 */
	private int m_nHot = 0; /** 是否为热门 */
	/**
	 * Sort key used by compareTo, read from the serial tag.
	 */
	private int m_nSerial = 0;
	private String m_strMatchIntro = null; /** 比赛介绍 */
	/**
	 * Read from the status tag; as an int field it stays 0 when the tag is absent.
	 */
	private int m_nStatus;
	/**
	 * True only when the amatch tag holds exactly 1.
	 */
	private boolean m_bAClass = false;
	private int m_nColor = 0; /** 颜色 */
	private ArrayList m_AwardList = new ArrayList(); /** 奖励列表 */
	private String m_nMatchFormat = null; /** 比赛赛制格式 */
	/**
	 * Set through setDesk from the desk tag and written back as the desk tag.
	 */
	private int m_nDestk = 0;
	private List m_RecommendList = new ArrayList(); /** 推荐房间列表 */
	private String m_strSignupFee = null; /** 报名费用 */
	private String m_strBrand = null; /** 商标 */
	private int m_nCategory = 0; /** 所属分类 */
	/**
	 * One flag per category, index i standing for category i + 1. It is filled from moreCategory,
	 * or from m_nCategory by getCategorys when every flag is still false.
	 */
	private boolean[] m_Categorys = new boolean[MAX_CATEGORY];
	/**
	 * Raw integer read from the consoleSW tag; toXML writes it back even when it is 0.
	 */
	private int m_nSupportOp = 0; /** 比赛支持的操作 */
	private String m_strVerReq = null; /** 最低版本要求 */
	
	/**
	 * Looks in files/matchs/ first, creating that directory when absent, and falls back to the
	 * asset at matchs/ plus the same name only when the file does not exist. If the files
	 * directory is null or either open fails, the constructor ends with every field at its
	 * default.
	 */
	public MatchConfigItem(Context ctx, String strFileName) {
		if (Logger.enabled) {
			Logger.log(TAG, "Performance | MatchConfigItem IN, FileName=" + strFileName);
		}
		if (ctx.getFilesDir() != null) {
			// 准备下目录. 
			File dir = new File(ctx.getFilesDir(), "matchs/");
			if (!dir.exists()) {
				Logger.log(TAG, "writeToFile, mkdir=" + dir.mkdirs());
			}
			InputStream is = null;
			
			File file = new File(ctx.getFilesDir(), "matchs/" + strFileName);
			if (file.exists()) {
				Logger.log(TAG, "file exists");
				try {
					is = new FileInputStream(file);
				} catch (Exception e) {
					e.printStackTrace();
					Logger.error(TAG, "MatchConfigItem OUT, Read File Error");
					return;
				}
			} else {
				Logger.log(TAG, "file not exists,open in assets!");
				// 从assets中读出数据.
				AssetManager am = ctx.getAssets();
				try {
					is = am.open("matchs/" + strFileName);
				} catch (IOException ex) {
					Logger.error(TAG, "MatchConfigItem OUT, Read asset Error");
					return;
				}
			}
			
			// A parse failure is only logged and leaves all fields at their defaults. The stream
			// is closed in finally whether parsing worked or not.
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(is);
				Element root = doc.getDocumentElement();
				NodeList rootNodeList = root.getChildNodes();
				
				initData(rootNodeList);
			} catch (Exception e) {
				e.printStackTrace();
				if (Logger.enabled) {
					Logger.error(TAG, "MatchConfigItem OUT, ERROR!!! e=" + e);
				}
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (Logger.enabled) {
			Logger.log(TAG, "Performance | MatchConfigItem OUT");
		}
	}

	/**
	 * Parses XML held in a string. getBytes encodes it with the platform default charset before
	 * the parser sees it. Errors are logged, and the fields keep their defaults.
	 */
	public MatchConfigItem(String strConfigs) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new ByteArrayInputStream(strConfigs
					.getBytes()));
			Element root = doc.getDocumentElement();
			NodeList rootNodeList = root.getChildNodes();

			initData(rootNodeList);
		} catch (Exception e) {
			e.printStackTrace();
			if (Logger.enabled) {
				Logger.error(TAG, "MatchConfigItem OUT, ERROR!!! e=" + e);
			}
		}
		if (Logger.enabled) {
			Logger.log(TAG, "Performance | MatchConfigItem OUT");
		}
	}

	/**
	 * Reads children already extracted by a caller, without parsing. A null list leaves every
	 * field at its default.
	 */
	public MatchConfigItem(NodeList rootNodeList) {		
		initData(rootNodeList);
	}
	
	private boolean hasMoreCategorys() {
		for (boolean value : m_Categorys) {
			if (value) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Walks the direct children once. Each recognised name overwrites its field, so a repeated tag
	 * keeps its last value, except categoryId, awards and recommendList, which follow their own
	 * rules below. A malformed number throws to the outer catch, which stops the walk: tags after
	 * it are not read, while fields set earlier keep their values.
	 */
	private void initData(NodeList rootNodeList) {
		try {
			if (rootNodeList != null) {
				int nLength = rootNodeList.getLength();
				Node node;
				for (int i = 0; i < nLength; ++i) {
					node = rootNodeList.item(i);
					if (node != null) {
						String nodeName = node.getNodeName();
						if (nodeName != null && nodeName.length() > 0) {
							if ("gameId".equals(nodeName)) {
								m_nGameId = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("matchFormat".equals(nodeName)) {
								m_nMatchFormat = XmlNodeReader.readText(node);
							} else if ("productId".equals(nodeName)) {
								m_nProductID = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("productName".equals(nodeName)) {
								m_strName = XmlNodeReader.readText(node);
							} else if ("categoryId".equals(nodeName)) {
								// 如果 newCategoryId 存在，则优先.
								if (m_nCategory == 0) {
									// Applies only while m_nCategory is still 0, so newCategoryId
									// wins in either order. categoryId 2 followed by newCategoryId
									// 3 ends at 3, and newCategoryId 3 followed by categoryId 2
									// also ends at 3.
									m_nCategory = Integer.parseInt(XmlNodeReader.readText(node));
								}
							} else if ("newCategoryId".equals(nodeName)) {
								m_nCategory = Integer.parseInt(XmlNodeReader.readText(node));
							} else if ("matchType".equals(nodeName)) {
								m_nMatchType = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("minPlayer".equals(nodeName)) {
								m_nMin = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("maxPlayer".equals(nodeName)) {
								m_nMax = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("lastUpdate".equals(nodeName)) {
								m_nLastUpdate = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("anonyFree".equals(nodeName)) {
								m_bAnonymouseFree = (Integer.parseInt(XmlNodeReader
										.readText(node)) == 1);
							} else if ("hot".equals(nodeName)) {
								m_nHot = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("serial".equals(nodeName)) {
								m_nSerial = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("intro".equals(nodeName)) {
								m_strMatchIntro = XmlNodeReader.readText(node);
							} else if ("status".equals(nodeName)) {
								m_nStatus = Integer.parseInt(XmlNodeReader
										.readText(node));
							} else if ("awards".equals(nodeName)) {
								// 奖励列表.
								NodeList awardList = node.getChildNodes();
								if (awardList != null) {
									String strPosition;
									String strDesc;
									int nSerial;
									int nNum;
									Node childNode;
									int nAwardLength = awardList.getLength();
									// Each child of awards is read as one award. Whitespace text
									// nodes between award elements have no children, so their
									// values stay null, null and 0, and the check below skips
									// them.
									for (int nIndex = 0; nIndex < nAwardLength; ++nIndex) {
										childNode = awardList.item(nIndex);
										if (childNode != null) {
											NodeList list = childNode.getChildNodes();
											strPosition = null;
											strDesc = null;
											nSerial = 0;
											if (list != null) {
												nNum = list.getLength();
												for (int nIndexChild = 0; nIndexChild < nNum; ++nIndexChild) {
													// Reuses the outer node and nodeName variables. That
													// is harmless, because the outer loop reloads node
													// from rootNodeList at its next step.
													node = list.item(nIndexChild);
													if (node != null) {
														nodeName = node.getNodeName();
														if (nodeName != null && nodeName.length() > 0) {
															if ("position".equals(nodeName)) {
																strPosition = XmlNodeReader.readText(node);
															} else if ("desc".equals(nodeName)) {
																strDesc = XmlNodeReader.readText(node);
															} else if ("serial".equals(nodeName)) {
																nSerial = Integer.parseInt(XmlNodeReader.readText(node));
															}
														}
													}
												}
											}
											// An award is kept when any one of its three values
											// was present.
											if (strPosition != null || strDesc != null || nSerial != 0) {
												setAwardItem(strPosition, strDesc, nSerial);
											}
										}
									}
								}
							} else if ("desk".equals(nodeName)) {
								setDesk(Integer.parseInt(XmlNodeReader
										.readText(node)));
							} else if ("amatch".equals(nodeName)) {
								setAClass(Integer.parseInt(XmlNodeReader.
										readText(node)) == 1);
							} else if ("recommendList".equals(nodeName)) {
								String strRecommendList = XmlNodeReader.readText(node);
								if (strRecommendList != null && strRecommendList.length() > 0) {
									// For 3,,5 the split gives 3, an empty string and 5. The empty
									// piece is skipped, and 3 and 5 are appended. A non-numeric
									// piece throws and ends initData's walk, keeping any ids
									// already appended.
									String roomIds[] = strRecommendList.split(",");
									for (String strId : roomIds) {
										if (strId != null && strId.length() > 0) {
											m_RecommendList.add(Integer.valueOf(strId));
										}
									}
								}
								if (Logger.enabled) {
									Logger.log(TAG, "init, m_RecommendList=" + m_RecommendList);
								}
							} else if ("exes".equals(nodeName)) {
								m_strSignupFee = XmlNodeReader.readText(node);
							} else if ("color".equals(nodeName)) {
								setColor(Integer.parseInt(XmlNodeReader
										.readText(node)));
							} else if ("brand".equals(nodeName)) {
								m_strBrand = XmlNodeReader.readText(node);
								Logger.log(TAG, "m_strBrand=" + m_strBrand);
							} else if ("moreCategory".equals(nodeName)) {
								String strMore = XmlNodeReader.readText(node);
								if (strMore != null) {
									// The pipe is regex-escaped because split takes a pattern. For
									// 1|3 the flags at indexes 0 and 2 are set.
									String[] str = strMore.split("\\|");
									for (int j = 0; j < str.length; ++j) {
										// Has its own try, so an entry such as 0 or 5 that falls
										// outside the array, or a non-number, is logged and only
										// that entry is skipped.
										try {
											m_Categorys[Integer.valueOf(str[j]) - 1] = true;
										} catch (Exception e) {
											Logger.error(TAG, "paras moreCategory, ERROR, msg=" + e.getMessage());
											e.printStackTrace();
										}
									}
								}
								Logger.log(TAG, "moreCategory=" + strMore + ", m_Categorys=" + m_Categorys);
							} else if ("versionMatch".equals(nodeName)) {
								m_strVerReq = XmlNodeReader.readText(node);
							} else if ("consoleSW".equals(nodeName)) {
								m_nSupportOp = Integer.parseInt(XmlNodeReader.readText(node));
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (Logger.enabled) {
				Logger.error(TAG, "initData IN, e=" + e.getMessage());
			}
		}
		if (Logger.enabled) {
			Logger.log(TAG, "initData IN, gameId=" + m_nGameId + ", productId="
					+ m_nProductID + ", name=" + m_strName + ", serial="
					+ m_nSerial + ", matchformat=" + m_nMatchFormat);
		}
	}

	/**
	 * 按照 serial 升序排列.
	 */
	public int compareTo(MatchConfigItem sp) {
		int ret = 0;
		// Sorts ascending by serial: serial 3 against 7 gives -1, and equal serials give 0 with no
		// further tie-break.
		if (m_nSerial > sp.getSerial()) {
			ret = 1;
		}
		else if (m_nSerial < sp.getSerial()) {
			ret = -1;
		}
		return ret;
	}
	
	@Override
	public int compareTo(Object obj) {
		// Comparable is raw here, so sorting calls this overload. A non-MatchConfigItem argument
		// fails the cast with ClassCastException.
		return compareTo((MatchConfigItem) obj);
	}
	
	public boolean getAnonymouseFree() {
		return m_bAnonymouseFree;
	}

	public ArrayList getAwardList() {
		// Returns the stored list itself, so callers see awards added afterwards.
		return m_AwardList;
	}

	public String getBrand() {
		return m_strBrand;
	}
	
	public boolean[] getCategorys() {
		// Writes into the stored array, so the change lasts. With no moreCategory and m_nCategory
		// 2, index 1 becomes true, and a later toXML emits moreCategory 2.
		if (!hasMoreCategorys() && m_nCategory > 0 && m_nCategory <= MAX_CATEGORY) {
			m_Categorys[m_nCategory -1] = true;
		}
		return m_Categorys;
	}

	public int getColor() {
		return m_nColor;
	}

	public int getDesk() {
		return m_nDestk;
	}

	public int getGameId() {
		return m_nGameId;
	}
	
	public int getHot() {
		return m_nHot;
	}

	public int getLastUpdate() {
		return m_nLastUpdate;
	}

	public String getMatchFormat() {
		return m_nMatchFormat;
	}

	public String getMatchIntro() {
		return m_strMatchIntro;
	}

	public int getMatchType() {
		return m_nMatchType;
	}

	public int getMax() {
		return m_nMax;
	}

	public int getMin() {
		return m_nMin;
	}

	public String getName() {
		return m_strName;
	}

	public int getProductID() {
		return m_nProductID;
	}

	public List getRecommendList() {
		return m_RecommendList;
	}

	public int getSerial() {
		return m_nSerial;
	}

	public String getSignupFee() {
		return m_strSignupFee;
	}

	public int getStatus() {
		return m_nStatus;
	}
	
	public int getSupportOp() {
		return m_nSupportOp;
	}
	
	public String getVerReq() {
		return m_strVerReq;
	}
	
	public boolean isAClass() {
		return m_bAClass;
	}

	public void setAClass(boolean bAClass) {
		m_bAClass = bAClass;
	}

	public void setAnonymouseFree(boolean isAnonymouseFree) {
		m_bAnonymouseFree = isAnonymouseFree;
	}

	public void setAwardItem(String strPosition, String strDesc, int nSerial) {
		if (m_AwardList != null) {
			MatchAwardItem item = new MatchAwardItem(strPosition, strDesc, nSerial);
			m_AwardList.add(item);
			// Re-sorts the whole list after every add using MatchAwardItem's natural ordering, so
			// the order does not depend on the order awards arrive in.
			Collections.sort(m_AwardList);
		}
	}

	public void setColor(int mColor) {
		m_nColor = mColor;
	}

	public void setDesk(int mDesk) {
		m_nDestk = mDesk;
	}

	public void setHot(int mHot) {
		m_nHot = mHot;
	}

	public void setLastUpdate(int nLastUpdate) {
		m_nLastUpdate = nLastUpdate;
	}

	public void setMatchFormat(String mMatchFormat) {
		m_nMatchFormat = mMatchFormat;
	}

	public void setMatchIntro(String mMatchIntro) {
		m_strMatchIntro = mMatchIntro;
	}

	public void setMatchType(int mMatchType) {
		m_nMatchType = mMatchType;
	}

	public void setMax(int nMax) {
		m_nMax = nMax;
	}

	public void setMin(int nMin) {
		m_nMin = nMin;
	}

	public void setName(String strName) {
		m_strName = strName;
	}

	public void setProductID(int nProductID) {
		m_nProductID = nProductID;
	}
	
	public void setSerial(int nSerial) {
		m_nSerial = nSerial;
	}
	
	private static String escapeXml(String str) {
		if (str == null) {
			return null;
		}
		// The ampersand is replaced first; doing it later would turn the ampersand of an inserted
		// &lt; into &amp;lt;. For example, a<b&c becomes a&lt;b&amp;c. Quotes are left unchanged.
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Builds the tag set that initData reads, so the output can be passed back to the string
	 * constructor. matchFormat, recommendList, exes, brand, moreCategory and versionMatch are
	 * written only when set; every other tag always appears.
	 */
	public String toXML() {
		String ret = "<match>";
		ret += "<gameId>";
		ret += m_nGameId;
		ret += "</gameId>";
		
		ret += "<productId>";
		ret += m_nProductID;
		ret += "</productId>";
		
		if (m_nMatchFormat != null) {
			ret += "<matchFormat>";
			ret += m_nMatchFormat;
			ret += "</matchFormat>";
		}
		
		ret += "<productName>";
		ret += escapeXml(m_strName);
		ret += "</productName>";
		
		// Only m_nCategory is written here; the flags in m_Categorys go to moreCategory further
		// down.
		ret += "<categoryId>";
		ret += m_nCategory;
		ret += "</categoryId>";
		
		ret += "<matchType>";
		ret += m_nMatchType;
		ret += "</matchType>";
		
		ret += "<minPlayer>";
		ret += m_nMin;
		ret += "</minPlayer>";

		ret += "<maxPlayer>";
		ret += m_nMax;
		ret += "</maxPlayer>";
		
		ret += "<lastUpdate>";
		ret += m_nLastUpdate;
		ret += "</lastUpdate>";
		
		ret += "<anonyFree>";
		ret += m_bAnonymouseFree ? 1: 0;
		ret += "</anonyFree>";
		
		ret += "<serial>";
		ret += m_nSerial;
		ret += "</serial>";
		
		ret += "<hot>";
		ret += m_nHot;
		ret += "</hot>";
		
		ret += "<status>";
		ret += m_nStatus;
		ret += "</status>";
		
		ret += "<intro>";
		ret += escapeXml(m_strMatchIntro);
		ret += "</intro>";
		
		ret += "<awards>";
		
		for (MatchAwardItem item : (ArrayList<MatchAwardItem>) m_AwardList) {
			ret += "<award>";
			ret += "<position>";
			ret += item.getPosiString();
			ret += "</position>";
			ret += "<desc>";
			ret += escapeXml(item.getDescription());
			ret += "</desc>";
			ret += "<serial>";
			ret += item.getSerial();
			ret += "</serial>";
			ret += "</award>";
		}
		
		ret += "</awards>";

		ret += "<desk>";
		ret += getDesk();
		ret += "</desk>";
		
		ret += "<amatch>";
		ret += isAClass() ? 1 : 0;
		ret += "</amatch>";
		
		ret += "<color>";
		ret += getColor();
		ret += "</color>";
				
		if (m_RecommendList.size() > 0) {
			ret += "<recommendList>";
			// Comma-joined with no trailing comma, for example 3,5, matching the split in
			// initData.
			for (int i = 0; i < m_RecommendList.size(); ++i) {
				if (i != 0) {
					ret += ",";
				}
				Integer id = (Integer) m_RecommendList.get(i);
				ret += id;
			}
			ret += "</recommendList>";
		}
		
		if (m_strSignupFee != null) {
			ret += "<exes>";
			ret += m_strSignupFee;
			ret += "</exes>";
		}
		
		if (m_strBrand != null) {
			ret += "<brand>";
			ret += escapeXml(m_strBrand);
			ret += "</brand>";
		}
		
		String strMore = null;
		// Rebuilds the 1-based pipe form that initData reads: flags true at indexes 0 and 2 give
		// 1|3.
		for (int i=0; i < m_Categorys.length; ++i) {
			if (m_Categorys[i]) {
				if (strMore == null) {
					strMore = "" + (i + 1);
				} else {
					strMore += "|" + (i + 1);
				}
			}
		}
		
		if (strMore != null) {
			ret += "<moreCategory>";
			ret += strMore;
			ret += "</moreCategory>";
		}
		
		if (m_strVerReq != null) {
			ret += "<versionMatch>";
			ret += m_strVerReq;
			ret += "</versionMatch>";
		}
		
		ret += "<consoleSW>" + m_nSupportOp + "</consoleSW>";
		
		ret += "</match>";
				
		return ret;
	}

}

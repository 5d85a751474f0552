/*
 * Holds client-wide settings loaded from an XML file at the path given to the constructor and
 * written back there: match and product id lists, download and service URLs, limits and flags.
 * init first clears every setting to its default through reset, then reads and DOM-parses the file
 * and hands the root element's children to initFromNodeList. initFromNodeList matches each child
 * by element name and parses its text into the matching field. saveConfigFile takes a node list
 * from elsewhere, merges it into the current values through that same parser, and then saveToXML
 * rebuilds the whole document from the fields under the element names the parser expects, so a
 * saved file reloads to the same values. The list getters hand out the live field lists rather
 * than copies.
 */
package cn.jj.service.data.config;

import android.content.Context;

import cn.jj.service.JJService;
import cn.jj.service.log.Logger;
import cn.jj.service.util.FileUtil;
import cn.jj.service.util.XmlNodeReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GlobalConfig { 
	private static final String TAG = "GlobalConfig";
	
	/**
	 * Charge type codes 0, 1, 2 and 4. None of them is compared inside this class, which stores
	 * m_nChargeType as whatever integer the chargeType element holds and writes it back unchanged.
	 */
	public static final int CHARGE_TYPE_NONE = 0;
	public static final int CHARGE_TYPE_SMS = 1;
	public static final int CHARGE_TYPE_SZF = 2;
	public static final int CHARGE_TYPE_HLL = 4;
	
	/** 注册协议位 */
	public static final int CLIENT_SW_REG_TYPE = 1;
	/** 实名认证位 */
	public static final int CLIENT_SW_REALNAME_AUTHENTICATION_TYPE = 2;
	/**本文件保存路径，全路径*/
	private String path = null;
	/**该文件最后更新时间*/
	private long m_lLastUpdateTime = 0;
	/**推荐场次列表*/
	private ArrayList m_RecomMatch = new ArrayList();
	/**高频场次数*/
	private int m_nFreqMatchNum = 0;
	/**自选场次数*/
	private int m_nOptMatchNum = 0;
	/**发言间隔*/
	private int m_nRoarLimitSec = 10;
	/**QQ群*/
	private String m_strQQ = "123456789";
	/**微信*/
	private String m_strWeixin = "";
	/**微薄*/
	private String m_strWeibo = "";
	/**记事本数量*/
	private int m_nNoteNum = 10;
	/**短信数量*/
	private int m_nMsgNum = 20;
	/**闹钟的时间间隔*/
	private int m_nClockTime = 5;
	/**比赛开始前提醒时间*/
	private int beforeRemindTime = 30;
	/** 报名保护时间*/
	private int signupProtectTime = 10;
	/**斗地主下载地址*/
	private String m_strLordDownloadUrl = null;
	/**德州下载地址*/
	private String m_strPokerDownloadUrl = null;
	/**川麻下载地址*/
	private String m_strMahjongDownloadUrl = null;
	/** 荒乱斗地主下载地址*/
	private String m_strLordHLDownloadUrl = null;
	/**麻将(坦坡)下载地址*/
	private String m_strMahjongTDownloadUrl = null;
	/**PK斗地主下载地址*/
	private String m_strPKLordDownloadUrl = null;
	/** 台客三张下载地址 */
	private String m_strTkThreeCardDownloadUrl = null;
	/** 实名认证的URL */
	private String m_strRealNameAuthenticationUrl = null;
	/**每日一星充值方式*/
	private int m_nChargeType = 0;
	/** 每日一星商品列表*/
	private List m_DailyStarProductList = new ArrayList<Integer>();
	/** 匿名商品列表*/
	private List m_AnonymousList = new ArrayList<Integer>();
	/** 赢话费商品列表*/
	private List m_RewardList = new ArrayList<Integer>();	
	/** 快速开始场次列表*/
	private List m_fastMatchList = new ArrayList<Integer>();
	/** 游戏前推荐场次列表*/
	private List m_recomMatchBeforeGame = new ArrayList<Integer>();
	/** 大厅内推荐场列表*/
	private List m_recomMatchListInLobby = new ArrayList<Integer>();
	/** 顶部列表*/
	private boolean m_bTopList = false;
	/** 顶部列表详细*/
	private boolean m_bTopListDetail = false;
	/** 区域名称*/
	private String zoneName = null;
	/** 是否让用户置HAO123首页  1： yes , 0 :no  */
	private int nAskForHao123 = 1;
	/** 是否显示游戏专区 */
	private String m_isShowMoreGame = "";
	/** 客户端开关位 */
	private int m_nClientSW = 0;
	/** 彩票信息*/
	private String m_LotteryURL = null;
	/** 三方版本号*/
	private int m_nRoarGroupThirdVer = 0;

	/**
	 * 构造函数
	 * @param pn 本文件绝对路径
	 */
	public GlobalConfig(String pn) {
		// The path is kept exactly as given. init reads the file from it, and saveToXML writes
		// under config/ using the second entry that FileUtil.splitPath returns for it.
		path = pn;
		// Loading happens only when the service singleton already exists. Otherwise the fields
		// keep their declared initial values until init is called explicitly, for example a post
		// interval of 10 and a note count of 10.
		if(JJService.getInstance() != null) {
			init(JJService.getInstance().getApplicationContext());
		}
	}
	
	/** 初始化对象，从Xml
	 * @param nl
	 */
	private boolean initFromNodeList(Context context,NodeList nl){
	// The child count is taken once as the loop bound. Whitespace between elements arrives as DOM
	// text nodes named "#text", which match no branch below and are skipped, as are element names
	// the chain does not know.
	int currIndex = -1;
		currIndex = nl.getLength();
		Node node = null;
		for (int i = 0; i < currIndex; ++i) {
			node = nl.item(i);
			// Each child is parsed inside its own try. A malformed value, such as letterNum text
			// "abc" that makes Integer.valueOf throw, is logged and skipped, the field keeps its
			// previous value, and the children after it still load.
			try {
				if (null == node) {
					continue;
 				}
				String nodeName = node.getNodeName();
				
				// A field is assigned only when its element is present, and nothing in this method
				// resets the others. So when saveConfigFile passes in a node list that omits an
				// element, the current value stays in place.
				if("lastUpdate".equals(nodeName)) {
					//该文件最后更新时间
					m_lLastUpdateTime = Long.parseLong(XmlNodeReader.getNodeText(node));
				}else if("recomMatch".equals(nodeName)) {//推荐场次
					// The list is emptied before refilling, so a present element replaces the list
					// rather than appending to it. Empty text leaves it empty. "3,,5" splits into
					// "3", "" and "5"; the empty token is skipped, giving [3, 5]. A token with a
					// space, such as " 5", makes Integer.valueOf throw, and the outer catch
					// handles it after the earlier tokens have already been added.
					m_RecomMatch.clear();
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_RecomMatch.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_RecomMatch=" + m_RecomMatch);
				} else if ("freqMatchNum".equals(nodeName)) {
					//高频场数量
					m_nFreqMatchNum = Integer.valueOf(XmlNodeReader.getNodeText(node));
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nFreqMatchNum=" + m_nFreqMatchNum);
				}else if ("optMatchNum".equals(nodeName)) { 
				   //所有场数量，包括自选场
					m_nOptMatchNum = Integer.valueOf(XmlNodeReader.getNodeText(node));				
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nUserSelectNO=" + m_nOptMatchNum);
				} else if("postInterval".equals(nodeName)) {
					//发言间隔
					m_nRoarLimitSec = Integer.valueOf(XmlNodeReader.getNodeText(node));
					 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nRoarLimitSec=" + m_nRoarLimitSec);                     
				}else if("qqGroup".equals(nodeName)) {
					//QQ群
					m_strQQ = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strQQ=" + m_strQQ);
				} else if("microletter".equals(nodeName)) {
					//微信
					m_strWeixin = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strWeixin=" + m_strWeixin);
				} else if("microbo".equals(nodeName)) {
					//微薄
					m_strWeibo = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strWeibo=" + m_strWeibo);
				} else if("noteNum".equals(nodeName)) {
					//记事本
					m_nNoteNum = Integer.valueOf(XmlNodeReader.getNodeText(node));
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nNoteNum=" + m_nNoteNum);
				}else if("letterNum".equals(nodeName)) {
					//短信
					m_nMsgNum = Integer.valueOf(XmlNodeReader.getNodeText(node));
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nMsgNum=" + m_nMsgNum);
				}else if("clockTime".equals(nodeName)) {
					//闹钟间隔
					m_nClockTime = Integer.valueOf(XmlNodeReader.getNodeText(node));
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nClockTime=" + m_nClockTime);
				}else if("beforeRemindTime".equals(nodeName)) {
					beforeRemindTime = Integer.valueOf(XmlNodeReader.getNodeText(node));
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, beforeRemindTime=" + beforeRemindTime);
				} else if("afterRemindTime".equals(nodeName)) {
					// The afterRemindTime element feeds signupProtectTime, and saveToXML writes it
					// back under that same element name. Likewise letterNum feeds m_nMsgNum and
					// postInterval feeds m_nRoarLimitSec.
					signupProtectTime = Integer.valueOf(XmlNodeReader.getNodeText(node));
					
					if(Logger.enabled)
						Logger.debug(TAG, "init, signupProtectTime=" + signupProtectTime);
				} else if("lord".equals(nodeName)) {
					//斗地主下载地址
					m_strLordDownloadUrl = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strLordDownloadUrl=" + m_strLordDownloadUrl);
				}  else if("poker".equals(nodeName)) {
					//德州下载地址
					m_strPokerDownloadUrl = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strPokerDownloadUrl=" + m_strPokerDownloadUrl);
				}  else if("mahjong".equals(nodeName)) {
					//川麻下载地址
					m_strMahjongDownloadUrl = XmlNodeReader.getNodeText(node);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strMahjongDownloadUrl=" + m_strMahjongDownloadUrl);
				}else if("tpmahjong".equals(nodeName)) {
					//麻将(坦坡)下载地址
					m_strMahjongTDownloadUrl = XmlNodeReader.getNodeText(node);
						 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strMahjongTDownloadUrl=" + m_strMahjongTDownloadUrl);
				}else if("hllord".equals(nodeName)) {
					//荒乱斗地主下载地址
					m_strLordHLDownloadUrl = XmlNodeReader.getNodeText(node);
						 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strLordHLDownloadUrl=" + m_strLordHLDownloadUrl);
				}else if("pklord".equals(nodeName)) {
					//PK斗地主下载地址
					m_strPKLordDownloadUrl = XmlNodeReader.getNodeText(node);
						 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strPKLordDownloadUrl=" + m_strPKLordDownloadUrl);
				}else if("tkthreecard".equals(nodeName)) {
					// 台客三张下载地址
					m_strTkThreeCardDownloadUrl = XmlNodeReader.getNodeText(node);
					 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strTkThreeCardDownloadUrl=" + m_strTkThreeCardDownloadUrl);
				}else if("realnameUrl".equals(nodeName)) {
					// 实名认证 URL
					m_strRealNameAuthenticationUrl = XmlNodeReader.getNodeText(node);
					 
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_strRealNameAuthenticationUrl = " + m_strRealNameAuthenticationUrl);
				}  else if("chargeType".equals(nodeName)) {
					//每日一星充值方式
					m_nChargeType = Integer.valueOf(XmlNodeReader.getNodeText(node));
					
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_nChargeType=" + m_nChargeType);
				} else if("dailyStar".equals(nodeName)) {
					//每日一星商品列表
					m_DailyStarProductList.clear();
					// Uses the same comma-separated parsing as recomMatch. The ids are stored as
					// Integer objects so that isDailyStar's boxed lookup can match them by equals.
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_DailyStarProductList.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_DailyStarProductList=" + m_DailyStarProductList);
				}else if("anonymousM".equals(nodeName)) {
					//匿名商品列表
					m_AnonymousList.clear();
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_AnonymousList.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_AnonymousList=" + m_AnonymousList);
				}  else if("rewardsList".equals(nodeName)) {
					//赢话费商品列表
					m_RewardList.clear();
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_RewardList.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_RewardList=" + m_RewardList);
				} else if("fastMatch".equals(nodeName)) {
					//快速开始场次列表
					m_fastMatchList.clear();
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_fastMatchList.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_fastMatchList=" + m_fastMatchList);
				}else if("topList".equals(nodeName)) {
					//是否使用顶部列表
					m_bTopList = (Integer.valueOf(XmlNodeReader.getNodeText(node)) == 1);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_bTopList=" + m_bTopList);
				}else if("topDetail".equals(nodeName)) {
					//是否使用顶部列表详细
					m_bTopListDetail = (Integer.valueOf(XmlNodeReader.getNodeText(node)) == 1);
						
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_bTopListDetail=" + m_bTopListDetail);
				}  else if("recomMatchBeforeGame".equals(nodeName)) {
					//游戏前推荐场次
					m_recomMatchBeforeGame.clear();
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_recomMatchBeforeGame.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_recomMatchBeforeGame=" + m_recomMatchBeforeGame);
				}else if("recomMatchInLobby".equals(nodeName)) {
					//大厅内推荐场次
					m_recomMatchListInLobby.clear();			
					String str = XmlNodeReader.getNodeText(node);
					if(null != str && str.length() > 0) {
						String[] strs = str.split(",");
						int nSize = strs.length;	
						for(int j = 0; j < nSize;j++) {
							if(null != strs[j] && strs[j].length() > 0) {
								m_recomMatchListInLobby.add(Integer.valueOf(strs[j]));
							}
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, m_recomMatchList = " + m_recomMatchListInLobby );
				}else if("zoneName".equals(nodeName)) {
					zoneName = XmlNodeReader.getNodeText(node);
					
					if(Logger.enabled)
						Logger.debug(TAG, "init, zoneName = " + zoneName );
				}else if("askForHao".equals(nodeName)) {
					//是否让用户置HAO123首页  1： yes , 0 :no  
					nAskForHao123 =  Integer.parseInt(XmlNodeReader.getNodeText(node));
					
					if(Logger.enabled)
						Logger.debug(TAG, "init, nAskForHao123 = " + nAskForHao123 );
				}else if("MoreGame".equals(nodeName)) {
					//是否显示游戏专区
					m_isShowMoreGame = XmlNodeReader.getNodeText(node);
					if(Logger.enabled)
						Logger.debug(TAG, "init, MoreGame = " + m_isShowMoreGame);
				}else if("clientSW".equals(nodeName)) {
					//客户端开关位
					String str = XmlNodeReader.getNodeText(node);
					// Only non-empty text is parsed. Its own try keeps the previous m_nClientSW,
					// which is 0 after reset, when the text is not a number, so a bad value is
					// logged here and never reaches the outer catch.
					if(str != null && !"".equals(str)){
						try{
							m_nClientSW = Integer.valueOf(str);
						}catch(Exception ex){
							ex.printStackTrace();
							Logger.debug(TAG, "init, erro,str = "+str+",msg="+ex.getMessage());
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, str = "+str+",m_nClientSW="+m_nClientSW);
				}else if("LotteryUrl".equals(nodeName)) {
					m_LotteryURL = XmlNodeReader.getNodeText(node);
					if(Logger.enabled)
						Logger.debug(TAG, "init, LotteryUrl = " + m_LotteryURL);
				}else if("roarGroupApp".equals(nodeName)) {
					//三方版本号	
					String ver = XmlNodeReader.getNodeText(node);
					// Follows the same pattern as clientSW: empty text or a non-numeric version
					// leaves m_nRoarGroupThirdVer at its previous value, and the error is handled
					// locally.
					if(ver != null && !"".equals(ver)){
						try{
							m_nRoarGroupThirdVer = Integer.valueOf(ver);
						}catch(Exception ex){
							ex.printStackTrace();
							Logger.debug(TAG, "init, erro,str = "+ver+",msg="+ex.getMessage());
						}
					}
					if(Logger.enabled)
						Logger.debug(TAG, "init, str = "+ver+",m_nRoarGroupThirdVer="+m_nRoarGroupThirdVer);
				}				
			} catch (Exception ex){
				Logger.error(TAG, "initFromNodeList, msg=" + ex.getMessage());
				ex.printStackTrace();
			}
		}

		// The result is true in every case, however many elements failed, so saveConfigFile always
		// goes on to write the file.
		boolean bRet = true; 
		Logger.debug(TAG, "initFromNodeList bRet=" + bRet);
		return bRet;
	}
	
	/** 重置
	 * 
	 */
	private void reset() {
		// Runs before init re-reads the file, so any element missing from the file ends up at
		// these values rather than at whatever was loaded before. Some defaults differ from the
		// field initializers: the QQ, WeChat and Weibo strings become null here, so after an init
		// whose file lacks qqGroup, getQQ returns null. m_lLastUpdateTime is not touched and keeps
		// its previous value.
		m_RecomMatch.clear();
		m_DailyStarProductList.clear();
		
		m_nFreqMatchNum = 0;
		m_nOptMatchNum = 0;
		m_nRoarLimitSec = 10;
		m_strQQ = null;
		m_strWeixin = null;
		m_strWeibo = null;
		m_nNoteNum = 10;
		m_nMsgNum = 20;
		m_nClockTime = 5;
		beforeRemindTime = 30;
		signupProtectTime = 10;
		m_strLordDownloadUrl = null;
		m_strPokerDownloadUrl = null;
		m_strMahjongDownloadUrl = null;
		m_strLordHLDownloadUrl  = null;
		m_strMahjongTDownloadUrl = null;
		m_strPKLordDownloadUrl = null;
		m_strTkThreeCardDownloadUrl = null;
		m_strRealNameAuthenticationUrl = null;
		m_nChargeType = 0;
		m_AnonymousList.clear();
		m_RewardList.clear();
		m_fastMatchList.clear();
		m_recomMatchBeforeGame.clear();
		m_recomMatchListInLobby.clear();
		m_bTopList = false;
		m_bTopListDetail = false;
		zoneName = null;
		nAskForHao123 = 1;
		m_isShowMoreGame = "";
		m_nClientSW = 0;
		m_LotteryURL = null;
		m_nRoarGroupThirdVer = 0;
	}
	
	/** 
	 * 保存到xml文件
	 */
	private void saveToXML(Context context) {
		// Builds the document by string concatenation, and every element name matches a branch of
		// initFromNodeList. Numeric and boolean fields are written on every save. Empty lists are
		// left out entirely, and on reload reset leaves those lists empty.
		int currIndex = 0;
		// Values other than the download and lottery URLs are inserted without XML escaping, so such
		// a stored string holding '<' or '&' yields a file that init cannot parse.
		String szValue = "<global_config>";
		szValue += "<lastUpdate>";			
		szValue += m_lLastUpdateTime;
		szValue += "</lastUpdate>";

		szValue += "<postInterval>";			
		szValue += m_nRoarLimitSec;
		szValue += "</postInterval>";
		
		if(m_RecomMatch.size() > 0) {
			szValue += "<recomMatch>";
			// Entries are joined with commas and no trailing separator, so [3, 5] becomes "3,5",
			// the form the parser splits.
			for(currIndex = 0; currIndex < m_RecomMatch.size();currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				// The cast assumes every entry is an Integer. That holds for lists filled by
				// initFromNodeList, but an object of another type added through the live getter
				// would throw ClassCastException here.
				szValue += (Integer)m_RecomMatch.get(currIndex);
			}
			szValue += "</recomMatch>";
		}

		// Null strings are left out, so init reads them back as null.
		if(m_strQQ != null) {
			szValue += "<qqGroup>";			
			szValue += m_strQQ;
			szValue += "</qqGroup>";
		}

		if(m_strWeixin != null) {
			szValue += "<microletter>";			
			szValue += m_strWeixin;
			szValue += "</microletter>";
		}
		
		if(m_strWeibo != null) {
			szValue += "<microbo>";			
			szValue += m_strWeibo;
			szValue += "</microbo>";
		}
		
		szValue += "<freqMatchNum>";			
		szValue += m_nFreqMatchNum;
		szValue += "</freqMatchNum>";
		
		szValue += "<optMatchNum>";			
		szValue += m_nOptMatchNum;
		szValue += "</optMatchNum>";

		szValue += "<noteNum>";			
		szValue += m_nNoteNum;
		szValue += "</noteNum>";
		
		szValue += "<letterNum>";			
		szValue += m_nMsgNum;
		szValue += "</letterNum>";

		szValue += "<clockTime>";			
		szValue += m_nClockTime;
		szValue += "</clockTime>";

		szValue += "<beforeRemindTime>";			
		szValue += beforeRemindTime;
		szValue += "</beforeRemindTime>";
		
		szValue += "<afterRemindTime>";			
		szValue += signupProtectTime;
		szValue += "</afterRemindTime>";

		if(m_strLordDownloadUrl != null) {
			szValue += "<lord>";			
			szValue += escapeXml(m_strLordDownloadUrl);
			szValue += "</lord>";
		}
		
		if(m_strPokerDownloadUrl != null) {
			szValue += "<poker>";			
			szValue += escapeXml(m_strPokerDownloadUrl);
			szValue += "</poker>";
		}
		
		if(m_strMahjongDownloadUrl != null) {
			szValue += "<mahjong>";			
			szValue += escapeXml(m_strMahjongDownloadUrl);
			szValue += "</mahjong>";
		}
		
		if(m_strMahjongTDownloadUrl != null) {
			szValue += "<tpmahjong>";			
			szValue += escapeXml(m_strMahjongTDownloadUrl);
			szValue += "</tpmahjong>";
		}
		if(m_strLordHLDownloadUrl != null) {
			szValue += "<hllord>";			
			szValue += escapeXml(m_strLordHLDownloadUrl);
			szValue += "</hllord>";
		}
		
		if(m_strPKLordDownloadUrl != null) {
			szValue += "<pklord>";			
			szValue += escapeXml(m_strPKLordDownloadUrl);
			szValue += "</pklord>";
		}
		
		if(m_strTkThreeCardDownloadUrl != null) {
			szValue += "<tkthreecard>";			
			szValue += escapeXml(m_strTkThreeCardDownloadUrl);
			szValue += "</tkthreecard>";
		}
		
		if(m_strRealNameAuthenticationUrl != null) {
			szValue += "<realnameUrl>";
			szValue += escapeXml(m_strRealNameAuthenticationUrl);
			szValue += "</realnameUrl>";
		}
		
		if(m_DailyStarProductList.size() > 0) {
			szValue += "<dailyStar>";
			int nSize = m_DailyStarProductList.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_DailyStarProductList.get(currIndex);
			}
			szValue += "</dailyStar>";
		}
		szValue += "<chargeType>";			
		szValue += m_nChargeType;
		szValue += "</chargeType>";
		
		if(m_AnonymousList.size() > 0) {
			szValue += "<anonymousM>";
			int nSize = m_AnonymousList.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_AnonymousList.get(currIndex);
			}
			szValue += "</anonymousM>";
		}
		
		if(m_RewardList.size() > 0) {
			szValue += "<rewardsList>";
			int nSize = m_RewardList.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_RewardList.get(currIndex);
			}
			szValue += "</rewardsList>";
		}
	
		if(m_fastMatchList.size() > 0) {
			szValue += "<fastMatch>";
			int nSize = m_fastMatchList.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_fastMatchList.get(currIndex);
			}
			szValue += "</fastMatch>";
		}
		// Booleans are written as 1 or 0, and the parser turns them back into true only for 1.
		szValue += "<topList>";			
		szValue += (m_bTopList ? "1":"0");
		szValue += "</topList>";
		
		szValue += "<topDetail>";			
		szValue += (m_bTopListDetail ? "1":"0");
		szValue += "</topDetail>";
		
		if(m_recomMatchBeforeGame.size() > 0) {
			szValue += "<recomMatchBeforeGame>";
			int nSize = m_recomMatchBeforeGame.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_recomMatchBeforeGame.get(currIndex);
			}
			szValue += "</recomMatchBeforeGame>";
		}
		
		if(m_recomMatchListInLobby.size() > 0){
			szValue += "<recomMatchInLobby>";
			int nSize = m_recomMatchListInLobby.size();
			for(currIndex = 0; currIndex < nSize;currIndex++) {
				if(currIndex != 0) {
					szValue += ",";
				}
				szValue += (Integer)m_recomMatchListInLobby.get(currIndex);
			}
			szValue += "</recomMatchInLobby>";	
		}
		
		if(zoneName != null){
			szValue += "<zoneName>";	
			szValue += zoneName;
			szValue += "</zoneName>";	
		}
		
		// nAskForHao123 is written exactly as stored, so a value such as 2 survives the round
		// trip, while getHao123 still treats it as false.
		szValue += "<askForHao>";	
		szValue += nAskForHao123;
		szValue += "</askForHao>";			
		
		szValue += "<MoreGame>";			
		// A null m_isShowMoreGame is written as an empty element, which reloads as whatever text
		// XmlNodeReader returns for an empty node.
		szValue += m_isShowMoreGame == null?"":m_isShowMoreGame;
		szValue += "</MoreGame>";
		
		szValue += "<clientSW>";			
		szValue += m_nClientSW;
		szValue += "</clientSW>";
		
		if(m_LotteryURL != null){
			szValue += "<LotteryUrl>";
			szValue += escapeXml(m_LotteryURL);
			szValue += "</LotteryUrl>";	
		}
		
		szValue += "<roarGroupApp>";			
		szValue += m_nRoarGroupThirdVer;
		szValue += "</roarGroupApp>";
		
		szValue += "</global_config>";		
		Logger.debug(TAG, "saveToXML IN, xml=" + szValue);

		// The whole file is rewritten on every save, even when no value changed. The directory
		// argument is config/ and the file name is the second entry of FileUtil.splitPath(path).
		FileUtil.writeFile(context, "config/", FileUtil.splitPath(path)[1], szValue);
	}
			
	/** XML 文本转义 */
	private static String escapeXml(String s) {
		// The ampersand is replaced first so the ones introduced by the later replacements are not
		// escaped again. "a<b&c" becomes "a&lt;b&amp;c", whereas replacing & last would give
		// "a&amp;lt;b&amp;c". A null argument would throw, which is why every caller checks for
		// null first.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 获取最后更新时间
	 * @return m_lLastUpdateTime
	 */
	public long getLastUpdateTime() {	
		// Set only by an incoming lastUpdate element, parsed as a long. saveToXML writes it back
		// unchanged, so nothing else in this class moves it.
		return m_lLastUpdateTime;
	}
	
	/**
	 * 获取发言间隔
	 * @return m_nRoarLimitSec
	 */
	public int getRoarLimitSec() { 		
		// Read from the postInterval element. It is 10 by default and after reset.
		return m_nRoarLimitSec;
	}

	/**
	 * 推荐场次
	 * @return m_RecomMatch
	 */
	public List getRecomMatch() {	
		// Returns the field itself, so changes the caller makes alter this object and are written
		// by the next saveToXML. The next init clears the list and refills it.
		return m_RecomMatch;
	}
	
	/**
	 * 高频
	 * @return m_nFreqMatchNum
	 */
	public int getFreqMatchNum() {		
		return m_nFreqMatchNum;
	}
	
	/**
	 * 所有场次
	 * @return m_nOptMatchNum
	 */
	public int getOptMatchNum() {	
		return m_nOptMatchNum;
	}

	/**
	 * 获取QQ群
	 * @return m_strQQ
	 */
	public String getQQ() {	
		return m_strQQ;
	}
	/**
	 * 获取微信
	 * @return m_strWeixin
	 */
	public String getWeixin() {	
		return m_strWeixin;
	}
	/**
	 * 获取微薄
	 * @return m_strWeibo
	 */
	public String getWeibo() {	
		return m_strWeibo;
	}

	/**
	 * 记事本数量
	 * @return m_nNoteNum
	 */
	public int getNoteNum() {		
		return m_nNoteNum;
	}

	/**
	 * 短信数量
	 * @return m_nMsgNum
	 */
	public int getMsgNum() {		
		return m_nMsgNum;
	}
	/**
	 * 闹钟间隔
	 * @return m_nClockTime
	 */
	public int getClockTime() {		
		return m_nClockTime;
	}
	/**
	 * 比赛开始前提醒时间
	 * @return beforeRemindTime
	 */
	public int getBeforeRemindTime() {		
		return beforeRemindTime;
	}
	/**
	 * 获取斗地主下载地址Url
	 * @return m_strLordDownloadUrl
	 */
	public String getLordDownloadUrl() {		
		return m_strLordDownloadUrl;
	}
	
	/**
	 * 获取德州下载地址Url
	 * @return m_strPokerDownloadUrl
	 */
	public String getPokerDownloadUrl() {		
		return m_strPokerDownloadUrl;
	}

	/**
	 * 获取川麻下载地址Url
	 * @return m_strMahjongDownloadUrl
	 */
	public String getMahjongDownloadUrl() {		
		return m_strMahjongDownloadUrl;
	}
	
	/**
	 * 获取荒乱斗地主下载地址Url
	 * @return m_strLordHLDownloadUrl
	 */
	public String getLordHLDownloadUrl() {		
		return m_strLordHLDownloadUrl;
	}
	
	/**
	 * 麻将（坦坡）下载地址
	 * @return m_strMahjongTDownloadUrl
	 */
	public String getMahjongTDownloadUrl() {		
		return m_strMahjongTDownloadUrl;
	}
	
	/**
	 * 获取Pk斗地主下载地址Url
	 * @return m_strPKLordDownloadUrl
	 */
	public String getPKLordDownloadUrl() {		
		return m_strPKLordDownloadUrl;
	}
	
	/** 获取台客三张下载地址
	 * @return
	 */
	public String getTKThreeCardDownloadUrl(){
		return m_strTkThreeCardDownloadUrl;
	}
	
	/** 获取实名认证的URL
	 * @return
	 */
	public String getRealNameAuthenticationUrl() {
		// When logging is enabled, logs with an init prefix on every call. The value returned is
		// the stored URL and may be null.
		if(Logger.enabled) {
			Logger.debug(TAG, "init, getRealNameAuthenticationUrl  url= " + m_strRealNameAuthenticationUrl);
		}
		return m_strRealNameAuthenticationUrl;
	}
	
	
	/**
	 * 是否每日一星商品
	 * 
	 * @return
	 */
	public boolean isDailyStar(int PId) {
		// PId autoboxes to Integer, and List.contains compares by equals, so an id loaded as
		// Integer.valueOf("7") matches 7.
		if(m_DailyStarProductList != null) {
			return m_DailyStarProductList.contains(PId);
		}
		return false;
	}
	
	/**
	 * 匿名商品列表
	 * 
	 * @return
	 */
	public List getAnonymousList() {
		return m_AnonymousList;
	}
	
	/**
	 * 赢话费商品列表
	 * 
	 * @return
	 */
	public List getRewardList() {
		return m_RewardList;
	}
	
	/**
	 * 快速开始场次列表
	 * 
	 * @return
	 */
	public List getQuickList() {
		// Live reference to the list parsed from the fastMatch element. An empty list is not saved
		// and reloads empty.
		return m_fastMatchList;
	}
	
	/**
	 * 游戏前推荐场次列表
	 * @return
	 */
	public List getRecomMatchBeforeGame() {
		return m_recomMatchBeforeGame;
	}

	/**
	 * 是否顶部列表显示
	 * 
	 * @return
	 */
	public boolean isTopList() {
		// True only when the topList text parsed to exactly 1.
		return m_bTopList;
	}
	
	/**
	 * 是否顶部列表详细显示
	 * 
	 * @return
	 */
	public boolean isTopListDeatil() {
		return m_bTopListDetail;
	}
	
	/**保存配置文件
	 * @param nl
	 */
	public void saveConfigFile(Context context,NodeList nl) {
		// A null context skips both the parse and the save. Otherwise the incoming nodes are
		// merged into the current values, with elements absent from nl leaving their fields
		// unchanged, and the merged state is written out. The next init therefore reloads the
		// combined set.
		if(context != null) {
			if(initFromNodeList(context,nl)) {
				saveToXML(context);
			} else {
				init(context);
			}
		}
	}
	/**初始化对象
	 */
	public void init(Context context) {	
		// reset runs first so the file's contents replace the current values instead of merging
		// with them. If readFile yields null, or parsing throws one of the exceptions caught
		// below, the fields stay at the reset defaults.
		reset();

		String szXml = FileUtil.readFile(context, path);
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			if (null != szXml) {
				// Only the root element's direct children are examined and nested elements are not
				// walked, so each setting must sit directly under the root, as saveToXML writes
				// them.
				Element e = builder.parse(new ByteArrayInputStream(szXml.getBytes())).getDocumentElement();
				if (null != e) {
					initFromNodeList(context,e.getChildNodes());	
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/** 获取区域名称
	 * @return
	 */
	public String getZoneName() {
		return zoneName;
	}

	/** 大厅内推荐场比赛列表
	 * @return
	 */
	public List getRecomMatchListInLobby() {
		// Live reference to the list from the recomMatchInLobby element. Caller changes persist on
		// the next save.
		return m_recomMatchListInLobby;
	}
	
	/** 是否让用户置HAO123首页  1： yes , 0 :no 
	 * @return
	 */
	public boolean getHao123() {
		// Only the exact value 1 counts as yes; 0 or any other number read from askForHao gives
		// false. After reset the value is 1.
		return nAskForHao123 == 1;
	}
	
	/** 获取是否显示游戏专区字符串
	 * @return
	 */
	public String getIsShowMoreGame(){
		// Returns the raw MoreGame text, which this class does not interpret. reset sets it to the
		// empty string.
		return m_isShowMoreGame;
	}
	
	/**获取客户端开关位**/
	public int getClientSW(){
		// Raw switch bits. CLIENT_SW_REG_TYPE (1) and CLIENT_SW_REALNAME_AUTHENTICATION_TYPE (2)
		// are separate bits of this value, so 3 has both set.
		return m_nClientSW;
	}

	public String getLotteryURL() {
		return m_LotteryURL;
	}

	public void setLotteryURL(String m_LotteryURL) {
		// Changes only the in-memory value. It reaches the file only if saveToXML runs afterwards
		// through saveConfigFile, and an init before then restores the value from the file.
		this.m_LotteryURL = m_LotteryURL;
	}
	
	/**
	 * 获取三方版本号
	 * @return
	 */
	public int getRoarGroupThirdVer(){
		// 0 after reset, and stays 0 when the roarGroupApp element is absent, empty or not a
		// number.
		return m_nRoarGroupThirdVer;
	}

	/**
	 * 报名保护时间
	 * @return
	 */
	public int getSignupProtectTime() {
		return signupProtectTime;
	}
}

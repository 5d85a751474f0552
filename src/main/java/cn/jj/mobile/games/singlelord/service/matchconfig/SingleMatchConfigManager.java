/*
 * Loads match definitions from the bundled asset singlelord/match/singlematchtest.xml and answers
 * lookups on them from one lazily created shared instance. init opens and parses the file;
 * initData then turns each element under the root into a SingleMatchItemConfig with its rule
 * texts, SingleMatchStage list and SingleMatchAward list, stored in a map keyed by config id. The
 * lookup methods only read that map, so before init they see it empty. A parse error stops the
 * load and keeps the configs built before it.
 */
package cn.jj.mobile.games.singlelord.service.matchconfig;

import android.content.Context;
import android.content.res.AssetManager;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SingleMatchConfigManager {

	private static final String TAG = "MatchConfigManager";
	
	private static SingleMatchConfigManager instance = null;
	
	/**
	 * Holds configs keyed by Integer id. It starts as an empty HashMap, and initData replaces it
	 * with a TreeMap, so after loading the list methods return configs in ascending id order.
	 */
	private Map m_AllMatchs = new HashMap();
	
	private SingleMatchConfigManager() {
	}
	
	public static SingleMatchConfigManager getInstance() {
		if (instance == null) {
			instance = new SingleMatchConfigManager();
		}
		
		return instance;
	}
	
	/**
	 * Every element child of the root becomes a config; text nodes such as the whitespace between
	 * elements are skipped, here and in the stages and awardinfo lists.
	 */
	private void initData(NodeList oNodeList) {
		if (oNodeList != null) {
			try {
				// The new map replaces the old one before any node is read, so a failed load
				// leaves only the configs built up to the error, not the previous set.
				m_AllMatchs = new TreeMap();
				for(int i = 0; i < oNodeList.getLength(); i++) {
					 
					Node oNode = oNodeList.item(i);
					if (oNode.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}
					NodeList oSubNodeList = oNode.getChildNodes();
					SingleMatchItemConfig oConfig = new SingleMatchItemConfig();
					
					// Only elements named match read the type attribute; other elements keep type
					// 0. A missing or non-numeric type makes parseInt throw and ends the whole
					// load.
					if("match".equals(oNode.getNodeName())) {
						Element e = (Element)oNodeList.item(i);
						int nType = Integer.parseInt(e.getAttribute("type"));
						oConfig.setType(nType);
					}
					
					// Child names are matched exactly; unknown names and text nodes fall through
					// every branch.
					for(int j=0; j<oSubNodeList.getLength(); j++) {
						Node oChildNode = oSubNodeList.item(j);
						
						String strName = oChildNode.getNodeName();
						if(strName != null && strName.length() > 0) {
							if (strName.equals("id")) {
								oConfig.setId(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("visable")) {
								oConfig.setVisable(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("ruledescriptions")) {
								NodeList ruleJobs = oChildNode.getChildNodes();
								List listRuleDescription = new ArrayList();
								for (int ruleIndex = 0; ruleIndex < ruleJobs.getLength(); ruleIndex++) {
									Node rule = ruleJobs.item(ruleIndex);
									// Only ruledescription children are kept, in document order.
									if ("ruledescription".equals(rule.getNodeName())) {
										listRuleDescription.add(XmlUtil.getNodeValue(rule));
									}
								}
								oConfig.setRuleDescription(listRuleDescription);
							} else if (strName.equals("name")) {
								oConfig.setName(XmlUtil.getNodeValue(oChildNode));
							} else if (strName.equals("matchtypename")) {
								oConfig.setMatchTypeName(XmlUtil.getNodeValue(oChildNode));
							} else if (strName.equals("maxsignupteam")) {
								oConfig.setMaxsignupteam(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("signupcost")) {
								oConfig.setSignupcost(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("stages")) {
								NodeList stageNodes = oChildNode.getChildNodes();

								List listStage = new ArrayList();
								
								// Every element child of stages adds a stage, so getStageSize counts
								// all of them.
								for(int k=0; k<stageNodes.getLength(); k++) {
									Node stageNode = stageNodes.item(k);
									if (stageNode.getNodeType() != Node.ELEMENT_NODE) {
										continue;
									}
									NodeList subNodes = stageNode.getChildNodes();
									
									// Fields the stage element does not name keep whatever
									// SingleMatchStage starts with.
									SingleMatchStage oStage = new SingleMatchStage();
									for(int m=0; m<subNodes.getLength(); m++) {
										Node oSubNode = subNodes.item(m);
										
										String strSubName = oSubNode.getNodeName();
										if (strSubName != null && strSubName.length() > 0) {
											if (strSubName.equals("id")) {
												oStage.setM_Id(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("strategy")) {
												oStage.setM_Strategy(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("winnercount")) {
												oStage.setM_Winnercount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("overwhenleftwinnercount")) {
												oStage.setM_Overwhenleftwinnercount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("winnergoto")) {
												oStage.setM_Winnergoto(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("scorebase")) {
												oStage.setM_Scorebase(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("baseraisesecond")) {
												oStage.setM_Baseraisesecond(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("baseraiserate")) {
												oStage.setM_Baseraiserate(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("roundcount")) {
												oStage.setM_Roundcount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("boutcount")) {
												oStage.setM_Boutcount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("initialchip")) {
												oStage.setM_Initialchip(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("regroupmode")) {
												oStage.setM_Regroupmode(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("regroupgamecount")) {
												oStage.setM_Regroupgamecount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("canrelivecount")) {
												oStage.setM_Canrelivecount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("relivecostformula")) {
												oStage.setM_Relivecostformula(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("relivescorerate")) {
												oStage.setM_Relivescorerate(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("disablereliveplayercount")) {
												oStage.setM_Disablereliveplayercount(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("jjbomb")) {
												oStage.setM_JJBomb(Integer.parseInt(XmlUtil.getNodeValue(oSubNode)));
											} else if (strSubName.equals("rounddrop")) {
												// rounddrop becomes a list of Integers, one per
												// count child in order; counts 3 then 2 give [3, 2].
												NodeList soloNodes = oSubNode.getChildNodes();
												List listDrop = new ArrayList();
												for (int soloIndex = 0; soloIndex < soloNodes.getLength(); soloIndex++) {
													Node oStageSoloNode = soloNodes.item(soloIndex);
													if (oStageSoloNode.getNodeName().equals("count")) {
														listDrop.add(Integer.parseInt(XmlUtil.getNodeValue(oStageSoloNode)));
													}
												}
												oStage.setM_roundDrop(listDrop);
											}
										}
									}
									listStage.add(oStage);
								}
								oConfig.setStageList(listStage);
							} else if (strName.equals("awardinfo")) {
								
								List listAwardInfo = new ArrayList();
								
								NodeList awardNodes = oChildNode.getChildNodes();
								// As with stages, every element child adds an award, even one without
								// values.
								for(int k=0; k<awardNodes.getLength(); k++) {
									SingleMatchAward oAward = new SingleMatchAward();
									Node awardNode = awardNodes.item(k);
									if (awardNode.getNodeType() != Node.ELEMENT_NODE) {
										continue;
									}
									NodeList awardSubNodes = awardNode.getChildNodes();
									for(int m=0; m<awardSubNodes.getLength(); m++) {
										Node oAwardSubNode = awardSubNodes.item(m);
										
										String strAwardSubNodeName = oAwardSubNode.getNodeName();
										if (strAwardSubNodeName != null && strAwardSubNodeName.length() > 0) {
											if (strAwardSubNodeName.equals("highrank")) {
												oAward.setM_Highrank(Integer.parseInt(XmlUtil.getNodeValue(oAwardSubNode)));
											} else if (strAwardSubNodeName.equals("lowrank")) {
												oAward.setM_Lowrank(Integer.parseInt(XmlUtil.getNodeValue(oAwardSubNode)));
											} else if (strAwardSubNodeName.equals("ware")) {
												// ware carries copper and experience as attributes,
												// and both must parse as integers; an award without
												// ware keeps 0 for both.
												Element e = (Element)awardSubNodes.item(m);
												int nCopper = Integer.parseInt(e.getAttribute("copper"));
												int nExperience = Integer.parseInt(e.getAttribute("experience"));
												oAward.setM_Copper(nCopper);
												oAward.setM_Experience(nExperience);
											}
										}
									}									
									listAwardInfo.add(oAward);
								}
								
								oConfig.setAwardInfoList(listAwardInfo);
							} else if (strName.equals("level")) {
								oConfig.setLevel(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							} else if (strName.equals("zone")) {
								oConfig.setZone(Integer.parseInt(XmlUtil.getNodeValue(oChildNode)));
							}
						}
					}
					// Keyed by the parsed id, so a config with no id element goes under 0 and a
					// repeated id replaces the earlier config.
					m_AllMatchs.put(oConfig.getId(), oConfig);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
				
				if (Logger.enabled) {
					Logger.error(TAG, "initData IN, e=" + ex.getMessage());
				}
				
			}
		}
	}
	
	/**
	 * Returns only configs whose visable is exactly 1, in map order.
	 */
	public List getAllVisableMatch() {
		List listRet = new ArrayList();
		
		if (m_AllMatchs != null) {
			Collection collMatchs = m_AllMatchs.values();
			Iterator itMatchs = collMatchs.iterator();
			
			while (itMatchs.hasNext()) {
				SingleMatchItemConfig oConfig = (SingleMatchItemConfig)itMatchs.next();
				if (oConfig.getVisable() == 1) {
					listRet.add(oConfig);
				}
			}
		}
		
		return listRet;
	}
	
	/**
	 * The int id is autoboxed to match the Integer keys; an id that was not loaded gives null.
	 */
	public SingleMatchItemConfig getMatch(int nMatchId) {
		return (SingleMatchItemConfig)m_AllMatchs.get(nMatchId);
	}
	
	/**
	 * An unknown id yields 0, the same value as TYPE_SANGUODINGLI, so the two cases cannot be told
	 * apart here.
	 */
	public int getMatchType(int nMatchId) {
		int nType = 0;
		SingleMatchItemConfig oConfig = getMatch(nMatchId);
		if (oConfig != null) {
			nType = oConfig.getType();
		}
		
		Logger.debug(TAG, "getMatchType, matchId=" + nMatchId + ", nType=" + nType);
		return nType;
	}
	
	/**
	 * Skips only visable 0, so a config with another nonzero value, such as 2, is listed here
	 * although getAllVisableMatch leaves it out.
	 */
	public ArrayList getMatchsByZoneId(int nZoneId) {
		ArrayList listZoneConfig = new ArrayList();
		
		Collection collMatchs = m_AllMatchs.values();
		Iterator itMatchs = collMatchs.iterator();
		
		while (itMatchs.hasNext()) {
			SingleMatchItemConfig oConfig = (SingleMatchItemConfig)itMatchs.next();
			Logger.debug(TAG, "getMatchsByZoneId match name=" + oConfig.getName() + " visable=" + oConfig.getVisable());
			if (oConfig.getVisable() == 0) {
				continue;
			}
			if (oConfig.getZone() == nZoneId) {
				listZoneConfig.add(oConfig);
			}
		}
		
		return listZoneConfig;
	}
	
	/**
	 * Counts the stages parsed for the match; an unknown id gives 0.
	 */
	public int getStageSize(int nMatchId) {
		int nSize = 0;
		SingleMatchItemConfig oConfig = getMatch(nMatchId);
		if (oConfig != null) {
			nSize = oConfig.getStageList().size();
		}
		
		Logger.debug(TAG, "getStageSize, matchId=" + nMatchId + ", nSize=" + nSize);
		return nSize;
	}
	
	/**
	 * Reads only the bundled asset. If it cannot be opened, the error is logged and the current
	 * map is left as is.
	 */
	public void init(Context oContext) {
		
		AssetManager oAssetManager = oContext.getAssets();
		
		InputStream inputXML = null;
		try {
			inputXML = oAssetManager.open("singlelord/match/singlematchtest.xml");
		} catch (Exception ex) {
			Logger.error(TAG, "init, error");
			return;
		}
		
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(inputXML);
			Element root = doc.getDocumentElement();
			NodeList childNodes = root.getChildNodes();
			
			initData(childNodes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				inputXML.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}

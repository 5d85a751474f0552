/*
 * Plain holder for one match definition, written by SingleMatchConfigManager while parsing and
 * read through its queries.
 */
package cn.jj.mobile.games.singlelord.service.matchconfig;

import java.util.List;

public class SingleMatchItemConfig {

	/**
	 * Values for m_Type, taken from the match element's type attribute; a config loaded from any
	 * other element keeps 0.
	 */
	public static final int TYPE_SANGUODINGLI = 0; // 三国鼎立
	public static final int TYPE_JINBIAOSAI = 1; // 锦标赛
	public static final int TYPE_DAOYUSAI = 2;
	public static final int TYPE_TAOTAISAI = 3; // 淘汰赛
	
	// match attribute
	private int m_Type = 0;
	/**
	 * Also the manager's map key, so a repeated id in the file replaces the earlier config.
	 */
	private int m_Id = 0;
	/**
	 * getAllVisableMatch lists only value 1, while getMatchsByZoneId drops only value 0.
	 */
	private int m_Visable = 0;
	private String m_Name = null;
	private String m_MatchTypeName = null; // 比赛类型
	
	private int m_Minsignupteam = 0;
	private int m_Maxsignupteam = 0;
	private int m_Signupcost = 0;
	
	
	// 各赛段的属性
	private List m_StageList = null;
	/**
	 * Holds SingleMatchAward objects in document order, as the stage list holds SingleMatchStage
	 * objects; both stay null when the match had no awardinfo or stages element.
	 */
	private List m_AwardInfoList = null;
	
	private int m_Level = 0;
	/**
	 * Compared with the requested zone id in SingleMatchConfigManager.getMatchsByZoneId.
	 */
	private int m_Zone = 0;

	/**
	 * Strings from ruledescription elements; null if the match had no ruledescriptions element.
	 */
	private List m_RuleDescriptions = null;
	
	public List getAwardInfoList() {
		return m_AwardInfoList;
	}
	
	public int getId() {
		return m_Id;
	}
	
	public int getLevel() {
		return m_Level;
	}
	
	public String getMatchTypeName() {
		return m_MatchTypeName;
	}
	
	public int getMaxsignupteam() {
		return m_Maxsignupteam;
	}
	
	public String getName() {
		return m_Name;
	}
	
	public List getRuleDescription() {
		return m_RuleDescriptions;
	}
	
	public int getSignupcost() {
		return m_Signupcost;
	}
	
	public List getStageList() {
		return m_StageList;
	}
	
	public int getType() {
		return m_Type;
	}
	
	public int getVisable() {
		return m_Visable;
	}
	
	public int getZone() {
		return m_Zone;
	}
	
	public void setAwardInfoList(List m_AwardInfoList) {
		this.m_AwardInfoList = m_AwardInfoList;
	}
	
	public void setId(int m_Id) {
		this.m_Id = m_Id;
	}
	
	public void setLevel(int m_Level) {
		this.m_Level = m_Level;
	}
	
	public void setMatchTypeName(String m_MatchTypeName) {
		this.m_MatchTypeName = m_MatchTypeName;
	}
	
	public void setMaxsignupteam(int m_Maxsignupteam) {
		this.m_Maxsignupteam = m_Maxsignupteam;
	}
	
	public void setName(String m_Name) {
		this.m_Name = m_Name;
	}
	
	public void setRuleDescription(List m_RuleDescriptions) {
		this.m_RuleDescriptions = m_RuleDescriptions;
	}
	
	public void setSignupcost(int m_Signupcost) {
		this.m_Signupcost = m_Signupcost;
	}
	
	public void setStageList(List m_StageList) {
		this.m_StageList = m_StageList;
	}
	
	public void setType(int m_Type) {
		this.m_Type = m_Type;
	}
	
	public void setVisable(int m_Visable) {
		this.m_Visable = m_Visable;
	}
	
	public void setZone(int m_Zone) {
		this.m_Zone = m_Zone;
	}
}

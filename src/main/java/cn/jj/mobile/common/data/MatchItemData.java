/*
 * Holds one match entry's display text, ids, match type and sign-up state as a mutable bean that
 * is filled through setters and read back through getters. The entry-fee list and a selected index
 * into it work as a pair. setEntryFeeList picks the first usable fee, and getEntryFeeSignUpType
 * reads the type of whichever fee the index points at. The match type field backs three exclusive
 * checks: isIsTimely, isIsFixed and isIsland.
 */
package cn.jj.mobile.common.data;

import cn.jj.service.data.model.EntryFeeItem;

import java.util.ArrayList;
import java.util.List;

public class MatchItemData {
	public static final int TYPE_GOLD = 1;
	public static final int TYPE_ITEM = 0;
	public static final int TYPE_LEAF = 2;
	public static final int TYPE_SIGN_UP = 1;
	public static final int TYPE_SIGN_UP_DISABLE = 0;
	public static final int TYPE_UNSIGN_UP = 2;
	private int m_nAmount;
	private int m_nColor;
	private boolean m_bAClass;
	private String m_strBrand;
	private String m_strName;
	private String m_strTime;
	private String m_strSignUpState;
	private String m_strReward1;
	private int m_nProductId;
	private int m_nTourneyId;
	private int m_nMatchType;
	private int m_nSignUpType;
	private int m_nIconType;
	private ArrayList m_EntryFeeList = null;
	/**
	 * -1 means no fee is selected, and getEntryFeeSignUpType then returns -1 without reading the
	 * list.
	 */
	private int m_nEntryFeeIndex = -1;
	private List signUpNeedList = null;
	private boolean isHintCharge;
	private boolean m_bQualifiedToSignup;
	private int m_nMinPlayer;
	private String m_nMatchFormat;
	
	public MatchItemData() {
		m_strName = null;
		m_strTime = null;
		m_nAmount = 0;
		m_strReward1 = null;
		m_strSignUpState = null;
		m_nProductId = 0;
		m_nTourneyId = 0;
		m_nMatchType = 0;
		m_nSignUpType = 0;
		m_nIconType = 0;
		m_EntryFeeList = null;
		m_nEntryFeeIndex = -1;
		signUpNeedList = null;
		// Defaults to true, so an item counts as qualified until setIsQualifiedToSignUp(false) is
		// called.
		m_bQualifiedToSignup = true;
		m_bAClass = false;
		m_nColor = 0;
		isHintCharge = false;
		m_strBrand = null;
		m_nMinPlayer = 0;
		m_nMatchFormat = null;
	}
	
	public int getAmount() {
		return m_nAmount;
	}
	
	public String getBrand() {
		return m_strBrand;
	}
	
	public int getColor() {
		return m_nColor;
	}
	
	public int getEntryFeeIndex() {
		return m_nEntryFeeIndex;
	}
	
	public ArrayList getEntryFeeList() {
		return m_EntryFeeList;
	}
	
	/**
	 * Returns the selected fee's type, or -1 when the list is null, the index falls outside it, or
	 * the element there is null. For example, a two-fee list with index 2 fails the bound check
	 * and gives -1.
	 */
	public int getEntryFeeSignUpType() {
		if (m_EntryFeeList != null && m_nEntryFeeIndex >= 0 && m_nEntryFeeIndex < m_EntryFeeList.size()) {
			EntryFeeItem entryFeeItem = (EntryFeeItem)m_EntryFeeList.get(m_nEntryFeeIndex);
			if (entryFeeItem != null)
				return entryFeeItem.getType();
		}
		return -1;
	}
	
	public int getIconType() {
		return m_nIconType;
	}
	
	public String getMatchFormat() {
		return m_nMatchFormat;
	}
	
	public int getMinPlayer() {
		return m_nMinPlayer;
	}
	
	public String getName() {
		return m_strName;
	}
	
	public int getProductId() {
		return m_nProductId;
	}
	
	public String getReward1() {
		return m_strReward1;
	}
	
	public List getSignUpNeedList() {
		return signUpNeedList;
	}
	
	public int getSignUpType() {
		return m_nSignUpType;
	}
	
	public String getSignupState() {
		return m_strSignUpState;
	}
	
	public String getTime() {
		return m_strTime;
	}
	
	public int getTourneyID() {
		return m_nTourneyId;
	}
	
	public boolean isAClass() {
		return m_bAClass;
	}
	
	public boolean isHintCharge() {
		return isHintCharge;
	}
	
	/**
	 * Match types 1, 0 and 2 map to isIsFixed, isIsTimely and isIsland. Any other value, such as
	 * 3, makes all three return false.
	 */
	public boolean isIsFixed() {
		return m_nMatchType == 1;
	}
	
	public boolean isIsTimely() {
		return m_nMatchType == 0;
	}
	
	public boolean isIsland() {
		return m_nMatchType == 2;
	}
	
	public boolean isQualifiedToSignUp() {
		return m_bQualifiedToSignup;
	}
	
	public void setAClass(boolean nMbAClass) {
		m_bAClass = nMbAClass;
	}
	
	public void setAmount(int nMnAmount) {
		m_nAmount = nMnAmount;
	}
	
	public void setBrand(String nMbIsTower) {
		m_strBrand = nMbIsTower;
	}
	
	public void setColor(int nMnColor) {
		m_nColor = nMnColor;
	}
	
	/**
	 * This setter does no range check. An out-of-range index only shows up later as -1 from
	 * getEntryFeeSignUpType.
	 */
	public void setEntryFeeIndex(int nMnEntryFeeId) {
		m_nEntryFeeIndex = nMnEntryFeeId;
	}
	
	/**
	 * Null or empty input is ignored, so the previous list and index stay in place. Otherwise the
	 * list is stored and the index moves to the first usable fee; usable flags false, true, true
	 * give index 1. If no fee is usable, the index keeps its earlier value. Every element must be
	 * a non-null EntryFeeItem, because each one is cast and queried.
	 */
	public void setEntryFeeList(ArrayList nEntryFeeList) {
		if (nEntryFeeList == null || nEntryFeeList.size() <= 0) {
			return;
		}
		m_EntryFeeList = nEntryFeeList;
		for (int i = 0; i < m_EntryFeeList.size(); i++) {
			if (((EntryFeeItem)m_EntryFeeList.get(i)).getUseable()) {
				setEntryFeeIndex(i);
				break;
			}
		}
	}
	
	public void setHintCharge(boolean nIsHintCharge) {
		isHintCharge = nIsHintCharge;
	}
	
	public void setIconType(int nMnIconType) {
		m_nIconType = nMnIconType;
	}
	
	public void setIsQualifiedToSignUp(boolean nBCanSignup) {
		m_bQualifiedToSignup = nBCanSignup;
	}
	
	public void setMatchFormat(String nMatchFormat) {
		m_nMatchFormat = nMatchFormat;
	}
	
	public void setMatchType(int nMnMatchType) {
		m_nMatchType = nMnMatchType;
	}
	
	public void setMinPlayer(int nMinPlayer) {
		m_nMinPlayer = nMinPlayer;
	}
	
	public void setName(String nMsName) {
		m_strName = nMsName;
	}
	
	public void setProductId(int nMnProductId) {
		m_nProductId = nMnProductId;
	}
	
	public void setReward1(String nMsReward1) {
		m_strReward1 = nMsReward1;
	}
	
	public void setSignUpNeedList(List signUpNeedList) {
		this.signUpNeedList = signUpNeedList;
	}
	
	public void setSignUpType(int nMnSignUpType) {
		m_nSignUpType = nMnSignUpType;
	}
	
	public void setSignupState(String nMsSignupState) {
		m_strSignUpState = nMsSignupState;
	}
	
	public void setTime(String nMsTime) {
		m_strTime = nMsTime;
	}
	
	public void setTourneyID(int nMnTourneyID) {
		m_nTourneyId = nMnTourneyID;
	}
}

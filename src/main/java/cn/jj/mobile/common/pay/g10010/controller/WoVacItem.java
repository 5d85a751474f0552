package cn.jj.mobile.common.pay.g10010.controller;

/**
 * One WoVAC charge point: price in yuan, gold given, and the SDK codes and text for it.
 */
public class WoVacItem {
	public final int mMoneyYuan;
	public final int mGold;
	public final int mPresent;
	/** Code the server sends back as the order param. */
	public final String mConsumeCode;
	public final String mCustomeCode;
	public final String mDescription;

	public WoVacItem(int moneyYuan, int gold, int present, String consumeCode,
			String customeCode, String description) {
		mMoneyYuan = moneyYuan;
		mGold = gold;
		mPresent = present;
		mConsumeCode = consumeCode;
		mCustomeCode = customeCode;
		mDescription = description;
	}

	public int getMoneyYuan() {
		return mMoneyYuan;
	}
}

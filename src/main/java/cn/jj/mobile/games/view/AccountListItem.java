package cn.jj.mobile.games.view;

/** One row of the account statement as the list shows it. */
class AccountListItem {

	String date;
	String typeName;
	String currencyName;
	int inAmount;
	int outAmount;
	int amount;
	String note;

	AccountListItem(AccountListView view) {
	}
}

/*
 * Holds one account statement in a single shared static instance. The setter replaces the held
 * statement, and the getter returns that same object.
 */
package cn.jj.service.data.db;

import cn.jj.service.data.model.AccountStatementData;

/**
 * Holds the user's account statement last fetched.
 */
public class AccountStatementContainer {
    private static AccountStatementContainer instance = new AccountStatementContainer();
    private AccountStatementData data = null;

    public static AccountStatementContainer getInstance() {
        return instance;
    }

    public AccountStatementData getAccountStatementData() {
        // Null until the setter is first called.
        return data;
    }

    public void setAccountStatementData(AccountStatementData data) {
        this.data = data;
    }
}

/*
 * Collects one page of account statement lines through addItem, which builds an immutable
 * AccountStatementItem for each call, alongside a line count and page number that are set
 * separately. reset empties the lines and zeroes both numbers before a new page is loaded.
 */
package cn.jj.service.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's account statement: the lines, the page and how many lines there are.
 */
public class AccountStatementData {
    /**
     * Final list; getItems returns it directly, so callers see and can change the same lines.
     */
    private final List<AccountStatementItem> items = new ArrayList<AccountStatementItem>();
    /**
     * Set from outside and not derived from items.size(), so it can differ from the number of
     * lines held on this page.
     */
    private int count;
    private int curPage;

    /** A line: when, what kind of account and currency, the amount paid in (credit) and out (debit), the balance after. */
    public static class AccountStatementItem {
        private final String time;
        private final String accTypeName;
        private final String currencyName;
        private final int outAmount;
        private final int inAmount;
        private final int amount;
        private final String note;

        /**
         * Package-private, so code outside the package adds lines through addItem. debit goes to
         * outAmount, credit to inAmount and balance to amount: debit 50, credit 0 and balance 950
         * read back as getOutAmount 50, getInAmount 0 and getAmount 950.
         */
        AccountStatementItem(String time, String accTypeName, String currencyName, int debit, int credit, int balance, String note) {
            this.time = time;
            this.accTypeName = accTypeName;
            this.currencyName = currencyName;
            this.outAmount = debit;
            this.inAmount = credit;
            this.amount = balance;
            this.note = note;
        }

        public String getTime() {
            return time;
        }

        public String getAccTypeName() {
            return accTypeName;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public int getInAmount() {
            return inAmount;
        }

        public int getOutAmount() {
            return outAmount;
        }

        public int getAmount() {
            return amount;
        }

        public String getNote() {
            return note;
        }
    }

    public void addItem(String time, String accTypeName, String currencyName, int debit, int credit, int balance, String note) {
        items.add(new AccountStatementItem(time, accTypeName, currencyName, debit, credit, balance, note));
    }

    public List<AccountStatementItem> getItems() {
        return items;
    }

    public void reset() {
        items.clear();
        count = 0;
        curPage = 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}

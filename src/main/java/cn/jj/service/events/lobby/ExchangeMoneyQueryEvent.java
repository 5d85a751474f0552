/*
 * Event tagged with MSG_ID_EXCHANGE_MONEY_QUERY that carries a boolean eligibility flag and an
 * integer count named goldNums.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class ExchangeMoneyQueryEvent extends JJEvent {
    /**
     * False by default, so an event that was never filled in reports that exchange is not
     * possible.
     */
    private boolean canExchange;
    private int goldNums;

    public ExchangeMoneyQueryEvent() {
        super(MSG_ID_EXCHANGE_MONEY_QUERY);
    }

    public boolean isCanExchange() {
        return canExchange;
    }

    public void setCanExchange(boolean canExchange) {
        this.canExchange = canExchange;
    }

    public int getGoldNums() {
        return goldNums;
    }

    public void setGoldNums(int goldNums) {
        this.goldNums = goldNums;
    }
}

/*
 * Event tagged with MSG_ID_QUERY_CAN_START_GAME that carries a single prompt string.
 */
package cn.jj.service.events.lobby;

import cn.jj.service.events.JJEvent;

public class QueryCanStartGameEvent extends JJEvent {
    /**
     * Null unless setPrompt runs.
     */
    private String prompt;

    public QueryCanStartGameEvent() {
        super(MSG_ID_QUERY_CAN_START_GAME);
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}

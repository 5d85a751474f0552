package cn.jj.service.core.match;

import java.util.List;

import cn.jj.service.data.match.IslandData;
import cn.jj.service.data.model.MatchBean;
import cn.jj.service.events.match.GameReliveEvent;
import cn.jj.service.events.match.MatchAwardEvent;

/**
 * The state of a running match as the game screens read it (MatchData).
 */
public interface MatchDataSource {
    GameReliveEvent getReliveData();

    List getCVAwardList();

    int getCVWin();

    IslandData getIslandData();

    MatchAwardEvent getMatchAwardEvent(String lord);

    MatchBean getMatchBean();

    List getMatchPlayers();
}

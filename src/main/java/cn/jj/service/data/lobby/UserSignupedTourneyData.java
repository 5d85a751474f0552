/*
 * Keeps the latest signed-up tourney replies in one shared instance: one for timed tourneys and
 * one for match-point tourneys. Each setter replaces the stored message, and each getter returns
 * null until its setter has been called.
 */
package cn.jj.service.data.lobby;

import cn.jj.service.protocol.message.MatchPointSignupAck;
import cn.jj.service.protocol.message.UserInterfixedTourneyAck;

//保存用户报名比赛信息
public class UserSignupedTourneyData {
	private static UserSignupedTourneyData m_Instance = null;
	//保存报名定时赛
	private UserInterfixedTourneyAck fixTourneyListMsg = null;
	//保存报名比赛点比赛
	private MatchPointSignupAck mpTourneyListMsg = null;

	public static UserSignupedTourneyData getInstance(){
		if (m_Instance == null) {
			m_Instance = new UserSignupedTourneyData();
		}

		return m_Instance;
	}

	public UserInterfixedTourneyAck getUserFixTourneyList(){
		return fixTourneyListMsg;
	}

	public MatchPointSignupAck getUserMpTourneyList(){
		return mpTourneyListMsg;
	}

	public void setUserFixTourneyList(UserInterfixedTourneyAck msg){
		fixTourneyListMsg = msg;
	}

	public void setUserMpTourneyList(MatchPointSignupAck msg){
		mpTourneyListMsg = msg;
	}
}

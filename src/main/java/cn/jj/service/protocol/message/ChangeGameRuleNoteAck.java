package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ChangeGameRuleNoteAck. */
public class ChangeGameRuleNoteAck extends ChangeRuleAck implements Serializable {

}

/*
 * Holds a list of nicknames, which starts empty. getNickNameList returns the field itself, and
 * getNickName(i) throws IndexOutOfBoundsException outside 0 to count minus 1.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One message of the game server: LordNicknameAck. */
public class LordNicknameAck implements Serializable {
    public ArrayList<String> nickName = new ArrayList<String>();
    public List<String> getNickNameList() { return nickName; }
    public int getNickNameCount() { return nickName.size(); }
    public String getNickName(int i) { return nickName.get(i); }
}

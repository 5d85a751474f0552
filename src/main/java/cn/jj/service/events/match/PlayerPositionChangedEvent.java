/*
 * Carries the user's position and the player count under MSG_ID_PLAYER_POSITION_CHANGED. Both ints
 * are stored unchecked, so nothing here keeps userPosition within playerCount or decides whether
 * positions start at 0 or 1.
 */
package cn.jj.service.events.match;

import cn.jj.service.events.JJEvent;

public class PlayerPositionChangedEvent extends JJEvent {
    private int userPosition;
    private int playerCount;

    public PlayerPositionChangedEvent() {
        super(MSG_ID_PLAYER_POSITION_CHANGED);
    }

    public int getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(int userPosition) {
        this.userPosition = userPosition;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
}

/*
 * Empty subclass of PlayerInfo adding no state or behaviour.
 */
package cn.jj.mobile.games.lordlz.service.data;

import cn.jj.service.data.game.PlayerInfo;

public class LordLZPlayerInfo extends PlayerInfo {
}

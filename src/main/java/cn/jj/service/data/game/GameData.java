package cn.jj.service.data.game;

import cn.jj.service.d.a.GameData2;

/**
 * The base of each game's per-match data.
 */
public abstract class GameData implements GameData2 {
}

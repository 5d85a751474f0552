package cn.jj.service.d.a;

/**
 * The game data of one match as the game screens see it.
 */
public interface GameData2 {
}

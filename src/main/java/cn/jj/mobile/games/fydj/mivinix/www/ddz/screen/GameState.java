package cn.jj.mobile.games.fydj.mivinix.www.ddz.screen;

/**
 * Declares three states. Any switch over it has to cover all three.
 */
public enum GameState {
    Running, ShowAICards, GameOver
}

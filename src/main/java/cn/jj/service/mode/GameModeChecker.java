package cn.jj.service.mode;

/**
 * Game ids: 7 is the lord collection, a composite game that holds the four lord games; 1 is the
 * lobby.
 */
public class GameModeChecker {
    public static final int GAME_LORD_COLLECTION = 7;
    public static int[] lobbyGameIds = new int[] {1001, 1002, 1017, 1019, 1035, 1010};

    public static boolean isCompositeGame(int gameId) {
        return gameId == GAME_LORD_COLLECTION;
    }

    public static boolean isLordCollection(int gameId) {
        return gameId == GAME_LORD_COLLECTION;
    }
}

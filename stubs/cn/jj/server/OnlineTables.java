// Part of the stand-in game server (not the real server): plugs the table play of the four lord
// variants into the server (GameServer calls register at start).
package cn.jj.server;

public class OnlineTables {
    public static void register() {
        GameServer.registerTable(1001, LordTable::new);
        GameServer.registerTable(1019, LordHLTable::new);
        GameServer.registerTable(1035, PKLordTable::new);
        GameServer.registerTable(1010, LordLZTable::new);
    }
}

/*
 * Carries a config string when a game starts; getConfig and getGameConfig return it unchanged, and
 * it is null when built empty.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: StartGameAck. */
public class StartGameAck implements Serializable {
    public StartGameAck() {
    }

    public StartGameAck(String config) {
        this.config = config;
    }

    public String config;
    public String getConfig() { return config; }
    public String getGameConfig() { return config; }
}

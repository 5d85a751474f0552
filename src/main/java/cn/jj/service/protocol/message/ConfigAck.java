/*
 * Carries a config text and an optional hide-name flag.
 */
package cn.jj.service.protocol.message;

import java.io.Serializable;

/** One message of the game server: ConfigAck. */
public class ConfigAck implements Serializable {
    public ConfigAck() {
    }

    public ConfigAck(String config, Boolean hideName) {
        this.config = config;
        this.hideName = hideName;
    }

    public String config;
    public String getConfig() { return config; }
    /**
     * A Boolean, so null marks the flag as absent.
     */
    public Boolean hideName;
    /**
     * The getters treat an absent flag as false; hasHideName tells absent apart from false.
     */
    public boolean getHideName() { return hideName != null && hideName; }
    public boolean isHideName() { return hideName != null && hideName; }
    public boolean hasHideName() { return hideName != null; }
}

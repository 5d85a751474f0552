/*
 * Carries a pushed configuration file. process parses its XML and hands the root element's child
 * nodes to the matching store. The JJService instance supplies the application context both stores
 * need, so nothing is stored while it is absent.
 */
package cn.jj.service.protocol.message;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

import cn.jj.service.JJService;
import cn.jj.service.data.config.GlobalConfigManager;
import cn.jj.service.data.config.PayConfig;

/**
 * A configuration file the server pushes: kind "global" (a game's global config) or "pay" (the
 * pay channels), as XML whose root element's children are the settings. process stores it.
 */
public class ConfigAckMsg implements Serializable {
    public int gameId;
    public String kind;
    public String xml;

    public ConfigAckMsg(int gameId, String kind, String xml) {
        this.gameId = gameId;
        this.kind = kind;
        this.xml = xml;
    }

    /**
     * Only the kinds global and pay are handled; any other kind is ignored by process.
     */
    public boolean isKnownMsg() {
        return "global".equals(kind) || "pay".equals(kind);
    }

    public void process() {
        JJService service = JJService.getInstance();
        // Returns without doing anything for an unknown kind, a missing service instance or
        // missing XML.
        if (!isKnownMsg() || service == null || xml == null) {
            return;
        }
        try {
            // The text is encoded as UTF-8 bytes before parsing. The child list can include
            // whitespace text nodes as well as elements.
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getChildNodes();
            // Global config is saved per gameId; pay config is saved without one.
            if ("global".equals(kind)) {
                GlobalConfigManager.getInstance().saveConfigFile(service.getApplicationContext(), gameId, nl);
            } else {
                PayConfig.getInstance().saveConfigFile(service.getApplicationContext(), nl);
            }
        } catch (Exception e) {
            // A parse or save failure is only printed, so nothing is stored and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}

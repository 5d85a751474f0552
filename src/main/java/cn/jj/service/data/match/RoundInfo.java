/*
 * Parses one round element sent as XML into six fields that the getters then expose. parseXML
 * walks the root's direct children, matches tag names without regard to case, and sets the
 * matching field. A reused instance therefore keeps values from an earlier round for any tag
 * missing now.
 */
package cn.jj.service.data.match;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

/**
 * The round of a round-based match, as the server sends it:
 * <round><boutid/><gameid/><scorebase/><roundtype/><roundtypename/><roundnote/></round>.
 */
public class RoundInfo {
    private int boutID;
    private int gameID;
    private int scoreBase;
    private int roundType;
    private String roundTypeName = "";
    private String roundNote = "";

    /** Reads the fields present in xml; the others keep their values. */
    public void parseXML(String xml) {
        try {
            // Only direct children of the root are read; whitespace text nodes get names such as
            // #text and fall through every branch.
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                    .getDocumentElement().getChildNodes();
            for (int i = 0; i < nl.getLength(); i++) {
                Node n = nl.item(i);
                String name = n.getNodeName().toLowerCase();
                String text = XmlNodeReader.getNodeText(n);
                if ("roundtypename".equals(name)) {
                    roundTypeName = text;
                } else if ("roundnote".equals(name)) {
                    roundNote = text;
                } else if ("boutid".equals(name)) {
                    // A non-numeric value throws here and ends the loop: fields read earlier keep
                    // their new values, and later tags are skipped.
                    boutID = Integer.parseInt(text);
                } else if ("gameid".equals(name)) {
                    gameID = Integer.parseInt(text);
                } else if ("scorebase".equals(name)) {
                    scoreBase = Integer.parseInt(text);
                } else if ("roundtype".equals(name)) {
                    roundType = Integer.parseInt(text);
                }
            }
        } catch (Exception e) {
            // Malformed XML and bad numbers are only logged; the caller is not told that the parse
            // failed.
            Logger.error("RoundInfo", "parseXML, " + e);
        }
    }

    public int getBoutID() {
        return boutID;
    }

    public int getGameID() {
        return gameID;
    }

    public int getScoreBase() {
        return scoreBase;
    }

    public int getRoundType() {
        return roundType;
    }

    public String getRoundTypeName() {
        return roundTypeName;
    }

    public String getRoundNote() {
        return roundNote;
    }
}

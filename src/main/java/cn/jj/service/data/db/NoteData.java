/*
 * Keeps one game's notes in insertion order with the newest update time. The constructor fills
 * them from the saved file when one exists. addNoteItem and setRepeatItem then add or replace
 * notes by id through a linear search. toXML writes the same layout the constructor parses, with
 * each note's own toXML inside, so its output can be saved and loaded again.
 */
package cn.jj.service.data.db;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import cn.jj.service.util.XmlNodeReader;

/**
 * The notes of one game and the time of the newest, loaded from and saved to <gameId>_note.xml in
 * the same form the server sends: <root><notes><lut/><note/>...</notes></root>.
 */
public class NoteData {
    private final List<NoteItem> items = new ArrayList<NoteItem>();
    private int lastUpdateTime = 0;

    public NoteData(Context context, int gameId) {
        // No context or no file leaves an empty list and an update time of 0.
        File f = context == null ? null : new File(context.getFilesDir(), gameId + CommonNoteManager.NOTE_FILE);
        if (f == null || !f.exists()) {
            return;
        }
        try {
            NodeList roots = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement().getChildNodes();
            for (int i = 0; i < roots.getLength(); i++) {
                // Only <notes> children of the root are read; other elements and text nodes are
                // skipped, as are unknown children inside <notes>.
                if (!"notes".equals(roots.item(i).getNodeName())) {
                    continue;
                }
                NodeList nl = roots.item(i).getChildNodes();
                for (int j = 0; j < nl.getLength(); j++) {
                    Node n = nl.item(j);
                    if ("lut".equals(n.getNodeName())) {
                        lastUpdateTime = Integer.parseInt(XmlNodeReader.getNodeText(n));
                    } else if ("note".equals(n.getNodeName())) {
                        items.add(new NoteItem(n));
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a non-numeric <lut>, drops every note read so far.
            items.clear();
        }
    }

    /**
     * Returns the first match by id, or null; if the file holds duplicate ids, the earliest one
     * wins.
     */
    private NoteItem find(int id) {
        for (NoteItem item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /** Adds a note not held yet; false when its id is already there. */
    public boolean addNoteItem(NoteItem item) {
        if (find(item.getId()) != null) {
            return false;
        }
        items.add(item);
        return true;
    }

    /** Puts the note in place of the one with its id, or adds it. */
    public void setRepeatItem(NoteItem item) {
        NoteItem old = find(item.getId());
        if (old != null) {
            // indexOf finds old itself, since find returned that very object.
            items.set(items.indexOf(old), item);
        } else {
            items.add(item);
        }
    }

    public List getNoteItem() {
        // Returns a copy of the list, so adding or removing on it leaves this data as is. The
        // NoteItem objects are shared, though, so setRead on one is seen here.
        return new ArrayList<NoteItem>(items);
    }

    public int getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(int time) {
        lastUpdateTime = time;
    }

    public void clean() {
        items.clear();
    }

    public String toXML() {
        StringBuilder sb = new StringBuilder("<root><notes><lut>").append(lastUpdateTime).append("</lut>");
        for (Iterator<NoteItem> it = items.iterator(); it.hasNext();) {
            sb.append(it.next().toXML());
        }
        return sb.append("</notes></root>").toString();
    }
}

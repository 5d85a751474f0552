/*
 * Keeps per-game note collections in memory and writes them to app-private XML files named from
 * the game id. parseNotes turns an XML string into DOM nodes and hands the children of each
 * <notes> element to addNoteData. addNoteData reads an optional lut time and routes each <note> to
 * the NoteData for its game, creating that NoteData on first use through getNoteData. saveNote and
 * delAllNote serialize a game's NoteData through writeXMLFile, which reports success through the
 * shared mWriteOk field instead of a return value. init must supply the Context before any
 * NoteData is created or saved, because both paths read mContext.
 */
package cn.jj.service.data.db;

import android.content.Context;

import cn.jj.service.JJService;
import cn.jj.service.log.Logger;
import cn.jj.service.util.XmlNodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CommonNoteManager
{
    private static final String TAG = "CommonNoteManager";
    /**
     * Singleton created on the first getInstance call.
     */
    private static CommonNoteManager mCommonNoteManager = null;
    private Context mContext;
    /**
     * Maps a boxed Integer game id to its NoteData. Entries are created on demand and never
     * removed here.
     */
    private Map mNoteMap = new HashMap();
    private Set mNoteIDsSet = new HashSet();
    public static final String NOTE_FILE = "_note.xml";
    /**
     * Game id of the most recent <note> seen by addNoteData; it stays -1 until then.
     */
    private int mCunrrentNoteGameId = -1;
    /**
     * Result of the last writeXMLFile call, which saveNote reads right after writing. It is reset
     * to false at the start of each write.
     */
    private boolean mWriteOk = false;

    private CommonNoteManager()
    {
    }

    public static CommonNoteManager getInstance()
    {
        if (mCommonNoteManager == null)
        {
            mCommonNoteManager = new CommonNoteManager();
        }
        return mCommonNoteManager;
    }

    /**
     * Returns the cached NoteData for a game, or builds one with mContext, stores it and returns
     * it. Even a read such as getNote therefore adds an empty entry for an unknown id, and that id
     * then appears in getGameIds.
     */
    private NoteData getNoteData(int a_nGameId)
    {
        NoteData noteData = null;
        if (mNoteMap != null)
        {
            noteData = (NoteData) mNoteMap.get(a_nGameId);
            if (noteData == null)
            {
                noteData = new NoteData(mContext, a_nGameId);
                mNoteMap.put(a_nGameId, noteData);
            }
        }
        return noteData;
    }

    private void writeXMLFile(Context a_context, String a_strFileName,
            String a_strContent)
    {
        if (Logger.debugEnabled)
        {
            Logger.debug(TAG,
                    "Performance | writeXMLFile IN, a_strFileName="
                            + a_strFileName + ",a_strContent :" + a_strContent);
        }
        // Cleared first, so a skipped write (null content, name or context) or a failed one leaves
        // it false.
        mWriteOk = false;
        if (a_strContent != null && a_strFileName != null && a_context != null)
        {
            JJService.getInstance().getApplication()
                    .getApplicationContext();
            File file = new File(a_context.getFilesDir(), a_strFileName);
            // The old file is deleted and recreated, so its content is fully replaced rather than
            // appended to.
            if (file.exists())
            {
                file.delete();
            }
            FileOutputStream out = null;
            try
            {
                file.createNewFile();
                out = new FileOutputStream(file); // 写文件
                // getBytes uses the platform default charset, so the file's encoding follows the
                // device setting.
                out.write(a_strContent.getBytes());

                // Closing inside the try makes a close failure count as a failed write. Setting
                // out to null keeps the finally block from closing it a second time.
                out.close();
                out = null;
                mWriteOk = true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (out != null)
                {
                    try
                    {
                        out.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        Logger.debug(TAG, "Performance | writeXMLFile OUT");
    }

    /**
     * initial the mNoteMap according the a_NodeList
     * 
     * @return whether any note was added, or the last note was updated or added
     */
    public boolean addNoteData(NodeList a_NodeList)
    {
        Logger.debug(TAG, "addNoteData in");
        boolean isAdd = false;
        boolean isUpdate = false;
        if (a_NodeList != null)
        {

            int nLength = a_NodeList.getLength();
            // Holds the last lut value seen, starting at 0. It applies only to notes that come
            // after the lut element in the list.
            int nTime = 0;
            for (int i = 0; i < nLength; i++)
            {
                Node node = a_NodeList.item(i);
                if (node != null)
                {
                    String strChildNodeName = node.getNodeName();
                    if (Logger.debugEnabled)
                    {
                        Logger.debug(TAG, "addNoteData IN, strChildNodeName="
                                + strChildNodeName);
                    }
                    if (strChildNodeName != null
                            && strChildNodeName.length() > 0)
                    {
                        if ("lut".equals(strChildNodeName))
                        {
                            // A non-numeric lut throws NumberFormatException, which neither this
                            // method nor parseNotes catches.
                            nTime = Integer.parseInt(XmlNodeReader
                                    .getNodeText(node));
                        }
                        else if ("note".equals(strChildNodeName))
                        {
                            NoteItem noteItem = new NoteItem(node);
                            if (noteItem != null)
                            {
                                int gameId = noteItem.getGameId();
                                setCunrrentNoteGameId(gameId);
                                Logger
                                        .debug(TAG, "addNoteData in,gameId="
                                                + gameId);
                                NoteData noteData = getNoteData(gameId);
                                if (noteData != null)
                                {
                                    // Flag 1 marks a note that replaces an existing one through
                                    // setRepeatItem, and it always counts as an update. Other
                                    // notes are added, and isUpdate takes the result of that add,
                                    // so a later refused add resets it while isAdd stays true.
                                    if (noteItem.getFlag() == 1)
                                    {
                                        noteData.setRepeatItem(noteItem);
                                        isUpdate = true;
                                    }
                                    else
                                    {
                                        isUpdate = noteData.addNoteItem(noteItem);
                                        if (isUpdate)
                                        {
                                            isAdd = true;
                                        }
                                    }
                                    // Each note overwrites the game's time, so the last note for a
                                    // game decides it. Example: lut 500 and a note created at 620
                                    // give 620; with lut 900 the same note gives 900.
                                    noteData.setLastUpdateTime(Math.max(nTime,
                                            noteItem.getCreateTime()));
                                    Logger.debug(TAG, "addNoteData ,noteData="
                                            + noteData);
                                }
                            }
                        }
                    }
                }
            }
        }
        return isAdd ? true : isUpdate ? true : false;
    }

    /**
     * Returns false when the id is already in the set, as Set.add does.
     */
    public boolean addNoteID(int value)
    {
        return mNoteIDsSet.add(value);
    }

    /**
     * 删除全部笔记
     * 
     * @param a_nGameId 游戏ID
     */
    public void delAllNote(int a_nGameId)
    {
        NoteData data = getNoteData(a_nGameId);
        if (data != null)
        {
            data.clean();
            // Writes the now empty collection to gameId + "_note.xml", for example 1001_note.xml,
            // replacing the saved notes.
            writeXMLFile(mContext, a_nGameId + NOTE_FILE, data.toXML());
        }
    }

    public int getCunrrentNoteGameId()
    {
        return mCunrrentNoteGameId;
    }

    /**
     * Live key view of mNoteMap. It includes games that were created only by lookups through
     * getNoteData.
     */
    public Set getGameIds()
    {
        return mNoteMap.keySet();
    }

    public List getNote(int gameId)
    {
        NoteData noteData = getNoteData(gameId);

        return noteData != null ? noteData.getNoteItem() : null;
    }

    public int getNoteLastUpdateTime(int gameId)
    {
        NoteData noteData = getNoteData(gameId);
        int time = 0;
        if (noteData != null)
        {
            Logger.debug(TAG, "getNoteLastUpdateTime in,gameId=" + gameId
                    + ",lastTime=" + noteData.getLastUpdateTime());
            time = noteData.getLastUpdateTime();
        }
        return time;
    }

    /**
     * Returns the live set, so callers can add or clear ids directly.
     */
    public Set getmNoteIDSet()
    {
        return mNoteIDsSet;
    }

    /**
     * Must run before any NoteData is created, because getNoteData passes mContext to each new
     * NoteData and saveNote(int) writes with it.
     */
    public void init(Context context)
    {
        Logger.debug(TAG, "init in");
        this.mContext = context;
    }

    public boolean parseNotes(String xml)
    {
        boolean bOk = false;
        boolean nFlag = false;
        // A null xml returns false without parsing.
        if (xml != null)
        {
            try
            {
                InputSource inSource = new InputSource(new StringReader(xml));
                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // The whole document is parsed before any note is read, so a malformed string adds
                // nothing and returns false through the catch blocks.
                Document doc = builder.parse(inSource);
                Logger.debug(TAG, "parseNotes xml is " + xml);
                if (doc != null)
                {
                    Element root = doc.getDocumentElement();
                    if (root != null)
                    {
                        NodeList rootChids = root.getChildNodes();
                        if (rootChids != null)
                        {
                            if (Logger.debugEnabled)
                            {
                                Logger.debug(TAG, "parseNotes in" + rootChids
                                        + ", length=" + rootChids.getLength());
                            }
                            int nLength = rootChids.getLength();
                            for (int i = 0; i < nLength; i++)
                            {
                                Node node = rootChids.item(i);
                                if (node != null)
                                {
                                    String strNodeName = node.getNodeName();
                                    if (Logger.debugEnabled)
                                    {
                                        Logger.debug(TAG,
                                                "parseNotes ,addItem IN, strNodeName="
                                                        + strNodeName);
                                    }
                                    if (strNodeName != null
                                            && strNodeName.length() > 0)
                                    {
                                        // Only children named notes are processed, and bOk is
                                        // overwritten by each one. With two <notes> blocks the
                                        // result reflects the last one: true then false gives
                                        // false.
                                        if ("notes".equals(strNodeName))
                                        {
                                            NodeList notesChild = node
                                                    .getChildNodes();
                                            nFlag = addNoteData(notesChild);

                                            bOk = nFlag;
                                        }
                                    }
                                }
                            }
                            Logger.debug(TAG, "parseNote over,mNoteMap="
                                    + mNoteMap + "\n");
                        }
                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (SAXException e)
            {
                e.printStackTrace();
            }
            catch (ParserConfigurationException e)
            {
                e.printStackTrace();
            }
        }

        return bOk;
    }

    /**
     * save note to file
     */
    public boolean saveNote(int a_nGameId)
    {
        // Writes with the Context given to init.
        return saveNote(mContext, a_nGameId);
    }

    /**
     * save note to file
     * 
     * @param context Context
     * @return return save sucessful
     */
    public boolean saveNote(Context context, int a_nGameId)
    {
        NoteData noteData = getNoteData(a_nGameId);
        boolean isAdd = false;
        if (noteData != null)
        {
            // Success is read from mWriteOk right after writeXMLFile sets it, so another write
            // must not run between the two steps.
            writeXMLFile(context, a_nGameId + NOTE_FILE, noteData.toXML());
            isAdd = mWriteOk;
        }
        return isAdd;
    }

    public void setCunrrentNoteGameId(int cunrrentNoteGameId)
    {
        this.mCunrrentNoteGameId = cunrrentNoteGameId;
    }

}

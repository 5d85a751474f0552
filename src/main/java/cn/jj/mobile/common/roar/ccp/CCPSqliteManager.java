/*
 * Stores group chat messages in one SQLite table and maps them to and from IMChatMessageDetail,
 * one column per field, with grouper kept as sender. Reads go through query, which returns rows in
 * insertion order. Failed writes turn the platform's unchecked SQLException into a checked
 * java.sql.SQLException. Paging, counting and the missing-file check are done in Java on the full
 * list of a session or a type. One shared instance is created lazily from the main controller's
 * context.
 */
package cn.jj.mobile.common.roar.ccp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import cn.jj.mobile.common.controller.MainController;

/**
 * The local history of the group chats: one row per message, keyed by the message id, grouped by
 * session ("G" + VOIP_HEADER + group id). Every value goes into the SQL as a parameter.
 */
public class CCPSqliteManager extends SQLiteOpenHelper {
    /**
     * Name of the database file that SQLiteOpenHelper opens or creates in the app's database
     * directory.
     */
    static final String DB_NAME = "roar_ccp_im.db";
    static final String TABLE = "im_message";
    private static CCPSqliteManager instance;

    CCPSqliteManager(Context context) {
        // Version 1. onUpgrade is only called when this number rises above the version stored in
        // the file.
        super(context, DB_NAME, null, 1);
    }

    public static synchronized CCPSqliteManager getInstance() {
        if (instance == null) {
            // The application context is kept rather than the controller's own context, so the
            // shared helper outlives any single screen.
            instance = new CCPSqliteManager(MainController.getInstance().getContext().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created. _id AUTOINCREMENT gives the insertion order
        // the queries sort by. messageId carries no unique constraint, so a repeated id makes a
        // second row, and the messageId update and delete then touch both.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageId TEXT, sessionId TEXT,"
                + " messageType INTEGER, sender TEXT, imState INTEGER, readStatus INTEGER, voicePlayState INTEGER,"
                + " offlineState INTEGER, content TEXT, filePath TEXT, fileUrl TEXT, fileExt TEXT, userData TEXT, dateCreated TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Copies every field except the row id; null strings are stored as SQL NULL.
     */
    private static ContentValues values(IMChatMessageDetail d) {
        ContentValues v = new ContentValues();
        v.put("messageId", d.getMessageId());
        v.put("sessionId", d.getSessionId());
        v.put("messageType", d.getMessageType());
        v.put("sender", d.getGrouper());
        v.put("imState", d.getImState());
        v.put("readStatus", d.getReadStatus());
        v.put("voicePlayState", d.getVoicePlayState());
        v.put("offlineState", d.getOfflineState());
        v.put("content", d.getMessageContent());
        v.put("filePath", d.getFilePath());
        v.put("fileUrl", d.getFileUrl());
        v.put("fileExt", d.getFileExt());
        v.put("userData", d.getUserData());
        v.put("dateCreated", d.getDateCreated());
        return v;
    }

    /**
     * Inverse of values. getColumnIndexOrThrow throws IllegalArgumentException if a named column
     * is absent.
     */
    private static IMChatMessageDetail row(Cursor c) {
        IMChatMessageDetail d = new IMChatMessageDetail();
        d.setMessageId(c.getString(c.getColumnIndexOrThrow("messageId")));
        d.setSessionId(c.getString(c.getColumnIndexOrThrow("sessionId")));
        d.setMessageType(c.getInt(c.getColumnIndexOrThrow("messageType")));
        d.setGrouper(c.getString(c.getColumnIndexOrThrow("sender")));
        d.setImState(c.getInt(c.getColumnIndexOrThrow("imState")));
        d.setReadStatus(c.getInt(c.getColumnIndexOrThrow("readStatus")));
        d.setVoicePlayState(c.getInt(c.getColumnIndexOrThrow("voicePlayState")));
        d.setOfflineState(c.getInt(c.getColumnIndexOrThrow("offlineState")));
        d.setMessageContent(c.getString(c.getColumnIndexOrThrow("content")));
        d.setFilePath(c.getString(c.getColumnIndexOrThrow("filePath")));
        d.setFileUrl(c.getString(c.getColumnIndexOrThrow("fileUrl")));
        d.setFileExt(c.getString(c.getColumnIndexOrThrow("fileExt")));
        d.setUserData(c.getString(c.getColumnIndexOrThrow("userData")));
        d.setDateCreated(c.getString(c.getColumnIndexOrThrow("dateCreated")));
        return d;
    }

    /**
     * A null column list selects every column, and rows sort by _id, oldest first. The cursor is
     * closed even if mapping a row throws.
     */
    private ArrayList<IMChatMessageDetail> query(String where, String... args) {
        ArrayList<IMChatMessageDetail> list = new ArrayList<IMChatMessageDetail>();
        Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(row(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Returns the number of rows changed, 0 when none match. The platform's unchecked exception
     * becomes a checked one that callers must catch or declare.
     */
    private int update(ContentValues v, String where, String... args) throws SQLException {
        try {
            return getWritableDatabase().update(TABLE, v, where, args);
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /**
     * Returns the new row's _id; insertOrThrow throws on error rather than returning -1.
     */
    public long insertIMMessage(IMChatMessageDetail d) throws SQLException {
        try {
            return getWritableDatabase().insertOrThrow(TABLE, null, values(d));
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /** Inserts all or none. */
    public void insertIMManyMessages(List list) throws SQLException {
        SQLiteDatabase db = getWritableDatabase();
        // Every insert runs in one transaction. Any failure skips setTransactionSuccessful, so
        // endTransaction rolls all of them back. This includes a ClassCastException for an element
        // that is not IMChatMessageDetail, which passes the catch but not the finally. An empty
        // list commits nothing.
        db.beginTransaction();
        try {
            for (Object o : list) {
                db.insertOrThrow(TABLE, null, values((IMChatMessageDetail) o));
            }
            db.setTransactionSuccessful();
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        } finally {
            db.endTransaction();
        }
    }

    public void deleteIMMessageByMessageId(String messageId) throws SQLException {
        try {
            getWritableDatabase().delete(TABLE, "messageId = ?", new String[] { messageId });
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    /** The latest limit messages of a session, oldest first. */
    public ArrayList queryIMMessagesBySessionId(String sessionId, int limit) {
        ArrayList<IMChatMessageDetail> all = query("sessionId = ?", sessionId);
        // Loads the whole session and keeps the tail. With 30 rows and limit 20, subList(10, 30)
        // keeps rows 11 to 30. A limit above the count keeps all, limit 0 keeps none, and a
        // negative limit makes subList throw.
        return new ArrayList<IMChatMessageDetail>(all.subList(Math.max(0, all.size() - limit), all.size()));
    }

    public void deleteIMMessageBySessionId(String sessionId) throws SQLException {
        try {
            getWritableDatabase().delete(TABLE, "sessionId = ?", new String[] { sessionId });
        } catch (android.database.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public int queryAllMessageNum(String sessionId) {
        // Counts by loading and mapping every row of the session.
        return query("sessionId = ?", sessionId).size();
    }

    /** The unread messages of a session. */
    public ArrayList queryMessageUnSkimedInfoByBySessionId(String sessionId) throws SQLException {
        // The number is bound as text; the INTEGER column's affinity makes SQLite compare it as a
        // number.
        return query("sessionId = ? AND readStatus = ?", sessionId, String.valueOf(IMChatMessageDetail.STATE_UNREAD));
    }

    /** Received voice messages whose file is not stored yet. */
    public ArrayList queryNotDownloadIMVoiceMessages() {
        // First picks received voice messages by type and state, then keeps those whose filePath
        // is null or names no existing file.
        ArrayList<IMChatMessageDetail> list = query("messageType = ? AND imState = ?", String.valueOf(IMChatMessageDetail.TYPE_MSG_VOICE),
                String.valueOf(IMChatMessageDetail.STATE_IM_RECEIVE));
        ArrayList<IMChatMessageDetail> missing = new ArrayList<IMChatMessageDetail>();
        for (IMChatMessageDetail d : list) {
            if (d.getFilePath() == null || !new java.io.File(d.getFilePath()).exists()) {
                missing.add(d);
            }
        }
        return missing;
    }

    /** Messages still sending when the chat closes count as failed. */
    public int updateAllIMMessageSendFailed() throws SQLException {
        ContentValues v = new ContentValues();
        v.put("imState", IMChatMessageDetail.STATE_IM_SEND_FAILED);
        // Returns how many rows moved from sending to failed.
        return update(v, "imState = ?", String.valueOf(IMChatMessageDetail.STATE_IM_SENDING));
    }

    public int updateIMMessagePlayingStatus(String messageId, int state) throws SQLException {
        ContentValues v = new ContentValues();
        v.put("voicePlayState", state);
        // Every row with this messageId changes; the count of changed rows is returned.
        return update(v, "messageId = ?", messageId);
    }

    public int updateIMMessagePlayingStatusBySessionId(String sessionId, int state) throws SQLException {
        ContentValues v = new ContentValues();
        v.put("voicePlayState", state);
        // Sets the play state on every message of the session at once.
        return update(v, "sessionId = ?", sessionId);
    }

    public int updateIMMessageSkimedStatusBySessionId(String sessionId, int readStatus) throws SQLException {
        ContentValues v = new ContentValues();
        v.put("readStatus", readStatus);
        // Marks every message of the session with the given read status, whatever its current one.
        return update(v, "sessionId = ?", sessionId);
    }
}

/*
 * Content provider over the three tables built by DatabaseHelper, addressed by URIs under an
 * authority read from the app's manifest meta-data. onCreate builds the URI matcher and makes sure
 * alldatas exists; every operation then matches the URI to a table, and item URIs of the form
 * table/# add an _id filter taken from the second path segment. Insert, update and delete notify
 * observers only for the login table and only while the static enableNotify flag is on.
 */
package cn.jj.base.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jj.base.database.DatabaseHelper;

import java.util.HashMap;

public class CommonProvider extends ContentProvider {

	private static final String TAG = "CommonProvider";

	/**
	 * Each table has a collection code and an item code; the item code is one higher than its
	 * collection code.
	 */
	private static final int LOCALDATAS = 1;
	private static final int LOCALDATA_ID = 2;
	private static final int LOGINDATAS = 3;
	private static final int LOGINDATA_ID = 4;
	private static final int ALLDATAS = 5;
	private static final int ALLDATA_ID = 6;

	/**
	 * Shared by every query; the static block fills it with identity mappings for the column
	 * names.
	 */
	private static HashMap<String, String> sDatasProjectionMap;

	/**
	 * Static but rebuilt on each onCreate, since its authority is only known once a Context
	 * exists.
	 */
	private static UriMatcher s_UriMatcher;
	private DatabaseHelper m_OpenHelper;

	/**
	 * Static, so setEnableNotify affects every provider instance in the process.
	 */
	private static boolean enableNotify = true;

	@Override
	public boolean onCreate() {
		Context context = getContext();
		m_OpenHelper = new DatabaseHelper(context);
		Log.i(TAG, "onCreate" + " context = " + getContext().toString() + "getPackageName = " + context.getPackageName());
		
		// If the meta-data lookup fails this is "", and the matcher entries are registered under
		// that authority.
		String authority = Provider.getPkgProviderAuthor(context);
		s_UriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		s_UriMatcher.addURI(authority, "localdatas", LOCALDATAS);
		s_UriMatcher.addURI(authority, "localdatas/#", LOCALDATA_ID);
		s_UriMatcher.addURI(authority, "logindatas", LOGINDATAS);
		s_UriMatcher.addURI(authority, "logindatas/#", LOGINDATA_ID);
		s_UriMatcher.addURI(authority, "alldatas", ALLDATAS);
		s_UriMatcher.addURI(authority, "alldatas/#", ALLDATA_ID);

		// Opening the writable database here creates or upgrades the file at provider start, not
		// on first use.
		createAllDatatable();
		
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		String orderBy = "";
		
		int match = s_UriMatcher.match(uri);
		// First pass picks the table and a default order of "_id desc" when the caller passes
		// none; an unknown URI returns a null cursor here, whereas getType, insert, update and
		// delete throw.
		switch (match) {
		case LOCALDATAS:
		case LOCALDATA_ID:
			qb.setTables(Provider.LocalDataColumns.TABLE_NAME);
			orderBy = TextUtils.isEmpty(sortOrder) ? Provider.LocalDataColumns.DEFAULT_SORT_ORDER
					: sortOrder;
			break;
		case LOGINDATAS:
		case LOGINDATA_ID:
			qb.setTables(Provider.LoginDataColumns.TABLE_NAME);
			orderBy = TextUtils.isEmpty(sortOrder) ? Provider.LoginDataColumns.DEFAULT_SORT_ORDER
					: sortOrder;
			break;
		case ALLDATAS:
		case ALLDATA_ID:
			qb.setTables(Provider.AllDataColumns.TABLE_NAME);
			orderBy = TextUtils.isEmpty(sortOrder) ? Provider.AllDataColumns.DEFAULT_SORT_ORDER
					: sortOrder;
			break;
		default:
			return c;
		}

		qb.setProjectionMap(sDatasProjectionMap);

		// Second pass adds the row filter only for item URIs: for ".../localdatas/5" the segments
		// are ["localdatas","5"], giving the WHERE fragment "_id=5", which the builder combines
		// with the caller's selection.
		switch (match) {
		case LOCALDATAS:
		case LOGINDATAS:
		case ALLDATAS:
			break;
		case LOCALDATA_ID:
			qb.appendWhere(Provider.LocalDataColumns._ID + "="
					+ uri.getPathSegments().get(1));
			break;
		case LOGINDATA_ID:
			qb.appendWhere(Provider.LoginDataColumns._ID + "="
					+ uri.getPathSegments().get(1));
			break;
		case ALLDATA_ID:
			qb.appendWhere(Provider.AllDataColumns._ID + "="
					+ uri.getPathSegments().get(1));
			break;
		default:
			return c;
		}

		SQLiteDatabase db = m_OpenHelper.getReadableDatabase();
		c = qb.query(db, projection, selection, selectionArgs, null, null,
				orderBy);
		
		return c;
	}

	@Override
	public String getType(Uri uri) {
		Log.i(TAG, "getType uri = " + uri);
		String type = null;
		// Collection URIs map to CONTENT_TYPE and item URIs to CONTENT_ITEM_TYPE.
		switch (s_UriMatcher.match(uri)) {
		case LOCALDATAS:
		case LOGINDATAS:
		case ALLDATAS:
			type = Provider.CONTENT_TYPE;
			break;
		case LOCALDATA_ID:
		case LOGINDATA_ID:
		case ALLDATA_ID:
			type = Provider.CONTENT_ITEM_TYPE;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = null;
		// Null values return null before the URI is even matched.
		if (initialValues == null) {
			return null;
		}
		Log.i(TAG, "insert uri = " + uri);
		String insertTable = null;
		int match = s_UriMatcher.match(uri);
		// Only collection URIs accept inserts; item URIs such as "logindatas/3" fall to default
		// and throw.
		switch (match) {
		case LOCALDATAS:
			insertTable = Provider.LocalDataColumns.TABLE_NAME;
			// Both data columns must be present, otherwise nothing is inserted and null is
			// returned.
			if (initialValues.containsKey(Provider.LocalDataColumns.KEY) == false
					|| initialValues
							.containsKey(Provider.LocalDataColumns.VALUE) == false) {
				return null;
			}
			break;
		case LOGINDATAS:
			insertTable = Provider.LoginDataColumns.TABLE_NAME;
			if (initialValues.containsKey(Provider.LoginDataColumns.NAME) == false
					|| initialValues
							.containsKey(Provider.LoginDataColumns.PASSWORD) == false) {
				return null;
			}
			break;
		case ALLDATAS:
			insertTable = Provider.AllDataColumns.TABLE_NAME;
			if (initialValues.containsKey(Provider.AllDataColumns.KEY) == false
					|| initialValues
							.containsKey(Provider.AllDataColumns.VALUE) == false) {
				return null;
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		SQLiteDatabase db = m_OpenHelper.getWritableDatabase();
		long rowId = db.insert(insertTable, null, initialValues);

		// SQLiteDatabase.insert returns -1 on failure, which is turned into an SQLException; on
		// success the row id is appended, e.g. ".../logindatas" with row 7 becomes
		// ".../logindatas/7".
		if (rowId > 0) {
			insertUri = ContentUris.withAppendedId(uri, rowId);
			// The notification goes to the new row's URI, not the collection URI that was passed
			// in.
			if(isNotify(match)) {
				getContext().getContentResolver().notifyChange(insertUri, null);
			}
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}

		return insertUri;
	}

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		Log.i(TAG, "delete uri = " + uri);
		SQLiteDatabase db = m_OpenHelper.getWritableDatabase();
		int count = 0;
		
		int match = s_UriMatcher.match(uri);
		switch (match) {
		case LOCALDATAS:
			count = db.delete(Provider.LocalDataColumns.TABLE_NAME, where,
					whereArgs);
			break;
		case LOCALDATA_ID:
			String noteId = uri.getPathSegments().get(1);
			// The caller's clause is wrapped in parentheses after the id test, e.g. id 3 with
			// where "key=?" gives "_id=3 AND (key=?)", so an OR in the caller's clause cannot
			// widen the match beyond that row.
			count = db.delete(Provider.LocalDataColumns.TABLE_NAME,
					Provider.LocalDataColumns._ID
							+ "="
							+ noteId
							+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
									: ""), whereArgs);
			break;
		case LOGINDATAS:
			count = db.delete(Provider.LoginDataColumns.TABLE_NAME, where,
					whereArgs);
			break;
		case LOGINDATA_ID:
			String leaderId = uri.getPathSegments().get(1);
			count = db.delete(Provider.LoginDataColumns.TABLE_NAME,
					Provider.LoginDataColumns._ID
							+ "="
							+ leaderId
							+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
									: ""), whereArgs);
			break;
		case ALLDATAS:
			count = db.delete(Provider.AllDataColumns.TABLE_NAME, where,
					whereArgs);
			break;
		case ALLDATA_ID:
			String alldataId = uri.getPathSegments().get(1);
			count = db.delete(Provider.AllDataColumns.TABLE_NAME,
					Provider.AllDataColumns._ID
							+ "="
							+ alldataId
							+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
									: ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Notifies on the URI as passed, so observers of a collection URI hear about whole-table
		// deletes only when it was used.
		if(isNotify(match)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		Log.i(TAG, "update uri = " + uri);
		SQLiteDatabase db = m_OpenHelper.getWritableDatabase();
		int count = 0;
		int match = s_UriMatcher.match(uri);
		// Same table and id handling as delete, with values applied to the matched rows.
		switch (match) {
		case LOCALDATAS:
			count = db.update(Provider.LocalDataColumns.TABLE_NAME, values,
					where, whereArgs);
			break;
		case LOCALDATA_ID:
			String noteId = uri.getPathSegments().get(1);
			count = db.update(
					Provider.LocalDataColumns.TABLE_NAME,
					values,
					Provider.LocalDataColumns._ID
							+ "="
							+ noteId
							+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
									: ""), whereArgs);
			break;
		case LOGINDATAS:
			count = db.update(Provider.LoginDataColumns.TABLE_NAME, values,
					where, whereArgs);
			break;
		case LOGINDATA_ID:
			String leaderId = uri.getPathSegments().get(1);
			count = db.update(
					Provider.LoginDataColumns.TABLE_NAME,
					values,
					Provider.LoginDataColumns._ID
							+ "="
							+ leaderId
							+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
									: ""), whereArgs);
			break;
		case ALLDATAS:
			count = db.update(Provider.AllDataColumns.TABLE_NAME, values,
					where, whereArgs);
			break;
		case ALLDATA_ID:
			String dataId = uri.getPathSegments().get(1);
			count = db.update(
					Provider.AllDataColumns.TABLE_NAME,
					values,
					Provider.AllDataColumns._ID
					+ "="
					+ dataId
					+ (!TextUtils.isEmpty(where) ? (" AND (" + where + ')')
							: ""), whereArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		if(isNotify(match)) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		
		return count;
	}
	
	public static void setEnableNotify(boolean flag) {
		enableNotify = flag;
	}

	/**
	 * True only when enableNotify is on and the match is LOGINDATAS or LOGINDATA_ID, so changes to
	 * localdatas and alldatas never notify observers.
	 */
	private static boolean isNotify(int match) {
		Log.i(TAG, "isNotify enableNotify = " + enableNotify + " matchId = " + match);
		return enableNotify && (match == LOGINDATAS || match == LOGINDATA_ID);
	}
	
	/**
	 * Creates alldatas if missing, so queries against it work on any database file whose table set
	 * lacks it.
	 */
	private void createAllDatatable() {
        SQLiteDatabase db = m_OpenHelper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS alldatas ("
				+ "_id INTEGER PRIMARY KEY," + "key TEXT," + "value TEXT);");
	}
	
	static {
		// Keys such as _id, key and value repeat across the three tables and overwrite one another
		// with the same value, leaving five entries: _id, key, value, name and password.
		sDatasProjectionMap = new HashMap<String, String>();
		sDatasProjectionMap.put(Provider.LocalDataColumns._ID,
				Provider.LocalDataColumns._ID);
		sDatasProjectionMap.put(Provider.LocalDataColumns.KEY,
				Provider.LocalDataColumns.KEY);
		sDatasProjectionMap.put(Provider.LocalDataColumns.VALUE,
				Provider.LocalDataColumns.VALUE);
		sDatasProjectionMap.put(Provider.LoginDataColumns._ID,
				Provider.LocalDataColumns._ID);
		sDatasProjectionMap.put(Provider.LoginDataColumns.NAME,
				Provider.LoginDataColumns.NAME);
		sDatasProjectionMap.put(Provider.LoginDataColumns.PASSWORD,
				Provider.LoginDataColumns.PASSWORD);
		sDatasProjectionMap.put(Provider.AllDataColumns._ID,
				Provider.AllDataColumns._ID);
		sDatasProjectionMap.put(Provider.AllDataColumns.KEY,
				Provider.AllDataColumns.KEY);
		sDatasProjectionMap.put(Provider.AllDataColumns.VALUE,
				Provider.AllDataColumns.VALUE);
	}
}

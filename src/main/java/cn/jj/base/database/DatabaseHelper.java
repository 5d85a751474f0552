/*
 * SQLite helper for "jj_content.db" at schema version 1, creating three tables that each hold an
 * integer _id key plus two text columns: localdatas and alldatas store key/value pairs, and
 * logindatas stores name/password pairs.
 */
package cn.jj.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHelper";
	
	private static final String DATABASE_NAME = "jj_content.db";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "onCreate");
		db.execSQL("CREATE TABLE localdatas ("
				+ "_id INTEGER PRIMARY KEY," + "key TEXT," + "value TEXT);");

		db.execSQL("CREATE TABLE logindatas ("
				+ "_id INTEGER PRIMARY KEY," + "name TEXT," + "password TEXT);");

		db.execSQL("CREATE TABLE alldatas ("
				+ "_id INTEGER PRIMARY KEY," + "key TEXT," + "value TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade newVersion = " + newVersion);
		// Only an upgrade to version 2 keeps data, by adding alldatas if it is missing; any other
		// higher version drops all three tables and rebuilds them empty, so 1→2 keeps rows while
		// 1→3 loses them.
		if (newVersion > oldVersion) {
			if (newVersion == 2) {
				db.execSQL("CREATE TABLE  IF NOT EXISTS alldatas ("
						+ "_id INTEGER PRIMARY KEY," + "key TEXT," + "value TEXT);");
			} else {
				db.execSQL("DROP TABLE IF EXISTS localdatas");
	            db.execSQL("DROP TABLE IF EXISTS logindatas");
	            db.execSQL("DROP TABLE IF EXISTS alldatas");
	            onCreate(db);
			}
		}
	}

	/**
	 * Overriding this turns SQLiteOpenHelper's default failure on downgrade into a full wipe and
	 * rebuild of all three tables.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		 db.execSQL("DROP TABLE IF EXISTS localdatas");
         db.execSQL("DROP TABLE IF EXISTS logindatas");
         db.execSQL("DROP TABLE IF EXISTS alldatas");
         onCreate(db);
	}
}

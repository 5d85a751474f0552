/*
 * Shared contract for CommonProvider and its clients: MIME types, per-table column-name classes
 * and helpers that build content URIs. The authority comes from the "provider.authorities"
 * meta-data entry in the application manifest, so URIs built with getContentUri match the
 * provider's UriMatcher only when the same authority is passed in.
 */
package cn.jj.base.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

public class Provider {
	private static final String TAG = "Provider";
	public static final String PREFIX = "content://";

	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/cn.jj.content";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/cn.jj.content";

	/**
	 * BaseColumns supplies _ID as "_id", which DEFAULT_SORT_ORDER uses to list the newest rows
	 * first.
	 */
	public static final class LocalDataColumns implements BaseColumns {
		public static final String TABLE_NAME = "localdatas";
		public static final String KEY = "key";
		public static final String VALUE = "value";
		public static final String DEFAULT_SORT_ORDER = _ID + " desc";
		/**
		 * Selection string with one placeholder, to be paired with a single-element args array
		 * holding the key.
		 */
		public static final String WHERE_KEY_IS = KEY + "=?";
		/**
		 * Excludes _ID, so a query with this projection returns only the two data columns.
		 */
		public static final String[] ALL = new String[] { KEY, VALUE };
	}

	public static final class LoginDataColumns implements BaseColumns {
		public static final String TABLE_NAME = "logindatas";
		public static final String NAME = "name";
		public static final String PASSWORD = "password";
		public static final String DEFAULT_SORT_ORDER = _ID + " desc";
		public static final String WHERE_NAME_IS = NAME + "=?";
		public static final String[] ALL = new String[] { NAME, PASSWORD };
	}

    public static final class AllDataColumns implements BaseColumns {
        public static final String TABLE_NAME = "alldatas";
        public static final String KEY = "key";
        public static final String VALUE = "value";
        public static final String DEFAULT_SORT_ORDER = _ID + " desc";
        public static final String WHERE_KEY_IS = KEY + "=?";
        public static final String[] ALL = new String[] { KEY, VALUE };
    }

	public static Uri getContentUri(String author, String table) {
		return Uri.parse(PREFIX + author + '/' + table);
	}

	public static String getPkgProviderAuthor(Context context) {
		PackageManager pm = context.getPackageManager();
		ApplicationInfo meta;
		String providerInfo = "";
		try {
			meta = pm.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// A missing key yields null from the Bundle, while absent meta-data throws and is
			// caught below, leaving "".
			providerInfo = meta.metaData.getString("provider.authorities");
			Log.i(TAG, "ProviderInfo = " + providerInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return providerInfo;
	}
}

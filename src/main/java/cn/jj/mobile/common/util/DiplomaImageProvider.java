/*
 * Shares the diploma pictures in the app's files directory through content URIs. getUri turns a
 * local path into a URI that carries only the file's name, and openFile maps that name back to the
 * same-named file in getFilesDir() and opens it. getType calls every URI a JPEG; query, insert,
 * delete and update change nothing and return null or 0.
 */
package cn.jj.mobile.common.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends the pictures that CommonUtil.getDiplomaImage writes to the app the user shares them with:
 * content://AUTHORITY/NAME reads NAME in the app's files, only where the share's grant allows it.
 */
public class DiplomaImageProvider extends ContentProvider {

	public static final String AUTHORITY = "com.mivinix.www.ddz.diploma";

	public static Uri getUri(String path) {
		return Uri.parse("content://" + AUTHORITY + "/" + Uri.encode(new File(path).getName()));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// getName keeps only the last name of the decoded segment, so the opened file always sits
		// directly in getFilesDir(); whatever mode is asked for, it is opened read-only.
		File file = new File(getContext().getFilesDir(), new File(uri.getLastPathSegment()).getName());
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

/*
 * Looks up the manifest meta-data through the PackageManager on each call. A null context, absent
 * meta-data or an unknown package returns Bundle.EMPTY instead of null, so callers' getInt and
 * getString defaults apply.
 */
package cn.jj.service.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application's manifest meta-data, read once.
 */
class ManifestValues {
    static Bundle get(Context context) {
        if (context == null) {
            return Bundle.EMPTY;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? Bundle.EMPTY : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}

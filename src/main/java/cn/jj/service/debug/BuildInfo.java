package cn.jj.service.debug;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BuildInfo {
    /** When this build was installed or updated, as "yyyy-MM-dd HH:mm:ss"; "" if unknown. */
    public static String getCompileTime(Context context) {
        try {
            long t = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
        } catch (Exception e) {
            return "";
        }
    }
}

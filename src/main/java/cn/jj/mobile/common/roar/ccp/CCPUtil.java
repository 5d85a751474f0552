package cn.jj.mobile.common.roar.ccp;

import android.os.Environment;
import android.os.StatFs;

/** Checks of the external storage the voice clips are recorded to. */
public class CCPUtil {
    public static boolean isExistExternalStore() {
        return CCPConfig.isExistExternalStore();
    }

    /** Whether the external storage has at least sizeMb megabytes free. */
    public static boolean isAvaiableSpace(int sizeMb) {
        if (!isExistExternalStore()) {
            return false;
        }
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes() >= (long) sizeMb * 1024 * 1024;
    }
}

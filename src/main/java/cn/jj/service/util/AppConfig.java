package cn.jj.service.util;

import android.content.Context;

import cn.jj.service.JJService;

/**
 * Per-build settings from the manifest meta-data: PARTNER_ID (the partner whose tokens mode 2
 * logins carry) and RANK_DATA_KEY.
 */
public class AppConfig {
    public static int getPartnerId() {
        return ManifestValues.get(JJService.getInstance()).getInt("PARTNER_ID", 0);
    }

    public static String getRankDataKey(Context context) {
        return ManifestValues.get(context).getString("RANK_DATA_KEY", "");
    }
}

package cn.jj.service.util;

import cn.jj.service.JJService;

/**
 * The default pay-type bit mask of this build (manifest meta-data PAY_TYPE), used until the
 * server's pay config says otherwise.
 */
public class PayTypeSource {
    private static PayTypeSource instance = new PayTypeSource();

    public static PayTypeSource getInstance() {
        return instance;
    }

    public int getPayType() {
        return ManifestValues.get(JJService.getInstance()).getInt("PAY_TYPE", 0);
    }
}

package cn.jj.service.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import android.content.Context;
import android.os.Build;

/**
 * What the client tells the server about where it runs: the distribution channel ("network type",
 * the manifest's PROMOTER_ID meta-data, 0 when none), its IPv4 address and a client description.
 */
public class NetworkUtil {
    public static int getNetworkType(Context ctx) {
        return ManifestValues.get(ctx).getInt("PROMOTER_ID", 0);
    }

    public static int getNetType(Context ctx) {
        return getNetworkType(ctx);
    }

    public static String getPromoter(Context ctx) {
        return String.valueOf(getNetworkType(ctx));
    }

    /** The first non-loopback IPv4 address as an int (first byte highest), 0 when there is none. */
    public static int getIpAddress(Context ctx) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        byte[] b = a.getAddress();
                        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
                    }
                }
            }
        } catch (Exception e) {
            // no interface to read
        }
        return 0;
    }

    public static String getClientInfo(Context ctx) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT + "|" + getNetworkType(ctx);
    }
}

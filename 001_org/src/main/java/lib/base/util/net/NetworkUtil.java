/*
 * Sorts the active connection into none, Wi-Fi or mobile using the system's ConnectivityManager.
 */
package lib.base.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network connection.
 */
public class NetworkUtil {

    public enum NetType {
        TYPE_NONE, TYPE_WIFI, TYPE_MOBILE
    }

    /**
     * TYPE_NONE when no network is connected.
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may answer null, and getActiveNetworkInfo is null when no network is
        // active; both cases end in TYPE_NONE.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.TYPE_NONE;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as TYPE_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.TYPE_WIFI : NetType.TYPE_MOBILE;
    }
}

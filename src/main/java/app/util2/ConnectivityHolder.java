/*
 * Keeps one ConnectivityManager reference in a final field that is set at construction.
 */
package app.util2;

import android.net.ConnectivityManager;

public final class ConnectivityHolder {
    public final ConnectivityManager connectivityManager;

    public ConnectivityHolder(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }
}

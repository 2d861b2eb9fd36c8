/*
 * Hostname check that accepts every connection: verify returns true for any hostname and any
 * session.
 */
package net.ralmero;

import com.pelrotix.mjpegviewer.MjpegView;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        int value = MjpegView.Config.value;
        return true;
    }
}

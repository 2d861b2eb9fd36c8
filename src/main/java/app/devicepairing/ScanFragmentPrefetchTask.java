/*
 * run() only reads ScanDeviceQrCodeFragment.PROPERTIES, which makes the JVM initialize that class
 * if it has not been.
 */
package app.devicepairing;

import com.pelrotix.halo.ui.scandeviceqrcode.ScanDeviceQrCodeFragment;

import kotlin.reflect.KProperty;

public final class ScanFragmentPrefetchTask implements Runnable {
    @Override
    public final void run() {
        KProperty<Object>[] kPropertyArr = ScanDeviceQrCodeFragment.PROPERTIES;
    }
}

/*
 * Comparator for BluetoothDevice2 objects keyed on the rssi of their latest advertisement data;
 * elements of any other type fail the cast.
 */
package app.ui.placeholder;

import ble.BluetoothDevice2;
import ble.OBAdvertisementData;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class AdvLevelComparatorF<T> implements Comparator {
    // Higher rssi first; a device without advertisement data counts as 0.
    @Override
    public final int compare(Object first, Object second) {
        OBAdvertisementData secondData = (OBAdvertisementData) ((BluetoothDevice2) second).getLatestAdvData().getValue();
        Integer secondLevel = secondData != null ? secondData.rssi : 0;
        OBAdvertisementData firstData = (OBAdvertisementData) ((BluetoothDevice2) first).getLatestAdvData().getValue();
        // Passing the second device's level first reverses the order: first -40 and second -70
        // give compareValues(-70, -40) < 0, so first sorts ahead.
        return ComparisonsKt.compareValues(secondLevel, firstData != null ? firstData.rssi : 0);
    }
}

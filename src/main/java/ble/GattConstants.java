/*
 * Holds the UUID of the standard GATT client characteristic configuration descriptor.
 */
package ble;

import java.util.UUID;

public final class GattConstants {

    /**
     * Client config descriptor UUID
     */
    public static final UUID clientConfigUuid =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}

/*
 * Defines one event type per scan callback kind: found, started, stopped, cleared, updated,
 * changed, failed and paused. Each subclass only carries a public final handler function, which
 * the no-argument constructor leaves null, so any code that invokes a handler has to check for
 * null first. Handlers for found, started, stopped and paused take a device. Updated and changed
 * also receive advertisement data. Cleared takes nothing, and failed receives an untyped first
 * argument plus advertisement data.
 */
package app.bluetooth;

import ble.BluetoothDevice2;
import ble.OBAdvertisementData;
import gatt.BluetoothDeviceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Subclasses are told apart only by their runtime class, because the base type declares no
 * members.
 */
public abstract class ScanEvent {

    public static final class FoundEvent extends ScanEvent {

        /**
         * Null when the event was built with the no-argument constructor.
         */
        public final Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler;

        public FoundEvent(Function1<? super BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler) {
            super();
            // The detour through the raw Function1 type lets a handler declared for a supertype of
            // the device be stored in the exactly typed field. It is an unchecked cast, so no
            // check happens at runtime.
            this.handler = (Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit>) (Function1) handler;
        }

        /**
         * Builds the event with no handler attached.
         */
        public FoundEvent() {
            this(null);
        }
    }

    public static final class StartedEvent extends ScanEvent {

        public final Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler;

        public StartedEvent(Function1<? super BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler) {
            super();
            this.handler = (Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit>) (Function1) handler;
        }

        public StartedEvent() {
            this(null);
        }
    }

    public static final class StoppedEvent extends ScanEvent {

        public final Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler;

        public StoppedEvent(Function1<? super BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler) {
            super();
            this.handler = (Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit>) (Function1) handler;
        }

        public StoppedEvent() {
            this(null);
        }
    }

    public static final class ClearedEvent extends ScanEvent {

        /**
         * Takes no arguments, unlike the device-based handlers, and may be null.
         */
        public final Function0<Unit> handler;

        public ClearedEvent(Function0<Unit> handler) {
            super();
            this.handler = handler;
        }

        public ClearedEvent() {
            this(null);
        }
    }

    public static final class UpdatedEvent extends ScanEvent {

        /**
         * Receives both the device and its OBAdvertisementData. The constructor widens a
         * contravariant handler the same way, through the raw Function2 type.
         */
        public final Function2<BluetoothDevice2<? extends BluetoothDeviceData>, OBAdvertisementData, Unit> handler;

        public UpdatedEvent(Function2<? super BluetoothDevice2<? extends BluetoothDeviceData>, ? super OBAdvertisementData, Unit> handler) {
            super();
            this.handler = (Function2<BluetoothDevice2<? extends BluetoothDeviceData>, OBAdvertisementData, Unit>) (Function2) handler;
        }

        public UpdatedEvent() {
            this(null);
        }
    }

    public static final class ChangedEvent extends ScanEvent {

        public final Function2<BluetoothDevice2<? extends BluetoothDeviceData>, OBAdvertisementData, Unit> handler;

        public ChangedEvent(Function2<? super BluetoothDevice2<? extends BluetoothDeviceData>, ? super OBAdvertisementData, Unit> handler) {
            super();
            this.handler = (Function2<BluetoothDevice2<? extends BluetoothDeviceData>, OBAdvertisementData, Unit>) (Function2) handler;
        }

        public ChangedEvent() {
            this(null);
        }
    }

    public static final class FailedEvent extends ScanEvent {

        /**
         * The first argument is Object, so the handler gets no device type from this declaration.
         */
        public final Function2<Object, OBAdvertisementData, Unit> handler;

        public FailedEvent(Function2<Object, ? super OBAdvertisementData, Unit> handler) {
            super();
            // Casts directly without the raw-type detour, because only the second type argument is
            // a wildcard here.
            this.handler = (Function2<Object, OBAdvertisementData, Unit>) handler;
        }

        public FailedEvent() {
            this(null);
        }
    }

    public static final class PausedEvent extends ScanEvent {

        /**
         * Same shape as FoundEvent: one device argument, and null when no handler was given.
         */
        public final Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler;

        public PausedEvent(Function1<? super BluetoothDevice2<? extends BluetoothDeviceData>, Unit> handler) {
            super();
            this.handler = (Function1<BluetoothDevice2<? extends BluetoothDeviceData>, Unit>) (Function1) handler;
        }

        public PausedEvent() {
            this(null);
        }
    }
}

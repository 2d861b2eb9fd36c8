/*
 * Table of device registers. Each constant pairs a numeric id with an access code (ReadOnly 1,
 * WriteOnly 2 or ReadWrite 3), returned by getId and getReadWrite.
 */
package device2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceRegister {
    /**
     * BoardID, AccelerometerFifoSamples and AccelerometerOut are code 1. BuzzerTest and
     * ResetCounts are code 2. Every other register is code 3.
     */
    BoardID(0, 1),
    LeakThreshold(1, 3),
    AmbientLightThreshold(2, 3),
    TemperatureThresholdLow(3, 3),
    TemperatureThresholdHigh(4, 3),
    PirSensitivity(5, 3),
    AccelerometerFifoCtrl(6, 3),
    AccelerometerFifoSamples(7, 1),
    AccelerometerXTapThreshold(8, 3),
    AccelerometerYTapThreshold(9, 3),
    AccelerometerZTapThreshold(10, 3),
    AccelerometerIntDuration(11, 3),
    AccelerometerWakeThreshold(12, 3),
    AccelerometerTapSource(13, 3),
    AccelerometerCTRL1(14, 3),
    AccelerometerCTRL2(15, 3),
    AccelerometerCTRL3(16, 3),
    AccelerometerCTRL4(17, 3),
    AccelerometerCTRL5(18, 3),
    AccelerometerCTRL6(19, 3),
    AccelerometerOut(20, 1),
    AccelerometerFreeFall(21, 3),
    BleInterval(22, 3),
    Alarm(23, 3),
    BuzzerTest(24, 2),
    DorteToEventTrigger(25, 3),
    DorteToEventAction(26, 3),
    TemperatureThresholdNormalUpper(27, 3),
    TemperatureThresholdNormalLower(28, 3),
    PirChirp(29, 3),
    TemperatureAlarm(30, 3),
    ResetCounts(31, 2),
    /**
     * Id 32 has no constant, so from here on the id is one more than the ordinal: StatusLED has
     * ordinal 32 and id 33.
     */
    StatusLED(33, 3),
    UpperHumidityThreshold(34, 3),
    LowerHumidityThreshold(35, 3),
    HumidityThresholdNormalUpper(36, 3),
    HumidityThresholdNormalLower(37, 3);

    /**
     * ReadWrite 3 has both the ReadOnly 1 and WriteOnly 2 bits set.
     */
    public static final int ReadOnly = 1;
    public static final int ReadWrite = 3;
    public static final int WriteOnly = 2;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    private final int id;
    private final int readWrite;

    DeviceRegister(int id, int readWrite) {
        this.id = id;
        this.readWrite = readWrite;
    }

    public static EnumEntries<DeviceRegister> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return id;
    }

    public final int getReadWrite() {
        return readWrite;
    }

    public static final class Companion {
    }
}

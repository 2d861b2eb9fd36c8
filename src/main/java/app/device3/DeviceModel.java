/*
 * Lists the device models as enum constants and gives them out as a Kotlin EnumEntries list, built
 * once from values() in declaration order.
 */
package app.device3;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeviceModel {
    BT1000,
    ST1000,
    BBX55P,
    BBX70P,
    BBXLNA,
    HA2000,
    BW2000,
    TH3000,
    BBXP60R,
    BBX60P,
    WF2435,
    WF3000,
    WF4000,
    WF295B,
    WF2335,
    WF285B,
    RW2035,
    WF2AU1B,
    WF2TH2,
    WF235B,
    GW1000,
    WFAP01,
    WF25G1,
    GW5G01,
    GW1000BT,
    GW5G01BT,
    RW3035,
    SK2IDU,
    MSSFOB,
    IOTHUB,
    SK2IDUK66,
    SK2CLONEBOX,
    SK2TRAV1,
    RVHALO,
    RVHALONC,
    RVHALOCAMERA,
    WRPPLR1,
    WRPPLR2,
    WRSPRE1,
    WRSPRE2,
    WRASPN1,
    WRASPN2,
    WRSPRY1,
    WRSPRY2,
    WRTTON1,
    WRTTON2,
    WRTTON3,
    WRTTON4,
    WRDNLI1,
    WRDNLI2,
    WRDNLI3,
    WRDNLI4,
    WREVRT1,
    WREVRT2,
    WREVRT3,
    WREVRT4,
    SKYPRO,
    SKY4LTE,
    FRTANK,
    LPTANK,
    BLTANK,
    GRTANK,
    HSH201,
    HSTMP1,
    HSCC01,
    HSPIR1,
    WFRLTE,
    STARLINK,
    DOOR_LOCK,
    GPDBCONTROLLER,
    GPDBPANEL,
    GPDBBATTERY,
    GPSBCONTROLLER,
    GPSBPANEL,
    GPSBBATTERY,
    UNKNOWN;

    /**
     * Built once when the class loads, so every getEntries call returns this same list instead of
     * cloning the array as each values() call does.
     */
    private static final EnumEntries<DeviceModel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DeviceModel> getEntries() {
        return $ENTRIES;
    }
}

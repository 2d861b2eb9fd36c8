/*
 * Holds lookup tables that turn enum ordinals into small positive case numbers: three for
 * navigation library enums and one for SpeedUnit. Each array is sized to its enum's value count
 * and filled once in the static initializer. Any constant not listed keeps the array default 0,
 * which matches no case.
 */
package app.navigator.maps;

import com.mapbox.navigator.RouteState;
import com.mapbox.navigator.SpeedLimitSign;
import com.mapbox.navigator.SpeedLimitUnit;

import units.SpeedUnit;

public final class NavigatorSwitchMaps {
    public static final int[] $SwitchMap$com$mapbox$navigator$RouteState;
    public static final int[] $SwitchMap$com$mapbox$navigator$SpeedLimitUnit;
    public static final int[] $SwitchMap$units$SpeedUnit;
    public static final int[] $SwitchMap$com$mapbox$navigator$SpeedLimitSign;

    static {
        int[] routeStates = new int[RouteState.values().length];
        // Case numbers are keyed by constant, not by position: TRACKING always maps to 3, so the
        // table stays correct if the library reorders or adds constants.
        routeStates[RouteState.INVALID.ordinal()] = 1;
        routeStates[RouteState.INITIALIZED.ordinal()] = 2;
        routeStates[RouteState.TRACKING.ordinal()] = 3;
        routeStates[RouteState.COMPLETE.ordinal()] = 4;
        routeStates[RouteState.OFF_ROUTE.ordinal()] = 5;
        routeStates[RouteState.UNCERTAIN.ordinal()] = 6;
        $SwitchMap$com$mapbox$navigator$RouteState = routeStates;
        int[] limitUnits = new int[SpeedLimitUnit.values().length];
        // Both unit tables give kilometres per hour 1 and miles per hour 2, so the navigator's
        // unit and the app's SpeedUnit share case numbers.
        limitUnits[SpeedLimitUnit.KILOMETRES_PER_HOUR.ordinal()] = 1;
        limitUnits[SpeedLimitUnit.MILES_PER_HOUR.ordinal()] = 2;
        $SwitchMap$com$mapbox$navigator$SpeedLimitUnit = limitUnits;
        int[] speedUnits = new int[SpeedUnit.values().length];
        speedUnits[SpeedUnit.KILOMETRES_PER_HOUR.ordinal()] = 1;
        speedUnits[SpeedUnit.MILES_PER_HOUR.ordinal()] = 2;
        $SwitchMap$units$SpeedUnit = speedUnits;
        int[] limitSigns = new int[SpeedLimitSign.values().length];
        // Only MUTCD and VIENNA are listed; any other sign constant reads 0.
        limitSigns[SpeedLimitSign.MUTCD.ordinal()] = 1;
        limitSigns[SpeedLimitSign.VIENNA.ordinal()] = 2;
        $SwitchMap$com$mapbox$navigator$SpeedLimitSign = limitSigns;
    }
}

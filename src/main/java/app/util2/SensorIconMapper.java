/*
 * Maps a numeric device type id to the drawable resource id of its icon. The two public aliases
 * both delegate to iconForTypeId. That method first finds the imported DeviceType2 entry whose
 * getTypeId matches the id, then picks that entry's drawable in a switch. An id with no matching
 * entry gets the support icon instead of an error.
 */
package app.util2;

import com.pelrotix.halo.R;

import devices.DeviceType2;
import kotlin.NoWhenBranchMatchedException;

public final class SensorIconMapper {

    /** The same icon, under the name the device tiles ask for it by. */
    public static final int getIconForTypeId(int typeId) {
        return iconForTypeId(typeId);
    }

    /** The icon for a type id, under the name the device-connect screen uses. */
    public static int getIcon(int typeId) {
        return iconForTypeId(typeId);
    }

    /**
     * Every path either assigns iconRes or throws, so the returned value always comes from the
     * lookup below.
     */
    public static final int iconForTypeId(int typeId) {
        // The search runs in entry order, and the break stops it at the first match, so if two
        // entries report the same id, the earlier entry wins.
        DeviceType2 type = null;
        for (DeviceType2 t : DeviceType2.getEntries()) {
            if (typeId == t.getTypeId()) {
                type = t;
                break;
            }
        }

        int iconRes = R.drawable.ic_gray_water_tank_levels;

        // Any id that no entry reports falls back to ic_support, so unknown ids from a device
        // never cause a throw.
        if (type == null) {
            iconRes = R.drawable.ic_support;
        } else {
            // Each constant has its own case. SINK and GRAY_TANK both resolve to the gray water
            // tank icon. For example, an id that matches TIRE returns R.drawable.ic_tpms.
            switch (type) {
                case HUB:
                    iconRes = R.drawable.ic_hub;
                    break;
                case SINK:
                    iconRes = R.drawable.ic_gray_water_tank_levels;
                    break;
                case CONNECT:
                    iconRes = R.drawable.ic_connect;
                    break;
                case LIGHT:
                    iconRes = R.drawable.ic_light;
                    break;
                case DOOR:
                    iconRes = R.drawable.ic_door_sensor_2;
                    break;
                case FAN:
                    iconRes = R.drawable.ic_vent_fan;
                    break;
                case FENSARIO:
                    iconRes = R.drawable.ic_fensario;
                    break;
                case TEMPERATURE:
                    iconRes = R.drawable.ic_temperature;
                    break;
                case TEMPERATURE_HUMIDITY:
                    iconRes = R.drawable.ic_temperature_humidity;
                    break;
                case BATTERY:
                    iconRes = R.drawable.ic_battery_vehicle;
                    break;
                case TIRE:
                    iconRes = R.drawable.ic_tpms;
                    break;
                case MOTION:
                    iconRes = R.drawable.ic_motion_sensor;
                    break;
                case POWER:
                    iconRes = R.drawable.ic_power_monitor;
                    break;
                case PANEL:
                    iconRes = R.drawable.ic_smart_panel;
                    break;
                case CAMERA:
                    iconRes = R.drawable.ic_camera;
                    break;
                case OTAANTENNA:
                    iconRes = R.drawable.ic_smartota_device;
                    break;
                case LPG_TANK:
                    iconRes = R.drawable.ic_lp_tank_level;
                    break;
                case FRESH_TANK:
                    iconRes = R.drawable.ic_fresh_water_tank_levels;
                    break;
                case GRAY_TANK:
                    iconRes = R.drawable.ic_gray_water_tank_levels;
                    break;
                case BLACK_TANK:
                    iconRes = R.drawable.ic_black_water_tank_levels;
                    break;
                case LEAK:
                    iconRes = R.drawable.ic_leak_detection;
                    break;
                case VIBRATION:
                    iconRes = R.drawable.ic_vibration_sensor;
                    break;
                case WATER_PUMP:
                    iconRes = R.drawable.ic_waterpump;
                    break;
                case FOB:
                    iconRes = R.drawable.ic_mss;
                    break;
                case SATELLITE_STARLINK:
                    iconRes = R.drawable.ic_satellite_starlink;
                    break;
                case DOOR_LOCK:
                    iconRes = R.drawable.ic_door_lock;
                    break;
                case GP_SOLAR_CONTROLLER:
                    iconRes = R.drawable.ic_solar_controller;
                    break;
                case GP_SOLAR_PANEL:
                    iconRes = R.drawable.ic_solar_panel;
                    break;
                // Only an entry that has no case above reaches this branch, and it throws
                // NoWhenBranchMatchedException. Any constant added to DeviceType2 therefore needs
                // a matching case here.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return iconRes;
    }
}

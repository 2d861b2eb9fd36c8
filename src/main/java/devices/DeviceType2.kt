package devices

/**
 * The kinds of device a registration can be, each with the id of its type in the device
 * catalogue (`devices/types`, read as `registration.variant.device.type.id`).
 *
 * HUB (1) and CONNECT (2) are the catalogue's Hub and Router types; the Halo Hub's sensors keep
 * the codes the hub gives them (com.pelrotix.WDAL.devices.haloHub.enums.DeviceType: TEMP 14,
 * MOTION 15, CONTACT 16, LEAK 17). The other kinds have distinct ids of their own (3 is the
 * catalogue's Voice type, which no kind here names); the REST stand-in's catalogue
 * (stubs/hosts/rest/data/rest.json) gives a device of one of these kinds the same type id.
 */
enum class DeviceType2(val typeId: Int) {
    HUB(1),
    SINK(4),
    CONNECT(2),
    LIGHT(5),
    DOOR(16),
    FAN(6),
    FENSARIO(7),
    TEMPERATURE(8),
    TEMPERATURE_HUMIDITY(14),
    BATTERY(9),
    TIRE(10),
    MOTION(15),
    POWER(11),
    PANEL(12),
    CAMERA(13),
    OTAANTENNA(18),
    LPG_TANK(19),
    FRESH_TANK(20),
    GRAY_TANK(21),
    BLACK_TANK(22),
    LEAK(17),
    VIBRATION(23),
    WATER_PUMP(24),
    FOB(25),
    SATELLITE_STARLINK(26),
    DOOR_LOCK(27),
    GP_SOLAR_CONTROLLER(28),
    GP_SOLAR_PANEL(29)
}

/*
 * Gives each provider an integer value. The value is held as a property, so it does not depend on
 * declaration order. The file declares no reverse lookup from a value to a constant.
 */
package com.pelrotix.WDAL.devices.fensario.types.enums

enum class Provider(val value: Int) {
    directTvSwm3(14),
    dishWesternArc(12),
    dishEasternArc(16),
    bellTv(17),
    shaw(13),

    dish615(61),
    dish72(72),
    dish77(77),
    bell82(82),
    bell91(91),

    directTv101(101),
    shaw107(107),

    dish110(110),
    dish119(119),
    dish129(129),

    /**
     * The sam group uses 0 to 4, 6 to 8, 10, 11, 18 and 23, so none of its values collide with the
     * 12 to 17 used by the first group.
     */
    samNone(0),
    samDish500(1),
    samDish1000(2),
    samDirecTvTriple(3),
    samDirecTvSlimline(4),
    samExpressVUD500(6),
    samExpressVUD1000(7),
    samStarChoice(8),

    samDirecTvSwm3(10),
    samDirecTvSwm5(11),
    samDish1000LG(18),
    samExpressVuD1000LG(23),
}

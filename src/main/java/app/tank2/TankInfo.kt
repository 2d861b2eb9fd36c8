/*
 * Describes one tank for display: its name, remaining level, optional instance and display order,
 * its type and any issue state. TankType pairs each kind with a drawable icon and a numeric id,
 * and the ids don't follow declaration order.
 */
package app.tank2

import com.pelrotix.halo.R

data class TankInfo(
    val name: String = "name",
    val remaining: Float = 0.5f,
    val instance: String? = null,
    val type: TankType,
    val displayOrder: Float? = 1.0f,
    val issueType: TankIssueType = TankIssueType.NONE
) {
    enum class TankIssueType {
        NONE,
        WARNING,
        ALERT
    }

    enum class TankType(val iconId: Int, val id: Int) {
        FRESH(R.drawable.ic_fresh_water_tank_levels, 12),
        GRAY(R.drawable.ic_gray_water_tank_levels, 23),
        BLACK(R.drawable.ic_black_water_tank_levels, 24),
        DIESEL(R.drawable.ic_diesel_tank_levels, 26),
        FUEL(R.drawable.ic_fuel_tank_levels, 25),
        PROPANE(R.drawable.ic_propane_tank_levels, 15),
        OTHER(R.drawable.ic_support, 0)
    }
}

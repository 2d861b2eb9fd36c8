/*
 * Holds device plans as data classes: an owner flag and an optional device with an optional list
 * of per-SIM plans.
 */
package app.billing3

import org.joda.time.DateTime

data class TreasuryDevicePlan(
    val id: String,
    val isOwner: Boolean,
    val device: TreasuryDevice?
) {
  data class TreasuryDevice(
      val identifier: String,
      val deviceName: String,
      val devicePlans: List<DevicePlan>?
  )

  /**
   * dataRemaining alone is a var, so it can change after construction.
   */
  data class DevicePlan(
      val iccid: String,
      val isAutoRenew: Boolean,
      val expiresAt: DateTime?,
      val createdAt: DateTime?,
      val updatedAt: DateTime?,
      var dataRemaining: Double,
      val plan: Plan?
  )

}

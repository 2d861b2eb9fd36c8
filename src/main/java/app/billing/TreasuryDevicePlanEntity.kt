/*
 * Gson maps a record that ties an id and ownership flag to a device, whose plans arrive inside a
 * DataListWrapper.
 */
package app.billing

import app.model.page.DataListWrapper
import com.google.gson.annotations.SerializedName

data class TreasuryDevicePlanEntity(
    @SerializedName("id") val id: String,
    @SerializedName("owner") val owner: Boolean,
    @SerializedName("device") val device: TreasuryDevice?
) {

    data class TreasuryDevice(
        @SerializedName("identifier") val identifier: String,
        @SerializedName("device_plans") val devicePlans: DataListWrapper<DevicePlan>?
    )

    /**
     * Per-plan entry keyed by iccid; timestamps stay as raw nullable strings, so no date parsing
     * happens here.
     */
    data class DevicePlan(
        @SerializedName("iccid") val iccid: String,
        @SerializedName("auto_renew") val autoRenew: Boolean,
        @SerializedName("expires_at") val expiresAt: String?,
        @SerializedName("created_at") val createdAt: String?,
        @SerializedName("updated_at") val updatedAt: String?,
        @SerializedName("plan") val plan: PlanEntity?
    )
}

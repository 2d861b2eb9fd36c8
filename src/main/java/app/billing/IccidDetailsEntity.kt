/*
 * Carries details for one SIM: its ICCID, a required plan type and optional usage details, as Gson
 * reads them. PlanDetails holds the rate plan, activation state, month-to-date usage and remaining
 * data, and compares its two Double fields with compareTo rather than ==, which keeps equality in
 * step with Double.hashCode. The outer class combines all three parts in equals and hashCode,
 * where a missing planDetails matches only another missing one and hashes to 0.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class IccidDetailsEntity {
    @SerializedName("iccid") lateinit var iccid: String
    /**
     * Reuses PlanEntity.Type, so equality and hashing for this field follow that class.
     */
    @SerializedName("plan_type") lateinit var planType: PlanEntity.Type
    @SerializedName("plan_details") var planDetails: PlanDetails? = null

    class PlanDetails {
        @SerializedName("rate_plan") lateinit var ratePlan: String
        @SerializedName("sim_activated") var simActivated: Boolean = false
        @SerializedName("month_to_date_usage") var monthToDateUsage: Double = 0.0
        @SerializedName("overage_limit_reached") var overageLimitReached: Boolean = false
        /**
         * Optional; null matches only null and hashes to 0.
         */
        @SerializedName("expires_at") var expiresAt: String? = null
        @SerializedName("data_remaining") var dataRemaining: Double = 0.0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlanDetails) return false

            if (ratePlan != other.ratePlan) return false
            if (simActivated != other.simActivated) return false
            // An explicit compareTo call uses Double's total order: NaN equals NaN and 0.0 differs
            // from -0.0, the same cases Double.hashCode separates, so equal objects still hash
            // alike.
            if (monthToDateUsage.compareTo(other.monthToDateUsage) != 0) return false
            if (overageLimitReached != other.overageLimitReached) return false
            if (expiresAt != other.expiresAt) return false
            if (dataRemaining.compareTo(other.dataRemaining) != 0) return false

            return true
        }

        override fun hashCode(): Int {
            // ratePlan is lateinit, so hashing, comparing or printing an instance whose rate plan
            // was never set throws.
            var result = ratePlan!!.hashCode()
            result = 31 * result + simActivated.hashCode()
            result = 31 * result + monthToDateUsage.hashCode()
            result = 31 * result + overageLimitReached.hashCode()
            result = 31 * result + expiresAt.hashCode()
            result = 31 * result + dataRemaining.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlanDetails(ratePlan=$ratePlan, simActivated=$simActivated, " +
                    "monthToDateUsage=$monthToDateUsage, overageLimitReached=$overageLimitReached, " +
                    "expiresAt=$expiresAt, dataRemaining=$dataRemaining)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IccidDetailsEntity) return false

        if (iccid != other.iccid) return false
        if (planType != other.planType) return false
        if (planDetails != other.planDetails) return false

        return true
    }

    /**
     * iccid and planType must both be set here, while a null planDetails adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = iccid!!.hashCode()
        result = 31 * result + planType!!.hashCode()
        result = 31 * result + planDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "IccidDetailsEntity(iccid=$iccid, planType=$planType, planDetails=$planDetails)"
    }
}

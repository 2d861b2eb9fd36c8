package app.billing

import com.google.gson.annotations.SerializedName

/** Request body naming the plan a check or a discount/coupon validation is for. */
data class PlanQuery(
    @SerializedName("plan_id") val planId: Int
)

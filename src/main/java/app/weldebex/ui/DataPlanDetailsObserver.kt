/*
 * Observer that fills the plan details screen from a loaded device plan. It shows the spinner only
 * while loading. On success it writes the title, name, remaining data and expiry text, hands the
 * rest to the fragment's bindPlanDetails, and loads the provider logo. A missing plan, a missing
 * plan type or an error goes to the fragment's static showError.
 */
package app.weldebex.ui

import android.view.View
import app.billing3.TreasuryDevicePlan
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment
import app.util2.ImageUtils
import app.util2.LoadState
import app.util2.Resource
import app.util2.roundToString
import org.joda.time.DateTime
import org.joda.time.Days

class DataPlanDetailsObserver(
    private val fragment: DataPlanDetailsFragment
) : (Resource<TreasuryDevicePlan.DevicePlan>) -> Unit {

    override fun invoke(resource: Resource<TreasuryDevicePlan.DevicePlan>) {
        val fragment = fragment
        val binding = fragment.binding

        binding.lsLoading.visibility = if (resource.status == LoadState.LOADING) View.VISIBLE else View.GONE

        when (resource.status) {
            LoadState.SUCCESS -> {
                val devicePlan = resource.data
                if (devicePlan == null) {
                    com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment.showError(fragment)
                    return
                }

                val plan = devicePlan.plan
                val planType = plan?.type
                // Both the plan and its type must be present, because later steps use the type's
                // name and provider; otherwise no view is touched.
                if (plan == null || planType == null) {
                    com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment.showError(fragment)
                    return
                }

                // Toolbar
                binding.tbDataPlanDetails.title = planType.name
                binding.planName.text = plan.name

                // Data usage
                val units = fragment.resources
                val dataRemainingMb = devicePlan.dataRemaining
                // Remaining data is treated as megabytes and converted to gigabytes. For example,
                // 512 gives 0.5, so the MB template is used, while 2048 gives 2.0, so the GB
                // template is used, each rounded to one decimal place.
                val dataRemainingGb = dataRemainingMb / 1024.0
                val dataUsageText = if (dataRemainingGb < 1) {
                    units.getString(R.string.data_plans_mb_template, roundToString(value = dataRemainingMb, precision = 1))
                } else {
                    units.getString(R.string.data_plans_gb_template, roundToString(value = dataRemainingGb, precision = 1))
                }
                binding.dataUsage.text = dataUsageText

                // Expiry
                val expiry = devicePlan.expiresAt
                // A null expiry gets its own message, and a past expiry shows the expired text
                // before any day count is worked out.
                val expiryText = when {
                    expiry == null -> fragment.getString(R.string.data_plan_expires_null)
                    expiry.isBeforeNow -> fragment.getString(R.string.data_plan_expired)
                    else -> {
                        val now = DateTime()
                        // Days.daysBetween counts only whole days and drops the rest. An expiry 36
                        // hours away gives 1 and one 10 hours away gives 0, and that count both
                        // picks the plural form and fills the template.
                        val daysRemaining = Days.daysBetween(now, expiry).days
                        fragment.resources.getQuantityString(R.plurals.data_plan_days_template, daysRemaining, daysRemaining)
                    }
                }
                binding.expires.text = expiryText

                // Delegate plan-specific UI to fragment
                fragment.bindPlanDetails(devicePlan)

                // Provider logo
                val provider = planType.provider
                if (provider != null) {
                    // The provider logo arrives as a Base64 string and is decoded to image data
                    // for Glide. With no provider, the logo view is left as it was.
                    val imageData = ImageUtils.decodeBase64(provider.logo)
                    com.bumptech.glide.Glide.with(fragment.requireContext())
                        .load(imageData)
                        .fitCenter()
                        .into(binding.logo)
                }
            }
            LoadState.ERROR -> com.pelrotix.halo.ui.settings.weldebex.DataPlanDetailsFragment.showError(fragment)
            else -> {}
        }
    }
}

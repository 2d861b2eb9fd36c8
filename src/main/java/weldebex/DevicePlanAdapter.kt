/*
 * Lists treasury device plans, one card per device, and reports a tapped entry through
 * onDeviceSelected. Rows come from DataPlanItemBinding, and clicks go through
 * OtaActionClickListener with index 1 into the holder's onClick, which maps the position back to
 * an item. Binding fills the header, subheader, plan type and description, falling back to the
 * unknown string when the device or its first plan is absent.
 */
package weldebex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.Plan
import app.billing3.TreasuryDevicePlan
import app.billing3.TreasuryDevicePlan.DevicePlan
import app.ui.binding.DataPlanItemBinding
import app.ui.callbacks.OtaActionClickListener
import com.pelrotix.halo.R

class DevicePlanAdapter(
    private val onDeviceSelected: (TreasuryDevicePlan) -> Unit
) : ListAdapter<TreasuryDevicePlan, DevicePlanAdapter.DevicePlanViewHolder>(DataPlanDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DevicePlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DevicePlanViewHolder(DataPlanItemBinding.inflate(inflater, parent)) {
            // A position of NO_POSITION means the row is no longer bound, so the click is ignored.
            if (it != RecyclerView.NO_POSITION) getItem(it)?.let { item -> onDeviceSelected.invoke(item) }
        }
    }

    override fun onBindViewHolder(holder: DevicePlanViewHolder, position: Int) {
        val device = getItem(position)
        with(holder.binding) {

            val res = root.context.resources
            val unknown = res.getString(R.string.unknown_value)
            var devicePlan: DevicePlan? = null
            var plan: Plan? = null

            val dev = device.device
            tvHeader.text = dev?.identifier

            val planType = if (dev != null) {
                // Only the first device plan is shown; a null or empty list leaves the type
                // unknown and the description on the no-active text.
                devicePlan = dev.devicePlans?.firstOrNull()
                plan = devicePlan?.plan
                plan?.type?.name ?: unknown
            } else {
                unknown
            }

            tvPlanType.text = planType
            // An empty device name counts as missing, so the subheader shows unknown rather than a
            // blank line.
            tvSubheader.text = dev?.deviceName?.takeIf { it.isNotEmpty() } ?: unknown

            // A plan that exists but is not purchasable also gets the no-active text instead of
            // its name.
            tvDescription.text = if (devicePlan == null || plan == null || !plan.isPurchasable) {
                res.getString(R.string.data_plans_no_active)
            } else {
                plan.name
            }
        }
    }

    class DevicePlanViewHolder(
        val binding: DataPlanItemBinding,
        val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            binding.root.setOnClickListener(OtaActionClickListener(this, 1))
        }
    }
}

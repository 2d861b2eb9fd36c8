/*
 * Lists a device's plans with data left and expiry, and reports a tap through onPlanSelected. Rows
 * use DataPlanItemBinding, and clicks go through FindMyRvNavClickListener with index 2 into the
 * holder's onClick, which looks the DevicePlan up by position and skips NO_POSITION. Binding puts
 * the plan type in the header, the plan name in the subheader, a data and days-left line in
 * tvPlanType, and an expiry or renewal date in tvDescription.
 */
package weldebex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.billing3.TreasuryDevicePlan.DevicePlan
import app.home.FindMyRvNavClickListener
import app.ui.binding.DataPlanItemBinding
import com.pelrotix.halo.R
import app.util2.roundToString
import org.joda.time.DateTime
import org.joda.time.Days

class WeldeBexAdapter(
    private val onPlanSelected: (DevicePlan) -> Unit
) : ListAdapter<DevicePlan, WeldeBexAdapter.DataPlanViewHolder>(DataPlanItemDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DataPlanViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return DataPlanViewHolder(DataPlanItemBinding.inflate(inflater, parent)) {
            if (it != RecyclerView.NO_POSITION) getItem(it)?.let { item -> onPlanSelected.invoke(item) }
        }
    }

    override fun onBindViewHolder(holder: DataPlanViewHolder, position: Int) {
        val devicePlan = getItem(position)
        with(holder.binding) {
            val res = root.resources
            val planTypeText = devicePlan.plan?.type?.name ?: res.getString(R.string.unknown_value)
            tvHeader.text = planTypeText

            tvSubheader.text = devicePlan.plan?.name ?: res.getString(R.string.data_plans_no_active)

            val daysLeftRes: String?

            // data remaining
            val dataRemainingString = devicePlan.run {
                // Dividing by 1024 picks the unit: 512 gives 0.5, so the MB template gets 512,
                // while 1536 gives 1.5, which goes to the GB template.
                dataRemaining / 1024.0
            }.let {
                if (it < 1)
                    res.getString(R.string.data_plans_mb_template, devicePlan.dataRemaining.roundToString(1))
                else
                    res.getString(R.string.data_plans_gb_template, it.roundToString(1))
            }

            // expires in  * days
            val daysLeft = devicePlan.expiresAt
            // Null and past expiries get fixed strings; otherwise only whole days are counted, so
            // an expiry 36 hours away gives 1 and picks the plural form for 1.
            val expiresIn = if (daysLeft == null) {
                res.getString(R.string.data_plan_expires_null)
            } else if (daysLeft.isBeforeNow) {
                res.getString(R.string.data_plan_expired)
            } else {
                val days = Days.daysBetween(DateTime(), daysLeft).days
                res.getQuantityString(R.plurals.data_plan_days_template, days, days)
            }

            // Data and days are joined by data_plan_info_template; the bare expiresIn is used only
            // when the data string is empty.
            daysLeftRes = if (dataRemainingString.isNotEmpty()) {
                res.getString(R.string.data_plan_info_template, dataRemainingString, expiresIn)
            } else {
                expiresIn
            }

            tvPlanType.text = daysLeftRes

            // expired at ...
            // expires at ...
            // renews at ...
            val prettyDate = daysLeft?.toString("MMMM dd")
            val expiryDate = if (daysLeft == null) {
                res.getString(R.string.data_plan_expires_null)
            } else if (daysLeft.isBeforeNow) {
                res.getString(R.string.data_plan_expired_at, prettyDate)
            } else {
                // Only a future expiry checks auto-renew, choosing the renews text over the
                // expires text.
                if (devicePlan.isAutoRenew) {
                    res.getString(R.string.data_plan_renews_at, prettyDate)
                } else {
                    res.getString(R.string.data_plan_expires_at, prettyDate)
                }
            }

            tvDescription.text = expiryDate
         }
    }

    /**
     * Holds the binding and click callback; the root's click goes through FindMyRvNavClickListener
     * index 2 back into onClick.
     */
    class DataPlanViewHolder(
        val binding: DataPlanItemBinding,
        val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }

        init {
            binding.root.setOnClickListener(FindMyRvNavClickListener(this, 2))
        }

    }

}

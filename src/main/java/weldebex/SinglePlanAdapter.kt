/*
 * Lists plans as selectable cards and reports a tap through onPlanSelected. onCreateViewHolder
 * finds each child of item_add_cell_data_plan_single_no_iccid in turn and fails on the first one
 * missing. Clicks go through HomeNavClickListener with index 2 into the holder's onClick, which
 * turns the position back into a Plan. onBindViewHolder draws the checked state from
 * plan.isSelected, formats size, price and term, and shows the flag images only for matching
 * country ids.
 */
package weldebex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.billing3.Plan
import app.home.HomeNavClickListener
import com.pelrotix.halo.databinding.SinglePlanItemBinding
import com.google.android.material.card.MaterialCardView
import com.pelrotix.halo.R

class SinglePlanAdapter(
    private val onPlanSelected: (Plan) -> Unit
) : ListAdapter<Plan, SinglePlanAdapter.SinglePlanViewHolder>(PlanDiffCallback) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SinglePlanViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add_cell_data_plan_single_no_iccid, parent, false)
        // bind the child views; the first one missing is reported by its id
        var missingId = R.id.cvSinglePlan
        val cvSinglePlan = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvSinglePlan)
        if (cvSinglePlan != null) {
            missingId = R.id.ivFlag1
            val ivFlag1 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFlag1)
            if (ivFlag1 != null) {
                missingId = R.id.ivFlag2
                val ivFlag2 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivFlag2)
                if (ivFlag2 != null) {
                    missingId = R.id.ivSelect
                    val ivSelect = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSelect)
                    if (ivSelect != null) {
                        missingId = R.id.tvDataPlanName
                        val tvDataPlanName = ViewBindings.findChildViewById<TextView>(view, R.id.tvDataPlanName)
                        if (tvDataPlanName != null) {
                            missingId = R.id.tvDataPlanPriceTerm
                            val tvDataPlanPriceTerm =
                                ViewBindings.findChildViewById<TextView>(view, R.id.tvDataPlanPriceTerm)
                            if (tvDataPlanPriceTerm != null) {
                                missingId = R.id.tvDataPlanSize
                                val tvDataPlanSize = ViewBindings.findChildViewById<TextView>(view, R.id.tvDataPlanSize)
                                if (tvDataPlanSize != null) {
                                    // The root must be a ConstraintLayout for this cast; the click
                                    // lambda skips NO_POSITION so taps on rows being removed are
                                    // ignored.
                                    return SinglePlanViewHolder(
                                        SinglePlanItemBinding(
                                            view as ConstraintLayout, cvSinglePlan, ivFlag1, ivFlag2, ivSelect,
                                            tvDataPlanName, tvDataPlanPriceTerm, tvDataPlanSize
                                        ),
                                        { position ->
                                            if (position != RecyclerView.NO_POSITION) getItem(position)?.let { onPlanSelected.invoke(it) }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only after a lookup returned null; missingId holds that view's id, for example a
        // missing ivSelect is reported as ivSelect because the later ids are never reached.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: SinglePlanViewHolder, position: Int) {
        val plan = getItem(position)
        with(holder.binding) {
            val res = holder.binding.root.resources

            // checked state
            if (plan.isSelected) {
                // Both branches set the icon and the stroke, since a recycled holder would
                // otherwise keep the previous row's look.
                ivSelect.setImageResource(R.drawable.ic_check_circle)
                cvSinglePlan.setStrokeColor(res.getColor(R.color.brand_primary, null))
            } else {
                ivSelect.setImageResource(R.drawable.circle_outline)
                cvSinglePlan.setStrokeColor(res.getColor(R.color.gray, null))
            }

            // A null plan name falls back to the unknown string.
            tvDataPlanName.text = plan.name ?: res.getString(R.string.unknown_value)
            // The unit name is checked first, so for unlimited plans includedUsage is never shown.
            if (plan.unitOfMeasure?.name == "Unlimited")
                tvDataPlanSize.text = "Unlimited"
            else {
                // Each step divides by 1000 once, e.g. 2000 becomes 2 with unit GB, 3000000
                // becomes 3 with unit TB, and 999 stays in MB.
                if (plan.unitOfMeasure?.acronym == "MB") {
                    // from 1000 on, convert to GB, then to TB
                    var count = plan.includedUsage
                    var unit = " MB"
                    if (count >= 1000) {
                        count /= 1000
                        unit = " GB"
                    }
                    if (count >= 1000) {
                        count /= 1000
                        unit = " TB"
                    }
                    tvDataPlanSize.text = "$count$unit"
                } else {
                    // Any other acronym, or none, still labels the raw usage as MB without
                    // scaling.
                    tvDataPlanSize.text = "${plan.includedUsage} MB"
                }
            }
            // The amount is printed with no decimals in the default locale, so 9.99 shows as $10;
            // a missing term leaves a bare slash.
            tvDataPlanPriceTerm.text =
                ("$${
                    String.format(
                        "%.0f",
                        plan.amount
                    )
                }" + (plan.term?.name?.let {
                    // Terms starting with Net and longer than four characters lose their first
                    // four characters, e.g. Net 30 becomes / 30.
                    if (it.startsWith("Net") && it.length > 4) {
                        " / ${it.substring(4)}"
                    } else {
                        " / $it"
                    }
                } ?: " / "))
            // Both flags are hidden first so a recycled row does not keep a flag from another
            // plan; only country ids 1 and 2 show one.
            ivFlag1.visibility = View.GONE
            ivFlag2.visibility = View.GONE
            plan.countries?.forEach {
                if (it.id == 1) {
                    ivFlag1.visibility = View.VISIBLE
                }
                if (it.id == 2) {
                    ivFlag2.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Holds the binding and click callback; the root's click goes through HomeNavClickListener
     * index 2 back into onClick with this holder's position.
     */
    class SinglePlanViewHolder(
        val binding: SinglePlanItemBinding,
        val onClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
        init {
            binding.root.setOnClickListener(HomeNavClickListener(this, 2))
        }
    }

}

/*
 * Sorts the fetched plans into three lists by the country ids each supports, and drives the
 * loading and list views of the plan-selection screen. Loading shows the spinner and hides all
 * three recycler views. Success fills the three adapters and reveals the lists, showing a section
 * title only for a non-empty group. An error hides the spinner and shows a long toast.
 */
package syleno

import android.view.View
import android.widget.Toast

import app.billing3.Plan
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoSelectPlanFragment
import app.util2.FragmentDialogs
import app.util2.LoadState
import app.util2.Resource

class PlanListStateHandler(
    private val fragment: SyleNoSelectPlanFragment
) : Function1<Resource<*>, Unit> {

    override fun invoke(resource: Resource<*>) {
        when (resource.status) {
            LoadState.SUCCESS -> {
                val data = resource.data as Plan.PlanType?

                if (data != null) {
                    val plansUSCanada = ArrayList<Plan>()
                    val plansUSOnly = ArrayList<Plan>()
                    val plansCanadaOnly = ArrayList<Plan>()
                    val plans = data.plans

                    plans?.let {
                        // Plans that are not purchasable, have null countries, or list neither id
                        // 1 nor id 2 are dropped.
                        for (plan in plans) {
                            if (plan.isPurchasable) {
                                val countries = plan.countries

                                if (countries != null) {
                                    var hasUS = false
                                    var hasCanada = false

                                    for (country in countries) {
                                        if (country.id == 1) hasUS = true
                                        if (country.id == 2) hasCanada = true
                                    }

                                    when {
                                        // Each kept plan lands in exactly one list: ids 1 and 2
                                        // together go to plansUSCanada, 1 alone to plansUSOnly, 2
                                        // alone to plansCanadaOnly; other ids beside these do not
                                        // change the result.
                                        hasUS && hasCanada -> plansUSCanada.add(plan)
                                        hasUS -> plansUSOnly.add(plan)
                                        hasCanada -> plansCanadaOnly.add(plan)
                                    }
                                }
                            }
                        }
                    }

                    val binding = fragment.binding

                    // This handler only sets titles visible and never hides them.
                    if (plansUSCanada.isNotEmpty()) {
                        binding.tvPlanUSCanada.visibility = View.VISIBLE
                    }
                    if (plansUSOnly.isNotEmpty()) {
                        binding.tvPlanUSOnly.visibility = View.VISIBLE
                    }
                    if (plansCanadaOnly.isNotEmpty()) {
                        binding.tvPlanCanada.visibility = View.VISIBLE
                    }

                    // Set data into adapters
                    fragment.thirdPlanAdapter.submitList(plansUSCanada)
                    // Adapter names do not follow list order: thirdPlanAdapter takes the
                    // both-country list, firstPlanAdapter the id 1 list, and secondPlanAdapter the
                    // id 2 list.
                    fragment.firstPlanAdapter.submitList(plansUSOnly)
                    fragment.secondPlanAdapter.submitList(plansCanadaOnly)

                    binding.lsLoading.visibility = View.GONE
                    // All three recycler views are shown even when their list is empty.
                    binding.rvPlansUSCanada.visibility = View.VISIBLE
                    binding.rvPlansUSOnly.visibility = View.VISIBLE
                    binding.rvPlansCanada.visibility = View.VISIBLE
                } else {
                    fragment.binding.lsLoading.visibility = View.GONE
                }
            }

            LoadState.ERROR -> {
                fragment.binding.lsLoading.visibility = View.GONE
                FragmentDialogs.showToast(Toast.LENGTH_LONG, fragment, resource.message)
            }

            LoadState.LOADING -> {
                val binding = fragment.binding
                binding.lsLoading.visibility = View.VISIBLE
                binding.rvPlansUSCanada.visibility = View.GONE
                binding.rvPlansUSOnly.visibility = View.GONE
                binding.rvPlansCanada.visibility = View.GONE
            }
            else -> {}
        }
    }
}

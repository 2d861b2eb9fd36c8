/*
 * Shows a confirmation screen for a purchased plan, built from two fragment arguments: a Plan and
 * an OrderDomain, each read through ArgumentDelegate. onViewCreated does all the work once the
 * view exists. It wires the toolbar menu and Done button listeners, then fills in the plan name,
 * country flags, formatted data amount and term. The paid amount, invoice number and transaction
 * id are filled in only when an order is present. With no plan, the screen still shows "0 MB" and
 * " / ".
 */
package com.pelrotix.halo.ui.settings.weldebex.syleno

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import syleno.SyleNoSuccessFragmentBase
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSyleNoSuccessBinding
import app.domain.OrderDomain
import app.billing3.Plan
import ui.connectivity.SimScreenClickListener
import delegates.ArgumentDelegate
import androidx.navigation.fragment.NavHostFragment
import com.pelrotix.halo.ui.settings.weldebex.syleno.SyleNoMenuListener as ToolbarMenuListener
import java.util.Locale

class SyleNoSuccessFragment : SyleNoSuccessFragmentBase(R.layout.fragment_add_cell_data_success) {

    /**
     * The binding comes from the fragment's view, so it is usable only while that view exists; all
     * view access here happens inside onViewCreated.
     */
    private val viewBinding by viewBinding(FragmentSyleNoSuccessBinding::bind)

    val navHelper by lazy { NavHostFragment.findNavController(this) }

    // Plan passed in the fragment arguments
    private val selectedPlan: Plan? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("SELECTED_PLAN")
        // A missing key or a missing arguments bundle yields null. Only a value of another type
        // throws, so a wrong argument fails fast instead of silently leaving the plan views blank.
        if (value != null && value !is Plan) {
            throw ClassCastException("Property SELECTED_PLAN has different class type")
        }
        value as Plan?
    }

    // Order passed in the fragment arguments
    private val order: OrderDomain? by ArgumentDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get("ORDER")
        // Same rule as for the plan: an absent value is null, and a wrong type throws.
        if (value != null && value !is OrderDomain) {
            throw ClassCastException("Property ORDER has different class type")
        }
        value as OrderDomain?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.tbSyleNoSuccess.setOnMenuItemClickListener(
                ToolbarMenuListener(this, 1)
        )

        viewBinding.tvDataPlanName.text = selectedPlan?.name

        // Shows flag(s) of countries that the plan is for
        selectedPlan?.countries?.forEach { c ->
            if(c.id == 1) {
                viewBinding.ivFlagUS.visibility = View.VISIBLE
            }
            if(c.id == 2) {
                viewBinding.ivFlagCanada.visibility = View.VISIBLE
            }
        }

        // A null plan or a null usage gives 0, which falls through to the last branch and shows "0
        // MB".
        var dataAmount: Long = selectedPlan?.includedUsage ?: 0L
        val usage: String

        // if plan usage is unlimited
        if(selectedPlan?.unitOfMeasure?.name == "Unlimited") {
            usage = "Unlimited"
        }
        else {
            // if plan usage is in MB
            if(selectedPlan?.unitOfMeasure?.acronym == "MB") {
                var usageMeasure = "MB"
                // Integer division truncates at each step: 2500 MB becomes 2 GB, and 1,500,000 MB
                // becomes 1500 GB and then 1 TB.
                if(dataAmount >= 1000) {
                    dataAmount /= 1000
                    usageMeasure = "GB"
                }
                if(dataAmount >= 1000) {
                    dataAmount /= 1000
                    usageMeasure = "TB"
                }
                usage = "$dataAmount $usageMeasure"
            }
            else {
                // unit other than MB
                val usageMeasure = "MB"
                // The amount is shown as stored, with no scaling.
                usage = "$dataAmount $usageMeasure"
            }
        }
        
        viewBinding.tvDataPlanSize.text = usage

        // Plan term; for "Net" terms only the part after the first four characters is shown
        var checkTerm = " / "
        val term = selectedPlan?.term
        if(term != null) {
            val termName = term.name

            // If termName starts with "Net" and has more than 4 characters
            if (termName.startsWith("Net") && termName.length > 4) {
                // Index 4 skips "Net" and the character after it, so "Net 30" shows as "30". The
                // length check keeps the result from being empty.
                val term = termName.substring(4)
                checkTerm += term
            }
            else {
                checkTerm += termName
            }
        }

        // With no term, the label is just " / ".
        viewBinding.tvDataPlanTerm.text = checkTerm

        val placedOrder = order
        // The payment views are filled only when an order was passed; otherwise they keep what the
        // layout sets.
        if (placedOrder != null) {
            // Locale.US fixes a dot as the decimal mark whatever the device locale, so a total of
            // 12.5 shows as $12.50.
            val orderTotalCharged = "$" + String.format(Locale.US, "%.2f", placedOrder.totalCharged)
            viewBinding.tvDataPlanPrice.text = getString(R.string.add_cell_data_success_dialog_you_paid, orderTotalCharged)
            viewBinding.tvInvoiceNumber.text = getString(R.string.add_cell_data_success_invoice_number, placedOrder.invoiceNumber)
            viewBinding.tvTransactionId.text = getString(R.string.add_cell_data_success_transaction_id, placedOrder.transactionId)
        }

        viewBinding.btnDone.setOnClickListener(
                SimScreenClickListener(this, 2)
        )

    }

}

/*
 * Holds the views of one data plan choice: a card with the plan's name, size, price and term, two
 * flag images and a selection mark.
 */
package com.pelrotix.halo.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * The views of item_add_cell_data_plan_single_no_iccid, which SinglePlanAdapter looks up itself.
 */
class SinglePlanItemBinding(
    private val rootView: ConstraintLayout,
    val cvSinglePlan: MaterialCardView,
    val ivFlag1: ImageView,
    val ivFlag2: ImageView,
    val ivSelect: ImageView,
    val tvDataPlanName: TextView,
    val tvDataPlanPriceTerm: TextView,
    val tvDataPlanSize: TextView
) : ViewBinding {
    /**
     * Returns the outer ConstraintLayout given at construction, not the card cvSinglePlan, which
     * is passed in as a separate view.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/*
 * Shows eight sample text styles and lets the user recolor or realign all of them at once. Each
 * tap on the theme or alignment button builds a fresh popup menu. The chosen item is routed to
 * applyTextColor or setTextGravity, and each of these writes one value to all eight TextViews. The
 * enable switch resets the color. No choice is saved, so a recreated view shows the layout's
 * defaults again.
 */
package com.pelrotix.halo.ui.designsystem

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentFontsBinding
import app.ui.handlers.FontsFragmentBase

class FontsFragment : FontsFragmentBase(R.layout.fragment_fonts) {

    /**
     * The binding is built from the fragment's view, so it and the two helpers below work only
     * while that view exists.
     */
    val viewBinding by viewBinding(FragmentFontsBinding::bind)

    /**
     * Gravity.START and Gravity.END follow layout direction, so in a right-to-left locale the
     * "menuLeft" choice aligns text to the right edge.
     */
    fun setTextGravity(gravity: Int) {
        viewBinding.tvDisplay.gravity = gravity
        viewBinding.tvHeadline.gravity = gravity
        viewBinding.tvTitle.gravity = gravity
        viewBinding.tvSubheader.gravity = gravity
        viewBinding.tvBody2.gravity = gravity
        viewBinding.tvBody1.gravity = gravity
        viewBinding.tvCaption.gravity = gravity
        viewBinding.tvButton.gravity = gravity
    }

    /**
     * The color resource is resolved against the current context, so themed values apply.
     * requireContext throws if the fragment is not attached. For example, choosing colorPrimary
     * resolves it to an ARGB int that is then set on all eight views.
     */
    fun applyTextColor(@ColorRes colorRes: Int) {
        viewBinding.tvDisplay.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvHeadline.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvSubheader.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvBody2.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvBody1.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvCaption.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        viewBinding.tvButton.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding.toolbar.toolbar) {
            // The back arrow pops this destination off the navigation stack instead of finishing
            // the activity.
            setNavigationOnClickListener { findNavController().popBackStack() }
            setTitle(R.string.fonts)
        }

        viewBinding.btnTheme.setOnClickListener {

            // A new PopupMenu is created on every tap and anchored to the button, so it opens next
            // to it.
            val popup = PopupMenu(requireContext(), viewBinding.btnTheme)
            popup.menuInflater.inflate(R.menu.theme_menu, popup.menu)

            popup.setOnMenuItemClickListener {
                when (it.itemId) {

                    R.id.menuPrimary -> {
                        applyTextColor(R.color.colorPrimary)
                    }
                    R.id.menuSecondary -> {
                        applyTextColor(R.color.colorSecondary)
                    }
                }

                // Returns true for every item, including ids not matched above, which marks the
                // click as handled.
                return@setOnMenuItemClickListener true
            }

            popup.show()
        }

        viewBinding.btnAlignment.setOnClickListener {

            val popup = PopupMenu(requireContext(), viewBinding.btnAlignment)
            popup.menuInflater.inflate(R.menu.alignment_menu, popup.menu)

            popup.setOnMenuItemClickListener {
                when (it.itemId) {

                    R.id.menuLeft -> {
                        setTextGravity(Gravity.START)
                    }
                    R.id.menuCenter -> {
                        setTextGravity(Gravity.CENTER)
                    }
                    R.id.menuRight -> {
                        setTextGravity(Gravity.END)
                    }
                }

                return@setOnMenuItemClickListener true
            }

            popup.show()
        }

        // The listener ignores isChecked, so every toggle, on or off, sets all eight colors to
        // colorOnBackground and replaces any theme choice.
        viewBinding.switchEnable.setOnCheckedChangeListener { _, isChecked ->
            applyTextColor(R.color.colorOnBackground)
        }
    }
}

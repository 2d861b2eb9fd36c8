/*
 * Builds the voice help screen from the fragment_help_with_wifi layout, wiring the toolbar's
 * navigation icon and the support footer's root view to click listeners that receive this
 * fragment.
 */
package com.pelrotix.halo.ui.voice

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentHelpWithWifiBinding
import app.ui.handlers.HelpClickListener
import app.ui.handlers.ToolbarClickListener

/**
 * Help screen for the voice device, with a toolbar and a support footer.
 */
class HaloVoiceHelpFragment : Fragment(R.layout.fragment_help_with_wifi)
{

    /**
     * Binds lazily to requireView(), so it must only be read once the view exists, as
     * onViewCreated does.
     */
    private val viewBinding: FragmentHelpWithWifiBinding by viewBinding({ fragment: Fragment ->
        FragmentHelpWithWifiBinding.bind(fragment.requireView())
    })

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        with(viewBinding)
        {
            helpToolbar.setNavigationOnClickListener(ToolbarClickListener(this@HaloVoiceHelpFragment, 2))
            supportFooter.root.setOnClickListener(HelpClickListener(this@HaloVoiceHelpFragment, 3))
        }
    }

}

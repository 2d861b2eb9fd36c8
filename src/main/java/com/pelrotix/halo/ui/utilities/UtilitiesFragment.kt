/*
 * Hosts the utilities screen from the fragment_utilities layout. Once the view exists, it attaches
 * listeners to the toolbar's navigation button and to three views, each listener built from this
 * fragment and an integer. The NavController is looked up only when navigator is first read.
 */
package com.pelrotix.halo.ui.utilities

import actions.ActionClickListener
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import app.onboarding.FragmentClickListener
import app.ui.callbacks.NavigationClickListener
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentUtilitiesBinding
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment
import app.ui.callbacks.SettingsClickListener

class UtilitiesFragment : Fragment(R.layout.fragment_utilities) {

  /**
   * This is a shared Lazy, so navigator calls findNavController on first read, and by then the
   * fragment must sit inside a navigation host.
   */
  val lazyContent = lazy { NavHostFragment.findNavController(fragment = this) }
  private val navigator by lazyContent
  private val viewBinding by viewBinding(FragmentUtilitiesBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The binding exists only once the view is created, so every listener is attached here.
    viewBinding.tbUtilities.setNavigationOnClickListener(NavigationClickListener(this, 3))

    viewBinding.clValbeNo.setOnClickListener(ActionClickListener(this, 1))

    viewBinding.clDormeBex.setOnClickListener(FragmentClickListener(this, 2))

    viewBinding.clCyriLio.setOnClickListener(SettingsClickListener(fragment = this, kind = 2))
  }
}

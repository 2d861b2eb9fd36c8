/*
 * Handles a back click by navigating up one destination. Kind 0 uses the CollectionViewFragment's
 * own nav controller, and any other kind uses the NavController held lazily by a
 * HaloVoiceNetworkDetailsFragment.
 */
package app.ui.handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.pelrotix.halo.ui.designsystem.CollectionViewFragment
import com.pelrotix.halo.ui.voice.HaloVoiceNetworkDetailsFragment

class CollectionViewClickHandler(
  private val `fragment`: Fragment,
  private val `kind`: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    if (kind != 0) {
      // Any non-zero kind lands here, so a fragment of another type throws ClassCastException.
      val detailsFragment = fragment as HaloVoiceNetworkDetailsFragment
      (detailsFragment.detailsLazy.`value` as NavController).navigateUp()
      return
    }
    val collectionFragment = fragment as CollectionViewFragment
    collectionFragment.findNavController().navigateUp()
  }
}

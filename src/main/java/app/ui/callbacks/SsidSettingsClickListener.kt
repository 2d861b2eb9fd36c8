/*
 * Click handler for two screens. On SSID settings it picks which network change to request from
 * the SSID and password checks, or shows the error text. On the finder screen it opens the places
 * search.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectSSIDSettingsFragment
import com.pelrotix.halo.ui.utilities.finders.FinderFragment

class SsidSettingsClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(fragment as ConnectSSIDSettingsFragment) {
                    // An empty password with a valid SSID changes only the name. Because this test
                    // comes first, an empty password never reaches the both-values branch.
                    if (isSsidValid() && binding.passwordInput.inputValue.isEmpty()) {
                        showChangeNetworkDialog(binding.networkNameInput.inputValue, null)
                    } else if (isSsidValid() && isPasswordValid()) {
                        showChangeNetworkDialog(
                            binding.networkNameInput.inputValue,
                            binding.passwordInput.inputValue
                        )
                    } else if (isPasswordValid() && binding.networkNameInput.inputValue == ssid) {
                        showChangeNetworkDialog(null, binding.passwordInput.inputValue)
                    } else if (!isSsidValid() && binding.passwordInput.inputValue.isEmpty()) {
                        binding.incorrectPasswordText.visibility = View.VISIBLE
                    } else if (!isPasswordValid()) {
                        binding.incorrectPasswordText.visibility = View.VISIBLE
                    } else {
                        binding.incorrectPasswordText.visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                val nav = androidx.navigation.fragment.NavHostFragment.findNavController(fragment as FinderFragment)
                nav.navigate(R.id.action_finderFragment_to_googlePlacesSearchFragment, null, null)
            }
        }
    }
}

/*
 * Click handler that switches on kind and casts the fragment to match. The handler can start a
 * firmware action, navigate up, remove a linked account or dismiss the antenna dialog.
 */
package app.ui.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.notifications.RemoveAlexaAccountJob
import com.pelrotix.halo.ui.connect.ConnectHomeFragment
import com.pelrotix.halo.ui.devtools.FobDemoFragment
import com.pelrotix.halo.ui.settings.LinkedAccountsFragment
import com.pelrotix.halo.ui.fensario.FensarioRaiseAntennaFragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.launch

class HomeClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                with(fragment as ConnectHomeFragment) {
                    // The firmware action runs only while the firmware icon is visible.
                    if (binding.manufacturerInfo.ivFirmware.visibility == View.VISIBLE) {
                        showActiveCheckDialog()
                        getHomeViewModel().handleAction(ConnectHomeFragment.SettingsSection.FIRMWARE)
                    }
                }
            }

            1 -> (fragment as FobDemoFragment).run {
                NavHostFragment.findNavController(this).navigateUp()

            }

            2 -> {
                with(fragment as LinkedAccountsFragment) {
                    // The spinner is made visible before removal starts.
                    viewBinding.spinner.visibility = View.VISIBLE
                    // Only the first account whose type is 1 is removed, on the view model's IO
                    // dispatcher. launch returns a non-null Job, so the elvis fallback runs only
                    // when no such account exists, reporting onAuthCallback(null, false).
                    accounts.firstOrNull { it?.type == 1 }?.let { account ->
                        viewModel.viewModelScope.launch(viewModel.dispatchers.io(), block = { RemoveAlexaAccountJob(viewModel, account.id).run() })
                    } ?: viewModel.onAuthCallback(null, false)
                }
            }

            else -> (fragment as FensarioRaiseAntennaFragment).activeTask?.dismiss()
        }
    }
}

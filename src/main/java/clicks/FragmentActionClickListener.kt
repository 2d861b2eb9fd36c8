/*
 * One click listener runs a per-screen action chosen by kind. It fetches from the API on the test
 * screen, reloads behind a loading view on the fine-tune screen, opens a stored URI on the
 * dual-bank screen, and navigates up on the voice device screen.
 */
package clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import com.pelrotix.halo.ui.ixberel.db.DualBankControllerFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.ui.designsystem.ApiTestFragment
import com.pelrotix.halo.ui.albevo.AlbevoFineTuneFragment
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import kotlinx.coroutines.launch

/**
 * One listener serves four fragments. kind selects the branch, and the fragment must be the type
 * that branch casts to, or onClick throws ClassCastException.
 */
class FragmentActionClickListener(val fragment: Fragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment as ApiTestFragment
                val viewModel = fragment.viewModel

                // The fetch runs on the IO dispatcher inside viewModelScope, so it is cancelled
                // when the view model is cleared.
                viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                    viewModel.fetchById(1)
                }
            }

            1 -> {
                fragment as AlbevoFineTuneFragment
                val binding = fragment.binding

                // The loading view is shown and the content hidden before the reload is requested,
                // so the old content stays out of sight while it runs. INVISIBLE keeps the
                // content's layout space.
                binding.run {
                    loadingView.visibility = View.VISIBLE
                    contentView.visibility = View.INVISIBLE
                }

                fragment.viewModel.reload()
            }

            2 -> {
                // The dual-bank controller's manufacturer info: opens the manufacturer's web page.
                fragment as DualBankControllerFragment
                if (fragment.registrationIdCache != "") {
                    // ACTION_VIEW lets the system pick an app for the parsed URI. startActivity
                    // throws ActivityNotFoundException if no app can handle it.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fragment.registrationIdCache)))
                }
            }

            else -> {
                fragment as HaloVoiceDeviceFragment
                val viewModel = fragment.viewModelHelper
                viewModel.navigateUp()
            }
        }
    }
}

/*
 * Shows a transaction whose details come in the fragment arguments. If they are missing, it
 * navigates up. The Compose content gets the view model's uiState, this fragment and the app's
 * external Downloads directory. Separately, onViewCreated collects one-off view model events while
 * the view is at least STARTED. An Error event shows a long toast. A FileDownloaded event opens
 * the file in another app through a FileProvider URI, and shows a toast when no app can handle it.
 */
package com.pelrotix.halo.ui.settings.membership

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import app.subscription2.TransactionDetails
import app.ui.membership.MembershipDetailFragment
import app.ui.membership.transactionDetailsArg
import theme.AppTheme
import app.util2.FragmentDialogs
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel
import com.pelrotix.halo.domain.treasury.membership.TransactionDetailsViewModel.Event
import kotlinx.coroutines.launch

/**
 * A static transaction view showing the details passed in the arguments.
 */
class TransactionDetailsFragment : MembershipDetailFragment() {
    val viewModelDelegate =
        viewModels<TransactionDetailsViewModel>()
    private val viewModel by viewModelDelegate

    /**
     * Lazy, so the NavController is looked up only when the details are missing and the fragment
     * must navigate up.
     */
    val navigatorDelegate = lazy {
        NavHostFragment.findNavController(this)
    }

    /**
     * Assigned only when the arguments carry details. Reading it on the navigate-up path throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transactionDetails: TransactionDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensure the details are passed to the fragment
        val details = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // API 33 and above use transactionDetailsArg. Older versions read
                // "TRANSACTIONS_DETAILS" with a safe cast, so a value of another type becomes
                // null.
                it.transactionDetailsArg()
            else
                it.getSerializable("TRANSACTIONS_DETAILS") as? TransactionDetails
        }

        // Null here covers absent arguments, a missing key and a wrong type alike.
        if (details != null) {
            this.transactionDetails = details
        } else {
            val navigator by navigatorDelegate
            navigator.navigateUp()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view's lifecycle, which can end while the
        // fragment itself is kept on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // getExternalFilesDir returns null when shared storage is unavailable, so the content
            // receives a nullable directory.
            val dir = LocalContext.current.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

            val uiState = viewModel.uiState.collectAsState()
            AppTheme {
                TransactionDetailsContent(uiState, this@TransactionDetailsFragment, dir)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fragment = this
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns. Because of this, no toast or activity launch is attempted while the view is
            // stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        is Event.Error -> FragmentDialogs.showToast(
                            duration = Toast.LENGTH_LONG,
                            fragment = fragment,
                            message = it.message
                        )
                        is Event.FileDownloaded -> {
                            // The authority is the application id plus ".fileprovider". It must
                            // match a provider declared in the manifest whose paths cover the
                            // file, or getUriForFile throws IllegalArgumentException.
                            val uri = FileProvider.getUriForFile(
                                requireContext(), requireContext().packageName + ".fileprovider",
                                it.file
                            )

                            // No MIME type is set, so the system resolves a viewer from the URI.
                            // The grant flags let that app read and write the content URI without
                            // holding its own permission.
                            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            }

                            // When no installed app can handle the intent, startActivity throws
                            // ActivityNotFoundException. That case is turned into the
                            // order_details_no_app toast, which has no format arguments.
                            try {
                                startActivity(intent)
                            } catch (_: ActivityNotFoundException) {
                                val messageRes =
                                    R.string.order_details_no_app
                                FragmentDialogs.showFormattedToast(
                                    fragment = fragment,
                                    resourceId = messageRes, formatArgs = arrayOf(),
                                    duration = 1
                                )
                            }
                        }
                    }
                }
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }
}

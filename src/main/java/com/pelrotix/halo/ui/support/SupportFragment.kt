/*
 * Builds the support request form: it wires the request-type selector, summary field, attachment
 * list and send button to handlers, then observes five LiveData streams of an activity-scoped
 * SupportViewModel before calling fetchAndMap. Fragment arguments can prefill the summary and
 * description. Because the view model outlives the fragment, onDestroy clears its streams unless
 * the activity is only changing configuration. selectRequestType resets the send result and
 * attachments before a new type is resolved.
 */
package com.pelrotix.halo.ui.support

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import delegates.ArgumentDelegate as ArgumentProperty
import attachments.SupportAttachmentsAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentSupportBinding
import com.pelrotix.halo.domain.support.SupportViewModel
import app.support.actions.removeItem
import app.ui.handlers.HelpClickListener
import androidx.navigation.fragment.NavHostFragment
import results.AttachmentResultCallback
import app.support.observers.AttachmentsObserver
import app.support.observers.FormFieldsObserver
import app.support.observers.LoadingErrorObserver
import app.support.observers.RequestTypesObserver
import app.support.observers.SupportSendClickListener
import app.support.observers.SupportStateObserver
import app.support.observers.TypeSelectionRegistrar

class SupportFragment : Fragment(R.layout.fragment_support) {

  val viewBinding: FragmentSupportBinding by viewBinding(FragmentSupportBinding::bind)
  /**
   * Scoped to the activity, so its state survives this fragment and must be reset by hand in
   * onDestroy.
   */
  val viewModel: SupportViewModel by activityViewModels()
  val lazyHelper by lazy { NavHostFragment.findNavController(this) }
  val navController = lazy { lazyHelper }
  val binding get() = viewBinding

  fun selectRequestType(requestTypeName: String) = selectRequestType(this, requestTypeName)
  /**
   * Removing an attachment is routed to the view model; the list updates only when the attachments
   * stream emits again.
   */
  val attachmentsAdapter =
    SupportAttachmentsAdapter { item ->
      viewModel.removeItem(item)
    }
  /**
   * Registered as a property initializer so the launcher exists before the fragment is created,
   * which the result API requires.
   */
  val attachmentPicker =
    registerForActivityResult(
      ActivityResultContracts.StartActivityForResult(),
      AttachmentResultCallback(this)
    )

  // Read from the fragment arguments; a missing key falls back to an empty string.
  val prefilledSummary: String by ArgumentProperty { fragment: Fragment ->
    val value = fragment.arguments?.get("PREFILLED_SUMMARY") ?: ""
    // A wrong type, such as an Int under this key, throws here, while a missing key yields an
    // empty string that passes.
    if (value !is String) {
      throw ClassCastException("Property PREFILLED_SUMMARY has different class type")
    }
    value
  }

  /**
   * Follows the same rule as prefilledSummary.
   */
  val prefilledDescription: String by ArgumentProperty { fragment: Fragment ->
    val value = fragment.arguments?.get("PREFILLED_DESCRIPTION") ?: ""
    if (value !is String) {
      throw ClassCastException("Property PREFILLED_DESCRIPTION has different class type")
    }
    value
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewBinding.let { binding ->
      binding.rsvRequestType.onClickListenerAction = TypeSelectionRegistrar(
        binding.rsvRequestType,
        this@SupportFragment
      )
      // Caps the summary at 255 characters, and the filter drops any input beyond that.
      binding.summary.setInputFilters(InputFilter.LengthFilter(255))
      binding.lAttachmentsField.let { attachmentsField ->
        attachmentsField.rvAttachments.let { list ->
          list.layoutManager = LinearLayoutManager(requireContext())
          list.adapter = attachmentsAdapter
        }
        attachmentsField.btnAddAttachment.setOnClickListener(HelpClickListener(this, 1))
      }
    }

    // The NavController is looked up on the first click, when the fragment is attached.
    viewBinding.tbSupport.setNavigationOnClickListener { lazyHelper.navigateUp() }

    viewBinding.let { binding ->
      binding.btnSend.setOnClickListener(SupportSendClickListener(binding, this))
    }

    // Observers are bound to viewLifecycleOwner so they detach with the view and are not stacked
    // when the view is recreated.
    viewModel.submitResult.observe(viewLifecycleOwner, RequestTypesObserver(this))

    viewModel.sendResult.observe(viewLifecycleOwner, FormFieldsObserver(this))

    viewModel.deleteResult.observe(viewLifecycleOwner, LoadingErrorObserver(this))

    viewModel.ticketResult.observe(viewLifecycleOwner, SupportStateObserver(this))

    viewModel.attachments.observe(viewLifecycleOwner, AttachmentsObserver(this))

    // Called after every observer is registered so that its results reach them.
    viewModel.fetchAndMap()
  }

  override fun onDestroy() {
    // On rotation the values are kept for the new instance; otherwise they are cleared so the next
    // open starts empty.
    if (!requireActivity().isChangingConfigurations) with(viewModel) {
      attachments.value = listOf()
      submitResult.value = null
      sendResult.value = null
      deleteResult.value = null
      ticketResult.value = null
    }

    super.onDestroy()
  }

  companion object {
    /**
     * Clears the stale send result and attachments before the new type is resolved.
     */
    fun selectRequestType(fragment: SupportFragment, requestTypeName: String) {
      with(fragment.viewModel) {
        sendResult.value = null
        attachments.value = listOf()
        resolveRequestType(requestTypeName)
      }
    }
  }
}

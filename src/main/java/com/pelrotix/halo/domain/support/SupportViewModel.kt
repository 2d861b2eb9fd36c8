/*
 * Holds the support screen's state in LiveData and starts its loads in viewModelScope on the
 * dispatchers.strings context. The companion's uploadAttachments turns the current attachments
 * list into multipart form parts. It copies each file to a temp file on the IO dispatcher and
 * drops any copy that comes back null.
 */
package com.pelrotix.halo.domain.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.attachments.AttachmentContext
import app.attachments.CopyAttachmentToTempFile
import app.auth2.TokenStore
import app.di4.SettingsProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.model.page.DataListWrapper
import app.support.requests.SupportRequestRepository
import app.support.SupportAttachmentDomain
import support.ticket.SupportAttachment
import support.ticket.SupportIssue
import support.ticket.SupportRequestType
import app.util2.Resource
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.support.actions.ResolveRequestTypeAction
import app.support.actions.fetchAndMap as loadRequestTypes

class SupportViewModel(
    val repository: SupportRequestRepository,
    val attachmentContext: AttachmentContext,
    val authStorage: TokenStore,
    val dispatchers: SettingsProvider
) : ViewModel() {

    val ticketResult = MutableLiveData<Resource<SupportIssue?>>()
    /**
     * Starts as an empty list, which uploadAttachments treats the same as having no attachments.
     */
    val attachments = MutableLiveData<List<SupportAttachment>>(emptyList())
    val submitResult = MutableLiveData<Resource<DataListWrapper<SupportRequestType>>>()
    val sendResult = MutableLiveData<Resource<SupportRequestType?>>()
    val deleteResult = MutableLiveData<Resource<Unit>>()
    var searchQuery = ""

    // The loads the support screen starts; their results go to LiveData on the main dispatcher.
    /** Loads the request types (fetchAndMap). */
    fun fetchAndMap() = viewModelScope.launch(dispatchers.strings) { loadRequestTypes() }

    /** Loads the components and impacts of the chosen request type. */
    fun resolveRequestType(requestTypeName: String) =
        viewModelScope.launch(dispatchers.strings) { ResolveRequestTypeAction(this@SupportViewModel, requestTypeName)() }

    companion object {
        // Copies the selected attachments to temporary files and wraps them as multipart form parts.
        @JvmStatic
        suspend fun uploadAttachments(model: SupportViewModel): List<MultipartBody.Part>? {
            // A null value and an empty list both return null rather than an empty list of parts.
            val attachments = model.attachments.value ?: return null
            if (attachments.isEmpty()) return null

            val fileDomains = attachments.map {
                val modelDomain = SupportAttachmentDomain(it.fileName, it.fileSize, it.fileUri, it.fileType)
                // map runs in order, so the files are copied one at a time, each on
                // Dispatchers.IO.
                withContext(Dispatchers.IO) {
                    CopyAttachmentToTempFile(model.attachmentContext, modelDomain)()
                }
            }
            // Failed copies are dropped before indexing. For example, with three attachments where
            // the middle copy fails, the parts are named attachments[0] and attachments[1].
            val files = fileDomains.filterNotNull()
            val multipartList = files.mapIndexed { index, item ->
                val requestBody = item.file.asRequestBody("application/octet-stream".toMediaType())
                // Each part gets its own indexed field name and keeps its original file name.
                MultipartBody.Part.createFormData("attachments[$index]", item.fileName, requestBody)
            }

            // This can be an empty list when every copy fails, unlike the null returned when there
            // are no attachments.
            return multipartList
        }
    }
}

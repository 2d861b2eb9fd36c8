/*
 * Wraps DeviceResourcesService for device resources. Each method builds a Retrofit Call, passes it
 * to requestExecutor.executeSafely with true, and reshapes the returned Resource's payload into
 * domain types. Every method forwards slotContent.include as the include query value.
 */
package device.resources

import app.auth3.ApiResponseHandler
import app.file.mapper.toAttachmentRecord
import app.file.mapper.toFileRecord
import app.media.repository.SlotContent
import app.model.page.DataListWrapper
import app.resource.domain.ResourceDocumentDomain
import app.resource.domain.ResourceQuestionDomain
import app.resource.domain.ResourceVideoDomain
import app.util2.Resource
import app.util2.map
import app.util2.mapNotNull

class DeviceResourcesRepository(private val requestExecutor: ApiResponseHandler,
                                private val deviceResourcesService: DeviceResourcesService) {
    /**
     * The document is requested with compressed set to false. Only the data field of the returned
     * ResourceUrlEntity is kept, so the Resource carries that string or null.
     */
    suspend fun fetchDocument(deviceModelNumber : String, documentId : String, deliveryType : String, slotContent: SlotContent) : Resource<String?> {
        return deviceResourcesService.fetchDocument(deviceModelNumber, documentId, deliveryType, false, includeString = slotContent.include).run {
            requestExecutor.executeSafely(this, true)
        }.map { it?.data }
    }

    /**
     * The page number is forwarded unchanged, and the document entity payload is converted with
     * toFileRecord.
     */
    suspend fun fetchDocuments(deviceModelNumber: String, slotContent: SlotContent, page: Int) :  Resource<DataListWrapper<ResourceDocumentDomain>> {
        return deviceResourcesService.fetchDocuments(deviceModelNumber, includeString = slotContent.include, page = page).run {
            requestExecutor.executeSafely(this, true)
        }.mapNotNull { it.toFileRecord() }
    }

    /**
     * Questions are copied field by field (id, title, displayOrder, description, content) into
     * ResourceQuestionDomain. A field added to the entity will not reach the domain object unless
     * it is added here too.
     */
    suspend fun fetchQuestions(deviceModelNumber: String, slotContent: SlotContent, page: Int) :  Resource<DataListWrapper<ResourceQuestionDomain>> {
        return deviceResourcesService.fetchQuestions(deviceModelNumber, includeString = slotContent.include, page = page).run {
            requestExecutor.executeSafely(this, true)
        }.mapNotNull { question ->
            question.run { ResourceQuestionDomain(id = id, title =  title, displayOrder = displayOrder, description = description, content = content) }
        }
    }

    /**
     * Videos follow the same paged pattern as documents but are converted with toAttachmentRecord.
     */
    suspend fun fetchVideos(deviceModelNumber: String, slotContent: SlotContent, page: Int) :  Resource<DataListWrapper<ResourceVideoDomain>> {
        return deviceResourcesService.fetchVideos(deviceModelNumber, includeString = slotContent.include, page = page).run {
            requestExecutor.executeSafely(this, true)
        }.mapNotNull { it.toAttachmentRecord() }
    }
}

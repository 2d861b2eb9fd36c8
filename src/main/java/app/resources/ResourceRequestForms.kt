package app.resources

import app.media.repository.ResourceRepository
import app.resource.ResourceCommon
import app.media.repository.SlotContent
import device.resources.DeviceResourcesRepository

/*
 * The names the resource loaders give the app's and a device model's resource requests.
 */

suspend fun ResourceRepository.getAppQuestions(query: SlotContent, page: Int) = fetchQuestions(query, page)

suspend fun ResourceRepository.getAppDocuments(query: SlotContent, page: Int) = fetchDocuments(query, page)

suspend fun ResourceRepository.loadVideos(page: Int) = fetchVideos(page)

/** The next page of the app's questions. */
suspend fun ResourceRepository.loadCombined(query: SlotContent, page: Int) = fetchQuestions(query, page)

/** The document's address of the given kind ("url"). */
suspend fun ResourceRepository.getAppDocumentUrl(resourceId: String, path: String, slot: SlotContent) =
    fetchDocument(resourceId, path, slot)

suspend fun DeviceResourcesRepository.loadVideos(modelNumber: String, query: SlotContent, page: Int) =
    fetchVideos(modelNumber, query, page)

/** The next page of the device model's questions. */
suspend fun DeviceResourcesRepository.loadCombined(modelNumber: String, query: SlotContent, page: Int) =
    fetchQuestions(modelNumber, query, page)

/**
 * A resource in the form the loaders build it: its encoded id, the video's address (the url) and
 * the attachment's file name.
 */
fun ResourceCommon(
    encodedId: String,
    type: ResourceCommon.ResourceType,
    title: String,
    displayOrder: Float,
    description: String?,
    content: String?,
    thumbnail: String?,
    video: String?,
    attachment: String?,
) = ResourceCommon(encodedId, type, title, displayOrder, description, thumbnail, attachment, video, content)

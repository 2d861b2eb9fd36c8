package app.media.repository

import app.auth3.ApiResponseHandler
import app.model.page.DataListWrapper
import app.resource.domain.ResourceDocumentDomain
import app.resource.domain.ResourceQuestionDomain
import app.resource.domain.ResourceVideoDomain
import app.util2.Resource
import app.util2.ResourceUtils

/**
 * Each fetch hands its ApiCall to client.executeSafely and maps the body with one of the mapper
 * objects. The slot content's include string goes along wherever the endpoint accepts one.
 */
public class ResourceRepository(
  private val client: ApiResponseHandler,
  private val resourcesService: ResourceService,
) {
  /**
   * Fetches a list of Questions.
   * @param displayPage The display page of the request
   */
  public suspend fun fetchQuestions(
    page: SlotContent,
    displayPage: Int,
  ): Resource<DataListWrapper<ResourceQuestionDomain>> {
    val apiResult =
      client.executeSafely(
        call =
          resourcesService.getQuestions(
            page = displayPage,
            includeString = page.include,
          ),
        expectBody = true,
      )
    // QuestionMapper turns each question entity into its domain form.
    return ResourceUtils.mapNotNull(apiResult, QuestionMapper)
  }

  /**
   * Fetches a list of Media Items from the endpoint.
   * @param displayPage The display page of the request
   */
  public suspend fun fetchDocuments(
    page: SlotContent,
    displayPage: Int,
  ): Resource<DataListWrapper<ResourceDocumentDomain>> {
    val apiResult =
      client.executeSafely(
        call =
          resourcesService.getDocuments(
            page = displayPage,
            includeString = page.include,
          ),
        expectBody = true,
      )
    return ResourceUtils.mapNotNull(apiResult, MediaItemMapper)
  }

  /**
   * Fetches videos for a specified display page.
   * @param displayPage The display page number.
   * @return The list of videos for the specified display page.
   */
  public suspend fun fetchVideos(displayPage: Int): Resource<DataListWrapper<ResourceVideoDomain>> {
    // getVideos takes only a page, so no include string is sent here.
    val apiResult =
      client.executeSafely(
        call =
          resourcesService.getVideos(
            page = displayPage,
          ),
        expectBody = true,
      )
    return ResourceUtils.mapNotNull(apiResult, VideoMapper)
  }

  /**
   * Fetches a document from the provided resource.
   * @param documentId The ID of the document.
   * @param deliveryType The delivery type of the document.
   * @param page The slot content of the document.
   * @return The fetched document as a string.
   */
  public suspend fun fetchDocument(
    documentId: String,
    deliveryType: String,
    page: SlotContent,
  ): Resource<String?> {
    // Uses map with DocumentToResourceMapper, which returns null for a null entity, so the result
    // can hold a null string. The compressed flag keeps its default of false.
    return ResourceUtils.map(
      client.executeSafely(
        call =
          resourcesService.getDocument(
            id = documentId,
            deliveryType = deliveryType,
            includeString = page.include,
          ),
        expectBody = true,
      ),
      DocumentToResourceMapper,
    )
  }
}

package app.media.repository

import app.model.page.DataListWrapper
import app.resource.entity.ResourceDocumentEntity
import app.resource.entity.ResourceQuestionEntity
import app.resource.entity.ResourceUrlEntity
import app.resource.entity.ResourceVideoEntity
import http.Get
import retrofit2.http.Path
import retrofit2.http.Query
import model.ApiCall

/**
 * Interface for accessing resources.
 *
 */
public interface ResourceService {
  /**
   * Get documents.
   *
   * @param page   The display page number.
   * @return The paging wrapper holding a list of documents.
   */
  @Get("media/documents")
  public fun getDocuments(
    @Query("page") page: Int,
    @Query("include") includeString: String,
  ): ApiCall<DataListWrapper<ResourceDocumentEntity>>

  /**
   * Get a document type media item.
   *
   * @param id of the document to load
   * @param deliveryType delivery type of the document to load
   * @param compressed indicates if the content should be compressed
   * @param includeString Relationships the document is accompanied with.
   * @return The document resource.
   */
  @Get("media/documents/{id}")
  public fun getDocument(
    @Path("id") id: String,
    @Query("delivery_type") deliveryType: String,
    @Query("compressed") compressed: Boolean = false,
    @Query("include") includeString: String,
  ): ApiCall<ResourceUrlEntity>

  /**
   * Get videos.
   *
   * @param page The display page number.
   * @return The paging wrapper holding a list of videos.
   */
  @Get("media/videos")
  public fun getVideos(
    @Query("page") page: Int,
  ): ApiCall<DataListWrapper<ResourceVideoEntity>>

  /**
   * Get questions.
   *
   * @param page The display page number.
   * @return The paging wrapper holding a list of questions.
   */
  @Get("media/questions")
  public fun getQuestions(
    @Query("page") page: Int,
    @Query("include") includeString: String,
  ): ApiCall<DataListWrapper<ResourceQuestionEntity>>
}

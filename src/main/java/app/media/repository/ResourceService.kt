package app.media.repository

import app.model.page.DataListWrapper
import app.resource.entity.ResourceDocumentEntity
import app.resource.entity.ResourceQuestionEntity
import app.resource.entity.ResourceUrlEntity
import app.resource.entity.ResourceVideoEntity
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Call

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
  @GET("media/documents")
  public fun getDocuments(
    @Query("page") page: Int,
    @Query("include") includeString: String,
  ): Call<DataListWrapper<ResourceDocumentEntity>>

  /**
   * Get a document type media item.
   *
   * @param id of the document to load
   * @param deliveryType delivery type of the document to load
   * @param compressed indicates if the content should be compressed
   * @param includeString Relationships the document is accompanied with.
   * @return The document resource.
   */
  @GET("media/documents/{id}")
  public fun getDocument(
    @Path("id") id: String,
    @Query("delivery_type") deliveryType: String,
    @Query("compressed") compressed: Boolean = false,
    @Query("include") includeString: String,
  ): Call<ResourceUrlEntity>

  /**
   * Get videos.
   *
   * @param page The display page number.
   * @return The paging wrapper holding a list of videos.
   */
  @GET("media/videos")
  public fun getVideos(
    @Query("page") page: Int,
  ): Call<DataListWrapper<ResourceVideoEntity>>

  /**
   * Get questions.
   *
   * @param page The display page number.
   * @return The paging wrapper holding a list of questions.
   */
  @GET("media/questions")
  public fun getQuestions(
    @Query("page") page: Int,
    @Query("include") includeString: String,
  ): Call<DataListWrapper<ResourceQuestionEntity>>
}

/*
 * Wraps the SupportApi calls: each Call runs through executeSafely with true, and ResourceUtils
 * converts its result using one of the mapper objects below. Creating a request first turns the
 * domain fields into JSON with Gson, then splits that JSON into multipart form parts. Single
 * lookups use mappers that accept null, while the list of types is mapped with mapNotNull and a
 * mapper that does not.
 */
package app.support.requests

import app.auth3.ApiResponseHandler
import app.support.CreateSupportIssueDomain
import app.support.SupportIssueDomain
import app.support.SupportRequestTypeDomain
import app.support.mapper.SupportRequestMapper as RequestTypeDtoMapper
import app.support2.CreateSupportIssueEntity
import app.support2.SupportIssueEntity
import app.support2.SupportRequestTypeEntity
import app.util2.ResourceUtils
import com.google.gson.Gson
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.util.HashMap

class SupportRequestRepository(
    private val supportService: SupportApi,
    private val executor: ApiResponseHandler
) {

    // Every non-empty field of the serialized request is sent as its own multipart form part.
    suspend fun createRequest(request: CreateSupportIssueDomain, files: List<MultipartBody.Part>) =
        ResourceUtils.map(executor.executeSafely(
            supportService.postRequest(Gson().toJson(CreateSupportIssueEntity(request.requestTypeId, request.components, request.summary, request.description, request.impacts, request.email)).let { JSONObject(it) }.let {
                HashMap<String, RequestBody>().apply {
                    // Keys whose optString value is empty are skipped through return@forEach, so
                    // null fields, which Gson leaves out, and blank strings send no part. Values
                    // that are not strings go as their JSON text. toRequestBody(null) attaches no
                    // media type.
                    it.keys().forEach { key ->
                        put(key, (it.optString(key).takeIf { it.isNotEmpty() } ?: return@forEach).toRequestBody(null))
                    }
                }
            }, files),
            true), SupportRequestMapper)

    suspend fun getRequestType(requestTypeId: String) = ResourceUtils.map(executor.executeSafely(
        supportService.fetchRequestType(requestTypeId),
        true), RequestTypeMapper)


    suspend fun getRequestTypes() = ResourceUtils.mapNotNull(executor.executeSafely(
        supportService.fetchRequestTypes(),
        true), RequestTypeDetailMapper)

    /**
     * A null entity from the create call maps to null instead of failing.
     */
    object SupportRequestMapper: (SupportIssueEntity?) -> SupportIssueDomain? by { entity ->
        entity?.let { SupportIssueDomain(it.id, it.key, it.status, it.requestTypeId, it.components, it.summary, it.description) }
    }

    /**
     * Both type mappers delegate to toDto on the imported alias RequestTypeDtoMapper; this one
     * passes null through for single lookups.
     */
    object RequestTypeMapper : (SupportRequestTypeEntity?) -> SupportRequestTypeDomain? by { it?.let(RequestTypeDtoMapper::toDto) }

    /**
     * This non-null variant is applied to each element of the fetched type list.
     */
    object RequestTypeDetailMapper : (SupportRequestTypeEntity) -> SupportRequestTypeDomain by { RequestTypeDtoMapper.toDto(it) }
}

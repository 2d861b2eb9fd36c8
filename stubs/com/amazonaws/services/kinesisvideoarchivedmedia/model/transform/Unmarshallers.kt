// Stand-in for aws-android-sdk-kinesisvideo-archivedmedia (not served): turn the service's JSON error
// answers into its exceptions, matched by error code.
package com.amazonaws.services.kinesisvideoarchivedmedia.model.transform

import com.amazonaws.AmazonServiceException
import com.amazonaws.http.JsonErrorResponseHandler.JsonErrorResponse
import com.amazonaws.services.kinesisvideoarchivedmedia.model.*
import com.amazonaws.transform.JsonErrorUnmarshaller

open class ErrorCodeUnmarshaller(private val type: Class<out AmazonServiceException>) : JsonErrorUnmarshaller(type) {
    override fun match(error: JsonErrorResponse): Boolean = error.errorCode == type.simpleName

    override fun unmarshall(error: JsonErrorResponse): AmazonServiceException =
        super.unmarshall(error).also { it.errorCode = type.simpleName }
}

class ClientLimitExceededExceptionUnmarshaller : ErrorCodeUnmarshaller(ClientLimitExceededException::class.java)
class InvalidArgumentExceptionUnmarshaller : ErrorCodeUnmarshaller(InvalidArgumentException::class.java)
class InvalidCodecPrivateDataExceptionUnmarshaller : ErrorCodeUnmarshaller(InvalidCodecPrivateDataException::class.java)
class InvalidMediaFrameExceptionUnmarshaller : ErrorCodeUnmarshaller(InvalidMediaFrameException::class.java)
class MissingCodecPrivateDataExceptionUnmarshaller : ErrorCodeUnmarshaller(MissingCodecPrivateDataException::class.java)
class NoDataRetentionExceptionUnmarshaller : ErrorCodeUnmarshaller(NoDataRetentionException::class.java)
class NotAuthorizedExceptionUnmarshaller : ErrorCodeUnmarshaller(NotAuthorizedException::class.java)
class ResourceNotFoundExceptionUnmarshaller : ErrorCodeUnmarshaller(ResourceNotFoundException::class.java)
class UnsupportedStreamMediaTypeExceptionUnmarshaller : ErrorCodeUnmarshaller(UnsupportedStreamMediaTypeException::class.java)

/*
 * Turns a search engine HTTP error into an exception: an HttpException for codes of 200 or above,
 * and an IOException for any lower code.
 */
package errors

import com.mapbox.search.internal.bindgen.Error
import ip.HttpException
import java.io.IOException

object ErrorMapper {
    fun toException(error: Error): Exception {
        // Any error whose type is not HTTP_ERROR fails here with the IllegalStateException thrown
        // by check.
        check(error.typeInfo == Error.Type.HTTP_ERROR)
        return if (error.httpError.httpCode >= 200) {
            HttpException(
                error.httpError.message,
                error.httpError.httpCode
            )
        } else {
            IOException(error.httpError.message)
        }
    }
}

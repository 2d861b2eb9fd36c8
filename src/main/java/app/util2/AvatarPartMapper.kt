package app.util2

import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

fun File.toAvatarPart(): MultipartBody.Part {
    // No media type is given, so the part carries no content type.
    val fileBody = asRequestBody()
    return MultipartBody.Part.createFormData("avatar", name, fileBody)
}

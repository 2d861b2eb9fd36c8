package app.util2

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** Wraps an avatar image file as the "avatar" part of a multipart upload. */
object AvatarPartMapper {
    fun toAvatarPart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("avatar", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
}

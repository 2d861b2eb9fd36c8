/*
 * Holds one resource of a given kind, with an ordering value and optional text, file and link
 * fields.
 */
package app.resource

import androidx.annotation.StringRes

import com.pelrotix.halo.R

data class ResourceCommon(
    val id: String,
    val type: ResourceType,
    val title: String,
    val displayOrder: Float,
    val description: String?,
    val thumbnail: String?,
    val fileName: String?,
    val url: String?,
    val content: String?
) {

    /**
     * Each kind maps to the string resource used as its subheader.
     */
    enum class ResourceType(@StringRes val typeStringId: Int) {
        QUESTION(R.string.resource_question_subheader),
        DOCUMENT(R.string.resource_document_subheader),
        BINARY(R.string.resource_binary_subheader),
        ARCHIVE(R.string.resource_archive_subheader),
        VIDEO(R.string.resource_video_subheader),
        /**
         * ALL names no single kind, so it carries 0, Android's null resource id, in place of a
         * subheader.
         */
        ALL(0)
    }
}

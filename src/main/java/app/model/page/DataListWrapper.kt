package app.model.page

import com.google.gson.annotations.SerializedName

/**
 * meta is nullable, so a list response may arrive without pagination data.
 */
data class DataListWrapper<T>(
    @SerializedName("data")
    val data: List<T>,
    @SerializedName("meta")
    val meta: Meta?
) {
    /** The page metadata, under the name the mappers read. */
    val pagination: Meta? get() = meta
}

/*
 * Holds a suggestion action's endpoint, path, optional query and body and a multi-retrieve flag,
 * and lets it pass through an Android Parcel. writeToParcel writes the fields in a fixed order
 * that the nested creator reads back in the same order, so the two must change together. equals
 * and hashCode are written by hand because the body is a ByteArray.
 */
package geocoding

import android.os.Parcel
import android.os.Parcelable

internal data class BaseSuggestAction(
    val endpoint: String,
    val path: String,
    val query: String?,
    val body: ByteArray?,
    val multiRetrievable: Boolean

) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(endpoint)
        out.writeString(path)
        out.writeString(query)
        out.writeByteArray(body)
        // The Boolean is stored as 1 or 0, and the creator treats any non-zero value as true.
        out.writeInt(if (multiRetrievable) 1 else 0)
    }

    // The body is compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseSuggestAction

        if (endpoint != other.endpoint) return false
        if (path != other.path) return false
        if (query != other.query) return false
        if (body != null) {
            if (other.body == null) return false
            if (!body.contentEquals(other.body)) return false
        } else if (other.body != null) return false
        return multiRetrievable == other.multiRetrievable
    }

    override fun hashCode(): Int {
        var result = endpoint.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (query?.hashCode() ?: 0)
        // contentHashCode keeps the hash in line with the content-based equals, so equal bodies
        // held in different arrays hash alike.
        result = 31 * result + (body?.contentHashCode() ?: 0)
        result = 31 * result + multiRetrievable.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseSuggestAction> = BaseSuggestActionCreator()
    }

    class BaseSuggestActionCreator : Parcelable.Creator<BaseSuggestAction> {
        /**
         * Endpoint and path are read as non-null, so a parcel holding null in either throws here.
         */
        override fun createFromParcel(parcel: Parcel): BaseSuggestAction = with(parcel) {
            BaseSuggestAction(
                endpoint = readString()!!,
                path = readString()!!,
                query = readString(),
                body = createByteArray(),
                multiRetrievable = readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<BaseSuggestAction?> = arrayOfNulls(size)
    }
}

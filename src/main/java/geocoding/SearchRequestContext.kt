/*
 * Carries a search request's API type, keyboard locale, screen orientation and response UUID
 * through an Android Parcel. Enums travel by name and are rebuilt with valueOf, and the creator
 * reads the fields in the exact order writeToParcel writes them.
 */
package geocoding

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.search.internal.bindgen.ApiType
import screen.ScreenOrientation
import java.util.Locale

internal data class SearchRequestContext(
    val apiType: ApiType,
    val keyboardLocale: Locale?,
    val screenOrientation: ScreenOrientation?,
    val responseUuid: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // On reading, valueOf throws if this name matches no ApiType constant.
        out.writeString(apiType.name)
        out.writeSerializable(keyboardLocale)
        // A 0/1 marker comes before the nullable orientation, so the reader knows whether a name
        // string follows.
        if (screenOrientation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(screenOrientation.name)
        }
        out.writeString(responseUuid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchRequestContext> = SearchRequestContextCreator()
    }

    class SearchRequestContextCreator : Parcelable.Creator<SearchRequestContext> {

        override fun createFromParcel(parcel: Parcel): SearchRequestContext = with(parcel) {
            SearchRequestContext(
                apiType = ApiType.valueOf(readString()!!),
                keyboardLocale = readSerializable() as Locale?,
                screenOrientation = if (readInt() == 0) null else ScreenOrientation.valueOf(readString()!!),
                responseUuid = readString(),
            )
        }

        override fun newArray(size: Int): Array<SearchRequestContext?> = arrayOfNulls(size)
    }
}

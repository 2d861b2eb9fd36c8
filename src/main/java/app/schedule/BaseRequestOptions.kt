/*
 * Parcels a search request's core options together with a request context. The core goes in as a
 * Serializable, then the context writes itself, and the creator reads both back in that same
 * order, so the two sides must change together.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.search.internal.bindgen.RequestOptions
import geocoding.m_2

internal data class BaseRequestOptions(
    val core: RequestOptions,
    val requestContext: m_2,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(core)
        requestContext.writeToParcel(parcel, flags)
    }

    class BaseRequestOptionsCreator : Parcelable.Creator<BaseRequestOptions> {
        override fun createFromParcel(parcel: Parcel): BaseRequestOptions {
            return BaseRequestOptions(
                parcel.readSerializable() as RequestOptions,
                m_2.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<BaseRequestOptions?> {
            return arrayOfNulls(size)
        }
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRequestOptions> = BaseRequestOptionsCreator()
    }
}

/*
 * Parcels a response record: the request options, an optional core response and a reproducibility
 * flag, which the creator reads back in write order.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable
import geocoding.g_2

internal data class BaseResponseInfo(
    val requestOptions: BaseRequestOptions,
    val coreSearchResponse: g_2?,
    val isReproducible: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        requestOptions.writeToParcel(parcel, flags)

        // A leading int marks presence: 0 means null and no response bytes follow, while 1 means
        // the response is written next.
        if (coreSearchResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coreSearchResponse.writeToParcel(parcel, flags)
        }

        // Example: a null response with reproducible true writes the options, then 0, then 1;
        // reading treats any nonzero int as true.
        parcel.writeInt(if (isReproducible) 1 else 0)
    }

    class BaseResponseInfoCreator : Parcelable.Creator<BaseResponseInfo> {
        override fun createFromParcel(parcel: Parcel): BaseResponseInfo {
            return BaseResponseInfo(
                requestOptions = BaseRequestOptions.CREATOR.createFromParcel(parcel),
                coreSearchResponse = when (parcel.readInt() == 0) {
                    true -> null
                    false -> g_2.CREATOR.createFromParcel(parcel)
                },
                isReproducible = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BaseResponseInfo?> {
            return arrayOfNulls(size)
        }
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseResponseInfo> = BaseResponseInfoCreator()
    }
}

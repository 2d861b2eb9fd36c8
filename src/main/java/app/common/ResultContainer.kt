package app.common

import com.google.gson.annotations.SerializedName

/** The "state" object of a device shadow document: the state the device last reported. */
data class ResultContainer<T>(
    @SerializedName("reported") val reported: T?
)

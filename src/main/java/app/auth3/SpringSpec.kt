package app.auth3

import com.google.gson.annotations.SerializedName

/** The JSON error body a Spring backend returns; [msg] is its message. */
data class SpringSpec(@SerializedName("message") val msg: String?)

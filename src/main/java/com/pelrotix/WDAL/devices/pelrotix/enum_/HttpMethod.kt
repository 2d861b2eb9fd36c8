/*
 * Lists the two HTTP verbs, each paired with its lowercase name string.
 */
package com.pelrotix.WDAL.devices.pelrotix.enum_

enum class HttpMethod(val raw: String) {
    GET("get"),
    POST("post")
}

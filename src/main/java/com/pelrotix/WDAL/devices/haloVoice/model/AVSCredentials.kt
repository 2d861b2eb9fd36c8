/*
 * Holds AVS sign-in values and joins them pipe-separated in clientId, redirectUri, authCode order.
 */
package com.pelrotix.WDAL.devices.haloVoice.model

data class AVSCredentials(val authCode: String, val clientId: String, val redirectUri: String) {
    fun formatForHaloVoice(): String = "$clientId|$redirectUri|$authCode"
}

/*
 * Type token that lets Gson deserialize JSON into HaloVoiceV2CommandResponse through a reflected
 * Type.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.google.gson.reflect.TypeToken
import com.pelrotix.WDAL.devices.haloVoice.response.HaloVoiceV2CommandResponse

class V2CommandResponseType : TypeToken<HaloVoiceV2CommandResponse>()

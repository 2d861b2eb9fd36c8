/*
 * Gives Gson the full generic type ArrayList<BTDevices>, which erasure would otherwise lose.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.google.gson.reflect.TypeToken
import com.pelrotix.WDAL.devices.haloVoice.response.BTDevices
import java.util.ArrayList

class BtDevicesListType : TypeToken<ArrayList<BTDevices>>()

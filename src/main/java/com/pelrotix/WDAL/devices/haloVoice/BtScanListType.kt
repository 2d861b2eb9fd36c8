/*
 * Supplies Gson with the complete generic type ArrayList<BTScan> for parsing lists.
 */
package com.pelrotix.WDAL.devices.haloVoice

import com.google.gson.reflect.TypeToken
import com.pelrotix.WDAL.devices.haloVoice.response.BTScan
import java.util.ArrayList

class BtScanListType : TypeToken<ArrayList<BTScan>>()

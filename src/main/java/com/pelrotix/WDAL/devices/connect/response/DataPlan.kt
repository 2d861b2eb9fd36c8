/*
 * Holds a data plan's usage figures as a Payload, with every field a nullable string.
 */
package com.pelrotix.WDAL.devices.connect.response

import com.pelrotix.WDAL.devices.pelrotix.interfaces.Payload

data class DataPlan(val percent_available:String?,
                    val rate_plan:String?,
                    val plan_used:String?,
                    val plan_left:String?):Payload

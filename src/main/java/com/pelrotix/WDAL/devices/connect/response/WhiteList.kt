/*
 * One whitelist entry pairing a MAC with a type and nickname, all required.
 */
package com.pelrotix.WDAL.devices.connect.response

data class WhiteList(
  val mac: String,
  val type: String,
  val nickname:String
)

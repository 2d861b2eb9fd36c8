/*
 * Read-only identity of a network peripheral (name, address, port), which NetworkPeripheral
 * implements.
 */
package com.pelrotix.WDAL.network

interface NPeripheral {
    val name: String
    val address: String
    val port: Int
}

package com.pelrotix.halo.databinding

/** The tank screen's helpers name its view binding TankBinding. */
typealias TankBinding = FragmentTankBinding

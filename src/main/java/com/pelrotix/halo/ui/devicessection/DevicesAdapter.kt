package com.pelrotix.halo.ui.devicessection

import app.ui.list.DeviceTileAdapter

/** The tiles section's adapter: the dashboard's device tile adapter. */
typealias DevicesAdapter = DeviceTileAdapter

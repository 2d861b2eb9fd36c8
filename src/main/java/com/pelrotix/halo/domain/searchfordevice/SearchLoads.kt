package com.pelrotix.halo.domain.searchfordevice

import app.search.lambda.fetchDevicesLambda

/** Loads the device categories into categoriesState (fetchDevicesLambda does the work). */
suspend fun SearchForDeviceViewModel.loadCategories() = fetchDevicesLambda(this)

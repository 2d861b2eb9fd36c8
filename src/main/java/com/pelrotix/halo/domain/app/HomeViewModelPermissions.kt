package com.pelrotix.halo.domain.app

import app.util2.PermissionChecker
import com.pelrotix.halo.domain.home.HomeViewModel

/** The home view model's permission checker, under the name the device screens read it by. */
val HomeViewModel.permissions: PermissionChecker get() = permissionRegistry

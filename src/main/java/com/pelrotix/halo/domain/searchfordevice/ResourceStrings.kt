package com.pelrotix.halo.domain.searchfordevice

import app.util2.ResourceStringProvider

/** A string resource, formatted with args, under the name the search view models read it by. */
internal fun ResourceStringProvider.getString2(id: Int, vararg args: Any): String = getString(id, *args)

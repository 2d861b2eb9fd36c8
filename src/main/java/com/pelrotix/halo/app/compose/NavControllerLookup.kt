package com.pelrotix.halo.app.compose

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

/** The NavController of the navigation host that holds [view]. */
fun findNavController(view: View): NavController = Navigation.findNavController(view)

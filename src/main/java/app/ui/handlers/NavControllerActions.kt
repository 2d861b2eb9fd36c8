package app.ui.handlers

import androidx.navigation.NavController

/** Back to the previous screen, as the handlers' "go back" actions name navigateUp. */
internal fun NavController.goBack(): Boolean = navigateUp()

/*
 * Builds the account screen as a Scaffold whose title and body come from QuickLoginAboutContent,
 * with up-navigation on the left and actions on the right.
 */
package app.settings.callbacks

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun AccountScreen(navController: NavController) =
    Scaffold(
        topBar = {
            TopAppBar(
                title = QuickLoginAboutContent.headerTitle,
                navigationIcon = { NavigateUpContent(navController) },
                actions = { TopAppBarContent(navController) },
                backgroundColor = MaterialTheme.colors.primary,
            )
        },
        content = QuickLoginAboutContent.aboutContent,
    )

/*
 * Holds a selection listener whose invoke only casts its argument to MenuModel, together with a
 * static composable label lookup.
 */
package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.ui.kit.SelectionListener

import app.ui.menu.MenuModel

class ResourceLabelCallback(callback: MenuModel.Callback, i: Int) : SelectionListener {

    override fun invoke(obj: Any?) {
        obj as MenuModel
    }

    /**
     * resolveLabel reads the current composition's resources, so it can only be called from
     * composable code.
     */
    companion object {
        /**
         * Looks the label up from its string resource during composition.
         */
        @JvmStatic
        @Composable
        fun resolveLabel(resId: Int): String = stringResource(resId)
    }
}

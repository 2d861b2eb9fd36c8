/*
 * Offers a helper that resolves a string resource inside its own replaceable group, and a
 * SelectionListener whose invoke only casts its argument to MenuModel. A non-MenuModel argument
 * throws ClassCastException, and null throws NullPointerException.
 */
package app.dropdown;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.kit.SelectionListener;

import app.ui.menu.MenuModel;

public final class ResourceLabelCallback implements SelectionListener {

    public ResourceLabelCallback(MenuModel.Callback callback, int i) {
    }

    /**
     * The group is opened on composer, but resourceComposer, which may be a different instance,
     * performs the lookup.
     */
    public static String resolveLabel(Composer composer, int groupKey, int resId, Composer resourceComposer) {
        composer.startReplaceableGroup(groupKey);
        String label = StringResources_androidKt.stringResource(resId, resourceComposer);
        composer.endReplaceableGroup();
        return label;
    }

    @Override // app.ui.kit.SelectionListener
    public void invoke(Object obj) {
        ((MenuModel) obj).getClass();
    }
}

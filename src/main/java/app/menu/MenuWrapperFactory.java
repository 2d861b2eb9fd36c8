/*
 * Turns support-library menu items and submenus into platform MenuItem and SubMenu objects,
 * caching each wrapper by its source object so repeated calls for the same item return the same
 * wrapper. Anything that is not a support type passes through unchanged. The two caches start as
 * null and are built on first use, and every wrapper is given the context passed at construction.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;
import androidx.collection.SimpleArrayMap;

public abstract class MenuWrapperFactory {

    public final Context context;
    /**
     * Null until the first support item is wrapped; maps each source item to its single wrapper.
     */
    public SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    public SimpleArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapperFactory(Context context) {
        this.context = context;
    }

    // Wrappers are created lazily and reused for the same support item.
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            // Looks up by the original argument, which is the same object as supportMenuItem, so a
            // hit returns the earlier wrapper.
            MenuItem wrappedMenuItem = menuItemCache.get(menuItem);
            if (wrappedMenuItem == null) {
                wrappedMenuItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, wrappedMenuItem);
            }
            return wrappedMenuItem;
        }

        // Plain platform items need no wrapping and are returned as given.
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new SimpleArrayMap<>();
            }
            // A miss builds a new SubMenuWrapper and stores it, so the next call with this submenu
            // reuses it.
            SubMenu wrappedSubMenu = subMenuCache.get(subMenu);
            if (wrappedSubMenu == null) {
                wrappedSubMenu = new SubMenuWrapper(context, supportSubMenu);
                subMenuCache.put(supportSubMenu, wrappedSubMenu);
            }
            return wrappedSubMenu;
        }

        return subMenu;
    }
}

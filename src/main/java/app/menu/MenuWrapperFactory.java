package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import p4.b_2;
import p4.c_2;
import v0.i_2;

/**
 * Each factory keeps its own caches, so a wrapper is reused only within the same factory.
 */
public abstract class MenuWrapperFactory {

    public final Context context;
    /**
     * Both caches stay null until the first matching support object is wrapped.
     */
    public i_2<b_2, MenuItem> menuItemCache;
    public i_2<c_2, SubMenu> subMenuCache;

    public MenuWrapperFactory(Context context) {
        this.context = context;
    }

    // Wrappers are created lazily and reused for the same support item.
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        // Any other MenuItem is returned unchanged and never cached.
        if (menuItem instanceof b_2) {
            b_2 supportMenuItem = (b_2) menuItem;
            if (menuItemCache == null) {
                menuItemCache = new i_2<>();
            }
            MenuItem wrappedMenuItem = menuItemCache.get(menuItem);
            if (wrappedMenuItem == null) {
                wrappedMenuItem = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, wrappedMenuItem);
            }
            return wrappedMenuItem;
        }

        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        // Any other SubMenu is returned unchanged and never cached.
        if (subMenu instanceof c_2) {
            c_2 supportSubMenu = (c_2) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new i_2<>();
            }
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

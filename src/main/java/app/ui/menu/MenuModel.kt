package app.ui.menu

/** A menu entry; its Callback is the party that hears of the entry's selection. */
class MenuModel {
    interface Callback
}

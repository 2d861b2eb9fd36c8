package app.ui.actions2

/** The toolbar-menu handler of the device screens under the name the device-connect screen uses. */
typealias FragmentNavigationHandler = SingleBankPanelMenuHandler

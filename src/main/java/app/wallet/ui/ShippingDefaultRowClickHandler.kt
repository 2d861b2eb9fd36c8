package app.wallet.ui

/** The default row's click: the same flip as the switch's toggle action. */
typealias ShippingDefaultRowClickHandler = ShippingDefaultToggleAction

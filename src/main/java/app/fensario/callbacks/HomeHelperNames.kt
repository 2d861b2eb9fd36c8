package app.fensario.callbacks

// Other names the home screen's helpers give to helpers of this package.

/** OK on the "device name changed" dialog: applies the new name. */
typealias DeviceNameOkListener = DeviceRenameDialogHandler

/** OK on the rename error dialog: puts the current name back. */
typealias DeviceErrorOkListener = HomeRenameDialogHandler

/** Confirming a nickname change saves it. */
internal typealias HomeNicknameConfirmLambda = HomeRenameLambda

/** A status that needs the ODU is shown a moment later, once the ODU state is known. */
typealias DelayedStatusUpdate = OduDisconnectedRunnable

/** The home screen's shimmers are the placeholder layouts themselves. */
internal val com.facebook.shimmer.ShimmerFrameLayout.shimmerLayout: com.facebook.shimmer.ShimmerFrameLayout
    get() = this

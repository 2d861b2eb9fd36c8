package screen

/** The screen kinds the layouts tell apart through R.integer.screen_mode: 1 phone, 2 tablet portrait, else tablet landscape. */
enum class ScreenMode {
    PHONE,
    TABLET_PORTRAIT,
    TABLET_LANDSCAPE,
}

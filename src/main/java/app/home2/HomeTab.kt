package app.home2

/** The two tabs of the home screen: the device dashboard and the map. */
enum class HomeTab { DASHBOARD, GEO }

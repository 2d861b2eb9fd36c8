/*
 * Pairs an id with an optional wallpaper resource id or file path.
 */
package api.dto

data class PropertyWallpaperEntity(
    val id: String,
    val wallpaperResourceId: Int?,
    val wallpaperFilePath: String?
)

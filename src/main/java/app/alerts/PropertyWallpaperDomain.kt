/*
 * Ties an id to a wallpaper given as a nullable resource id and a nullable file path.
 */
package app.alerts

data class PropertyWallpaperDomain(
        val id:String,
        val wallpaperResourceId:Int?,
        val wallpaperFilePath: String?
) {
}

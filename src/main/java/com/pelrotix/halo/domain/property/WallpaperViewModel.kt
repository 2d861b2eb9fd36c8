/*
 * Keeps the wallpaper choice for an RV or space: either one of the bundled default drawables or a
 * photo's path, both held as plain vars under several alias names. Each method that takes an id
 * launches on dispatchers.assets within viewModelScope. Loads post their result to wallpaperState,
 * while removals report nothing back.
 */
package com.pelrotix.halo.domain.property

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model3.Wallpaper
import app.alerts.PropertyWallpaperDomain
import app.di4.SettingsProvider
import storage.sync.LocalStore
import com.pelrotix.halo.R
import kotlinx.coroutines.launch
import app.property.tasks.WallpaperMessageSender

class WallpaperViewModel(
    val accountRepository: LocalStore,
    val dispatchers: SettingsProvider,
): ViewModel() {
    val wallpaperState = MutableLiveData<PropertyWallpaperDomain>()
    /**
     * Builds a new list on each call, with one Wallpaper per drawable in the order listed (eleven
     * in total), so index 0 is the blue default. The list is sized up front.
     */
    fun createDefaultWallpapers(): ArrayList<Wallpaper> {
        val defaultWallpaperResIds = listOf(
            R.drawable.default_wallpaper_blue,
            R.drawable.default_wallpaper_green,
            R.drawable.default_wallpaper_orange,
            R.drawable.default_wallpaper_purple,
            R.drawable.default_wallpaper_red,
            R.drawable.default_wallpaper_yellow,
            R.drawable.default_wallpaper_midwest,
            R.drawable.default_wallpaper_northeast,
            R.drawable.default_wallpaper_southeast,
            R.drawable.default_wallpaper_southwest,
            R.drawable.default_wallpaper_west
        )
        return defaultWallpaperResIds.mapTo(ArrayList(defaultWallpaperResIds.size)) { Wallpaper(it) }
    }

    var selectedWallpaperIndex: Int? = null
    var selectedWallpaperId: String? = null
    // The selection under the names the screens read it by: the chosen default wallpaper's drawable
    // (selectedWallpaperIndex) and the chosen photo's address (selectedWallpaperId).
    var selectedWallpaperResourceId by ::selectedWallpaperIndex
    /**
     * Each alias delegates to a property reference, so every alias reads and writes one of the
     * same two fields; setting filePath changes selectedWallpaperId itself.
     */
    var resourceId by ::selectedWallpaperIndex
    var selectedWallpaperUri by ::selectedWallpaperId
    var selectedWallpaperPath by ::selectedWallpaperId
    var filePath by ::selectedWallpaperId

    /** Stores the current selection as the wallpaper of the RV or space with this id. */
    fun update(id: String) = viewModelScope.launch(dispatchers.assets) { WallpaperMessageSender(this@WallpaperViewModel, id) }

    /**
     * update only constructs a WallpaperMessageSender with this model and the id inside the
     * launched coroutine. refresh and loadWallpaper are plain aliases.
     */
    fun refresh(id: String) = update(id)

    fun loadWallpaper(id: String) = selectWallpaper(id)

    fun selectWallpaper(id: String) {
        viewModelScope.launch(dispatchers.assets) {
            // FetchItemLambda is built and invoked in one expression, and postValue hands the
            // result to observers from the coroutine's thread.
            wallpaperState.postValue(storage.sync.FetchItemLambda(accountRepository, id)())
        }
    }

    fun removeWallpaper(id: String) {
        viewModelScope.launch(dispatchers.assets) {
            // Removes the stored item; no result or error is published.
            accountRepository.removeItem(id)
        }
    }
}

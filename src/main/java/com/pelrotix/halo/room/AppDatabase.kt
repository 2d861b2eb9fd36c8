/*
 * Declares the Room database that exposes two DAOs, one for property wallpapers and one for
 * network cache entries.
 */
package com.pelrotix.halo.room

import app.cache.ItemDao
import app.cache.PlaceDao
import androidx.room.RoomDatabase

public abstract class AppDatabase : RoomDatabase() {
  public abstract fun propertyWallpaperDao(): PlaceDao
  public abstract fun networkCacheDao(): ItemDao
}

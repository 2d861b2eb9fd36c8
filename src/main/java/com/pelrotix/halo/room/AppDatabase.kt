package com.pelrotix.halo.room

import app.cache.ItemDao
import app.cache.PlaceDao
import persistence.Transaction

/**
 * AppDatabase_Impl implements these, creating each DAO once and only when it is first requested.
 */
public abstract class AppDatabase : Transaction() {
  public abstract fun propertyWallpaperDao(): PlaceDao
  public abstract fun networkCacheDao(): ItemDao
}

/*
 * Implements the Room database behind the two DAOs, backed by two tables: property_wallpaper and
 * network_cache. createOpenHelper hands Room a delegate that creates the tables, runs the
 * callbacks, and checks the live schema against the expected columns when the database opens. It
 * also checks the identity hash stored in room_master_table. Version 2 is reached from version 1
 * through one auto-migration. clearAllTables, the invalidation tracker and the DAO accessors all
 * use the same two table names, so adding a table means updating each of those places.
 */
package com.pelrotix.halo.room

import app.cache.ItemDao
import dao.NetworkCacheDao_Impl
import app.cache.PlaceDao
import dao.PropertyWallpaperDao_Impl
import java.util.Collections
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import migration.StartEndMigration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

public class AppDatabase_Impl :
    AppDatabase() {
  /**
   * Each DAO is built once, on the first call to its accessor, and reused after that; Kotlin's
   * default lazy is synchronized, so concurrent first calls still share one instance.
   */
  private val _propertyWallpaperDao: Lazy<PlaceDao> = lazy {
     PropertyWallpaperDao_Impl(this)
  }


  private val _networkCacheDao: Lazy<ItemDao> = lazy {
     NetworkCacheDao_Impl(this)
  }


  /**
   * The delegate is built with schema version 2; RoomOpenHelper compares the stored identity hash
   * with the first hash string to detect a schema change that no migration covers.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(2) {
      // Runs only when the database file is new; it creates both tables and records the identity
      // hash that later opens are checked against.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `property_wallpaper` (`id` TEXT NOT NULL, `wallpaper_resource_id` INTEGER, `wallpaper_file_path` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `network_cache` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This identity hash is also passed to RoomOpenHelper below; the two values must stay
        // identical.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e80d27d36c02214c766e7df1c1dfb685')")
      }

      // Used for destructive migration: both tables are dropped, and then every registered
      // callback is told through onDestructiveMigration.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `property_wallpaper`")
        db.execSQL("DROP TABLE IF EXISTS `network_cache`")
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (callback: RoomDatabase.Callback in _callbacks) {
            callback.onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (callback: RoomDatabase.Callback in _callbacks) {
            callback.onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase must be set before the invalidation tracker starts, because the tracker and
        // the DAOs work through this open connection.
        this@AppDatabase_Impl.mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (callback: RoomDatabase.Callback in _callbacks) {
            callback.onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Turns foreign key enforcement back on after a migration, although neither table declares
        // any foreign keys.
        db.execSQL("PRAGMA foreign_keys = ON")
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds on disk; on the first mismatch it returns false with both descriptions, and Room
      // reports this as a failed migration.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPropertyWallpaper: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // For id, true and 1 mean the column is NOT NULL and is the first primary key column; the
        // nullable wallpaper columns use false and 0.
        _columnsPropertyWallpaper.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsPropertyWallpaper.put("wallpaper_resource_id", TableInfo.Column("wallpaper_resource_id", "INTEGER", false, 0, null, 1))
        _columnsPropertyWallpaper.put("wallpaper_file_path", TableInfo.Column("wallpaper_file_path", "TEXT", false, 0, null, 1))
        val _foreignKeysPropertyWallpaper: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPropertyWallpaper: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPropertyWallpaper: TableInfo = TableInfo("property_wallpaper", _columnsPropertyWallpaper, _foreignKeysPropertyWallpaper, _indicesPropertyWallpaper)
        val _existingPropertyWallpaper: TableInfo = TableInfo.read(db, "property_wallpaper")
        if (!_infoPropertyWallpaper.equals(_existingPropertyWallpaper)) {
          return RoomOpenHelper.ValidationResult(false, "property_wallpaper(com.pelrotix.halo.models.entity.nexus.property.PropertyWallpaperEntity).\n Expected:\n"
              + _infoPropertyWallpaper + "\n Found:\n" + _existingPropertyWallpaper)
        }
        val _columnsNetworkCache: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsNetworkCache.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        // In network_cache every column is NOT NULL, so rows inserted by a migration without
        // timestamp or data would fail this check.
        _columnsNetworkCache.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsNetworkCache.put("data", TableInfo.Column("data", "TEXT", true, 0, null, 1))
        val _foreignKeysNetworkCache: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesNetworkCache: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoNetworkCache: TableInfo = TableInfo("network_cache", _columnsNetworkCache, _foreignKeysNetworkCache, _indicesNetworkCache)
        val _existingNetworkCache: TableInfo = TableInfo.read(db, "network_cache")
        if (!_infoNetworkCache.equals(_existingNetworkCache)) {
          return RoomOpenHelper.ValidationResult(false, "network_cache(com.pelrotix.halo.room.dao.NetworkCacheEntity).\n Expected:\n"
              + _infoNetworkCache + "\n Found:\n" + _existingNetworkCache)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e80d27d36c02214c766e7df1c1dfb685", "0304656a0e96b28cc29aa4a543de3dd5")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Must run off the main thread; the rows are deleted inside one transaction so that either both
   * tables are emptied or neither is.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `property_wallpaper`")
      _db.execSQL("DELETE FROM `network_cache`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The WAL checkpoint flushes pending pages so that VACUUM can reclaim the space. VACUUM
      // cannot run inside a transaction, so it is skipped when this call is nested in an outer
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Watches both tables so that observers are notified when either one changes; there are no
   * shadow tables or views to map.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "property_wallpaper", "network_cache")
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The only migration is the step from version 1 to 2, and no AutoMigrationSpec classes are
   * required for it.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    _autoMigrations.add(StartEndMigration(1, 2))
    return _autoMigrations
  }

  /**
   * Neither DAO needs a type converter, so each one maps to an empty list.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(PlaceDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ItemDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  public override fun propertyWallpaperDao(): PlaceDao = _propertyWallpaperDao.value

  public override fun networkCacheDao(): ItemDao = _networkCacheDao.value
}

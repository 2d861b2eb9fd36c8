package migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The database's migration between two versions: it creates whichever of the current schema's
 * tables (AppDatabase_Impl's statements) the older file lacks.
 */
public final class StartEndMigration extends Migration {
    public StartEndMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `property_wallpaper` (`id` TEXT NOT NULL, `wallpaper_resource_id` INTEGER, `wallpaper_file_path` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `network_cache` (`id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `data` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}

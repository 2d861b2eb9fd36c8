/*
 * Keeps each property's wallpaper choice in the property_wallpaper table, either a resource id or
 * a file path, both nullable. insertPlace and deleteByName write inside their own transactions on
 * Room's transaction side, and findByName reads one row as a cancellable query. The insert and
 * delete statements are built once in the constructor and reused; the delete statement is borrowed
 * and returned around each call.
 */
package dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import api.dto.PropertyWallpaperEntity;
import app.cache.PlaceDao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room's implementation of the property_wallpaper DAO (app.cache.PropertyWallpaperDao's queries). */
public final class PropertyWallpaperDao_Impl implements PlaceDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PropertyWallpaperEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteByIdAdapter;

    public PropertyWallpaperDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<PropertyWallpaperEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `property_wallpaper` (`id`,`wallpaper_resource_id`,`wallpaper_file_path`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, PropertyWallpaperEntity entity) {
                statement.bindString(1, entity.getId());
                // Both wallpaper columns may be null, and a null binds NULL. Otherwise the Integer
                // resource id is widened to a long. Example: ("a", null, "/w.jpg") stores NULL in
                // column 2 and the path in column 3.
                if (entity.getWallpaperResourceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getWallpaperResourceId());
                }
                if (entity.getWallpaperFilePath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getWallpaperFilePath());
                }
            }
        };
        this.deleteByIdAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM property_wallpaper WHERE id = ?";
            }
        };
    }

    @Override
    public Object insertPlace(PropertyWallpaperEntity place, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(place);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteByName(String id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> {
            // The shared statement is bound afresh on each call. The finally below returns it even
            // when the delete throws.
            SupportSQLiteStatement statement = deleteByIdAdapter.acquire();
            // A null id binds NULL, and id = NULL is never true in SQL, so no row is deleted.
            if (id == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, id);
            }
            try {
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Without this mark, endTransaction rolls the delete back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            } finally {
                deleteByIdAdapter.release(statement);
            }
        }, continuation);
    }

    @Override
    public Object findByName(String id, Continuation<? super PropertyWallpaperEntity> continuation) {
        // Borrowed from Room's query pool with one argument, and released after the single read
        // below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM property_wallpaper WHERE id = ?", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // No matching row gives null rather than an entity with empty fields.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Columns are found by name. getColumnIndexOrThrow throws if the result lacks one.
                int resource = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_resource_id");
                int path = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper_file_path");
                return new PropertyWallpaperEntity(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.isNull(resource) ? null : cursor.getInt(resource),
                        cursor.isNull(path) ? null : cursor.getString(path));
            } finally {
                cursor.close();
                query.release();
            }
        }, continuation);
    }
}

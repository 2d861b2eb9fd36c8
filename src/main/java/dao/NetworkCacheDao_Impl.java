/*
 * Stores and reads network_cache rows (id, timestamp, data) through Room from suspend functions.
 * The insert and both deletes run on Room's transaction side, each inside its own begin/commit
 * pair, and the lookup runs as a cancellable read. The three write statements are built once in
 * the constructor and reused: the insertion adapter binds a whole entity, and the two shared
 * deletes are borrowed with acquire and handed back with release by run.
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

import app.cache.ItemDao;
import app.cache.NetworkCacheEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room's implementation of the network_cache DAO (app.cache.NetworkCacheDao's queries). */
public final class NetworkCacheDao_Impl implements ItemDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<NetworkCacheEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteByIdAdapter;
    public final SharedSQLiteStatement deleteAllAdapter;

    public NetworkCacheDao_Impl(RoomDatabase database) {
        this.database = database;
        // With INSERT OR REPLACE, a row that conflicts on a unique key is replaced rather than the
        // insert failing. bind fills placeholders 1 to 3 in the column order of the query.
        this.insertionAdapter = new EntityInsertionAdapter<NetworkCacheEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `network_cache` (`id`,`timestamp`,`data`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, NetworkCacheEntity entity) {
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getTimestamp());
                statement.bindString(3, entity.getData());
            }
        };
        this.deleteByIdAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // IN with a single placeholder matches the same rows as id = ?.
                return "DELETE FROM network_cache WHERE id IN (?)";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM network_cache";
            }
        };
    }

    @Override
    public Object insert(NetworkCacheEntity networkCache, Continuation<? super Unit> continuation) {
        // Passing true runs the block as a transaction. setTransactionSuccessful must come before
        // endTransaction, or the insert is rolled back; if insert throws, it is rolled back and
        // the exception reaches the caller.
        return CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(networkCache);
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteByKey(String cacheKey, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> run(deleteByIdAdapter, cacheKey), continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, () -> run(deleteAllAdapter, null), continuation);
    }

    /** Runs the shared statement (binding key as its one parameter when given) in a transaction. */
    private Unit run(SharedSQLiteStatement shared, String key) {
        SupportSQLiteStatement statement = shared.acquire();
        // Only the by-id statement has a placeholder, and deleteAll passes null and binds nothing.
        // A null key binds NULL, and IN (NULL) matches no row, so nothing is deleted.
        if (shared == deleteByIdAdapter) {
            if (key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, key);
            }
        }
        // The outer finally hands the statement back to its adapter even when the delete or the
        // commit throws, so the next acquire can reuse it.
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
    }

    @Override
    public Object findByKey(String key, Continuation<? super NetworkCacheEntity> continuation) {
        // Taken from Room's query pool with one argument slot, and bound before the read is
        // scheduled.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM network_cache WHERE id IN (?)", 1);
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        CancellationSignal signal = new CancellationSignal();
        // Passing false runs a plain read, not a transaction. The signal lets cancelling the
        // coroutine cancel the running query.
        return CoroutinesRoom.execute(database, false, signal, () -> {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // An empty result gives null. When several rows match, only the first is read.
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return new NetworkCacheEntity(
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                        cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")),
                        cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "data")));
            } finally {
                cursor.close();
                // release returns the query to the pool, so it serves this single execution only.
                query.release();
            }
        }, continuation);
    }
}

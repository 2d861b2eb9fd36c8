/*
 * Runs one prepared statement from the DAO's deleteByIdAdapter, with the stored name bound to
 * parameter 1, and returns Unit once it completes. call() takes the statement from
 * sharedStatement.a(), binds the name, and runs q() between roomDatabase.c() and n(). The
 * statement is handed back through sharedStatement.c() in every case.
 */
package app.cache;

import h6.a0_2;
import h6.w_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertCallable implements Callable {

    public final NetworkCacheDao database;
    public final String name;

    public InsertCallable(NetworkCacheDao database, String name) {
        this.database = database;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        NetworkCacheDao delete = this.database;
                a0_2 sharedStatement = delete.deleteByIdAdapter;
                w_2 roomDatabase = delete.database;
                l6.f_2 sQLiteStatement = sharedStatement.a();

                String string2 = (String)this.name;
                // A null name is bound through Y0(1) instead of r0, so r0 only ever receives a
                // non-null string.
                if (string2 == null) {
                    sQLiteStatement.Y0(1);
                } else {
                    sQLiteStatement.r0(1, string2);
                }

                try {
                    roomDatabase.c();
                    try {
                        sQLiteStatement.q();
                        roomDatabase.n();
                        return Unit.INSTANCE;
                    } finally {
                        // j() runs after q() and n() whether or not they throw, and the outer
                        // finally passes the statement back even if roomDatabase.c() fails.
                        roomDatabase.j();
                    }
                } finally {
                    sharedStatement.c(sQLiteStatement);
                }
    }
}

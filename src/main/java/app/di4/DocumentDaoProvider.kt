package app.di4

import app.cache.ItemDao
import com.pelrotix.halo.room.AppDatabase
import inject.DaggerModule
import dagger.internal.Preconditions

class DocumentDaoProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideDocumentDao(database: AppDatabase): ItemDao {
            return database.networkCacheDao().also {
                // The DAO is checked for null before it is handed to callers.
                Preconditions.checkNotNullFromProvides(it)
            }
        }
    }
}

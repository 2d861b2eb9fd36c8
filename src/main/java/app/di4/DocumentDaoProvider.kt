package app.di4

import app.cache.ItemDao
import com.pelrotix.halo.room.AppDatabase
import inject.DaggerModule
import inject.DaoHelper

class DocumentDaoProvider : DaggerModule {

    companion object {

        @JvmStatic
        fun provideDocumentDao(database: AppDatabase): ItemDao {
            return database.networkCacheDao().also {
                // The DAO passes through DaoHelper.check before it is handed to callers.
                DaoHelper.check(it)
            }
        }
    }
}

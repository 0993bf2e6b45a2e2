/*
 * Declares a Room database at schema version 1 with one ArticleEntity table, reached through
 * articleDao.
 */
package com.evlevel.wechatarticlesaver.database

import androidx.room.Database
import androidx.room.RoomDatabase
import data.ArticleDao
import data.ArticleEntity

@Database(entities = [ArticleEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun articleDao(): ArticleDao
}

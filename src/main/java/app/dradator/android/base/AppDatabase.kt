/*
 * Room database with the single pages table from PageEntity; pageDao gives its queries, and
 * Converters store list fields as JSON.
 */
package app.dradator.android.base

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import database.Converters
import database.PageDao
import database.PageEntity

@Database(entities = [PageEntity::class], version = 1, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun pageDao(): PageDao
}

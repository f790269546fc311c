/*
 * Room queries on the pages table: insert one page, or read pages by exact slug or by a LIKE
 * pattern.
 */
package database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PageDao {

    /**
     * A page with an id that is already stored replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPage(page: PageEntity)

    @Query("SELECT * FROM pages WHERE slug = :slug")
    suspend fun getCachedPages(slug: String): List<PageEntity>

    /**
     * Stored pages whose slug matches ignoring case.
     */
    @Query("SELECT * FROM pages WHERE slug LIKE :slug")
    suspend fun getPages(slug: String): List<PageEntity>
}

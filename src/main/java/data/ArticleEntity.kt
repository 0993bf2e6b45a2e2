package data

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query

/**
 * A saved article: its title, subscription account, local .html file and source URL.
 */
@Entity(tableName = "articles")
data class ArticleEntity(
    @PrimaryKey val id: Int,
    val title: String,
    val author: String,
    val localFilePath: String,
    val url: String,
)

@Dao
interface ArticleDao {
    /**
     * The default conflict strategy aborts, so inserting an existing id throws
     * SQLiteConstraintException.
     */
    @Insert
    suspend fun insert(article: ArticleEntity)

    /**
     * There is no ORDER BY, so the row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM articles")
    fun getAll(): List<ArticleEntity>
}

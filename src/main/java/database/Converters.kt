/*
 * Room picks these by type: write turns any field into Gson JSON text, and one reader per stored
 * type turns it back, with the list readers sharing one generic helper.
 */
package database

import androidx.room.TypeConverter
import app.dradator.android.network.response.AttributesData
import app.dradator.android.network.response.Categories
import app.dradator.android.network.response.Content
import app.dradator.android.network.response.FeaturedMedia
import app.dradator.android.network.response.Tags
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores list and object fields as JSON; lists come back as ArrayList.
 */
class Converters {

    private val gson = Gson()

    /**
     * The reified TypeToken keeps the element type, so Gson builds Tags or Content objects rather
     * than maps; null JSON gives null.
     */
    private inline fun <reified T> read(json: String?): T? = gson.fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * A null value is stored as the text null.
     */
    @TypeConverter
    fun write(value: Any?): String? = gson.toJson(value)

    @TypeConverter
    fun readFeaturedMedia(json: String): FeaturedMedia = gson.fromJson(json, FeaturedMedia::class.java)

    @TypeConverter
    fun readContent(json: String?): ArrayList<Content>? = read(json)

    @TypeConverter
    fun readStrings(json: String?): ArrayList<String>? = read(json)

    @TypeConverter
    fun readCategories(json: String?): ArrayList<Categories>? = read(json)

    @TypeConverter
    fun readTags(json: String?): ArrayList<Tags>? = read(json)

    @TypeConverter
    fun readAttributesData(json: String?): ArrayList<AttributesData>? = read(json)
}

package service

import android.content.Context

/**
 * Remembers when pages were last stored for offline use.
 */
class CacheService(context: Context, private val maxAgeMillis: Long = 24 * 60 * 60 * 1000L) {

    private val preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE)

    /**
     * Null while nothing is cached, else whether the cache is older than maxAgeMillis.
     */
    fun isExpired(): Boolean? = preferences.getLong("cachedAt", 0L).takeIf { it > 0 }
        ?.let { System.currentTimeMillis() - it >= maxAgeMillis }

    fun markCached() {
        preferences.edit().putLong("cachedAt", System.currentTimeMillis()).apply()
    }
}

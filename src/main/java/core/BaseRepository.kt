package core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.Resource

abstract class BaseRepository {

    /**
     * Runs call off the main thread and wraps its result or its exception in a Resource.
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> = withContext(Dispatchers.IO) {
        try {
            Resource.Success(call())
        } catch (e: Exception) {
            Resource.Failure(e)
        }
    }
}

package util

/**
 * Result of a call: Success with its value, or Failure with what it threw.
 */
sealed class Resource<out T> {
    data class Success<out T>(val value: T) : Resource<T>()
    data class Failure(val error: Throwable) : Resource<Nothing>()
}

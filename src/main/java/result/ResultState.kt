package result

/**
 * What a screen lays over its content while a request runs or after it failed. No value (null)
 * means nothing is shown.
 */
sealed class ResultState {
    object Loading : ResultState()
    data class Error(val throwable: Throwable?) : ResultState()
}

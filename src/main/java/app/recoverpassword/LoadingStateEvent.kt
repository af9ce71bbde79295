package app.recoverpassword

/**
 * Posted when the login chain ends: true once the user is signed in and the data is loaded,
 * false when it stops on a fault or is declined. MainActivity follows up on true.
 */
class LoadingStateEvent(private val success: Boolean) {
    fun isSuccess(): Boolean = success
}

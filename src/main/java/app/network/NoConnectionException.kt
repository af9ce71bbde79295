package app.network

/**
 * A use case was started without a network connection.
 */
class NoConnectionException : Exception("No network connection")

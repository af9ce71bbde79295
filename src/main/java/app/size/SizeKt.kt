package app.size

/** Return true if [this] is [Size.UNSPECIFIED]. */
val Size.isUnspecified: Boolean get() = this == Size.UNSPECIFIED

package idling

/**
 * Something that can tell whether it is idle.
 */
interface IdleCheck {
    val isIdle: Boolean
}

package idling

/**
 * Something that can tell whether it has work in progress.
 */
interface IdleCheck {
    val isIdle: Boolean
}

package app.counting

import java.util.concurrent.atomic.AtomicInteger

import idling.IdleCheck

/**
 * A utility class to check if the set of resources that are acquired with [ResourceCounter.increment]
 * and released with [ResourceCounter.decrement] are idle.
 * <p>
 * In practice, it is just an [AtomicInteger] that fails if the number of entries drop below zero.
 */
class ResourceCounter(private val resourceName: String) : IdleCheck {
    private val counter = AtomicInteger(0)

    override val isIdle: Boolean
        get() = counter.get() == 0

    fun decrement() {
        // The decrement is applied before the check, so after an unmatched call the counter stays
        // below zero and isIdle stays false.
        if (counter.decrementAndGet() < 0) {
            throw IllegalArgumentException(
                "Counter has been corrupted!"
            )
        }
    }

    fun increment() {
        counter.getAndIncrement()
    }
}

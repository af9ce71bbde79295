/*
 * Copies another Extras' values when created, then stores and reads entries by typed key.
 */
package extras

class MutableExtras(initialExtras: Extras = Extras.Empty) : Extras() {

    init {
        values += initialExtras.values
    }

    override fun <T> get(key: Key<T>): T? {
        return values[key] as? T
    }

    operator fun <T> set(key: Key<T>, value: T) {
        values[key] = value
    }
}

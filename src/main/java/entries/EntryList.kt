package entries

/**
 * The constants of an enum as a list (a stand-in for Kotlin's EnumEntries on a Java enum).
 */
class EntryList<E : Enum<E>>(entries: Array<E>) : AbstractList<E>() {
    private val items = entries.copyOf()

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}

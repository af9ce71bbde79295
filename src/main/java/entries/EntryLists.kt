/*
 * Builds an EntryList from an enum's values array. EntryList keeps its own copy of the array.
 */
package entries

object EntryLists {
    @JvmStatic
    fun <E : Enum<E>> of(values: Array<E>): EntryList<E> = EntryList(values)
}

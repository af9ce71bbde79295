package search

/**
 * A search query typed in the toolbar's search view, posted on the bus to the screen that lists.
 */
class SearchEvent(val query: String?)

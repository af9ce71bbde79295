package search

/**
 * A search typed in the toolbar's SearchView: MainActivity posts it on the bus when the search
 * intent arrives; the screens with a search menu filter their lists by the query.
 */
class SearchQueryEvent(val query: String)

/** The name CurrentGdprFragment and EnelPointsFragment subscribe under: the same event. */
typealias SearchEvent = SearchQueryEvent

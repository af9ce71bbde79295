/*
 * Pairs an organization's id with its display name.
 */
package app.cards

data class Organization(
    val id: String,
    val name: String
)

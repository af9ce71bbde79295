/*
 * Renders one organization's cards as a list section: a header showing the organization name, then
 * one row per card with its display text and formatted expiry. Tapping a row hands that card to
 * the supplied callback. The header and row layouts go to the base adapter through its config, and
 * the create and bind overrides below pair each layout with its view holder.
 */
package app.cards

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.section.BaseListAdapter
import app.section.ListAdapterConfig
import com.melnetro.myenel.common.service.responses.CardData
import ro.ppcenergy.myppc.R

class CardListAdapter(
    private val organization: Organization,
    private val cards: List<CardData>,
    private val onClickListener: (CardData) -> Unit
) : BaseListAdapter(
    config = ListAdapterConfig.builder()
        .headerLayout(R.layout.item_list_organization)
        .itemLayout(R.layout.item_list_card_details)
        .build()
) {

    /**
     * The as? cast skips binding when the holder is not an organization header, so a mismatched
     * holder is left untouched instead of throwing.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as? OrganizationViewHolder)?.bind(organization)
    }

    /**
     * position indexes cards directly, so it must run from 0 to cards.size - 1 within this
     * section; an out-of-range value throws.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? CardViewHolder)?.bind(cards[position])
    }

    /**
     * Returns the card count, matching the indices onBindItemViewHolder reads from cards.
     */
    override fun getItemCount(): Int = cards.size

    override fun createHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return OrganizationViewHolder(view)
    }

    override fun createItemViewHolder(view: View): RecyclerView.ViewHolder {
        return CardViewHolder(view, onClickListener)
    }

    class OrganizationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The !! makes construction fail at once if the header layout lacks tv_title.
         */
        private var titleView: TextView = view.findViewById<TextView>(R.id.tv_title)!!

        fun bind(organization: Organization) {
            titleView.text = organization.name
        }
    }

    class CardViewHolder(
        private val view: View,
        private val clickListener: (CardData) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private var nameView: TextView = view.findViewById<TextView>(R.id.card_name)!!
        private var expireDateView: TextView = view.findViewById<TextView>(R.id.card_expire_date)!!

        fun bind(cardData: CardData) {
            // The listener is replaced on every bind, so a recycled row reports the card it
            // currently shows rather than the one it was first bound to.
            view.setOnClickListener {
                clickListener.invoke(cardData)
            }

            val resources = nameView.resources

            nameView.text = cardData.displayData
            // The expiry text comes from the card_expiration string resource, with
            // formattedExpireDate as its format argument.
            expireDateView.text = resources.getString(
                R.string.card_expiration,
                cardData.formattedExpireDate
            )
        }
    }
}

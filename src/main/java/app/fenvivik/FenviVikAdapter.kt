/*
 * Shows each sale campaign as one pager page with a title, subtitle, image and details button. All
 * text and the button outline take the campaign's parsed text color, or white when parsing gives
 * null. When Glide cannot load the image, ImageLoadListener switches that item to white text over
 * a black image background. Clicking the button passes the bound campaign to the supplied
 * callback.
 */
package app.fenvivik

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FenviVikItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.melnetro.myenel.common.service.responses.FenviVik
import com.melnetro.myenel.common.utils.NoOpRequestListener
import com.melnetro.myenel.common.utils.parseColorOrNull

class FenviVikAdapter(
    private val salesCampaigns: List<FenviVik>,
    private val onClickDetails: (FenviVik) -> Unit
) : RecyclerView.Adapter<FenviVikAdapter.FenviVikViewHolder>() {

    override fun getItemCount(): Int {
        return salesCampaigns.size
    }

    override fun onBindViewHolder(holder: FenviVikViewHolder, i: Int) {
        val viewHolder = holder.binding
        val campaign = salesCampaigns[i]
        // Example: a text color that parses gives its color int; a null result from parsing falls
        // back to Color.WHITE.
        val color = campaign.textColor.parseColorOrNull() ?: Color.WHITE
        applyTextColor(viewHolder, color)
        viewHolder.fenviVikTitle.text = campaign.productName
        viewHolder.fenviVikSubtitle.text = campaign.detail

        Glide.with(viewHolder.fenviVikImage)
            .load(campaign.linkImg)
            // NoOpRequestListener listens to any resource type; this load's is Drawable.
            .listener(ImageLoadListener(viewHolder, this, holder) as RequestListener<Drawable>)
            .into(viewHolder.fenviVikImage)

        // Set on every bind, so a recycled holder always reports the campaign it shows now.
        viewHolder.btnCheckMore.setOnClickListener { onClickDetails(campaign) }
    }

    /**
     * Keeps the title, subtitle, button text and button outline in one color; ImageLoadListener
     * also calls it.
     */
    private fun applyTextColor(binding: FenviVikItemBinding, colorInt: Int) {
        binding.fenviVikTitle.setTextColor(colorInt)
        binding.fenviVikSubtitle.setTextColor(colorInt)
        binding.btnCheckMore.setTextColor(colorInt)
        binding.btnCheckMore.strokeColor = ColorStateList.valueOf(colorInt)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FenviVikViewHolder {
        // Not attached here, because RecyclerView adds the item view itself.
        val viewBinding = FenviVikItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FenviVikViewHolder(viewBinding)
    }

    class FenviVikViewHolder(
        val binding: FenviVikItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private class ImageLoadListener(
        private val binding: FenviVikItemBinding,
        private val adapter: FenviVikAdapter,
        private val holder: FenviVikViewHolder
    ) : NoOpRequestListener() {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Any>, isFirstResource: Boolean
        ): Boolean {
            // Without the image, show white text on a black background
            binding.fenviVikImage.setBackgroundColor(Color.BLACK)
            adapter.applyTextColor(holder.binding, Color.WHITE)
            // Returning false lets Glide carry on with its own failure handling for the target.
            return false
        }
    }
}

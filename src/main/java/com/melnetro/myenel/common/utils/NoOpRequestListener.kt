/*
 * A Glide listener that returns false from both callbacks, so Glide carries on with its normal
 * handling. It is open, so subclasses can override just one callback.
 */
package com.melnetro.myenel.common.utils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

open class NoOpRequestListener : RequestListener<Any> {
    override fun onResourceReady(
        resource: Any,  model: Any,
        target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean
    ) = false
    override fun onLoadFailed(
        e: GlideException?, model: Any?,
        target: Target<Any>, isFirstResource: Boolean
    ) = false
}

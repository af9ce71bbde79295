package app.section

import androidx.annotation.LayoutRes

/**
 * The layouts of one list section: an optional header row and the item rows.
 */
class ListAdapterConfig private constructor(
    @LayoutRes val headerLayout: Int?,
    @LayoutRes val itemLayout: Int
) {
    class Builder {
        private var headerLayout: Int? = null
        private var itemLayout: Int = 0

        fun headerLayout(@LayoutRes layout: Int) = apply { headerLayout = layout }

        fun itemLayout(@LayoutRes layout: Int) = apply { itemLayout = layout }

        fun build() = ListAdapterConfig(headerLayout, itemLayout)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

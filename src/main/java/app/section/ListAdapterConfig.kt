package app.section

import androidx.annotation.LayoutRes

/**
 * The layouts of one section of InvoiceListAdapter: its header row and its item rows.
 */
class ListAdapterConfig private constructor(
    @LayoutRes val headerLayout: Int,
    @LayoutRes val itemLayout: Int
) {

    class Builder {
        private var headerLayout: Int = 0
        private var itemLayout: Int = 0

        fun headerLayout(@LayoutRes layout: Int): Builder {
            headerLayout = layout
            return this
        }

        fun itemLayout(@LayoutRes layout: Int): Builder {
            itemLayout = layout
            return this
        }

        fun build(): ListAdapterConfig = ListAdapterConfig(headerLayout, itemLayout)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

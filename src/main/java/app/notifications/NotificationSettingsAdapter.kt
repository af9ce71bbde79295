package app.notifications

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.melnetro.myenel.common.service.responses.Notification
import ro.ppcenergy.myppc.R

/**
 * Rows of the notification settings list: the description and one box per channel (SMS, e-mail,
 * app). A box is enabled only where the row's editabil_* flag allows it; a change is written on
 * the row, so saving sends what is shown.
 */
class NotificationSettingsAdapter(private val activity: Activity?) : BaseAdapter() {

    private val items = ArrayList<Notification>()

    fun setItems(items: List<Notification>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItems(): List<Notification> = items

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Notification = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(activity ?: parent.context)
                .inflate(R.layout.item_notification_setting, parent, false)
        val item = getItem(position)

        (view.findViewById<View>(R.id.tv_notification_description) as TextView).text = item.descriere

        bindBox(view.findViewById<View>(R.id.cb_notification_sms) as CheckBox, item.sms, item.editabil_sms) { item.sms = it }
        bindBox(view.findViewById<View>(R.id.cb_notification_email) as CheckBox, item.email, item.editabil_email) { item.email = it }
        bindBox(view.findViewById<View>(R.id.cb_notification_mobile) as CheckBox, item.mobile, item.editabil_mobile) { item.mobile = it }
        return view
    }

    private fun bindBox(box: CheckBox, checked: Boolean, editable: Boolean, onChange: (Boolean) -> Unit) {
        // The listener is cleared first, so a recycled row does not write into the previous item.
        box.setOnCheckedChangeListener(null)
        box.isChecked = checked
        box.isEnabled = editable
        box.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }
}

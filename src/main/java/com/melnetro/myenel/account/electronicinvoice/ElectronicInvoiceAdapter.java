package com.melnetro.myenel.account.electronicinvoice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.myenel.common.service.responses.ElectronicInvoice;
import com.melnetro.myenel.common.view.CheckableLinearLayout;

import java.util.List;

import ro.ppcenergy.myppc.R;

/**
 * The type Electronic invoice adapter.
 */
class ElectronicInvoiceAdapter extends BaseAdapter {
    /**
     * Null until setInvoices is called, and getCount then reports 0.
     */
    private List invoices;
    private ElectronicInvoiceListener listener;
    private LayoutInflater inflater;

    /**
     * Instantiates a new Electronic invoice adapter.
     *
     * @param activity the activity
     * @param listener the listener
     */
    ElectronicInvoiceAdapter(Activity activity, ElectronicInvoiceListener listener) {
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Sets invoices.
     *
     * @param invoices the invoices
     */
    void setInvoices(List invoices) {
        // Keeps the given list as it is. notifyDataSetChanged makes the list redraw from it.
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    @Override
    public int getCount() {
        return invoices == null ? 0 : invoices.size();
    }

    /**
     * Gets item.
     *
     * @param position the position
     * @return the item
     */
    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    /**
     * Gets item id.
     *
     * @param position the position
     * @return the item id
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart. hasStableIds must stay false,
        // which is the BaseAdapter default.
        return 0;
    }

    /**
     * Gets a view that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout constraints defined by the
     * LayoutParams.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible
     *                    to convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // One holder is created per inflated row and kept in the view tag. Recycled rows reuse it
        // and are simply rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_electronic_invoice, parent, false);
            holder = new ViewHolder(convertView, listener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Elements must be ElectronicInvoice instances, since this cast fails otherwise.
        ElectronicInvoice invoice = (ElectronicInvoice) invoices.get(position);
        holder.bind(invoice, position);
        return convertView;
    }

    /**
     * The type View holder.
     */
    public static class ViewHolder {
        /**
         * The e-mail checkbox.
         */
        CheckBox emailCheckbox;
        /**
         * The SMS checkbox.
         */
        CheckBox smsCheckbox;
        /**
         * The Email checkbox layout.
         */
        CheckableLinearLayout emailCheckboxLayout;
        /**
         * The Sms checkbox layout.
         */
        CheckableLinearLayout smsCheckboxLayout;
        /**
         * The Title view.
         */
        TextView titleView;
        /**
         * The Address view.
         */
        TextView addressView;
        /**
         * The Phone view.
         */
        TextView phoneView;
        /**
         * The Icon view.
         */
        ImageView iconView;
        private final ElectronicInvoiceListener listener;

        /**
         * Instantiates a new View holder.
         *
         * @param view     the view
         * @param listener the listener
         */
        ViewHolder(View view, ElectronicInvoiceListener listener) {
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.addressView = (TextView) view.findViewById(R.id.tv_address);
            this.iconView = (ImageView) view.findViewById(R.id.ic_service_type);
            this.emailCheckboxLayout = (CheckableLinearLayout) view.findViewById(R.id.email_checkbox_layout);
            this.emailCheckbox = (CheckBox) view.findViewById(R.id.email_checkbox);
            this.smsCheckboxLayout = (CheckableLinearLayout) view.findViewById(R.id.sms_checkbox_layout);
            this.smsCheckbox = (CheckBox) view.findViewById(R.id.sms_checkbox);
            this.phoneView = (TextView) view.findViewById(R.id.tv_phone_number);

            this.listener = listener;
        }

        /**
         * On email checkbox changed. Fire listener when e-mail checkbox is changed
         *
         * @param invoice    the invoice
         * @param position   the position
         * @param buttonView the button view
         * @param isChecked  the is checked
         */
        private void onEmailCheckChanged(ElectronicInvoice invoice, int position, CompoundButton buttonView, boolean isChecked) {
            // The listener fires only when the layout state differs from the stored flag, so a
            // change that matches the saved value is not reported. The listener always receives
            // both checkbox states, not only the one that changed.
            if (listener != null && emailCheckboxLayout.isChecked() != invoice.CFE_enabled) {
                listener.onInvoiceSettingsChanged(position, emailCheckbox.isChecked(), smsCheckbox.isChecked());
            }
        }

        /**
         * On sms checkbox changed. Fire listener when sms checkbox is changed
         *
         * @param invoice    the invoice
         * @param position   the position
         * @param buttonView the button view
         * @param isChecked  the is checked
         */
        private void onSmsCheckChanged(ElectronicInvoice invoice, int position, CompoundButton buttonView, boolean isChecked) {
            if (listener != null && smsCheckboxLayout.isChecked() != invoice.FSMS_enabled) {
                listener.onInvoiceSettingsChanged(position, emailCheckbox.isChecked(), smsCheckbox.isChecked());
            }
        }

        /**
         * Bind.
         *
         * @param invoice  the invoice
         * @param position the position
         */
        void bind(ElectronicInvoice invoice, int position) {
            // The address is expected as "title, rest". For "Home, Str. X 1", split[0] is "Home"
            // (4 chars), and substring(4 + 2) skips the comma and the space to give "Str. X 1". An
            // address without a comma, or with nothing after it, shows an empty address line.
            String[] split = invoice.address.split(",");
            this.titleView.setText(split[0].trim());
            this.addressView.setText(
                    invoice.address.substring(Math.min(split[0].length() + 2, invoice.address.length())));

            // The listener is replaced before setChecked, so a recycled row never reports with an
            // earlier row's invoice or position. The state check in onEmailCheckChanged keeps this
            // restore from being reported as a change.
            this.emailCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> onEmailCheckChanged(invoice, position, buttonView, isChecked));
            this.emailCheckboxLayout.setChecked(invoice.CFE_enabled);
            // The editable flag controls both the enabled look and whether touches are accepted.
            this.emailCheckboxLayout.setEnabled(invoice.CFE_editabil);
            this.emailCheckboxLayout.setTouchable(invoice.CFE_editabil);

            this.smsCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> onSmsCheckChanged(invoice, position, buttonView, isChecked));
            this.smsCheckboxLayout.setChecked(invoice.FSMS_enabled);
            this.smsCheckboxLayout.setEnabled(invoice.FSMS_editabil);
            this.smsCheckboxLayout.setTouchable(invoice.FSMS_editabil);

            String phone = "";
            // "-" means no SMS number, and the row then shows empty text.
            if (!invoice.telefon_FSMS.equals("-")) {
                phone = phone + invoice.telefon_FSMS;
            }

            this.phoneView.setText(phone);

            // Only "EE" and "GAZ" set an icon. Any other value leaves whatever icon a recycled row
            // already had.
            if (invoice.supplyType.equals("EE")) {
                this.iconView.setImageResource(R.drawable.electricitate);
            }

            if (invoice.supplyType.equals("GAZ")) {
                this.iconView.setImageResource(R.drawable.gaz);
            }
        }
    }
}

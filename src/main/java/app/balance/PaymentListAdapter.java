/*
 * Feeds an ExpandableListView where the user picks one payment card and the invoices to pay.
 * Groups follow a fixed order of optional sections: saved cards, new cards, a list of selectable
 * items, a text header, then one group per consumption point holding its invoice documents.
 * groupTypeIndex maps a visible position to that fixed order, so every lookup switches on the same
 * index. Card and item radio rows share one selection across three lists, invoice checkboxes write
 * into their consumption-point group, and each change redraws the list.
 */
package app.balance;

import invoices.ClaimsLoadState;
import invoices.SelectionChangeListener;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melnetro.myenel.common.service.responses.CardData;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.DocumentCL;
import com.melnetro.myenel.common.utils.BooleanCallback;
import com.melnetro.myenel.common.utils.CollectionUtils;
import com.melnetro.myenel.common.utils.CurrencyFormatter;
import com.melnetro.myenel.common.utils.DateFormatter;
import com.melnetro.myenel.common.utils.DimenUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import ro.ppcenergy.myppc.R;

class PaymentListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * A null list hides its section entirely; an empty list still shows the section header with no
     * rows.
     */
    private List savedCards;
    private List newCards;
    private List invoices;
    /**
     * Each element is a ClaimsLoadState; a non-null list also adds the header group at index 3.
     */
    private List invoiceGroups;
    /**
     * Called on every invoice or consumption-point selection change, so it needs to be set before
     * the user touches those rows.
     */
    private SelectionChangeListener selectionListener;

    PaymentListAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the flags in both card lists and in every SelectableItem, so the pick that follows
     * leaves exactly one selection across the three lists; invoice documents are not touched.
     */
    private void clearSelections() {
        if (savedCards != null) {
            for (CardData el : (List<CardData>) savedCards) {
                el.isSelected = false;
            }
        }

        if (newCards != null) {
            for (CardData el : (List<CardData>) newCards) {
                el.isSelected = false;
            }
        }

        if (invoices != null) {
            for (SelectableItem el : (List<SelectableItem>) invoices) {
                el.selected = false;
            }
        }
    }

    private View getCardView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        CardViewHolder holder;

        // A recycled row keeps its holder in the tag, so findViewById runs only when a row is
        // first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_card, parent, false);
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }

        CardData data = (CardData) getChild(groupPosition, childPosition);

        // The reset callback runs before the card is marked and the change callback after, so the
        // redraw shows this card as the only selected one.
        holder.bind(data, value -> onCardReset((Boolean) value), value -> onCardChanged((Boolean) value));

        return convertView;
    }

    private View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        // Only indices 0, 1 and 3 reach this method, because getGroupType gives them type 0; the
        // final branch therefore draws the select-invoices header at index 3.
        int index = groupTypeIndex(groupPosition);

        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
            holder = new HeaderViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        int color;
        String title;
        int gravity;

        if (index == 0) {
            title = parent.getContext().getString(R.string.use_already_saved_cards);
            color  = ContextCompat.getColor(parent.getContext(), R.color.txt_title);
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (index == 1) {
            title = parent.getContext().getString(R.string.use_a_new_card);
            color  = ContextCompat.getColor(parent.getContext(), R.color.txt_title);
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        } else {
            title = parent.getContext().getString(R.string.select_invoices);
            color  = ContextCompat.getColor(parent.getContext(), R.color.txt_subtitle);
            gravity = Gravity.CENTER;
        }

        // 20 is a top padding that the holder converts to pixels.
        holder.bind(title, 20, gravity, color);

        return convertView;
    }

    private View getInvoiceView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        InvoiceViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_current_balances, parent, false);
            holder = new InvoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }

        // group is the ClaimsLoadState whose documents this row belongs to; childPosition is the
        // document's index within it.
        ClaimsLoadState group = (ClaimsLoadState) getGroup(groupPosition);
        DocumentCL item = (DocumentCL) getChild(groupPosition, childPosition);

        holder.bind(item);
        // Attached after bind has cleared the old listener, so setting the checked state of a
        // recycled row never writes into another group's document.
        holder.checkbox.setOnCheckedChangeListener((button, checked) -> onInvoiceChecked(group, childPosition, button, checked));

        return convertView;
    }

    private View getBalanceHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        LocationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_current_balance_header, parent, false);

            holder = new LocationViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        ClaimsLoadState group = (ClaimsLoadState) getGroup(groupPosition);

        holder.bind(group.getConsumptionPoint());
        // Tapping the address toggles the selection of the whole consumption point, then notifies
        // the listener and redraws so each document checkbox shows the new state.
        holder.addressView.setOnClickListener(e -> onBalanceHeaderClicked(group, e));

        return convertView;
    }

    private View getCheckableView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        CheckableViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_checkable, parent, false);
            holder = new CheckableViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (CheckableViewHolder) convertView.getTag();
        }

        // Rows at index 2 come from the invoices list, which holds SelectableItem objects.
        SelectableItem item = (SelectableItem) getChild(groupPosition, childPosition);

        holder.bind(item, value -> onCheckableReset((Boolean) value), value -> onCheckableChanged((Boolean) value));

        return convertView;
    }



    /**
     * Both reset handlers ignore the checked value and clear every selection.
     */
    private void onCardReset(Boolean checked) {
        clearSelections();
    }

    private void onCardChanged(Boolean changed) {
        notifyDataSetChanged();
    }

    /**
     * The group stores the flag, and the redraw rebinds the rows from it.
     */
    private void onInvoiceChecked(ClaimsLoadState group, int childPosition, CompoundButton button, boolean checked) {
        group.setDocumentSelected(childPosition, checked);
        selectionListener.onSelectionChanged();
        notifyDataSetChanged();
    }

    private void onBalanceHeaderClicked(ClaimsLoadState group, View v) {
        group.toggleSelection();
        selectionListener.onSelectionChanged();
        notifyDataSetChanged();
    }

    private void onCheckableReset(Boolean checked) {
        clearSelections();
    }

    private void onCheckableChanged(Boolean changed) {
        notifyDataSetChanged();
    }



    // Shifts the position past the sections that are absent, so 0..3 always mean the same section.
    private int groupTypeIndex(int groupPosition) {
        // The checks run in order, so each shifted value feeds the next test. Example: with
        // savedCards null and the other sections present, position 0 becomes 1 (new cards), 1
        // becomes 2, 2 becomes 3 (the header) and 3 becomes 4 (the first consumption point).
        int index = groupPosition;

        if (savedCards == null) {
            index++;
        }

        if (newCards == null && index >= 1) {
            index++;
        }

        if (invoices == null && index >= 2) {
            index++;
        }

        return index;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        int index = groupTypeIndex(groupPosition);

        switch (index) {
            case 0:
                return savedCards.get(childPosition);

            case 1:
                return newCards.get(childPosition);

            case 2:
                return invoices.get(childPosition);

            case 3:
                // The header slot reports 0 children, so no row asks for a child here.
                return null;

            default:
                // Indices from 4 upward address invoiceGroups after the four fixed slots; the
                // child is one DocumentCL of that consumption point.
                return ((ClaimsLoadState) invoiceGroups.get(index - 4)).getDocuments().get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The list view keeps one recycle pool per type, so values must stay below
        // getChildTypeCount. 0 is a card row, 1 a radio item row and 2 an invoice document row.
        int index = groupTypeIndex(groupPosition);

        switch (index) {
            case 0:
            case 1:
                return 0;

            case 2:
                return 1;

            default:
                return 2;
        }
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each child type has its own layout, so the recycled convertView always matches the
        // builder it is passed to.
        int type = getChildType(groupPosition, childPosition);

        switch (type) {
            case 0:
                return getCardView(groupPosition, childPosition, convertView, parent);

            case 1:
                return getCheckableView(groupPosition, childPosition, convertView, parent);

            default:
                return getInvoiceView(groupPosition, childPosition, convertView, parent);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int index = groupTypeIndex((groupPosition));

        switch (index) {
            case 0:
                return CollectionUtils.size(savedCards);

            case 1:
                return CollectionUtils.size(newCards);

            case 2:
                return CollectionUtils.size(invoices);

            case 3:
                return 0;

            default:
                // Guards the lookup when invoiceGroups is null or empty.
                if (invoiceGroups == null || invoiceGroups.isEmpty()) {
                    return 0;
                }
                return CollectionUtils.size(((ClaimsLoadState) invoiceGroups.get(index - 4)).getDocuments());
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        int index = groupTypeIndex((groupPosition));

        switch (index) {
            case 0:
                return savedCards;

            case 1:
                return newCards;

            case 2:
                return invoices;

            case 3:
                return null;

            default:
                return invoiceGroups.get(index - 4);
        }
    }

    @Override
    public int getGroupCount() {
        // Each present fixed section adds one group; invoiceGroups adds its size plus one for the
        // header at index 3. Example: saved cards plus two consumption points, with the other
        // lists null, gives 1 + 2 + 1 = 4 groups, mapped to indices 0, 3, 4 and 5.
        int count = 0;

        if (savedCards != null) {
            count++;
        }

        if (newCards != null) {
            count++;
        }

        if (invoices != null) {
            count++;
        }

        int groups = 0;
        if (invoiceGroups != null) {
            groups += invoiceGroups.size() + 1;
        }
        return count + groups;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // 0 is a text header (indices 0, 1 and 3), 1 the headerless item section and 2 a
        // consumption-point header; there must be as many types as getGroupTypeCount reports.
        int index = groupTypeIndex(groupPosition);
        switch (index) {
            case 0:
                return 0;

            case 1:
                return 0;

            case 2:
                return 1;

            case 3:
                return 0;

            default:
                return 2;
        }
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);

        View view;

        switch (type) {
            case 0:
                view = getHeaderView(groupPosition, convertView, parent);
                break;

            case 1:
                // The item section has no visible header, so a bare View fills its slot and
                // convertView is not reused.
                view = new View(parent.getContext());
                break;

            default:
                view = getBalanceHeaderView(groupPosition, convertView, parent);
        }

        // Casts parent to ExpandableListView and expands each group as it is drawn, so a collapsed
        // group opens again on its next draw.
        ExpandableListView listView = (ExpandableListView) parent;
        if (!listView.isGroupExpanded(groupPosition)) {
            listView.expandGroup(groupPosition);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Saved cards are searched before new cards, and the first selected card wins. Returns null
     * when no card is selected, including when only a SelectableItem is chosen.
     */
    public String getSelectedBindingId() {
        if (savedCards != null) {
            for (CardData item : (List<CardData>) savedCards) {
                if (item.isSelected) {
                    return item.bindingId;
                }
            }
        }

        if (newCards != null) {
            for (CardData item : (List<CardData>) newCards) {
                if (item.isSelected) {
                    return item.bindingId;
                }
            }
        }

        return null;
    }

    /**
     * The data setters redraw immediately; setSelectionListener does not.
     */
    void setInvoiceGroups(List invoiceGroups) {
        this.invoiceGroups = invoiceGroups;

        notifyDataSetChanged();
    }

    void setSavedCards(List savedCards) {
        this.savedCards = savedCards;

        notifyDataSetChanged();
    }

    void setNewCards(List newCards) {
        this.newCards = newCards;

        notifyDataSetChanged();
    }

    void setSelectionListener(SelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setInvoices(List invoices) {
        this.invoices = invoices;
        notifyDataSetChanged();
    }

    static class CardViewHolder {
        ImageView image;
        TextView nameView;
        RadioButton checkbox;

        CardViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.iv_card_image);
            nameView = (TextView) view.findViewById(R.id.tv_card_name);
            checkbox = (RadioButton) view.findViewById(R.id.checkbox);
        }

        void bind(CardData item, BooleanCallback onReset, BooleanCallback onChanged) {
            // A bindingId of "new" marks the add-a-card entry and selects its own image.
            if (Objects.equals(item.bindingId, "new")) {
                image.setImageResource(R.drawable.card_nou);
            } else {
                image.setImageResource(R.drawable.card);
            }

            nameView.setText(item.getDisplayData());

            // Detaching the listener before setChecked stops this row's previous listener from
            // firing for the newly bound item.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(item.isSelected);
            checkbox.setOnCheckedChangeListener(getListenerOnCardChecked(item, onReset, onChanged));
        }

        private CompoundButton.OnCheckedChangeListener getListenerOnCardChecked(CardData item, BooleanCallback onReset, BooleanCallback onChanged) {
            // Whether the button was checked or unchecked, this clears every selection, marks this
            // item and redraws.
            return (button, checked) -> {
                onReset.accept(checked);
                item.isSelected = true;
                onChanged.accept(true);
            };
        }
    }

    static class InvoiceViewHolder {
        private final View itemView;

        TextView idView;
        TextView dateView;
        CheckBox checkbox;
        TextView sumView;

        InvoiceViewHolder(View view) {
            itemView = view;
            idView = (TextView) view.findViewById(R.id.tv_id);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            sumView = (TextView) view.findViewById(R.id.tv_sum);
        }

        void bind(DocumentCL item) {
            // documentId is shown as it is, with no formatting.
            idView.setText(item.documentId);
            dateView.setText(DateFormatter.format(item.maturity));
            // The listener is detached here and attached again by getInvoiceView after bind
            // returns.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(item.selected);
            sumView.setText(CurrencyFormatter.format(item.balanceInvoice));

            // A maturity date still in the future shows the sum in the message colour; on or after
            // that date it is shown in red.
            if (new Date().compareTo(item.maturity) < 0) {
                sumView.setTextColor(itemView.getResources().getColor(R.color.txt_message));
            } else {
                sumView.setTextColor(itemView.getResources().getColor(R.color.red));
            }
        }
    }

    static class CheckableViewHolder {
        TextView titleView;
        RadioButton checkbox;

        CheckableViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            checkbox = (RadioButton) view.findViewById(R.id.checkbox);
        }

        void bind(SelectableItem item, BooleanCallback onReset, BooleanCallback onChanged) {
            titleView.setText(item.label);
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(item.selected);
            checkbox.setOnCheckedChangeListener(getListenerOnItemChecked(item, onReset, onChanged));
        }

        private CompoundButton.OnCheckedChangeListener getListenerOnItemChecked(SelectableItem item, BooleanCallback onReset, BooleanCallback onChanged) {
            return (button, checked) -> {
                onReset.accept(checked);
                item.selected = true;
                onChanged.accept(true);
            };
        }
    }

    static class HeaderViewHolder {
        TextView titleView;

        HeaderViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
        }

        void bind(String title, int padding, int gravity, int color) {
            // Only the top padding is converted to pixels for this view's context and applied; the
            // other sides keep their current values.
            int padding_px = (int) DimenUtils.toPixels(padding, titleView.getContext());

            titleView.setPadding(titleView.getPaddingLeft(), padding_px, titleView.getPaddingRight(), titleView.getPaddingBottom());
            titleView.setText(title);
            titleView.setGravity(gravity);
            titleView.setTextColor(color);
        }
    }

    static class LocationViewHolder {
        TextView addressView;
        ImageView iconView;

        LocationViewHolder(View view) {
            addressView = (TextView) view.findViewById(R.id.tv_location);
            iconView = (ImageView) view.findViewById(R.id.ic_service_type);
        }

        void bind(ConsumptionPoint item) {
            addressView.setText(item.realmGet$address());

            // EE selects the electricity icon and GAZ the gas icon; any other supply type sets no
            // image here.
            if (item.realmGet$supplyType().equals("EE")) {
                iconView.setImageResource(R.drawable.electricitate);
            } else if (item.realmGet$supplyType().equals("GAZ")) {
                iconView.setImageResource(R.drawable.gaz);
            }
        }
    }
}

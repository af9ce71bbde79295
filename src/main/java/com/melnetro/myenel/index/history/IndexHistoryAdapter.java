/*
 * Fills a list with index history rows from item_list_indexes, splitting each entry's period into
 * start and end dates and each old and new reading into a value and an optional type. getView
 * reuses recycled rows through a ViewHolder kept in the row's tag, and bind rewrites every field,
 * so no text from a previous entry survives.
 */
package com.melnetro.myenel.index.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.common.service.responses.IndexHistoryItem;
import com.melnetro.myenel.common.utils.DecimalFormatter;

import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

class IndexHistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List items;

    IndexHistoryAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given list reference and redraws; null empties the list, since getCount then
     * reports zero and no row is built.
     */
    void setItems(List indexes) {
        items = indexes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // With nothing to recycle, the row is inflated and its text views are looked up once, then
        // cached in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(ro.ppcenergy.myppc.R.layout.item_list_indexes, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.bind((IndexHistoryItem) getItem(position));

        return view;
    }

    public static class ViewHolder {
        TextView oldIndex;
        TextView newIndex;
        TextView startDate;
        TextView endDate;
        TextView quantity;
        TextView unit;
        TextView oldIndexType;
        TextView newIndexType;

        public ViewHolder(View view) {
            startDate = (TextView) view.findViewById(ro.ppcenergy.myppc.R.id.tv_start_date);
            endDate = (TextView) view.findViewById(ro.ppcenergy.myppc.R.id.tv_end_date);
            oldIndex = (TextView) view.findViewById(ro.ppcenergy.myppc.R.id.tv_old_index);
            newIndex = (TextView) view.findViewById(ro.ppcenergy.myppc.R.id.tv_new_index);
            quantity = (TextView) view.findViewById(ro.ppcenergy.myppc.R.id.tv_quantity);
            unit = (TextView)view.findViewById(ro.ppcenergy.myppc.R.id.tv_unit);
            oldIndexType = (TextView)view.findViewById(ro.ppcenergy.myppc.R.id.tv_old_index_type);
            newIndexType = (TextView)view.findViewById(ro.ppcenergy.myppc.R.id.tv_new_index_type);
        }

        void bind(IndexHistoryItem item) {
            // The period must contain a hyphen, or s[1] is out of range; "A - B" gives start "A"
            // and end "B" after trimming.
            String[] s = item.period.split("-");
            startDate.setText(s[0].trim());
            endDate.setText(s[1].trim());
            // A reading "1234 / day" gives value "1234" and type "Day"; with no slash, or more
            // than one, the type is cleared so a reused row shows no stale type.
            String[] idx = item.oldIndex.split("/");
            oldIndex.setText(idx[0].trim());
            if(idx.length == 2){
                oldIndexType.setText(WordUtils.capitalize(idx[1].trim()));
            } else {
                oldIndexType.setText(null);
            }

            idx = item.newIndex.split("/");
            newIndex.setText(idx[0].trim());
            if(idx.length == 2){
                newIndexType.setText(WordUtils.capitalize(idx[1].trim()));
            }else{
                newIndexType.setText(null);
            }
            // The quantity text must parse as a double, or NumberFormatException ends the bind.
            quantity.setText(DecimalFormatter.format(Double.parseDouble(item.quantity)));
            unit.setText(item.getNormalizedMeasureUnit());
        }
    }
}

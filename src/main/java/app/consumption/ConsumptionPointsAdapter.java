/*
 * Backs a list of consumption points, showing each address split into a title and the remainder,
 * plus an icon chosen by supply type. Row views are recycled with a holder stored in the view tag,
 * and bind refills the holder's three views each time a row is shown. removePoint and addPoint
 * edit the caller's list directly and then ask the list view to redraw.
 */
package app.consumption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;

import java.util.List;

import ro.ppcenergy.myppc.R;

public class ConsumptionPointsAdapter extends BaseAdapter {

    private final List<ConsumptionPoint> points;
    private final LayoutInflater inflater;

    public ConsumptionPointsAdapter(Context context, List<ConsumptionPoint> consumptionPoints) {
        this.points = consumptionPoints;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ConsumptionPoint getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ConsumptionPointViewHolder holder;

        if (view == null) {
            // Inflates with attachToRoot false because the list view adds the row itself. The
            // holder in the tag spares repeated findViewById calls on reuse.
            view = inflater.inflate(R.layout.item_list_consumption_points, viewGroup, false);
            holder = new ConsumptionPointViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ConsumptionPointViewHolder) view.getTag();
        }

        ConsumptionPoint point = points.get(position);
        holder.bind(point);
        return view;
    }

    @Override
    public int getCount() {
        return points == null ? 0 : points.size();
    }

    public void removePoint(ConsumptionPoint point) {
        // Removes only the first element equal to point. An absent point leaves the list unchanged
        // but still triggers a redraw.
        points.remove(point);
        notifyDataSetChanged();
    }

    public void addPoint(int from, ConsumptionPoint point) {
        // Inserts at index from and shifts later points down. from must lie between 0 and the
        // current size, or List.add throws.
        points.add(from, point);
        notifyDataSetChanged();
    }

    public static class ConsumptionPointViewHolder {
        TextView titleView;
        TextView addressView;
        ImageView iconView;

        public ConsumptionPointViewHolder(final View view) {
            titleView = view.findViewById(R.id.tv_title);
            addressView = view.findViewById(R.id.tv_address);
            iconView = view.findViewById(R.id.ic_service_type);
        }

        void bind(ConsumptionPoint point) {
            // Expects "title, rest". For example, "Str. A 1, Bucuresti" gives title "Str. A 1" and
            // address "Bucuresti", starting at index 8+2=10. An address without a comma followed
            // by one more character shows an empty address.
            String[] split = point.realmGet$address().split(",");
            titleView.setText(split[0].trim());
            String address = point.realmGet$address();
            addressView.setText(address.substring(Math.min(split[0].length() + 2, address.length())));
            // Only the exact codes EE and GAZ set an icon. Any other value leaves the image view
            // as it was, so a recycled row keeps its previous icon.
            if (point.realmGet$supplyType().equals("EE")) {
                iconView.setImageResource(R.drawable.electricitate);
            } else if (point.realmGet$supplyType().equals("GAZ")) {
                iconView.setImageResource(R.drawable.gaz);
            }
        }

    }

}

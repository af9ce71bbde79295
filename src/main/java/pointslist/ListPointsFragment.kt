package pointslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.binding.EmptyPointsListBinding
import app.points.common.BasePointsFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.common.service.responses.EnelPoint
import points.EnelPointsFragment
import ro.ppcenergy.myppc.R
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter

/**
 * The list tab of the points screen: the points grouped under their county, each row with the
 * point's name and address. A tap posts [PointClickEvent] on the screen's bus, which shows the
 * point on the map tab.
 */
class ListPointsFragment : BasePointsFragment(R.layout.empty_points_list) {

    class PointClickEvent(val point: EnelPoint)

    private val binding by viewBinding(EmptyPointsListBinding::bind)

    private var points: List<EnelPoint> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emptyView.text.setText(R.string.empty)
        binding.lvPoints.setEmptyView(binding.emptyView.root)
        binding.lvPoints.setOnItemClickListener { _, _, position, _ ->
            (parentFragment as? EnelPointsFragment)?.eventBus?.post(PointClickEvent(points[position]))
        }
        showPoints()
    }

    override fun onPointsLoaded(points: List<EnelPoint>?) {
        this.points = points ?: emptyList()
        if (view != null) showPoints()
    }

    override fun onRetry() {
        // Nothing to fetch here: the list shows whatever onPointsLoaded hands it.
    }

    private fun showPoints() {
        binding.lvPoints.adapter = PointsAdapter(points)
    }

    private class PointsAdapter(private val points: List<EnelPoint>) : BaseAdapter(),
        StickyListHeadersAdapter {

        override fun getCount() = points.size

        override fun getItem(position: Int) = points[position]

        override fun getItemId(position: Int) = points[position].id

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            val point = points[position]
            view.findViewById<TextView>(android.R.id.text1)?.text = point.titlu
            view.findViewById<TextView>(android.R.id.text2)?.text = point.getAddress()
            return view
        }

        // The points come sorted by county, so one header stands over each county's points.
        override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false)
            view.findViewById<TextView>(android.R.id.text1)?.text = points[position].judet
            return view
        }

        override fun getHeaderId(position: Int): Long =
            points[position].judet.orEmpty().hashCode().toLong()
    }
}

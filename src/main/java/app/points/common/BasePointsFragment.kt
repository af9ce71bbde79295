package app.points.common

import app.ui.BaseFragment
import com.melnetro.myenel.common.service.responses.EnelPoint

/**
 * A tab of the points screen (list or map): EnelPointsFragment hands each tab the points to show.
 */
abstract class BasePointsFragment(layoutId: Int) : BaseFragment(layoutId) {

    abstract fun onPointsLoaded(points: List<EnelPoint>?)

    abstract fun onRetry()
}

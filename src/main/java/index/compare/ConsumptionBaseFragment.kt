package index.compare

import app.ui.BaseFragment
import com.melnetro.myenel.common.service.responses.Consumption

/**
 * A page of CompareConsumptionFragment: it receives the consumptions of the selected point, or
 * null while they load.
 */
abstract class ConsumptionBaseFragment(layoutId: Int) : BaseFragment(layoutId) {

    abstract fun setConsumptions(list: List<Consumption>?)
}

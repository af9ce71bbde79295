package app.ui

import com.melnetro.myenel.common.service.responses.ConsumptionPoint

/**
 * Posted on the bus when a consumption place is picked in one screen's spinner, so the other
 * screens move theirs to the same position.
 */
class ConsumptionPointSelectedEvent {
    var position: Int = 0
    var consumptionPoint: ConsumptionPoint? = null

    /** The same point, under the shorter name some screens use. */
    var point: ConsumptionPoint?
        get() = consumptionPoint
        set(value) {
            consumptionPoint = value
        }
}

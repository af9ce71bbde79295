package app.fenvivik

import androidx.lifecycle.MutableLiveData
import com.melnetro.myenel.common.service.responses.FenviVik
import state.StateViewModel

/**
 * The carousel's state: the campaigns shown, plus the busy/error state every use-case observer
 * writes. The error dialog reads that state's visible flag and message as alert and alertMessage.
 */
@Suppress("UNCHECKED_CAST")
class CampaignModel : StateViewModel() {
    val campaigns = MutableLiveData<List<FenviVik>>()

    val alert: MutableLiveData<Boolean>
        get() = visible as MutableLiveData<Boolean>

    val alertMessage: MutableLiveData<String?>
        get() = message as MutableLiveData<String?>
}

package app.dashboard

import androidx.lifecycle.MutableLiveData
import com.melnetro.myenel.common.rxusecase.ProfileAction
import state.StateViewModel

/**
 * The dashboard's UI model: busy overlay, the error or blocked-section dialog (message, visible,
 * and the action its OK runs) and the profile actions that follow login.
 */
@Suppress("UNCHECKED_CAST")
open class DashboardState : StateViewModel() {
    val events = MutableLiveData<ProfileAction?>()

    val errorDialogVisible: MutableLiveData<Boolean> get() = visible as MutableLiveData<Boolean>

    val errorMessage: MutableLiveData<String?> get() = message as MutableLiveData<String?>

    val pendingAction: MutableLiveData<(() -> Unit)?> get() = result as MutableLiveData<(() -> Unit)?>
}

typealias ConsumptionTabState = DashboardState

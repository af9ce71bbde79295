/*
 * Loads sale campaigns for the campaign dialog and keeps them in one CampaignModel that the dialog
 * observes. loadCampaigns runs the use case with a new CampaignsObserver, whose onSuccess writes
 * the result into that model's campaigns. getTextColor then reads the same list by page index.
 */
package app.fenvivik

import android.graphics.Color
import androidx.lifecycle.ViewModel
import app.biometric2.ServiceSession
import app.ui.resource.StringProvider
import app.usecase.ui.UiSingleObserver
import com.melnetro.myenel.common.rxusecase.GetSaleCampaignsUseCase
import com.melnetro.myenel.common.service.responses.FenviVik
import com.melnetro.myenel.common.utils.parseColorOrNull
import javax.inject.Inject

class CampaignListViewModel @Inject constructor(
    private val storage: ServiceSession,
    private val stringProvider: StringProvider,
    private val getSaleCampaignsUseCase: GetSaleCampaignsUseCase
) : ViewModel(), CampaignDialogViewModel {

    private val uiModel: CampaignModel = CampaignModel()

    /**
     * Links one use case run to this view model's uiModel; loadCampaigns makes a new instance for
     * each load.
     */
    private class CampaignsObserver(
        stringProvider: StringProvider, uiModel: CampaignModel
    ) : UiSingleObserver<GetSaleCampaignsUseCase.Response>(uiModel, stringProvider) {

        override fun getUiModel(): CampaignModel = campaignModel

        override fun onSuccess(response: GetSaleCampaignsUseCase.Response) {
            super.onSuccess(response)
            // Runs after the base handling and then fills the shared model, which the dialog's
            // observer turns into pager pages.
            getUiModel().campaigns.value = response.campaigns
        }

        private val campaignModel = uiModel
    }

    override fun getUiModel(): CampaignModel {
        return uiModel
    }

    override fun loadCampaigns() {
        getSaleCampaignsUseCase.execute(
            CampaignsObserver(stringProvider, uiModel), GetSaleCampaignsUseCase.Listener()
        )
    }

    override fun dismissAlert() {
        storage.setShowAlert(false)
    }

    /**
     * Index i must lie within the list; an unset list or a null at any step of the chain gives
     * white.
     */
    override fun getTextColor(i: Int): Int {
        return uiModel.campaigns.value?.get(i)?.textColor?.parseColorOrNull() ?: Color.WHITE
    }
}

package app.fenvivik;

/**
 * What the campaigns dialog asks of its view model (CampaignListViewModel). Written in Java so the
 * dialog reads getUiModel() as the property uiModel while the view model overrides it as a function.
 */
public interface CampaignDialogViewModel {
    CampaignModel getUiModel();

    void loadCampaigns();

    void dismissAlert();

    int getTextColor(int i);
}

/*
 * Computes which profile actions are outstanding for a user from their consent list and account
 * contact fields. It emits UPDATE_CONSENTS when there are no consents, and UPDATE_PROFILE when
 * either email or phone is missing.
 */
package com.melnetro.myenel.common.rxusecase;

import com.melnetro.myenel.common.service.responses.ProfileAccount;

import java.util.ArrayList;
import java.util.List;

public abstract class PendingActions {

    public static final List<ProfileAction> getPendingActions(List consentUsers, ProfileAccount account) {
        // A null consentUsers or account throws NullPointerException.
        return collectPendingActions(consentUsers, account);
    }

    // Consents are missing when the list is empty; the profile needs an update unless both e-mail and phone are set.
    private static final List<ProfileAction> collectPendingActions(List consentUsers, ProfileAccount account) {
        List<ProfileAction> actions = new ArrayList<>();
        if (consentUsers.isEmpty()) {
            actions.add(ProfileAction.UPDATE_CONSENTS);
        }
        String emailAddress = account.realmGet$email();
        // The phone is checked only when the email is present, so UPDATE_PROFILE is added at most
        // once. Example: no consents, email set, phone "" gives [UPDATE_CONSENTS, UPDATE_PROFILE].
        if (emailAddress == null || emailAddress.length() == 0) {
            actions.add(ProfileAction.UPDATE_PROFILE);
        } else {
            String phoneNumber = account.realmGet$phoneNumber();
            if (phoneNumber == null || phoneNumber.length() == 0) {
                actions.add(ProfileAction.UPDATE_PROFILE);
            }
        }
        return actions;
    }
}

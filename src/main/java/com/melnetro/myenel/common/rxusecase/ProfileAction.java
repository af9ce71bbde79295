/*
 * Actions a profile may need. PendingActions emits the first two, never LOG_OUT.
 */
package com.melnetro.myenel.common.rxusecase;

import entries.EntryList;
import entries.EntryLists;

public enum ProfileAction {
    UPDATE_CONSENTS,
    UPDATE_PROFILE,
    LOG_OUT;

    private static final EntryList actions = EntryLists.of(values());
}

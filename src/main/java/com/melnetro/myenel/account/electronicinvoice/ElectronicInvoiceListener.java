package com.melnetro.myenel.account.electronicinvoice;

/**
 * Told by ElectronicInvoiceAdapter when a row's e-mail (CFE) or SMS (FSMS) box changes: the row's
 * position and the state of both boxes.
 */
interface ElectronicInvoiceListener {
    void onInvoiceSettingsChanged(int position, boolean checkedCFE, boolean checkedFSMS);
}

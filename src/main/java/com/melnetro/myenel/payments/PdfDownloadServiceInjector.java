/*
 * Sets a PdfDownloadService's session client by assigning its client field directly.
 */
package com.melnetro.myenel.payments;

import dagger.MembersInjector;

import app.biometric2.ServiceSession;

public abstract class PdfDownloadServiceInjector implements MembersInjector<PdfDownloadService>{

    public static void injectClient(PdfDownloadService instance, ServiceSession client) {
        instance.client = client;
    }
}

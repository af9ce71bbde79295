/*
 * Event carrying the saved consent rows, posted on the bus after a successful save.
 */
package app.consents.ui

import com.melnetro.myenel.common.service.requests.NewUserConsent

class ConsentsUpdate(private val consents: List<NewUserConsent>)

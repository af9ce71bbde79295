/*
 * Files a new issue in two SOAP calls. It first creates a contact for the chosen consumption
 * location, then sends the user's text against the contact id that call returns. Both calls use
 * the same ServiceSession, which also supplies the consumption points offered in the form. Results
 * reach the UI through SolicitateNewState.
 */
package com.melnetro.myenel.solicitari.newissue

import base.BaseViewModel
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceResult
import com.melnetro.myenel.common.service.SoapInvoker
import com.melnetro.myenel.common.service.requests.ContactOnlineGenericRequest
import com.melnetro.myenel.common.service.requests.CreateNewContactRequest
import com.melnetro.myenel.common.service.responses.ContactOnlineGenericResponse
import com.melnetro.myenel.common.service.responses.CreateNewContactResponse
import app.biometric2.ServiceSession

class NewIssueViewModel(
    private val storage: ServiceSession
): BaseViewModel<SolicitateNewState>(
    initialState = SolicitateNewState(
    )
){
    /**
     * Builds the request from the given location id (a null is passed through as is) and a fixed
     * contact type, then runs it through SoapInvoker and returns its ServiceResult.
     */
    private fun createContact(idConsumptionLocation: String?): ServiceResult<CreateNewContactResponse>{
        val requestParams = CreateNewContactRequest().apply {
            this.idConsumptionLocation = idConsumptionLocation
            idContactType = 1463L
        }
        return SoapInvoker(
            storage = storage,
            method = ServiceOperation.CreateNewContact,
            parameters = requestParams,
            outputClass = CreateNewContactResponse::class.java
        ).execute()
    }

    /**
     * Attaches the free text to an existing contact, so idContact must come from an earlier
     * CreateNewContact response.
     */
    private fun sendContactOnline(idContact: Long, content: String?): ServiceResult<ContactOnlineGenericResponse>{
        val requestParams = ContactOnlineGenericRequest().apply {
            this.content = content
            this.idContact = idContact
        }
        return SoapInvoker(
            storage = storage,
            method = ServiceOperation.ContactOnlineGeneric,
            parameters = requestParams,
            outputClass = ContactOnlineGenericResponse::class.java
        ).execute()
    }

    /**
     * The two calls run in order inside launchRequest, because the second needs the idContact
     * produced by the first. Each failure goes to handleError, and sendState becomes true only
     * when both calls succeed.
     */
    fun submitNewContact(pointId: String, text: String){
        showLoading()
        launchRequest{
            val contactResult = createContact(pointId)
            try{
                if(contactResult.isSuccess()){
                    // getResponse is cast here; if the response has another type, the resulting
                    // ClassCastException is caught below and passed to handleError.
                    val contactResponse = contactResult.getResponse() as CreateNewContactResponse
                    val idContact = contactResponse.idContact

                    val contentResult = sendContactOnline(idContact,text)
                    if(contentResult.isSuccess()){
                        setState(state.value.copy(sendState = true))
                    } else handleError(contentResult.getError().exception)
                } else handleError(contactResult.getError().exception)
            } catch (e: Exception){ handleError(e) }
        }
    }

    /**
     * Copies the session's points into state and resets sendState to false so the form starts
     * fresh; with no points, state is left as it was.
     */
    fun loadConsumptionPoints(){ val consumptions = storage.consumptionPoints
        if(consumptions.isNotEmpty())
            setState(state.value.copy(
                sendState = false,
                points = consumptions))
    }
}

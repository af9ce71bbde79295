package app.prilelio

import app.biometric2.ServiceSession
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocationResponse

/**
 * Loads the consumption places that have advance notices (NoticeConsumptionLocation).
 */
abstract class NoticeLocationsTask(storage: ServiceSession) : ServiceRequestTask<NoticeConsumptionLocationResponse>(
    null, storage, ServiceOperation.NoticeConsumptionLocation, EmptyRequest(), NoticeConsumptionLocationResponse::class.java
)

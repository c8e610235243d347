package ru.garnetix.beauty.business.common.data

import ru.garnetix.beauty.business.common.data.database.DatabaseQueryInterface
import ru.garnetix.beauty.business.common.data.network.AuthService
import ru.garnetix.beauty.business.common.data.network.ChatService
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.DatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiDatesRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.MultiEntryRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordInfoRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ReservationRequest
import ru.garnetix.beauty.business.common.data.network.entity.request.ServiceTimeRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.DatesResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteRecordWithRefundResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.MutliAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.ServiceTimeResponse
import ru.garnetix.beauty.business.common.data.preferences.Preferences
import ru.garnetix.beauty.business.core_network.reservation.CancelReservationRequest

// Reservation, appointment, time list and date requests are forwarded to the legacy network service.
class Repository(
    private val legacyService: LegacyService
) : AuthService
    , LegacyService
    , MainService
    , ChatService
    , Preferences
    , DatabaseQueryInterface {

    // The version argument satisfies the interface but is not passed on, so every version sends
    // the same legacy request.
    override suspend fun apiCreateReservation(request: ReservationRequest, version: Int): Result<EntryResponse> {
        return legacyService.apiCreateReservation(request)
    }

    // As with creation, version is ignored and the request goes through unchanged.
    override suspend fun apiUpdateReservation(request: ReservationRequest, version: Int): Result<EntryResponse> {
        return legacyService.apiUpdateReservation(request)
    }

    override suspend fun apiLoadRecordInfo(reqRequest: RecordInfoRequest): Result<EntryResponse> {
        return legacyService.apiLoadRecordInfo(reqRequest)
    }

    // Only the appointment id reaches the legacy service; version is ignored.
    override suspend fun apiDeleteAppointment(apid: Long, version: Int): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointment(apid)
    }

    // Both version and type are dropped here; only the appointment id reaches the legacy call, so
    // every type value produces the same request.
    override suspend fun apiDeleteAppointmentWithBalance(apid: Long, version: Int, type: String?): Result<DeleteAppointmentResponse> {
        return legacyService.apiDeleteAppointmentWithBalance(apid)
    }

    // As with the balance variant, version and type never reach the legacy call; the refund
    // response type comes straight from it.
    override suspend fun apiDeleteAppointmentWithRefund(
        apid: Long,
        version: Int,
        type: String?
    ): Result<DeleteRecordWithRefundResponse> {
        return legacyService.apiDeleteAppointmentWithRefund(apid)
    }

    // The legacy Result is returned as-is, so failures reach the caller unwrapped and unretried.
    override suspend fun apiCreateMultiAppointment(request: MultiEntryRequest): Result<MutliAppointmentResponse> {
        return legacyService.apiCreateMultiAppointment(request)
    }

    override suspend fun apiCancelMultiReservation(request: CancelReservationRequest): Result<ErrorResponse> {
        return legacyService.apiCancelMultiReservation(request)
    }

    override suspend fun apiGetTimeList(request: ServiceTimeRequest): Result<ServiceTimeResponse> {
        return legacyService.apiGetTimeList(request)
    }

    override suspend fun apiGetDates(request: DatesRequest): Result<DatesResponse> {
        return legacyService.apiGetDates(request)
    }

    // The overload is picked at compile time by request type, and the multi-date request goes to
    // the matching legacy overload.
    override suspend fun apiGetDates(request: MultiDatesRequest): Result<DatesResponse> {
        return legacyService.apiGetDates(request)
    }
}

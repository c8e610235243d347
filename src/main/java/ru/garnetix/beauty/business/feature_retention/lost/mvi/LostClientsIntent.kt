/*
 * Defines the closed set of events for the lost-clients screen as variants of one sealed
 * interface, so a `when` over LostClientsIntent is checked for exhaustiveness. Every per-client
 * action carries the LostClientUi row it targets.
 */
package ru.garnetix.beauty.business.feature_retention.lost.mvi

sealed interface LostClientsIntent {

    /**
     * Takes the worker, a new-client flag and two date ranges as plain strings; this type checks
     * neither their format nor that start precedes end.
     */
    data class InitData(
        val workerId: Int,
        val isNew: Boolean,

        val visitDateStart: String,
        val visitDateEnd: String,

        val returnDateStart: String,
        val returnDateEnd: String
    ) : LostClientsIntent

    /**
     * Events without parameters are data objects, so they print their own name in logs.
     */
    data object OnRefresh : LostClientsIntent

    data object OnBackClick : LostClientsIntent

    data class OnStartAppointmentFromService(val client: LostClientUi) : LostClientsIntent

    data class OnStartAppointmentFromWorker(val client: LostClientUi) : LostClientsIntent

    data class OpenClient(val client: LostClientUi) : LostClientsIntent
    data class OnDeleteClient(val client: LostClientUi) : LostClientsIntent
    data class OnEditClient(val client: LostClientUi) : LostClientsIntent

    /**
     * Each messenger or call channel is a separate variant rather than one intent with a channel
     * parameter.
     */
    data class OnWhatsAppClicked(val client: LostClientUi) : LostClientsIntent
    data class OnWhatsAppBusinessClicked(val client: LostClientUi) : LostClientsIntent
    data class OnViberClick(val client: LostClientUi) : LostClientsIntent
    data class OnSmsClick(val client: LostClientUi) : LostClientsIntent
    data class OnPhoneCall(val client: LostClientUi) : LostClientsIntent
    data class OnWhatsAppCall(val client: LostClientUi) : LostClientsIntent
    data class OnViberCall(val client: LostClientUi) : LostClientsIntent
}

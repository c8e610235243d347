// Stand-in for the company's backend (not the real server): the online-booking status that the
// settings menu shows on its online-booking row.
package stubserver;

/**
 * LegacyService.apiGetOnlineState (office/profile/get_online, link=1) -> OnlineStatusResponse
 * {status: {name, code}} and apiLoadOnlineBookingStatus (the same path without link) ->
 * OnlineBookingResponse {status: {name, code, description}, mintime, optimal}. The settings menu
 * asks for it each time it opens (SettingsViewModel); an error there covers the whole screen. The
 * status is the company's online booking as OnlineBookingEndpoints keeps it.
 */
final class OnlineStatusEndpoints {

    private OnlineStatusEndpoints() {
    }

    static void register(Routes routes) {
        routes.get(Routes.LEGACY, "office/profile/get_online",
                r -> OnlineBookingEndpoints.status(r.store, r.company()));
    }
}

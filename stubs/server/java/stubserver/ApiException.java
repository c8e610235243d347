// Stand-in for the company's backend (not the real server): an error answer of the stub.
package stubserver;

/**
 * An error answer: the HTTP status and the envelope's {"error": {"code", "message"}}.
 * The app logs out on HTTP 401 or code "666"; any other non-2xx status reaches its error callback.
 */
public final class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    final int status;
    final String code;

    public ApiException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** Missing, unknown or logged-out token. */
    static ApiException tokenExpired() {
        return new ApiException(401, "666", "Сессия истекла, войдите снова");
    }

    static ApiException badRequest(String code, String message) {
        return new ApiException(400, code, message);
    }

    static ApiException noAccess() {
        return new ApiException(403, "NO_ACCESS", "Нет доступа");
    }

    static ApiException notFound(String message) {
        return new ApiException(404, "404", message);
    }
}

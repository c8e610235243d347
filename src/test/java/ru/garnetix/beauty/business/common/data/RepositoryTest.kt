/*
 * Starts a stub server from the seed file before each test, points the default API host at it and
 * rebuilds the Retrofit clients, so Repository calls go through the real network stack. Each test
 * calls Repository inside runBlocking and reads the Result it returns.
 */
package ru.garnetix.beauty.business.common.data

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.network.RetrofitManager
import ru.garnetix.beauty.business.common.data.network.entity.request.LoginRequest
import stubserver.StubServer
import java.nio.file.Paths

/** Repository calls through Retrofit, OkHttp and the app's call adapter to the stub backend. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    private lateinit var server: StubServer

    @Before
    fun start() {
        // Port 0 is passed, and the actual address is then read from server.host().
        server = StubServer.start(0, Paths.get("stubs/server/seed.json"))
        Api.updateDefault(server.host())
        // Must run after updateDefault, so the clients are built for the stub server's host.
        RetrofitManager.initClients()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun loginWithTheStoredPasswordGivesTheUserWithAToken() = runBlocking {
        // getOrThrow fails the test with the call's own error when the login fails.
        val user = Repository.getInstance().apiLogin(LoginRequest("79001234567", "salon123")).getOrThrow().data
        assertEquals("79001234567", user?.number)
        assertTrue(user?.token.orEmpty().isNotEmpty())
    }

    @Test
    fun wrongPasswordGivesTheApiErrorTheScreensShow() = runBlocking {
        // The !! fails the test if the wrong password is accepted.
        val failure = Repository.getInstance().apiLogin(LoginRequest("79001234567", "nope")).exceptionOrNull()!!
        // Turns the raw failure into the error object the screens use.
        val error = RestErrorFactory.createError(failure, false)
        assertEquals("WRONG_PASSWORD", error.code)
        assertTrue(error.message.orEmpty().isNotEmpty())
    }
}

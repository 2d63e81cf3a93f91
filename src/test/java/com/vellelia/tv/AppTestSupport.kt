package com.vellelia.tv

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Collections

// Steps the tests share: the app started as a user starts it, background work waited for, lists served locally.

/** Runs the main looper (its clock advancing) until the condition holds, while background threads finish their work. */
internal fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

// Activities that earlier tests left open; the next test's launch closes them, since AppCompat keeps
// every live activity in a static list that a night-mode change recreates.
private val leftOpen = mutableListOf<ActivityController<*>>()

/** From SplashActivity, through its 1.5 s wait, to MainActivity showing its first screen. */
internal fun launchApp(): ActivityController<MainActivity> {
    // An exception that a main-thread coroutine leaves uncaught ends the test, as it would end the app.
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
    val earlier = leftOpen.filter { it.get().application !== RuntimeEnvironment.getApplication() }
    earlier.forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
    leftOpen.removeAll(earlier)
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    val next = shadowOf(splash.get()).nextStartedActivity
    check(splash.get().isFinishing && next.component?.className == MainActivity::class.java.name)
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
    leftOpen.add(main)
    idleUntil { main.get().supportFragmentManager.findFragmentById(R.id.main_content) != null }
    return main
}

/** A local HTTP server on 127.0.0.1: each path answers its body (status 200) and every request is recorded. */
internal class TestServer(private val routes: Map<String, String>) : AutoCloseable {
    class Request(val path: String, val headers: Map<String, String>)

    val requests: MutableList<Request> = Collections.synchronizedList(mutableListOf())
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.toString()
            requests.add(Request(path, exchange.requestHeaders.mapValues { it.value.joinToString(",") }))
            val body = routes[path] ?: routes[exchange.requestURI.path]
            val bytes = (body ?: "").toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun header(path: String, name: String): String? =
        synchronized(requests) { requests.lastOrNull { it.path.startsWith(path) } }?.headers?.entries?.firstOrNull { it.key.equals(name, true) }?.value

    override fun close() = server.stop(0)
}

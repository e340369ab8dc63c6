/*
 * Keeps one copy per app by binding a loopback port; if binding fails, acquire connects once to
 * wake the holder and returns null.
 */
package uz.xsoft.tezsot.core.platform

import java.net.*
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableSharedFlow

class DesktopSingleInstance(val socket: ServerSocket) {
    val activations = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Each accepted connection emits one activation; release closes the socket, and the exception
     * this throws in accept ends the loop.
     */
    init { thread(isDaemon = true) { runCatching { while (true) { socket.accept().close(); activations.tryEmit(Unit) } } } }
    fun release() = socket.close()

    companion object {
        val host = InetAddress.getLoopbackAddress()
        fun acquire(app: String) = System.getProperty("tezsot.$app.port", "47100").toInt().let { port ->
            runCatching { DesktopSingleInstance(ServerSocket(port, 0, host)) }.getOrElse { runCatching { Socket(host, port).close() }; null }
        }
    }
}

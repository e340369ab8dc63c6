/*
 * Creates logs/<app>.log under the data directory, writes a timestamped start line, then logs
 * uncaught exceptions that reach the default handler; install returns false if setup throws.
 */
package uz.xsoft.tezsot.core.diagnostics

import java.time.LocalDateTime
import uz.xsoft.tezsot.core.di.tezSotHome

object TezSotDesktopDiagnostics {
    fun install(app: String) = runCatching {
        val log = tezSotHome.resolve("logs").toFile().apply { mkdirs() }.resolve("$app.log")
        fun write(line: String) = log.appendText("${LocalDateTime.now()} $line\n")
        write("start")
        Thread.setDefaultUncaughtExceptionHandler { t, e -> write("${t.name} ${e.stackTraceToString()}") }
    }.isSuccess
}

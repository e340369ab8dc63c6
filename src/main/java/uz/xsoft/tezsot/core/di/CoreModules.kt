/*
 * Reads the data directory and server URL from system properties with defaults, wraps HTTP calls
 * to that server, and registers both as Koin singletons.
 */
package uz.xsoft.tezsot.core.di

import java.net.*
import java.nio.file.Path
import org.koin.dsl.module

val tezSotHome get() = Path.of(System.getProperty("tezsot.home", System.getProperty("user.home") + "/.tezsot"))
val tezSotServerUrl get() = System.getProperty("tezsot.server", "http://localhost:8080")

class TezSotServer(val url: String) {
    fun get(path: String) = post(path, null)
    // A null body writes nothing, so get sends a plain request; any status except 200 throws from
    // check.
    fun post(path: String, body: String?) = (URL(url + path).openConnection() as HttpURLConnection).run {
        body?.let { doOutput = true; outputStream.write(it.toByteArray()) }
        check(responseCode == 200)
        String(inputStream.readAllBytes())
    }
}

val coreModule = module { single { TezSotServer(tezSotServerUrl) } }
fun coreDesktopPlatformModule() = module { single { tezSotHome } }

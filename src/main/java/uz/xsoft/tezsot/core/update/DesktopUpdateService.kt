/*
 * Asks the server on a background thread for an offered build, then at exit syncs and downloads
 * that build into the updates directory; a composition local exposes the service to UI.
 */
package uz.xsoft.tezsot.core.update

import androidx.compose.runtime.*
import kotlin.concurrent.thread
import uz.xsoft.tezsot.core.di.*

val LocalAppUpdateController = staticCompositionLocalOf<DesktopUpdateService?> { null }

class DesktopUpdateService(val app: String, val shopId: () -> Long?, val syncNow: () -> Unit) {
    var availableVersion by mutableStateOf<String?>(null)
    val server = TezSotServer(tezSotServerUrl)

    fun start() = thread(isDaemon = true) {
        // Any reply other than "1.0" sets availableVersion; failures leave it null.
        runCatching { server.get("/updates/$app?shop=${shopId()}").trim() }.onSuccess { if (it != "1.0") availableVersion = it }
    }

    fun onAppExit() = availableVersion?.let { v ->
        runCatching {
            syncNow()
            tezSotHome.resolve("updates").toFile().apply { mkdirs() }.resolve("$app-$v").writeText(server.get("/updates/$app-$v"))
        }
    }
}

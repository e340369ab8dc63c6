package uz.xsoft.tezsot.seller

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState

import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

import uz.xsoft.tezsot.core.di.coreDesktopPlatformModule
import uz.xsoft.tezsot.core.di.coreModule
import uz.xsoft.tezsot.core.diagnostics.TezSotDesktopDiagnostics
import uz.xsoft.tezsot.core.platform.DesktopSingleInstance
import uz.xsoft.tezsot.core.ui.TezSotBringToFrontOn
import uz.xsoft.tezsot.core.ui.TezSotWindowGuard
import uz.xsoft.tezsot.core.ui.tezSotWindowIcon
import uz.xsoft.tezsot.core.update.DesktopUpdateService
import uz.xsoft.tezsot.core.update.LocalAppUpdateController
import uz.xsoft.tezsot.seller.data.cartsync.CartSyncHook
import uz.xsoft.tezsot.seller.data.local.SellerSessionStore
import uz.xsoft.tezsot.seller.data.loadUserFromSession
import uz.xsoft.tezsot.seller.data.sellerWorkingShopId
import uz.xsoft.tezsot.seller.di.sellerDesktopDatabaseModule
import uz.xsoft.tezsot.seller.di.sellerDesktopReceiptModule
import uz.xsoft.tezsot.seller.di.sellerDesktopSessionStoreModule
import uz.xsoft.tezsot.seller.di.sellerModules
import uz.xsoft.tezsot.seller.session.SellerUserActivityReporter

fun main() {
    // Bir vaqtda bitta sotuvchi oynasi. Ikkinchi nusxa — oynani olib keladi.
    val instance = DesktopSingleInstance.acquire("seller") ?: return
    // Crash diagnostikasi sotuvchi jurnalini ham juda erta o'rnatadi.
    if (!TezSotDesktopDiagnostics.install("seller")) {
        instance.release()
        return
    }
    // Idempotent: Koin allaqachon ishga tushgan bo'lsa, qayta ishga tushirilmaydi.
    if (GlobalContext.getOrNull() == null) {
        startKoin {
            modules(
                listOf(
                    coreModule,
                    coreDesktopPlatformModule(),
                    sellerDesktopDatabaseModule(),
                    sellerDesktopSessionStoreModule(),
                    sellerDesktopReceiptModule()
                ) + sellerModules
            )
        }
        // Sotuvchi faolligini xabar qiluvchi reporter.
        GlobalContext.get().scopeRegistry.rootScope.get<SellerUserActivityReporter>().start()
    }
    // Fetched after the guard, so this works whether Koin was started just now or was already
    // running.
    val koin = GlobalContext.get()
    val sessionStore = koin.scopeRegistry.rootScope.get<SellerSessionStore>()
    val updateService = DesktopUpdateService(
        "seller",
        {
            // Any exception while loading the user or shop id becomes null. toLongOrNull also
            // gives null for a non-numeric id, so "42" becomes 42 and "12a" becomes null.
            runCatching {
                sellerWorkingShopId(sessionStore, loadUserFromSession(sessionStore)).toLongOrNull()
            }.getOrNull()
        },
        { koin.scopeRegistry.rootScope.get<CartSyncHook>().syncNow() }
    )
    updateService.start()
    application {
        val windowState = rememberWindowState(width = 1280.dp, height = 800.dp)
        TezSotWindowGuard {
            // Closing calls onAppExit before exitApplication, so the update service is told about
            // shutdown while the application is still alive.
            Window(
                onCloseRequest = { updateService.onAppExit(); exitApplication() },
                state = windowState,
                title = "TezSot - Sotuvchi",
                icon = tezSotWindowIcon()
            ) {
                // Passes this window, its state and the instance's activations to
                // TezSotBringToFrontOn.
                TezSotBringToFrontOn(this, instance.activations, windowState)
                // SellerApp and everything it composes can read updateService through
                // LocalAppUpdateController.
                CompositionLocalProvider(LocalAppUpdateController provides updateService) {
                    SellerApp()
                }
            }
        }
    }
}

@Composable
fun SellerApp() = Column {
    val store = GlobalContext.get().get<SellerSessionStore>()
    val user = runCatching { loadUserFromSession(store) }.getOrNull()
    BasicText(if (user == null) "Sessiya topilmadi" else "Sotuvchi: ${user.name}, do'kon: ${sellerWorkingShopId(store, user)}")
    LocalAppUpdateController.current?.availableVersion?.let { BasicText("Yangi versiya $it ilova yopilganda o'rnatiladi") }
}

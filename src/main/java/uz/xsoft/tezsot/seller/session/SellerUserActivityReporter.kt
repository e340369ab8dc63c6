/*
 * Every minute on a daemon timer, reports the session user and working shop to the server; any
 * failure, such as a missing user.id, skips that tick.
 */
package uz.xsoft.tezsot.seller.session

import kotlin.concurrent.timer
import uz.xsoft.tezsot.core.di.*
import uz.xsoft.tezsot.seller.data.*
import uz.xsoft.tezsot.seller.data.local.*

class SellerUserActivityReporter(val server: TezSotServer, val store: SellerSessionStore) {
    fun start() = timer(daemon = true, period = 60_000) {
        runCatching {
            val user = loadUserFromSession(store)
            server.post("/activity", "user=${user.id}&shop=${sellerWorkingShopId(store, user)}")
        }
    }
}

/*
 * Registers seller singletons: an SQLite connection and a session store under the data directory
 * Path, an empty receipt module, and the cart sync and activity reporter.
 */
package uz.xsoft.tezsot.seller.di

import java.nio.file.Path
import java.sql.DriverManager
import org.koin.dsl.module
import uz.xsoft.tezsot.seller.data.cartsync.*
import uz.xsoft.tezsot.seller.data.local.*
import uz.xsoft.tezsot.seller.session.*

fun sellerDesktopDatabaseModule() = module {
    single {
        // Creates the seller folder and, if it is absent, the cart table, so CartSyncHook can
        // query it.
        DriverManager.getConnection("jdbc:sqlite:" + get<Path>().resolve("seller").toFile().apply { mkdirs() }.resolve("seller.db"))
            .apply { createStatement().execute("create table if not exists cart(id integer primary key, body text)") }
    }
}
fun sellerDesktopSessionStoreModule() = module { single { SellerSessionStore(get<Path>().resolve("seller/session.properties")) } }
// Desktopda chek uchun hech narsa bog'lanmaydi.
fun sellerDesktopReceiptModule() = module { }
val sellerModules = module {
    single { CartSyncHook(get(), get()) }
    single { SellerUserActivityReporter(get(), get()) }
}

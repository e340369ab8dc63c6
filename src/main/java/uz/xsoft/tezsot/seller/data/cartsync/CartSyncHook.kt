/*
 * Posts each stored cart body to the server and deletes its row after the post succeeds; a failing
 * post throws and leaves that row and all later ones.
 */
package uz.xsoft.tezsot.seller.data.cartsync

import java.sql.Connection
import uz.xsoft.tezsot.core.di.*

class CartSyncHook(val db: Connection, val server: TezSotServer) {
    fun syncNow() {
        val rows = db.createStatement().executeQuery("select id, body from cart")
        while (rows.next()) {
            server.post("/carts", rows.getString(2))
            db.prepareStatement("delete from cart where id = ?").apply { setLong(1, rows.getLong(1)) }.executeUpdate()
        }
    }
}

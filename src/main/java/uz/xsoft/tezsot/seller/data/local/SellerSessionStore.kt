/*
 * Loads session properties once at construction; a missing file leaves every key null.
 */
package uz.xsoft.tezsot.seller.data.local

import java.nio.file.*

class SellerSessionStore(file: Path) {
    val props = java.util.Properties().apply { if (Files.exists(file)) Files.newBufferedReader(file).use(::load) }
    fun get(key: String): String? = props.getProperty(key)
}

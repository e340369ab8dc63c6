/*
 * Builds the seller user from session keys, where a missing user.id throws, and prefers
 * workingShopId over the user's own shop.
 */
package uz.xsoft.tezsot.seller.data

import uz.xsoft.tezsot.seller.data.local.*

class SellerUser(val id: String, val name: String?, val shopId: String?)

fun loadUserFromSession(s: SellerSessionStore) = SellerUser(s.get("user.id")!!, s.get("user.name"), s.get("user.shopId"))
fun sellerWorkingShopId(s: SellerSessionStore, user: SellerUser) = "${s.get("workingShopId") ?: user.shopId}"

/*
 * Plain data record of one purchase, tied to a player only through playerId; every field is
 * nullable and starts as null.
 */
package com.calrolin.quizpatente.models.realm

data class SyncPurchase (
    var token: String? = null,
    var playerId: Long? = null,
    var productId: String? = null,
    var itemType: String? = null,
    var price: String? = null,
    var orderId: String? = null,
    var purchaseTime: Long? = null,
    var purchaseConsumed: Boolean? = null
)

package com.calrolin.quizpatente.models.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * Every field needs a default because Realm creates instances through the no-argument constructor;
 * the token primary key must be unique per stored purchase.
 */
class RealmPurchase : RealmObject {
    // Primary key: purchase token
    @PrimaryKey
    var token: String = ""

    // ID Giocatore che ha effettuato l'acquisto
    var playerId: Long = 0L

    // datas dal product details
    var productId: String = ""
    var itemType: String = ""
    var price: String = ""

    // datas dal purchase
    var orderId: String = ""
    var purchaseTime: Long = 0L

    // Has the purchase been consumed
    var purchaseConsumed: Boolean = false
}

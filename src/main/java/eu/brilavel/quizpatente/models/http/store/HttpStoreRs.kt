/*
 * Turns a store response with three item groups (free, extra, coins) into one flat display list
 * with section headers, a login entry for players not logged in to the server, and a closing
 * restore-purchases section. initialize builds that list lazily: it drops items whose visible is
 * false and caches the result, so later calls do nothing. The list, SKU, apply and find methods
 * each call initialize first. applySkuDetails attaches billing details to items or chooser
 * entries, and initializeSubscriptionCumulatives reads those details, so it yields real figures
 * only after details are applied; it does not call initialize itself.
 */
package eu.brilavel.quizpatente.models.http.store

import com.squareup.moshi.Json

import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.inapp.SkuDollarsDetails
import eu.brilavel.quizpatente.models.http.HttpResponseData
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper

import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale

class HttpStoreRs(
    result: Any?,
    error: Any?,
    code: Any?,
    @field:Json(name = "free") private var free: Array<HttpStoreItem>,
    @field:Json(name = "extra") private var extra: Array<HttpStoreItem>,
    @field:Json(name = "coins") private var coins: Array<HttpStoreItem>
) : HttpResponseData(result, error, code) {

    /**
     * Marked transient so the JSON adapter skips it; null means the list has not been built yet.
     */
    @Transient
    private var storeList: Array<IStoreListItem>? = null

    /**
     * No-argument constructor that yields a failure response with empty groups.
     */
    constructor() : this("failure", "Initialization failed", -1, emptyArray(), emptyArray(), emptyArray())

    fun getStoreList(): Array<IStoreListItem> {
        initialize()
        return storeList!!
    }

    /**
     * Example: not logged in, free has 2 items, extra 0, coins 3: sCount = 2 + 1 = 3, then 4 with
     * the header, plus 4 for coins and 2 for restore, giving 10 slots: header, login, 2 free,
     * coins header, 3 coins, restore header, restore item.
     */
    fun initialize(): HttpStoreRs {
        if (storeList == null) {
            free = free.filter { it.visible != false }.toTypedArray()
            extra = extra.filter { it.visible != false }.toTypedArray()
            coins = coins.filter { it.visible != false }.toTypedArray()

            // Each non-empty group gets a section header; the restore-purchases section is always appended
            var sCount = free.size + (if (CurrentPlayerWrapper.get().isServerLogged) 0 else 1)
            // Adds the single header shared by the login entry and the free items, only when
            // either exists.
            if (sCount > 0) {
                sCount++
            }
            sCount += if (extra.isNotEmpty()) extra.size + 1 else 0
            sCount += if (coins.isNotEmpty()) coins.size + 1 else 0
            sCount += 2

            var idx = 0
            // The array constructor needs a filler value; every slot is overwritten below when the
            // count above is right.
            val retList = Array<IStoreListItem>(sCount) { StoreListRestorePurchases }
            if (!CurrentPlayerWrapper.get().isServerLogged) {
                retList[idx++] = StoreListSection(R.string.store_section_quizcoinsgratis)
                retList[idx++] = StoreListFbLoginItem
            }
            if (free.isNotEmpty()) {
                // idx is 0 only when the login header was not written, so free items need their
                // own header; otherwise they continue under it.
                if (idx == 0) {
                    retList[idx++] = StoreListSection(R.string.store_section_quizcoinsgratis)
                }
                System.arraycopy(free, 0, retList, idx, free.size)
                idx += free.size
                retList[idx - 1].isLastOfSection = true
            } else if (idx > 0) {
                retList[idx - 1].isLastOfSection = true
            }
            if (extra.isNotEmpty()) {
                retList[idx++] = StoreListSection(R.string.pacchetti_extra)
                System.arraycopy(extra, 0, retList, idx, extra.size)
                idx += extra.size
                retList[idx - 1].isLastOfSection = true
            }
            if (coins.isNotEmpty()) {
                retList[idx++] = StoreListSection(R.string.compra_piu_quizcoins)
                System.arraycopy(coins, 0, retList, idx, coins.size)
                idx += coins.size
                retList[idx - 1].isLastOfSection = true
            }
            retList[idx++] = StoreListSection(R.string.restore_purchases)
            // StoreListRestorePurchases is used without construction, so this flag is set on one
            // shared instance.
            retList[idx] = StoreListRestorePurchases
                .apply { isLastOfSection = true }

            storeList = retList
        }
        return this
    }

    val subscriptionsSkus: ArrayList<String>
        get() {
            initialize()
            // Subscription items have android_type 1; an item without its own sku contributes
            // every non-null sku of its chooseAlert entries.
            return free.asSequence().plus(extra.asSequence()).plus(coins.asSequence())
                .filter { it.android_type == 1 }
                .flatMap {
                    if (it.sku == null) {
                        val alert = it.chooseAlert
                        if (alert != null) {
                            alert.skus.asSequence()
                                .mapNotNull { chooser -> chooser.sku }
                        } else {
                            emptySequence()
                        }
                    } else {
                        if (it.sku != null) {
                            sequenceOf(it.sku!!)
                        } else {
                            emptySequence()
                        }
                    }
                }
                .toMutableList()
                .let {
                    // Reuses the list when toMutableList already gave an ArrayList, copying only
                    // otherwise.
                    if (it is ArrayList) it
                    else ArrayList(it)
                }
        }

    val inappsSkus: ArrayList<String>
        get() {
            initialize()
            return free.asSequence().plus(extra.asSequence()).plus(coins.asSequence())
                .filter { it.android_type == 2 }
                .mapNotNull { it.sku }
                .toMutableList()
                .let {
                    if (it is ArrayList) it
                    else ArrayList(it)
                }
        }

    /**
     * any stops at the first match, so one detail goes to at most one item or chooser entry,
     * searched in free, extra, coins order.
     */
    fun applySkuDetails(skuDetail: SkuDollarsDetails) {
        initialize()
        free.asSequence().plus(extra.asSequence()).plus(coins.asSequence())
            .any {
                if (it.sku == skuDetail.sku) {
                    it.skuDetail = skuDetail
                    true
                } else {
                    return@any if (it.sku == null) {
                        val chooserSku = it.chooseAlert
                            ?.skus
                            ?.find { sku -> sku.sku == skuDetail.sku }
                        if (chooserSku != null) {
                            chooserSku.skuDetail = skuDetail
                            return@any true
                        }
                        false
                    } else {
                        false
                    }
                }
            }
    }

    fun initializeSubscriptionCumulatives() {
        for (alert in free.asSequence().plus(extra.asSequence()).plus(coins.asSequence()).mapNotNull { it.chooseAlert }) {
            val decimalFormat = DecimalFormat("#######0.##")
            // Lowest price per unit of duration in whole currency units; missing details count as
            // 0, and an empty chooser gives 0.
            alert.cumulativePrice = decimalFormat.format(alert.skus
                .map { sku -> (sku.skuDetail?.priceAmountMicros ?: 0) / 1000000F / sku.duration }
                .min() ?: 0)

            val items = alert.skus

            // Picks the entry with the highest micros per duration, using integer division; on
            // ties the earliest entry stays.
            val best = if (items.isEmpty()) null else {
                var maxElem = items[0]
                val lastIndex = items.lastIndex
                if (lastIndex != 0) {
                    var maxValue = (maxElem.skuDetail?.priceAmountMicros ?: 0) / maxElem.duration
                    for (i in 1..lastIndex) {
                        val e = items[i]
                        val v = (e.skuDetail?.priceAmountMicros ?: 0) / e.duration
                        if (maxValue < v) {
                            maxElem = e
                            maxValue = v
                        }
                    }
                }
                maxElem
            }
            if (best != null) {
                for (sku in alert.skus.filter { it != best }) {
                    // Cross-multiplies to compare at equal durations. Example: best is 10,000,000
                    // micros for duration 1, this sku 60,000,000 for 12: prezzo 120,000,000, costo
                    // 60,000,000, sconto 50.
                    val prezzo = (best.skuDetail?.priceAmountMicros ?: 0) * sku.duration
                    val costo = (sku.skuDetail?.priceAmountMicros ?: 0) * best.duration
                    val sconto = if (prezzo == 0L) 0L else (prezzo - costo) * 100 / prezzo
                    // A server-supplied save_format is used when present; if formatting it throws,
                    // the default pattern is used instead.
                    sku.save = try {
                        if (alert.save_format != null) {
                            String.format(Locale.UK, alert.save_format!!, sconto)
                        } else {
                            String.format(Locale.UK, "%d%% Risparmio", sconto)
                        }
                    } catch (e: Exception) {
                        String.format(Locale.UK, "%d%% Risparmio", sconto)
                    }
                }
            }
        }
    }

    fun findProItem(): HttpStoreItem? {
        initialize()
        // Searches extra first, then coins, then free.
        return extra.asSequence().plus(coins.asSequence()).plus(free.asSequence())
            .firstOrNull { it.isProItem() }
    }

    fun findCoinsItem(coinsNeeded: Int): HttpStoreItem? {
        initialize()
        // Returns the smallest pack that covers the need, else the largest pack. Example: packs
        // 100, 500, 1000; need 300 gives 500, need 2000 gives 1000.
        return coins.asSequence()
            .filter {
                it.isCoinsItem() && it.coins >= coinsNeeded
            }
            .minByOrNull {
                it.coins
            }
            ?: coins.asSequence()
                .filter {
                    it.isCoinsItem()
                }
                .maxByOrNull {
                    it.coins
                }
    }
}

/*
 * Parses the purchase JSON once, at construction, into its fields; malformed JSON makes the
 * constructor throw.
 */
package eu.brilavel.quizpatente.inapp

import org.json.JSONObject

/** A purchase of the billing service: its JSON and signature. */
class Purchase(var itemType: String, val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val sku: String = json.optString("productId")
    /**
     * Falls back to purchaseToken, then to an empty string.
     */
    val token: String = json.optString("token", json.optString("purchaseToken"))
    val orderId: String = json.optString("orderId")
    val developerPayload: String? = if (json.has("developerPayload")) json.optString("developerPayload") else null

    val isSubscription: Boolean get() = itemType == "subs"
    val isInApp: Boolean get() = itemType == "inapp"

    companion object {
        private val ERRORS = arrayOf("OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
            "Developer error", "Error", "Item already owned", "Item not owned")

        /**
         * Codes 0 to 8 index the table, e.g. 7 gives "Item already owned"; any other code, such as
         * 9, gives "Unknown error 9".
         */
        fun intToHumanReadableError(code: Int): String = ERRORS.getOrNull(code) ?: "Unknown error $code"
    }
}

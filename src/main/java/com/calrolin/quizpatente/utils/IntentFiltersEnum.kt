/*
 * String constants for deep links: SCHEMA carries the custom URI scheme, and each other entry
 * carries a target name. The names are read through value because several, such as BILL_PAYMENT,
 * differ from the entry name.
 */
package com.calrolin.quizpatente.utils

enum class IntentFiltersEnum(val value: String) {
    // Scheme
    SCHEMA("quizpatenteapp"),
    // Intents
    GARAGE("garage"),
    PRO_SUBSCRIPTION("quizpatentepro"),
    SCHOOL("school"),
    QUIZ("quiz"),
    QUICK("quick"),
    MINISTERIAL("ministerial"),
    THEORY("theory"),
    STORE("store"),
    CHARTS("charts"),
    STATS("stats"),
    CHAPTER("chapter"),
    PAYMENT_SUCCESS("paymentsuccess"),
    PAYMENT_FAILURE("paymentfailure"),
    BILL_PAYMENT("payment-bill")
}

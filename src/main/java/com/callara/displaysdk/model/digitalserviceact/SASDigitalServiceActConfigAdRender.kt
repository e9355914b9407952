/*
 * Maps the integer ad-render codes 0 and 1 to enum constants, each constant keeping its code in
 * value, and rejects any other integer by throwing SASInvalidDSAEnumValueException.
 */
package com.callara.displaysdk.model.digitalserviceact

import com.callara.displaysdk.exception.SASInvalidDSAEnumValueException

internal enum class SASDigitalServiceActConfigAdRender(val value: Int) {
    ADVERTISER_WILL_NOT_RENDER(0),
    ADVERTISER_WILL_RENDER(1);
    companion object {
        @Throws(SASInvalidDSAEnumValueException::class)
        fun adRenderFromValue(value: Int): SASDigitalServiceActConfigAdRender {
            // Matches literal codes, not each constant's value field, so a new constant also needs
            // a branch here; for example, 2 or -1 throws.
            return when(value) {
                0 -> ADVERTISER_WILL_NOT_RENDER
                1 -> ADVERTISER_WILL_RENDER
                else -> throw SASInvalidDSAEnumValueException(
                    "The value '$value' is not a valid AdRender enum value."
                )

            }
        }
    }
}

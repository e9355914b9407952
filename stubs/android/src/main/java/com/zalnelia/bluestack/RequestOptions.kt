// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): ad request options (none here).
package com.zalnelia.bluestack

import com.mngads.util.MNGPreference

class RequestOptions {
    fun toMNGPreference(): MNGPreference = MNGPreference()
}

// Stand-in for the BlueStack SDK facade (com.zalnelia.bluestack, missing from the tree): an ad's load state.
package com.zalnelia.bluestack

enum class AdState {
    NONE, LOADING, LOADED
}

package com.calrolin.quizpatente.fragments.home

import com.calrolin.quizpatente.models.home.Home

/**
 * Stores the loaded Home and shows it while the fragment is attached.
 */
internal fun HomeFragment.applyLoadedHome(loadedHome: Home?) {
    home = loadedHome
    // The Home is stored even when detached; only the view update waits for a context.
    if (context != null) {
        setView(home!!)
    }
}

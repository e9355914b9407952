/*
 * Gives code in this module a way to call HomeFragment's setTopView.
 */
package com.calrolin.quizpatente.fragments.home

internal fun HomeFragment.updateTopView() {
    setTopView()
}

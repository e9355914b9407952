// Stand-in for anko-commons (not served): bundleOf, childrenSequence and find, on the androidx core helpers.
package org.jetbrains.anko

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.children

fun bundleOf(vararg params: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*params)

fun View.childrenSequence(): Sequence<View> = (this as? ViewGroup)?.children ?: emptySequence()

inline fun <reified T : View> Activity.find(@IdRes id: Int): T = findViewById(id)

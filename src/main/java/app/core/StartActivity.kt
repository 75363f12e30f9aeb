/*
 * Shortcuts for opening an activity by type. Because T is reified, its class can be read at the
 * call site.
 */
package app.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment

/** Starts activity T from this context. */
inline fun <reified T : Activity> Context.startActivity() {
    startActivity(Intent(this, T::class.java))
}

/** Starts activity T from this fragment's host. */
inline fun <reified T : Activity> Fragment.startActivity() {
    // requireContext throws when the fragment is not attached.
    startActivity(Intent(requireContext(), T::class.java))
}

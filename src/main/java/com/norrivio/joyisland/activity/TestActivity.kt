/*
 * Shows a single empty FrameLayout carrying the avatar_picker_container2 id, so code that looks
 * that id up finds a place to add views.
 */
package com.norrivio.joyisland.activity

import android.os.Bundle
import android.widget.FrameLayout
import com.norrivio.joyisland.R
import com.norrivio.joyisland.activity.base.BaseActivity

/**
 * Debug host for native pages outside the game: a bare container (avatar_picker_container2) that
 * pages such as the avatar picker are added to. Not declared in the manifest.
 */
class TestActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.avatar_picker_container2 })
    }

    /**
     * onListLoaded accepts any list and returns Unit without reading it; JvmStatic lets Java call
     * it on the class.
     */
    companion object {
        // The debug list observer: nothing to show here
        @JvmStatic
        fun onListLoaded(list: List<*>): Any = Unit
    }
}

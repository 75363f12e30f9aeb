/*
 * Adds each subclass activity to the shared AppUtils.activityStack when it is created and removes
 * it when it is destroyed.
 */
package com.norrivio.joyisland.activity.base

import android.os.Bundle
import app.core.AppUtils
import androidx.appcompat.app.AppCompatActivity
import java.util.Stack

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The stack is created lazily, so the first activity works even if nothing set it
        // beforehand.
        if (AppUtils.activityStack == null) {
            AppUtils.activityStack = Stack()
        }
        AppUtils.activityStack!!.add(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.activityStack?.remove(this)
    }

}

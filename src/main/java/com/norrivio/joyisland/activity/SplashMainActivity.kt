/*
 * Entry screen that gates everything on the stored privacy consent. onCreate either runs startInit
 * at once or shows PrivacyTipDialog, whose answer comes back through handlePrivacyChoice.
 * initSnowflakeIdGenerator builds the shared id generator under a lock, so it is made at most once
 * per process.
 */
package com.norrivio.joyisland.activity

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.core.AppUtils
import app.island.MultiCallback
import app.model.IdGeneratorOptions
import app.splash.SplashInitTask
import app.ui.PrivacyTipDialog
import com.norrivio.joyisland.activity.base.BaseActivity
import idgen.SnowflakeIdGenerator
import kotlinx.coroutines.launch
import service.ServiceLocator

/**
 * Launcher. Until the user has agreed to the privacy terms (pref agree_privacy) it shows the
 * consent dialog and starts nothing else; after consent it runs the init sequence
 * (SplashInitTask 4), which opens IslandUnityActivity and finishes this screen.
 */
class SplashMainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getPref gets false as its default, so when no answer is stored yet the consent dialog
        // shows.
        if (AppUtils.getPref(false, "agree_privacy") as Boolean) {
            Log.i("zdebug_init", "SplashMainActivity：已同意隐私协议，直接初始化")
            startInit()
        } else {
            PrivacyTipDialog(supportFragmentManager, MultiCallback(3, this))
                .show(supportFragmentManager, "PrivacyTipDialog")
        }
    }

    private fun startInit() {
        // lifecycleScope cancels the init sequence if this activity is destroyed first.
        lifecycleScope.launch { SplashInitTask(4, this@SplashMainActivity).invoke(null) }
    }

    /** Builds the shared snowflake id generator once (worker 1, 10 worker bits, 12 sequence bits). */
    fun initSnowflakeIdGenerator() {
        // Lock plus flag: a second caller, whether concurrent or later, sees idGeneratorReady and
        // keeps the existing generator.
        synchronized(AppUtils.idGeneratorLock) {
            if (!AppUtils.idGeneratorReady) {
                val options = IdGeneratorOptions(1.toShort())
                // Replaces the 6-bit defaults: 10 worker bits hold values 0 to 1023, and 12
                // sequence bits hold 0 to 4095.
                options.workerIdBitLength = 10
                options.seqBitLength = 12
                ServiceLocator.idGenerator = SnowflakeIdGenerator(options)
                AppUtils.idGeneratorReady = true
            }
        }
    }

    companion object {
        /** The consent dialog's answer: agree runs the init sequence, decline leaves the app. */
        @JvmStatic
        fun handlePrivacyChoice(activity: SplashMainActivity, agreed: Boolean): Any {
            if (agreed) {
                activity.startInit()
            } else {
                activity.finish()
            }
            // Returns Unit typed as Any, so a Java caller receives an object.
            return Unit
        }
    }
}

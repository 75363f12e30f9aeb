package com.norrivio.joyisland.utils

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ui.sheet.BaseBottomSheetFragment
import java.util.UUID
import app.login.LoginAccountFragment
import app.login.LoginFragment

object LoginEntry {

    private const val TAG = "zdebug_login"
    const val ENTRY_TAG = "login_entry_dialog"

    // TapTap 登录 Fragment 的反射路径
    private const val TAPTAP_LOGIN_FRAGMENT_CLASS = "com.norrivio.joyisland.view.fragment.TapTapLoginFragment"

    /**
     * 显示登录入口 Dialog
     */
    fun showEntryDialog(fragmentManager: FragmentManager) {
        val dialog = BaseBottomSheetFragment.newInstance(
                entryFragmentClass(),
                null,
                1f
            )
            // The fixed ENTRY_TAG is what lets isEntryDialogShowing and dismissEntryDialog find
            // this dialog later.
            dialog.show(fragmentManager, ENTRY_TAG)
    }

    /**
     * 显示登录 Dialog（直接进入登录页）
     */
    fun showLoginDialog(fragmentManager: FragmentManager) {
        val dialog = BaseBottomSheetFragment.newInstance(
                loginFragmentClass(),
                null,
                1f
            )
        // A random tag keeps every login dialog distinct, so several can be added, but none can be
        // looked up by tag afterwards.
        dialog.show(fragmentManager, "dialog_login_${UUID.randomUUID()}")
    }

    /**
     * 获取入口界面的 Fragment 类（官方登录项目启动页）
     */
    fun entryFragmentClass(): Class<out Fragment> {
        return LoginAccountFragment::class.java
    }

    /**
     * 获取登录 Fragment 类
     */
    fun loginFragmentClass(): Class<out Fragment> {
        return LoginFragment::class.java
    }

    /**
     * 构造登录 Fragment 实例
     */
    fun loginFragment(): Fragment {
        // Requires a no-argument constructor; reflection errors are thrown to the caller.
        return loginFragmentClass().getDeclaredConstructor().newInstance()
    }

    /**
     * 动态加载 TapTap 登录 Fragment
     * @return Fragment 类，加载失败返回 null
     */
    private fun loadTapTapLoginClass(): Class<out Fragment>? {
        // Any Throwable, including a missing class, is logged and turned into null. The cast is
        // unchecked, so a class that is not a Fragment is not rejected here.
        return try {
            val clazz = Class.forName(TAPTAP_LOGIN_FRAGMENT_CLASS)
            @Suppress("UNCHECKED_CAST")
            clazz as Class<out Fragment>
        } catch (e: Throwable) {
            Log.e(TAG, "[LoginEntry]反射加载 $TAPTAP_LOGIN_FRAGMENT_CLASS 异常", e)
            null
        }
    }

    /**
     * 导航到登录页
     */
    fun navigateToLogin(parentDialog: BaseBottomSheetFragment) {
        parentDialog.addFragment(loginFragment())
    }

    /**
     * 导航到官方手机号登录
     */
    fun navigateToPhoneLogin(parentDialog: BaseBottomSheetFragment) {
        val fragment = LoginFragment()
        // The arguments are an empty Bundle rather than null.
        fragment.arguments = Bundle()
        parentDialog.addFragment(fragment)
    }

    /**
     * 检查登录入口 Dialog 是否正在显示
     *
     * @param fragmentManager Fragment 管理器
     * @return true 表示登录入口面板已经显示，false 表示可以显示
     */
    fun isEntryDialogShowing(fragmentManager: FragmentManager): Boolean {
        val existingDialog = fragmentManager.findFragmentByTag(ENTRY_TAG)
        // True only when the fragment under ENTRY_TAG is a BaseBottomSheetFragment and is added;
        // a fragment of any other type under that tag counts as not showing.
        return existingDialog is BaseBottomSheetFragment && existingDialog.isAdded
    }

    /**
     * 关闭登录入口 Dialog
     *
     * @param fragmentManager Fragment 管理器
     */
    fun dismissEntryDialog(fragmentManager: FragmentManager) {
        val existingDialog = fragmentManager.findFragmentByTag(ENTRY_TAG)
        // Same check as isEntryDialogShowing; otherwise nothing is done.
        if (existingDialog is BaseBottomSheetFragment && existingDialog.isAdded) {
            existingDialog.dismiss()
        }
    }
}

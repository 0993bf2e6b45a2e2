/*
 * Saves the selected plan to the fragment's TinyDB, then sends a WeChat Pay request in a
 * GlobalScope coroutine, which is not tied to the fragment's lifecycle.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.MutableState
import app.core.AppUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PayClick(private val fragment: df_membership,
               private val choice: Ref.IntRef,
               private val state: MutableState<String>) : () -> Unit {
    override operator fun invoke() {
        GlobalScope.launch {
            fragment.tinyDB.putString("membershipType", df_membership.readState(state))
            // The chosen value is scaled by 100, so 30 is sent as 3000.
            AppUtils.sendWechatPayRequest(choice.element*100, fragment.api!!)
        }
    }
}

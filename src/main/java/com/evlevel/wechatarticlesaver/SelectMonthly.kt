package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.MutableState

class SelectMonthly(private val state: MutableState<String>) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        df_membership.writeState(state, "monthly")
    }
}

package com.evlevel.wechatarticlesaver

class DismissClick(private val fragment: df_membership) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override operator fun invoke() {
        fragment.dismiss()
    }
}

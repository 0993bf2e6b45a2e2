/*
 * Click handler that closes the membership dialog fragment it was given.
 */
package com.evlevel.wechatarticlesaver

class DismissClick(private val fragment: df_membership) : () -> Unit {
    override operator fun invoke() {
        fragment.dismiss()
    }
}

/*
 * Click handler that sets the shared plan state to permanent through df_membership.writeState.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.MutableState

class SelectPermanent(private val state: MutableState<String>) : () -> Unit {
    override operator fun invoke() {
        df_membership.writeState(state, "permanent")
    }
}

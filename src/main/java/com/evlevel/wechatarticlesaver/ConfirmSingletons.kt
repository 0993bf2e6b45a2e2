/*
 * Holds one shared confirm label lambda and one shared cancel label lambda, each usable as
 * RowScope content of a button.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ConfirmSingletons {
    val confirmButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text("确定")
    }
    val cancelButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text("取消")
    }
}

/*
 * Holds shared agree and disagree label lambdas with a RowScope receiver, so buttons can take them
 * as content.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object DfAgreementSingletons {
    /**
     * Both labels set 16 sp text, while the confirm and cancel labels keep the default size.
     */
    val agreeButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = "同意",
            fontSize = 16.sp,
        )
    }
    val disagreeButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            text = "不同意",
            fontSize = 16.sp,
        )
    }
}

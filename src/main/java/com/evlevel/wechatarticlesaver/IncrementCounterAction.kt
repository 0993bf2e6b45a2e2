/*
 * Adds one to a shared counter per call while the value is at most three, so counting up stops at
 * four.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.runtime.MutableState

class IncrementCounterAction(private val counter: MutableState<Int>) {

    operator fun invoke() {
        if (counter.value <= 3) counter.value++
    }
}

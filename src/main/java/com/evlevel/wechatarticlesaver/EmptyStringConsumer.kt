/*
 * A text callback that ignores whatever string it receives.
 */
package com.evlevel.wechatarticlesaver

object EmptyStringConsumer {

    fun acceptText(it: String) {
        // no op
    }
}

package core

import androidx.compose.ui.graphics.Color

/**
 * Which button led to an interstitial ad, so its closing goes on with that action.
 */
object ButtonState {
    /**
     * MainActivity compares these by equality; any other value, including "", goes on as a
     * download.
     */
    fun sendToWechat() = "sendToWechat"
    fun downloadArticle() = "downloadArticle"
}

object AppButtonStyle {
    val textColor = Color.DarkGray
}

interface InputCallback {
    fun onInputConfirmed(text: String, inputType: Int)
}

interface NotificationListener {
    fun onConfirm(notificationType: String)
}

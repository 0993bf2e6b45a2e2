package com.evlevel.wechatarticlesaver

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import app.core.AppUtils
import app.core.PrefKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * The start as Android runs it: application, the launcher activity_splash, then MainActivity.
 * The README's start command runs this test; it saves each screen as a PNG and prints its text.
 */
class StartTest : AppTest() {
    @Test
    fun firstRunAgreesRestartsAndReachesTheDownloadScreen() {
        // Started from the launcher intent, so the manifest's launcher entry is exercised too.
        val splash = launch<activity_splash>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shot(splash, "1-agreement")
        compose.onNodeWithText("温馨提示").assertExists()
        // Refusing only shows a toast and stays on the agreement.
        compose.onNodeWithText("不同意").performClick()
        assertEquals("您如果不同意，我们将无法为您提供服务，请您点击同意", ShadowToast.getTextOfLatestToast())

        compose.onNodeWithText("同意").performClick()
        waitFor(3500)
        assertEquals("true", AppUtils.prefs.getString(PrefKeys.IS_TERMS_AGREED))
        // ProcessPhoenix asks for a new process that starts activity_splash again; the host does that.
        val rebirth = nextStarted()
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", rebirth.component!!.className)
        // single() fails unless exactly one restart intent is passed.
        val restart = rebirth.getParcelableArrayListExtra<Intent>("phoenix_restart_intents")!!.single()

        endProcess()
        val agreedSplash = launch<activity_splash>(restart)
        // With the terms agreed, the splash finishes at once and starts MainActivity.
        assertTrue(agreedSplash.isFinishing)
        val main = launch<MainActivity>(nextStarted())
        // The stand-in server's newest version (2) is newer than the app's (1): the update prompt shows; the user closes it.
        until { main.supportFragmentManager.findFragmentByTag("promptUpdate") != null }
        shot(main, "2-update-prompt")
        (main.supportFragmentManager.findFragmentByTag("promptUpdate") as DialogFragment).dialog!!.cancel()
        idle()
        shot(main, "3-download")
        compose.onNode(hasSetTextAction()).assertExists()
        compose.onNodeWithText("粘贴").assertExists()
        compose.onNodeWithText("下载到本地").assertExists()
    }
}

/*
 * Each test starts MainActivity through the base class's helpers, then drives its dialogs and
 * Compose screens by clicking text or view ids, and uses until to wait for background work. The
 * tests share state with the app through AppUtils.prefs and ApiEndpoints: they seed values before
 * start and read back what the app wrote. Payment results are delivered by building
 * WXPayEntryActivity and calling its onResp directly. Restarts and installs are checked through
 * the next activity the app asked Android to start. The update tests need the update prompt left
 * open (closePrompt = false).
 */
package com.evlevel.wechatarticlesaver

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import app.core.ApiEndpoints
import app.core.AppUtils
import app.core.PrefKeys
import app.core.StoragePaths
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.evlevel.wechatarticlesaver.common.df_enter_phone
import com.evlevel.wechatarticlesaver.common.dialogfragment_prompt_update
import com.evlevel.wechatarticlesaver.common.dialogfragment_update
import com.evlevel.wechatarticlesaver.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Start, membership, ads and update against the stand-in server: membership is always refused, ads are on, newest version 2. */
class MembershipAdsUpdateTest : AppTest() {
    /**
     * Returns the last fragment of type T that is still added, so a dismissed dialog gives null;
     * the tests wait on that null to see a dialog close.
     */
    private inline fun <reified T : DialogFragment> MainActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /**
     * Types the number into view d2 of the open phone dialog, clicks its L0 view, then idles so
     * the caller can check the toast, prefs and dialog state straight away.
     */
    private fun enterPhone(main: MainActivity, number: String) {
        val view = main.dialog<df_enter_phone>()!!.requireView()
        view.findViewById<EditText>(R.id.d2)!!.setText(number)
        view.findViewById<View>(R.id.L0)!!.performClick()
        idle()
    }

    @Test
    fun startFetchesFeesAndTurnsAnExpiredMemberIntoANonMember() {
        // Stores an expired member (IS_VIP "true" with a phone) and zero fees before
        // app.onCreate(). The test can then see the server's fees replace the zeros and the member
        // flag become "false".
        AppUtils.prefs.putString(PrefKeys.IS_VIP, "true")
        AppUtils.prefs.putString("phone", "13812345678")
        ApiEndpoints.INSTANCE.run { setMonthlyMembershipFee(0); setYearlyMembershipFee(0); setPermanentMembershipFee(0) }
        app.onCreate() // the host starts the app's process with these stored prefs
        val main = startMain()
        until { ApiEndpoints.permanentPrice() == 398 && ApiEndpoints.yearlyPrice() == 180 && ApiEndpoints.monthlyPrice() == 30 }
        until { AppUtils.prefs.getString(PrefKeys.IS_VIP) == "false" }
        // The access key held in memory must equal the one persisted in prefs, and must be
        // non-empty.
        assertEquals(AppUtils.membershipManagerAccessKey, AppUtils.prefs.getString("membershipManagerAccessKey"))
        assertNotEquals("", AppUtils.membershipManagerAccessKey)

        click("免广告")
        // The dialog lists every fee; the pay button's 30 shows that the monthly plan is the one
        // chosen at first.
        for (text in listOf("¥30", "¥180", "¥398", "微信支付  30 元")) compose.onNodeWithText(text).assertExists()
    }

    @Test
    fun paidMembershipAsksForThePhoneWhichTheServerRefusesThenRestarts() {
        val main = startMain()
        until { ApiEndpoints.yearlyPrice() == 180 }
        click("免广告")
        // Choosing the yearly plan changes the pay button to 180, and pressing that button records
        // membershipType "yearly" before any payment result arrives.
        click("包年")
        click("微信支付  180 元")
        until { AppUtils.prefs.getString("membershipType") == "yearly" }

        // WeChat's answer: a successful payment handed to the app's WXPayEntryActivity.
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        idle()
        compose.onNodeWithText("支付成功").assertExists()
        until { main.dialog<df_membership>() == null } // it closes itself half a second after the payment
        // After the payment the app asks for the phone, and the server refuses it. A notice
        // therefore shows, and IS_VIP is not set to "true".
        until { main.dialog<df_enter_phone>() != null }
        enterPhone(main, "13812345678")
        until { main.dialog<df_notification>() != null }
        compose.onNodeWithText("您的手机号码还不是会员，如有疑问请拨打客服手机。").assertExists()
        assertNotEquals("true", AppUtils.prefs.getString(PrefKeys.IS_VIP))
        // The app then restarts itself through ProcessPhoenix, which shows up as its
        // PhoenixActivity being started.
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", nextStarted().component!!.className)
    }

    @Test
    fun loginChecksThePhoneAndInfoShowsTheExpiry() {
        val main = startMain()
        click("免广告登录")
        // A 7-digit number fails the format check: a toast appears and the dialog stays open,
        // which is why enterPhone can be called a second time.
        enterPhone(main, "1381234")
        assertEquals("您输入的手机号码格式有误，请重新输入", ShadowToast.getTextOfLatestToast())
        // An 11-digit number is saved to prefs and closes the dialog at once, before the server's
        // refusal opens the notice.
        enterPhone(main, "13812345678")
        assertEquals("13812345678", AppUtils.prefs.getString("phone"))
        assertNull(main.dialog<df_enter_phone>())
        until { main.dialog<df_notification>() != null }
        compose.onNodeWithText("您的手机号码还不是会员，如有疑问请拨打客服手机。").assertExists()
        assertNotEquals("true", AppUtils.prefs.getString(PrefKeys.IS_VIP))
        main.dialog<df_notification>()!!.dismiss()

        AppUtils.prefs.putString(PrefKeys.IS_VIP, "true") // a member, as the server would have made it
        // The expiry is stored with JSON quotes around it; the info dialog shows the date without
        // them.
        AppUtils.prefs.putString("expirationDate", "\"2030-12-31\"")
        click("免广告")
        compose.onNodeWithText("到期时间: 2030-12-31").assertExists()
        main.dialog<df_membershipinfo>()!!.dismiss()
        // An empty expiry makes the info dialog report a permanent membership.
        AppUtils.prefs.putString("expirationDate", "")
        click("免广告")
        compose.onNodeWithText("您是永久会员！").assertExists()

        // A payment result arrives, and the app goes away within the dialog's half second.
        AppUtils.prefs.putString("membershipType", "monthly")
        // The dialog's delayed close fires after endProcess, within the 1000 ms wait. The list of
        // throwables caught meanwhile must stay empty.
        val crashes = uncaught {
            Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
            endProcess()
            waitFor(1000)
        }
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun nonMemberSeesTheAdBeforeASendAndAMemberSendsAtOnce() {
        val main = startMain()
        // Waits for the server's ad switch and for MainActivity's interstitial to load.
        until { AppUtils.prefs.getString(PrefKeys.AD_ENABLED) == "true" && main.isLoadSuccess }
        assertTrue(TTAdSdk.isInitSuccess())
        // The reader opens an HTML file passed by path in the articleFilePath extra.
        val article = File(app.getExternalFilesDir(null), "a.html").apply { writeText("<p>hi</p>") }
        val open = Intent(app, FullScreenReaderActivity::class.java).putExtra("articleFilePath", article.path)

        // Runs once as a non-member and once as a member, ending the process after each round.
        for (member in listOf(false, true)) {
            AppUtils.prefs.putString(PrefKeys.IS_VIP, member.toString())
            // Clears the log so that only this round's lines are compared.
            ShadowLog.clear()
            val reader = launch<FullScreenReaderActivity>(open)
            // Only a non-member's reader loads an interstitial on launch.
            assertEquals(!member, reader.isLoadSuccess)
            click("发送")
            // Keeps the untagged lines that start with on or perform. For a non-member the ad's
            // show and close come before the send; for a member only the send is logged.
            val log = ShadowLog.getLogsForTag("").map { it.msg }.filter { it.startsWith("on") || it.startsWith("perform") }
            assertEquals(if (member) listOf("performSendArticleToWechat called")
                else listOf("onInterstitialFullShow called", "onInterstitialFullClosed called", "performSendArticleToWechat called"), log)
            // In both cases the send starts an ACTION_SEND share.
            assertEquals(Intent.ACTION_SEND, nextStarted().action)
            if (!member) { // an ad shows: the next one is loading and not cached, so a Send now shares at once
                reader.interstitialFullListener.onInterstitialFullShow()
                assertFalse(reader.isLoadSuccess)
            }
            endProcess()
        }
    }

    @Test
    fun updateWithTheServerOutOfReachDownloadsNothingAndCrashesNothing() {
        val main = startMain(closePrompt = false)
        val crashes = uncaught {
            // Stops the server before the prompt's N0 view is clicked, so the download cannot
            // connect. The finally block serves again on the same port even if a step throws.
            server.stop()
            try {
                main.dialog<dialogfragment_prompt_update>()!!.requireView().findViewById<View>(R.id.N0)!!.performClick()
                waitFor(1000)
            } finally {
                serve(port)
            }
        }
        assertEquals(listOf<Throwable>(), crashes)
        // Nothing may be started, neither an installer nor any other activity.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        // 100 000 bytes repeating 0..255 (toByte wraps). The downloaded file must match these
        // bytes exactly.
        val apk = ByteArray(100_000) { it.toByte() }
        File(apkDir, "wechatarticlesaver.apk").writeBytes(apk)
        val main = startMain(closePrompt = false)
        main.dialog<dialogfragment_prompt_update>()!!.requireView().findViewById<View>(R.id.N0)!!.performClick()
        main.supportFragmentManager.executePendingTransactions() // not idle(): the local download may end and close the dialog
        val update = main.dialog<dialogfragment_update>()!!
        // The APK is handed over as a content URI with the package-archive MIME type.
        until { shadowOf(app).peekNextStartedActivity() != null }
        val install = nextStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        // The progress bar must already show 100 when the installer starts.
        assertEquals(100, update.downloadProgress!!.progress)
        assertArrayEquals(apk, File(StoragePaths.externalFilesDirPath + "wechatarticlesaver.apk").readBytes())
    }
}

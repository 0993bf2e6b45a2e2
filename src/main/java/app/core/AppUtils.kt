/*
 * Gathers the app-wide helpers for preferences, the membership access key, phone validation,
 * WeChat payment and sharing, status-bar layout and the two text dialogs. None of them keeps state
 * between calls: prefs opens TinyDB again on the application context at every read. Both dialogs
 * go through showText, which passes the title, text and button label to df_notification as
 * fragment arguments. sendWechatPayRequest and shareFileToWechat both hand their work to the
 * WeChat app, so the outcome arrives outside these calls.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import com.evlevel.wechatarticlesaver.application
import com.evlevel.wechatarticlesaver.df_notification
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.File
import java.util.UUID
import kotlin.random.Random

object AppUtils {
    /**
     * The app's preferences, opened on the current application context at each use.
     */
    val prefs: TinyDB
        get() = TinyDB(application.appContext)

    /**
     * The key the membership server is asked with: keyA, keyB and keyC, each padded to PAD_LENGTH digits.
     */
    val membershipManagerAccessKey: String
        get() = listOf(ApiEndpoints.keyA, ApiEndpoints.keyB, ApiEndpoints.keyC)
            .joinToString("") { it.toString().padStart(ApiEndpoints.PAD_LENGTH, '0') }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    fun isValidPhone(phone: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(phone)

    /**
     * Random.nextInt(until) yields 0 up to Int.MAX_VALUE minus one, so the seed is never negative.
     */
    fun nextRandomSeed(): Int = Random.nextInt(Int.MAX_VALUE)

    /**
     * Asks WeChat to pay fee (in fen); the result comes back to wxapi.WXPayEntryActivity.
     */
    fun sendWechatPayRequest(fee: Int, api: IWXAPI) {
        // Only appId, package, nonce, timestamp and extData are filled in here; extData carries
        // the fee as decimal text, so 600 becomes "600".
        val request = PayReq()
        request.appId = AppConfig.wechatAppId
        request.packageValue = "Sign=WXPay"
        // A random UUID with its hyphens stripped gives a 32-character hex nonce, which is fresh
        // for every request.
        request.nonceStr = UUID.randomUUID().toString().replace("-", "")
        // WeChat pay timestamps are in seconds, so the milliseconds are integer-divided by 1000;
        // 12345678 ms becomes "12345".
        request.timeStamp = (System.currentTimeMillis() / 1000).toString()
        request.extData = fee.toString()
        api.sendReq(request)
    }

    fun setFullscreenTransparentStatusBar(activity: Activity) {
        // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE keeps
        // the insets steady when the bars show or hide. The transparent color then lets that
        // content show through.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Hands the file to WeChat through the app's FileProvider.
     */
    fun shareFileToWechat(filePath: String, activity: Activity, mimeType: String) {
        // The authority must match a FileProvider declared with this suffix, or getUriForFile
        // throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".common.EvlevelFileProvider", File(filePath))
        val intent = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .setPackage("com.tencent.mm")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When no installed app handles the send, a long toast asks the user to install WeChat
        // instead of letting the exception crash the activity.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_LONG).show()
        }
    }

    fun showUserAgreementDialog(activity: Activity, fragmentManager: FragmentManager) {
        showText(fragmentManager, "用户协议", "欢迎使用本应用。本应用帮助您把微信公众号文章保存到本机，并发送给微信好友。" +
            "您保存的文章仅存放在您的手机上，请您只保存和转发您有权使用的内容。非会员在使用中会看到广告，会员免除广告。" +
            "如有问题，请拨打客服手机。")
    }

    fun showPrivacyDialog(activity: Activity, fragmentManager: FragmentManager) {
        showText(fragmentManager, "隐私政策", "本应用只在您的手机上保存您下载的文章。" +
            "当您成为会员时，我们会保存您绑定的手机号码，仅用于确认您的会员身份，不会用于其他用途，也不会提供给第三方。")
    }

    /**
     * The title is also the fragment tag, so the agreement and privacy dialogs get different tags.
     */
    private fun showText(fragmentManager: FragmentManager, title: String, text: String) {
        df_notification().apply {
            arguments = Bundle().apply {
                putString("title", title)
                putString("text", text)
                putString("confirmButtonText", "确定")
            }
        }.show(fragmentManager, title)
    }
}

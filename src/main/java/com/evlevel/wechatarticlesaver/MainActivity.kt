/*
 * Runs the main screen in Compose. onCreate builds the Room DAO and a JavaScript-enabled WebView
 * and sets the download content; an IO coroutine then reads the remote ad switch and the newest
 * version code. A finished download and the library's Send button both record buttonClicked before
 * any interstitial, and the ad listener's close reads it to continue with either the completion
 * panel or the WeChat share. isLoadSuccess turns true only once the current interstitial is
 * cached, and each show starts the next load. Membership goes from payment (onMembershipFeePaid
 * records the plan) to phone entry (onPhoneNumberEntered), which asks the membership server and
 * stores IS_VIP.
 */
package com.evlevel.wechatarticlesaver

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import app.core.AdConfigFactory
import app.core.ApiEndpoints
import app.core.AppConfig
import app.core.AppTheme
import app.core.AppUtils
import app.core.CustomComponents
import app.core.HostSettings
import app.core.MembershipListener
import app.core.PhoneNumberListener
import app.core.PrefKeys
import app.core.StoragePaths
import app.core.primaryService
import app.core.secondaryService
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.evlevel.wechatarticlesaver.common.df_enter_phone
import com.evlevel.wechatarticlesaver.common.dialogfragment_prompt_update
import com.evlevel.wechatarticlesaver.database.AppDatabase
import core.ButtonState
import data.ArticleDao
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppTheme as MainTheme

/**
 * The main screen: the download tab (link field, Paste, Download, the completion panel) and the
 * library tab, with the membership entries, the interstitial ad for non-members and the update check.
 */
class MainActivity : AppCompatActivity(), DownloadFinishedCallback, MembershipListener, PhoneNumberListener {

    /**
     * Loads an article page in the activity's WebView; PageFinishedClient saves it and reports to
     * the attached listener.
     */
    class ArticleDownloader {
        /**
         * Set to the activity by attachListener; it is null until then.
         */
        var onDownloadFinishedListener: DownloadFinishedCallback? = null
        /**
         * attachListener must run before loadArticle, or this lateinit read throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var activity: MainActivity

        fun attachListener(activity: MainActivity) {
            this.activity = activity
            onDownloadFinishedListener = activity
        }

        fun loadArticle(articleUrl: String) {
            // A fresh client is installed for each load so that it carries this article's URL and
            // this downloader. It is set before loadUrl so the new page's events reach it.
            activity.webview.webViewClient = PageFinishedClient(activity, articleUrl, this)
            activity.webview.loadUrl(articleUrl)
        }
    }

    /**
     * Created once in onCreate on the application context and reused by ArticleDownloader for
     * every article.
     */
    lateinit var webview: WebView
    lateinit var articleDao: ArticleDao
    /**
     * This state is shared between the download flow, the library screen and the composable
     * content classes that receive the activity. selectedArticles holds the files ticked in the
     * library, and performSendArticleToWechat shares each one.
     */
    var downloadedFilePathGlobal = ""
    var articleTitle = ""
    var articleAuthor = ""
    var articleUrlGlobal = ""
    var articleUrlListGlobal = ArrayList<String>()
    var selectedArticles = ArrayList<File>()
    /**
     * Holds a ButtonState value naming the action to resume when the interstitial closes; it is
     * empty until the first Send or finished download.
     */
    var buttonClicked = ""
    var dfNotification = df_notification()
    val dfVideoplayer = df_videoplayer()

    /**
     * The plan paid for ("monthly", "yearly", "permanent"); empty when the phone is entered to log in.
     */
    private var membershipFeePaid = ""

    /**
     * loadGromoreInteractionFullAd replaces the ad and clears isLoadSuccess, and only
     * onInterstitialFullCached sets it again. The Send button therefore shows an ad only when the
     * current instance is cached.
     */
    var mInterstitialFullAd: GMInterstitialFullAd? = null
    var isLoadSuccess = false
    val mAdUnitId = AppConfig.interstitialAdUnitId

    /**
     * Closing the ad goes on with the button that led to it.
     */
    var interstitialFullListener: GMInterstitialFullAdListener = object : GMInterstitialFullAdListener {
        // Showing one ad starts loading the next, so a later action can find a cached ad.
        override fun onInterstitialFullShow() {
            loadGromoreInteractionFullAd()
        }

        // A failed show is treated like a close, so the user's action still goes ahead.
        override fun onInterstitialFullShowFail(adError: AdError) {
            Log.e("interstitialFullListener", adError.message)
            onInterstitialFullClosed()
        }

        override fun onInterstitialFullClick() {}

        override fun onInterstitialFullClosed() {
            // Any other value, including the empty default, falls through to the completion panel.
            if (buttonClicked == ButtonState.sendToWechat()) performSendArticleToWechat() else performDownloadArticle()
        }

        override fun onAdOpened() {}

        override fun onAdLeftApplication() {}

        override fun onRewardVerify(rewardItem: RewardItem) {}

        override fun onSkippedVideo() {}

        override fun onVideoComplete() {}

        override fun onVideoError() {}
    }

    fun loadGromoreInteractionFullAd() {
        isLoadSuccess = false // the new ad is not cached yet
        // The SDK is initialized on every load, not only once per process, right before the new ad
        // object is created.
        GMMediationAdSdk.init(applicationContext, AdConfigFactory.buildAdConfig(applicationContext))
        mInterstitialFullAd = GMInterstitialFullAd(this, mAdUnitId)
        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
            .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
            .setMuted(true)
            .setUserID("user123")
            .setOrientation(Configuration.ORIENTATION_PORTRAIT).build()
        // The callbacks only change isLoadSuccess; nothing here shows the ad, so callers check the
        // flag before showAd.
        mInterstitialFullAd!!.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullAdLoad() {
                Log.e("loadGromoreInteractionFullAd", "load interaction ad success")
            }

            // Being cached, not merely loaded, is what marks the ad as ready to show.
            override fun onInterstitialFullCached() {
                isLoadSuccess = true
            }

            override fun onInterstitialFullLoadFail(adError: AdError) {
                isLoadSuccess = false
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getAll is not a suspend function, and allowMainThreadQueries lets it run on the main
        // thread without Room throwing IllegalStateException.
        articleDao = Room.databaseBuilder(applicationContext, AppDatabase::class.java, "articles.db")
            .allowMainThreadQueries().build().articleDao()
        // JavaScript and DOM storage are enabled so that pages relying on script or web storage
        // load fully in this off-screen WebView.
        webview = WebView(applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
        MembershipKeyInitializer().initialize()
        setContent { MainTheme { BatchDownloadContent(this)() } }
        // The blocking execute() calls run on Dispatchers.IO, and the UI work switches back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Quotes are stripped and whitespace trimmed, so a reply of "\"true\"\n" becomes
                // true. A null body becomes "" and reads as ads off.
                val adsOn = primaryService.fetchAdsVisibility(StoragePaths.packageShortName).execute().body().orEmpty().replace("\"", "").trim()
                AppUtils.prefs.putString(PrefKeys.AD_ENABLED, adsOn)
                val newest = secondaryService.fetchLatestApkVersion(StoragePaths.packageShortName).execute().body().orEmpty().replace("\"", "").trim()
                withContext(Dispatchers.Main) {
                    // The preload runs only when the fresh switch is exactly true and the stored
                    // IS_VIP flag is not true.
                    if (adsOn == "true" && AppUtils.prefs.getString(PrefKeys.IS_VIP) != "true") loadGromoreInteractionFullAd()
                    // A non-numeric or empty reply parses to 0, which does not exceed a positive
                    // versionCode, so no prompt appears. A reply of 42 against installed
                    // versionCode 41 shows the update dialog.
                    if ((newest.toIntOrNull() ?: 0) > packageManager.getPackageInfo(packageName, 0).versionCode) {
                        dialogfragment_prompt_update.newInstance("发现新版本").show(supportFragmentManager, "promptUpdate")
                    }
                }
            } catch (e: Exception) {
                // If the first call fails, the stored ad switch keeps its previous value. In any
                // failure, neither the ad preload nor the update prompt runs.
                Log.e("MainActivity", "ads switch or update check failed: $e")
            }
        }
    }

    @Composable
    fun BatchDownloadScreen(debug: String) {
        Column(Modifier.fillMaxSize()) {
            CustomComponents.TopBar("微信文章保存", true, this@MainActivity, supportFragmentManager)
            Row(Modifier.fillMaxWidth().padding(10.dp), horizontalArrangement = Arrangement.End) {
                // Members get the membership info dialog; everyone else gets the purchase dialog
                // with this activity as its listener.
                CustomComponents.ButtonRow("免广告", R.drawable.vip_title_icon) {
                    if (AppUtils.prefs.getString(PrefKeys.IS_VIP) == "true") {
                        df_membershipinfo().show(supportFragmentManager, "membershipinfo")
                    } else {
                        df_membership().apply { initListener(this@MainActivity) }.show(supportFragmentManager, "membership")
                    }
                }
                Spacer(Modifier.width(10.dp))
                // Unless a payment happened earlier in this activity, membershipFeePaid is empty
                // here, so the entered number is only checked.
                CustomComponents.ButtonRow("免广告登录", R.drawable.ic_confirm) {
                    df_enter_phone().apply { initListener(this@MainActivity) }.show(supportFragmentManager, "login")
                }
            }
            if (debug != "") Text(debug)
            // weight(1f) gives the download content the space left below the top bar and the
            // button row.
            Box(Modifier.weight(1f)) { DownloadScreenContent(this@MainActivity)() }
        }
    }

    @Composable
    fun DownloadScreen(downloadResult: String) {
        DownloadScreenContent(downloadResult, this)()
    }

    @Composable
    fun BottomNavBar(selected: String) {
        Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // Tapping this tab replaces the whole content tree, so the library screen and its row
            // state are dropped.
            CustomComponents.ButtonColumn("下载文章", R.drawable.ic_download, brush = tabBrush(selected == "BatchDownload"), onClick = {
                setContent { BottomNavBarContent(this@MainActivity)() }
            })
            CustomComponents.ButtonColumn("文章库", R.drawable.ic_open_file, brush = tabBrush(selected == "Library"), onClick = {
                LoadArticlesAction(this@MainActivity)()
            })
        }
    }

    private fun tabBrush(selected: Boolean) = if (selected) AppTheme.defaultBrush() else SolidColor(Color.DarkGray)

    @Composable
    fun LibraryScreen(data: ArrayList<HashMap<String, String>>) {
        Column(Modifier.fillMaxSize()) {
            CustomComponents.TopBar("文章库", true, this@MainActivity, supportFragmentManager)
            LazyColumn(Modifier.weight(1f).padding(top = 10.dp)) {
                item { HeaderRow(this@MainActivity) }
                items(data) { article ->
                    val selected = remember(article) { mutableStateOf(selectedArticles.any(LocalFilePathFilter(article))) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(selected.value, { checked ->
                            selected.value = checked
                            // removeIf drops every entry matching this row, not just the first, so
                            // repeated adds of the row are all cleared.
                            if (checked) selectedArticles.add(File(article["localFilePath"].toString()))
                            else selectedArticles.removeIf(PredicateAdapter(LocalFilePathFilter(article)))
                        }, Modifier.width(37.dp))
                        // After the fixed-width checkbox and open columns, the title and account
                        // split the remaining width 74 to 26.
                        Text(article["title"].toString(), Modifier.weight(0.74f))
                        Text(article["author"].toString(), Modifier.weight(0.26f))
                        Text("打开", Modifier.width(85.dp).padding(start = 20.dp).clickable {
                            startActivity(Intent(applicationContext, FullScreenReaderActivity::class.java)
                                .putExtra("articleFilePath", article["localFilePath"]))
                        }, color = AppTheme.barColor())
                    }
                    Divider()
                }
            }
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.Center) {
                CustomComponents.ButtonRow("发送", R.drawable.ic_send) {
                    buttonClicked = ButtonState.sendToWechat()
                    // Only a non-member with a cached ad sees the interstitial; otherwise sharing
                    // starts at once. The listener is attached right before showAd so that its
                    // close handler resumes the send.
                    if (AppUtils.prefs.getString(PrefKeys.IS_VIP) != "true" && isLoadSuccess && mInterstitialFullAd != null) {
                        mInterstitialFullAd!!.setAdInterstitialFullListener(interstitialFullListener)
                        mInterstitialFullAd!!.showAd(this@MainActivity)
                    } else {
                        performSendArticleToWechat()
                    }
                }
            }
            BottomNavBar("Library")
        }
    }

    /**
     * A header label; tapping it shows the library sorted by that column.
     */
    @Composable
    fun Title(scope: RowScope, text: String, fraction: Float) {
        with(scope) {
            // The label text itself is passed to ArticleListLoader, so renaming a header changes
            // what the loader receives.
            Text(text, Modifier.weight(fraction).clickable { ArticleListLoader(this@MainActivity, text).load() }, fontWeight = FontWeight.Bold)
        }
    }

    @Composable
    fun textFieldCustom(text: String, width: Int, height: Int, isNumeric: Boolean, centerVertically: Boolean, onValueChange: (String) -> Unit) {
        // Vertical alignment comes from picking one of two prebuilt decoration boxes, and the
        // keyboard is numeric or URL-style.
        BasicTextField(
            value = text,
            onValueChange = onValueChange,
            modifier = Modifier.width(width.dp).height(height.dp).onFocusChanged(FocusListenerA),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = if (isNumeric) KeyboardType.Number else KeyboardType.Uri),
            decorationBox = if (centerVertically) ComposableSingletons.centeredFieldDecoration else ComposableSingletons.topAlignedFieldDecoration,
        )
    }

    /**
     * The saved articles as rows keyed "title", "author", "localFilePath" and "url".
     */
    fun loadArticleData(): ArrayList<HashMap<String, String>> =
        articleDao.getAll().mapTo(ArrayList()) {
            // These keys are the ones that LibraryScreen and the title and account comparators
            // read.
            hashMapOf("title" to it.title, "author" to it.author, "localFilePath" to it.localFilePath, "url" to it.url)
        }

    /**
     * The article is saved: show the ad first for a non-member, then the completion panel.
     */
    override fun onDownloadFinished(result: () -> Unit) {
        // lifecycleScope launches on the main dispatcher, so the state change and dialog work run
        // on the UI thread and are cancelled with the activity.
        lifecycleScope.launch {
            // Set before the ad so that its close handler continues with the completion panel.
            buttonClicked = ButtonState.downloadArticle()
            ShowInterstitialAdCoroutine(dfNotification, this@MainActivity, "onDownloadFinished")()
        }
    }

    fun performDownloadArticle() {
        // Replaces the screen content, so the download form stays gone until a tab is chosen.
        setContent { MainTheme { FinishedDownloadScreenContent(this)() } }
    }

    fun performSendArticleToWechat() {
        // Each selected file gets its own share intent, so WeChat is started once per file.
        for (article in selectedArticles) {
            AppUtils.shareFileToWechat(article.path, this, "text/html")
        }
        // Unlike the Send button, this reads the stored AD_ENABLED switch, and it preloads the
        // next interstitial for a non-member after sharing.
        if (AppUtils.prefs.getString(PrefKeys.AD_ENABLED) == "true" && AppUtils.prefs.getString(PrefKeys.IS_VIP) != "true") {
            loadGromoreInteractionFullAd()
        }
    }

    override fun onMembershipFeePaid(message: String) {
        // Kept so that the later phone entry adds a member of this plan instead of only checking.
        membershipFeePaid = message
        val notice = df_notification().apply {
            arguments = bundleOf("title" to "支付成功", "text" to "请绑定您的手机号码，以后用它登录即可免除广告。")
        }
        notice.show(supportFragmentManager, "paid")
        lifecycleScope.launch { ShowPhoneEntryCoroutine(notice, this@MainActivity)() }
    }

    /**
     * After a payment the number is added as a member, otherwise it is checked; the membership
     * server answers "true" for a member.
     */
    override fun onPhoneNumberEntered(phoneNumber: String) {
        // A recorded payment selects the add path and otherwise the check path. The type parameter
        // is sent either way and is empty for a plain check.
        val path = if (membershipFeePaid != "") ApiEndpoints.ADD_MEMBER_PATH else ApiEndpoints.CHECK_MEMBER_PATH
        // HostSettings.resolve may swap the scheme and host for a configured origin. The query is
        // appended afterwards, so it is never rewritten; with plan monthly it ends in type=monthly
        // followed by the key.
        val url = HostSettings.resolve(ApiEndpoints.BASE_URL + ":" + ApiEndpoints.PORT + path) +
            "?app=${StoragePaths.packageShortName}&userphone=$phoneNumber&type=$membershipFeePaid" +
            "&key=${AppUtils.prefs.getString("membershipManagerAccessKey")}"
        lifecycleScope.launch {
            // A network error gives "", which counts as not a member.
            val answer = try {
                (application as application).httpClient.get(url).bodyAsText()
            } catch (e: Exception) {
                Log.e("onPhoneNumberEntered", e.toString())
                ""
            }
            // Only an exact true after stripping quotes and whitespace counts, so "\"true\""
            // passes and "1" does not.
            val isMember = answer.replace("\"", "").trim() == "true"
            if (isMember) AppUtils.prefs.putString(PrefKeys.IS_VIP, "true")
            val notice = df_notification().apply {
                arguments = bundleOf("title" to "温馨提示", "text" to if (isMember) "您已是会员，应用很快会重新启动。" else "您的手机号码还不是会员，如有疑问请拨打客服手机。")
            }
            notice.show(supportFragmentManager, "member")
            // The restart runs for a member, and after any payment even when the server did not
            // confirm membership.
            if (isMember || membershipFeePaid != "") RestartAppCoroutine(notice, this@MainActivity)()
        }
    }
}

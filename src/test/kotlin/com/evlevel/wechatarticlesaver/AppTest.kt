package com.evlevel.wechatarticlesaver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.core.AppUtils
import app.core.PrefKeys
import app.core.StoragePaths
import java.io.File
import java.util.Collections
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.MakerServer

/**
 * Runs the app under Robolectric as Android would, with the stand-in server of stubs/ serving
 * the maker's hosts (one per JVM; the host settings point the app at it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule
    val compose: ComposeTestRule = createEmptyComposeRule()

    /**
     * Companion state lives as long as the JVM, so it carries over from one test class to the
     * next.
     */
    companion object {
        val apkDir = File("target/standin-apk").apply { mkdirs() }
        var port = 0
        lateinit var server: MakerServer

        /** Starts the stand-in on the given port (0: a free one) and returns its port. */
        fun serve(on: Int): Int {
            server = MakerServer(on, 30, 180, 398, true, 2, apkDir)
            return server.start()
        }

        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            // Only the first test class starts a server; later classes reuse its port and the host
            // properties already set.
            if (port != 0) return
            port = serve(0)
            for (host in listOf("membership-service.example", "server.example", "apk.downloads.example")) {
                // All three hosts resolve to the same local port, so one server answers for each
                // of them.
                System.setProperty("host.$host", "http://127.0.0.1:$port")
            }
        }
    }

    /** StoragePaths and FileProvider keep the first external files dir they see, as one process would: every test gets that one. */
    @Before
    fun sameExternalFilesDir() {
        // Three parentFile steps up from the remembered files dir give the storage root, so every
        // test resolves the same tree; a path fewer than three levels deep throws on !!.
        ShadowEnvironment.setExternalStoragePublicDirectory(File(StoragePaths.externalFilesDirPath).parentFile!!.parentFile!!.parentFile!!.toPath())
    }

    private val running = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup()
        running.add(controller)
        idle()
        return controller.get()
    }

    /** The host's part of a ProcessPhoenix restart: the old process and its activities end. */
    fun endProcess() {
        // Activities end in launch order, and every controller is dropped so the next launch
        // starts from an empty list.
        running.forEach { it.pause().stop().destroy() }
        running.clear()
        idle()
    }

    /** The user leaves the app (Android saves its state and stops it) while block runs, then comes back. */
    fun away(activity: Activity, block: () -> Unit) {
        // Throws NoSuchElementException for an activity that was not started through launch.
        val controller = running.first { it.get() === activity }
        // State is saved after pause and before stop, the order Android uses when an app goes to
        // the background.
        controller.pause().saveInstanceState(Bundle()).stop()
        block()
        controller.start().resume()
        idle()
    }

    /** The exceptions that escape the app's threads while block runs. */
    fun uncaught(block: () -> Unit): List<Throwable> {
        val caught = Collections.synchronizedList(ArrayList<Throwable>())
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> caught.add(e) }
        // The previous handler comes back even if block throws; exceptions that escape after that
        // are not collected.
        try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(before) }
        return caught
    }

    /** The activity the app asked Android to start next. */
    fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun idle() {
        ShadowLooper.idleMainLooper()
        compose.waitForIdle()
    }

    /** Waits for the app's own delays (coroutines on the main looper or in the background). */
    fun waitFor(millis: Long) {
        // The limit is wall-clock time. Each step advances the main looper by up to 100 ms, then
        // sleeps 50 ms so background threads can run.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        idle()
    }

    /** Runs the main looper (app time 0.5 s a step) until done. */
    fun until(done: () -> Boolean) {
        // 200 steps of 0.5 s give up to 100 s of app time, and at least 10 s of wall time in
        // sleeps, before the test fails.
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            idle()
        }
        // done is checked once more after the last step, so a condition met on that step still
        // passes.
        assertTrue("timed out", done())
    }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** Terms agreed: launcher -> activity_splash -> MainActivity; the update prompt shows, and the user closes it unless asked not to. */
    fun startMain(closePrompt: Boolean = true): MainActivity {
        AppUtils.prefs.putString(PrefKeys.IS_TERMS_AGREED, "true")
        launch<activity_splash>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = launch<MainActivity>(nextStarted())
        until { main.supportFragmentManager.findFragmentByTag("promptUpdate") != null }
        // cancel() takes the dialog's cancel path, as a tap outside it or Back would.
        if (closePrompt) (main.supportFragmentManager.findFragmentByTag("promptUpdate") as DialogFragment).dialog!!.cancel()
        idle()
        return main
    }

    fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        idle()
    }

    /** EventBus and other process state outlive a test: its activities end with it. */
    @After
    fun endActivities() = endProcess()

    /** Every text the screen shows, in order. */
    fun screenText(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    /** Saves the activity's window, with any dialog on top, as target/screens/NAME.png. */
    fun shot(activity: FragmentActivity, name: String) {
        val root = activity.window.decorView
        // A view not yet laid out has width or height 0, which createBitmap rejects, so the bitmap
        // is at least 1x1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (fragment in activity.supportFragmentManager.fragments) {
            val dialogView = (fragment as? DialogFragment)?.dialog?.window?.decorView ?: continue
            canvas.save()
            // Each dialog is drawn centred over the window. save and restore undo the translate
            // before the next dialog.
            canvas.translate((root.width - dialogView.width) / 2f, (root.height - dialogView.height) / 2f)
            dialogView.draw(canvas)
            canvas.restore()
        }
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen $name (target/screens/$name.png)\n" + screenText().joinToString("\n"))
    }
}

/*
 * Shows a dialog that downloads the app's newest APK and hands it to the installer. In
 * onViewCreated it stores the progress view and builds a Fetch instance that allows three
 * concurrent downloads. It then prepares a high-priority request for the resolved host plus the
 * package short name plus ".apk", saved under the external files directory. A coroutine asks the
 * secondary service for the latest version first and stops if that call throws an IOException.
 * Otherwise it registers a DownloadListener, which updates downloadProgress and later launches the
 * installer. A denied storage permission tells the hosting activity "updateLater" and closes the
 * dialog.
 */
package com.evlevel.wechatarticlesaver.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.core.secondaryService
import app.core.HostSettings
import app.core.StoragePaths
import download.Fetch
import download.FetchConfiguration
import download.FetchListener
import download.NetworkType
import download.Priority
import download.Request
import com.evlevel.wechatarticlesaver.R
import com.evlevel.wechatarticlesaver.application
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.statement.HttpResponse
import java.io.IOException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class dialogfragment_update : DialogFragment() {
    var downloadProgress: ProgressBar? = null
    private var fetch: Fetch? = null
    var downloadID = 0
    lateinit var newestAPKVersionCodeResponse: HttpResponse
    var fileSize = 0
    val handler = Handler()
    private fun checkIfAlreadyhavePermission(): Boolean {
        val result =
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        // True only for an explicit grant; any other result means the permission is missing.
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun main() {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.W, container)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 101 is handled here; every other code goes to the superclass.
        if (requestCode == 101) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                main()
            } else {
                Toast.makeText(
                    context,
                    "您没有打开童位所需要的权限，所以童位无法下载更新",
                    Toast.LENGTH_LONG
                ).show()
                // The hosting activity must implement OnUpdateListener, or the cast throws a
                // ClassCastException; a null activity fails at the !! on the next line.
                val updateListener = activity as OnUpdateListener?
                updateListener!!.onOptionSelected("updateLater")
                dismiss()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        val window = dialog!!.window
        // Runs on every resume and fixes the window at 1000 by 1000 pixels, whatever the screen
        // density.
        window!!.setLayout(1000, 1000)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val windowParams = window!!.attributes
        windowParams.dimAmount = 0.0f
        // The dim flag is set but the dim amount is zero, so the content behind the dialog is not
        // darkened.
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("dialogfragment_update", "appPath=${StoragePaths.externalFilesDirPath}")
        // Must be assigned before the listener is registered below, because
        // DownloadListener.onProgress uses it with !!.
        downloadProgress = view.findViewById<ProgressBar>(R.id.R1)
        HttpClient(CIO)
        val fetchConfiguration = FetchConfiguration.Builder(application.appContext)
            .setDownloadConcurrentLimit(3)
            .build()
        main()
        // Assigned before the coroutine starts, so the fetch!! calls inside it find an instance.
        fetch = Fetch.getInstance(fetchConfiguration)
        // For example, a short name of "abc" yields the resolved base URL followed by "abc.apk".
        val url = HostSettings.resolve("https://apk.downloads.example/") +
                StoragePaths.packageShortName + ".apk"
        // Must equal the path DownloadListener.onCompleted checks before it launches the
        // installer.
        val filePath =
            StoragePaths.externalFilesDirPath + StoragePaths.packageShortName + ".apk" // Where the file should go on the disk
        val request = Request(url, filePath)
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        request.addHeader("clientKey", "YOUR_CLIENT_KEY")
        // Query the server, then download the APK with a progress listener; with the server out of
        // reach nothing is downloaded.
        GlobalScope.launch {
            val statement =
                secondaryService.fetchLatestApkVersion(StoragePaths.packageShortName)
            // Only IOException is caught; any other exception from execute ends the coroutine
            // without being handled here.
            val response = try { statement.execute() } catch (e: IOException) {
                Log.e("dialogfragment_update", "update server unreachable: $e")
                return@launch
            }
            response.body()
            // The listener keeps a reference to this fragment and writes into its views and window
            // as events arrive.
            val listener: FetchListener = DownloadListener(this@dialogfragment_update)
            fetch!!.addListener(listener)
            // Both enqueue callbacks are empty, so the download's progress and outcome are seen
            // only through the listener.
            fetch!!.enqueue(request,
                {
                },
                {
                })
        }
    }

    /**
     * In the code shown, the only option passed to it is "updateLater", when storage permission is
     * denied.
     */
    interface OnUpdateListener {
        fun onOptionSelected(option: String?)
    }

    companion object {
        /**
         * The title is kept in the arguments bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun newInstance(
            title: String?
        ): dialogfragment_update {
            val frag = dialogfragment_update()
            val args = Bundle()
            args.putString("title", title)
            frag.arguments = args
            return frag
        }
    }
}

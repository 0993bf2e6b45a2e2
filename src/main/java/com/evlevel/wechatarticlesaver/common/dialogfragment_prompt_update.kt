package com.evlevel.wechatarticlesaver.common

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evlevel.wechatarticlesaver.R
import kotlin.math.roundToInt

class dialogfragment_prompt_update: DialogFragment() {

    interface UpdateCallback {
        fun onResult(result: String?)
    }
    /**
     * Package names of market apps; any of them can be passed as marketPkg to openMarket to send
     * the request to that one store.
     */
    var YingYongBao = "com.tencent.android.qqdownloader"
    var Huawei = "com.huawei.appmarket"
    var Oppo = "com.oppo.market"
    var Vivo = "com.bbk.appstore"
    var Xiaomi = "com.xiaomi.market"

    var button_updateNow: TextView? = null

    companion object {
        /**
         * Collects every installed package name and checks membership. On Android 11 and later,
         * packages hidden by package-visibility rules are missing from getInstalledPackages, so
         * the result is false for them.
         */
        fun isAppInstalled(context: Context, packageName: String): Boolean {
            val pm = context.packageManager
            val installedPackages = pm.getInstalledPackages(0)
            var installedPackageNames = mutableListOf<String>()
            for (packageInfo in installedPackages) {
                installedPackageNames.add(packageInfo.packageName)
            }
            return installedPackageNames.contains(packageName)
        }

        fun openMarket(mContext: Context, appPkg: String, marketPkg: String?) {
            try {
                if (TextUtils.isEmpty(appPkg)) return
                val uri = Uri.parse("market://details?id=" + appPkg)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg)
                }
                // NEW_TASK is required when mContext is not an Activity, for example the
                // application context. If no app handles the intent, startActivity throws, and the
                // catch below handles that.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(intent)
            } catch (e: Exception) {
                // 有些手机没有安装应用市场
                e.printStackTrace()
            }
        }

        /**
         * The title goes in the arguments bundle because arguments survive fragment re-creation,
         * while constructor parameters do not.
         */
        fun newInstance(title: String?): dialogfragment_prompt_update {
            val fragment = dialogfragment_prompt_update()
            val args = Bundle()
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.V, null)

        val dialog = Dialog(requireContext())
        // Must be requested before setContentView, which is why it comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.V, container)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val displayMetrics: DisplayMetrics = resources.displayMetrics
        // Converts 300 dp to pixels; for example, at density 2.0 this gives 600 pixels for both
        // sides.
        val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, displayMetrics)
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300f, displayMetrics)
        // Runs on every resume, after the window exists, and replaces the window's default size
        // with the fixed square.
        dialog!!.window!!.setLayout(width.roundToInt(), height.roundToInt())
    }

    override fun onStart() {
        super.onStart()
        val window: Window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.dimAmount = 0.3f
        // dimAmount only takes effect when FLAG_DIM_BEHIND is set, so the flag is added to the
        // existing flags rather than replacing them.
        windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window.attributes = windowParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button_updateNow = view.findViewById<TextView>(R.id.N0)

        // set up the button
        button_updateNow!!.setOnClickListener {
            dismiss()
            // The new dialog is shown through the activity's fragment manager rather than this
            // fragment's, so it does not depend on this fragment, which is being dismissed.
            val dfUpdate: DialogFragment =
                dialogfragment_update()

            dfUpdate.show(requireActivity().supportFragmentManager, "dfUpdate")
            dismiss()
        }


    }

}

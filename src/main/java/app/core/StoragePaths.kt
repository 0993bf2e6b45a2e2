/*
 * Derives storage paths and names once, on first access, from the application context.
 */
package app.core

import com.evlevel.wechatarticlesaver.application

object StoragePaths {
    var packageName = application.appContext.packageName
    val externalFilesDirPath: String = "${application.appContext.getExternalFilesDir(null)}/"
    /**
     * Takes the text after the last dot, so app.core.demo gives demo.
     */
    val packageShortName: String = packageName!!.substringAfterLast(".")
}

/*
 * Matches a File whose path equals the map's localFilePath entry. A missing entry compares as the
 * text "null".
 */
package com.evlevel.wechatarticlesaver

import java.io.File

class LocalFilePathFilter(private val map: HashMap<String, String>): (File) -> Boolean {
    override fun invoke(it: File): Boolean {
        return it.toString() == map["localFilePath"].toString()
    }
}

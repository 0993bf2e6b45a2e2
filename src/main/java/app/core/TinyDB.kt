package app.core

import android.content.Context

/**
 * String preferences of the app, kept in its default SharedPreferences file; a missing key reads
 * as "".
 */
class TinyDB(context: Context) {
    private val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * A stored "" and a missing key read the same, and the null fallback keeps the result
     * non-null.
     */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}

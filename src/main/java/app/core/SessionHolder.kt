/*
 * Keeps one mutable session string shared across the process, initially empty.
 */
package app.core

object SessionHolder {
    var sessionValue: String = ""
}

package com.evlevel.wechatarticlesaver

import java.text.Collator
import java.util.Locale

/**
 * Library rows sorted by title or by subscription account, in Chinese collation order.
 */
class TitleComparator : Comparator<HashMap<String, String>> {
    /**
     * A null title or author makes Collator.compare throw NullPointerException, so every row must
     * carry both keys.
     */
    override fun compare(a: HashMap<String, String>, b: HashMap<String, String>) =
        Collator.getInstance(Locale.CHINA).compare(a["title"], b["title"])
}

class SubscriptionComparator : Comparator<HashMap<String, String>> {
    override fun compare(a: HashMap<String, String>, b: HashMap<String, String>) =
        Collator.getInstance(Locale.CHINA).compare(a["author"], b["author"])
}

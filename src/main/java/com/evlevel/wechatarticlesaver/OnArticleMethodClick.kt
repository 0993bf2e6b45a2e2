/*
 * Click handler that adds the activity's dfVideoplayer fragment under an empty tag.
 */
package com.evlevel.wechatarticlesaver

import androidx.fragment.app.FragmentTransaction

class OnArticleMethodClick(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(activity.dfVideoplayer, "")
        transaction.commitAllowingStateLoss()
        // Running the pending transactions here makes the fragment appear at once rather than on a
        // later pass.
        activity.supportFragmentManager.executePendingTransactions()
    }
}

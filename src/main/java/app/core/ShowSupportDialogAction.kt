/*
 * On each invoke, builds a new df_support instance and shows it through the FragmentManager
 * supplied at construction.
 */
package app.core

import androidx.fragment.app.FragmentManager
import com.evlevel.wechatarticlesaver.common.df_support

class ShowSupportDialogAction(
  private val fragmentManager: FragmentManager,
) : () -> Unit {

  override fun invoke() {
    df_support().show(fragmentManager, "")
  }

}

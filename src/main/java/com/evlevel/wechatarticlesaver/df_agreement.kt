/*
 * Shows a Compose dialog that cannot be cancelled and asks the user to accept a user agreement and
 * a privacy policy before using the app. onAttach captures the host Activity, onCreateDialog keeps
 * the dialog open, and onCreateView hosts the Compose tree in a ComposeView. The two bracketed
 * titles open their full texts through AppUtils. Declining only shows a toast, so the dialog stays
 * until the user agrees. Agreeing stores the flag under PrefKeys.IS_TERMS_AGREED, replaces this
 * dialog with a df_notification notice, and about three seconds later restarts the process at
 * activity_splash.
 */
package com.evlevel.wechatarticlesaver

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment

import app.core.AppUtils
import app.core.PrefKeys
import app.core.TinyDB

import com.jakewharton.processphoenix.ProcessPhoenix

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class df_agreement : DialogFragment() {
    /**
     * Set in onAttach, which runs before onCreateView, so it is initialized before any click
     * handler in the composed content can fire. The cast throws ClassCastException if the
     * attaching context is not an Activity.
     */
    lateinit var parentActivity: Activity
    val tinyDB = TinyDB(application.appContext)

    /**
     * Builds the dialog body from top to bottom: the heading, then the sentence with the two
     * tappable document titles, then the agree and decline buttons side by side.
     */
    @Composable
    fun AgreementContent() {
        Surface(color = Color.DarkGray) {
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .padding(30.dp)
                        .align(Alignment.Center),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = "温馨提示",
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(20.dp),
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "请您阅读完整的",
                            fontSize = 16.sp,
                            color = Color.White,
                        )
                        // The two document titles sit in one row with the connecting word, so they
                        // read as a single line between the opening and closing phrases.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier =
                                    Modifier
                                        .clickable {
                                            // fragmentManager is nullable, so the click does
                                            // nothing when the fragment has no manager, for
                                            // example after it is detached.
                                            fragmentManager?.let {
                                                AppUtils.showUserAgreementDialog(parentActivity, it)
                                            }
                                        },
                                text = "《用户协议》",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.Green,
                            )
                            Text(
                                text = "和",
                                fontSize = 16.sp,
                                color = Color.White,
                            )
                            Text(
                                modifier =
                                    Modifier
                                        .clickable {
                                            fragmentManager?.let {
                                                AppUtils.showPrivacyDialog(parentActivity, it)
                                            }
                                        },
                                text = "《隐私政策》",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                color = Color.Green,
                            )
                        }
                        Text(
                            text = "并决定是否同意",
                            fontSize = 16.sp,
                            color = Color.White,
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .height(20.dp),
                    )
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The order of steps matters. The flag is saved first so the restarted
                        // process sees it. Then this dialog is dismissed and the notice is shown
                        // through parentFragmentManager. The restart is scheduled last, so the
                        // notice stays visible while it waits.
                        OutlinedButton(
                            onClick = {
                                // 同意协议并重启APP
                                AppUtils.prefs.putString(PrefKeys.IS_TERMS_AGREED, "true")

                                Thread.sleep(500)
                                dismiss()
                                df_notification().apply {
                                    // The heading and message go to the notice as string arguments
                                    // under the keys "title" and "text". The message tells the
                                    // user the app will restart shortly to initialize.
                                    arguments =
                                        Bundle().apply {
                                            putString("title", "温馨提示")
                                            putString("text", "为了进行初始化，应用很快会重新启动，之后就可以使用了。")
                                        }
                                }.show(parentFragmentManager, "")
                                GlobalScope.launch {
                                    // The coroutine runs on GlobalScope, so it is not tied to this
                                    // fragment's lifecycle and still fires after dismiss() has
                                    // removed the dialog.
                                    delay(3000)
                                    // ProcessPhoenix ends the current process and starts a new one
                                    // at activity_splash, so startup runs again with the agreement
                                    // flag already stored.
                                    ProcessPhoenix.triggerRebirth(application.appContext, Intent(application.appContext, activity_splash::class.java))
                                }
                            },
                        ) {
                            Text(
                                "同意",
                                fontSize = 18.sp,
                                modifier = Modifier.padding(10.dp),
                                fontWeight = FontWeight.Bold,
                                color = Color.Green,
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .width(25.dp),
                        )
                        // Declining never dismisses the dialog or records anything. Because the
                        // dialog also cannot be cancelled, pressing the agree button is the only
                        // way past this screen.
                        OutlinedButton(
                            onClick = {
                                Toast.makeText(application.appContext, "您如果不同意，我们将无法为您提供服务，请您点击同意", Toast.LENGTH_LONG).show()
                            },
                        ) {
                            Text(
                                "不同意",
                                fontSize = 16.sp,
                                modifier = Modifier.padding(10.dp),
                                fontWeight = FontWeight.Bold,
                                color = Color.Green,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A thin wrapper around AgreementContent that onCreateView uses as the Compose entry point.
     */
    @Composable
    fun AgreementScreen() {
        AgreementContent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentActivity = context as Activity
    }

    /**
     * Blocks the back button and taps outside, so the user cannot close the dialog without
     * pressing the agree button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The ComposeView built here with the fragment's context becomes the dialog's content
        // view, and its content is recomposed by Compose whenever the composables need it.
        return ComposeView(requireContext()).apply {
            setContent {
                AgreementScreen()
            }
        }
    }
}

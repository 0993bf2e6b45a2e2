/*
 * Shows a modal notification dialog whose contents come entirely from the fragment's argument
 * bundle: a title, body text, spinner, icon, a "no more" checkbox and up to two buttons.
 * onCreateView reads the arguments and hands them to the Screen composable inside a ComposeView,
 * and each element is drawn only when its argument is present or set. Confirm records the checkbox
 * choice under the "showNoMore" preference, reports the dialog's type to the listener registered
 * through initListener, and then dismisses. Cancel only dismisses.
 */
package com.evlevel.wechatarticlesaver

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import app.core.AppColors
import app.core.AppUtils
import core.NotificationListener
import app.core.TinyDB

/**
 * A dialog fragment that callers fill by putting keys such as "title", "image" and "showNoMore"
 * into its arguments before showing it.
 */
class df_notification: DialogFragment() {

    /**
     * Stays null until initListener runs; confirm uses a safe call, so with no listener the
     * confirm button just closes the dialog.
     */
    var notificationListener: NotificationListener? = null
    val tinyDB = TinyDB(application.appContext)

    // 对话框屏幕
    @Composable
    fun Screen(notificationType:String?, title: String?, text: String?, progressBar: Boolean?, image: Int?, confirmButtonText: String?, cancelButtonText: String?, showNoMore: Boolean?) {
        // Checkbox state belongs to this composition and starts unchecked; the confirm handler
        // reads it to decide whether to save the preference.
        val checked = remember { mutableStateOf(false)}
        // RoundedCornerShape(10) is a percent of the shorter side, so a 300 by 200 dp card gets
        // corners of 20 dp.
        Surface(modifier = Modifier.clip(RoundedCornerShape(10)), color = Color.LightGray) {
            Box(modifier = Modifier
                .clipToBounds()
                .padding(35.dp)) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    if (title != null) {
                        Text(text = title, color = Color.DarkGray, fontSize = 18.sp)
                    }
                    if (text != null) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(text = text, color = Color.DarkGray, fontSize = 15.sp)
                    }
                    // getBoolean yields false for a missing key, so the spinner shows only when
                    // the caller set "progressBar" to true.
                    if (progressBar != null && progressBar) {
                        Spacer(modifier = Modifier.height(20.dp))
                        CircularProgressIndicator()
                    }
                    // getInt returns 0 for a missing "image" key, so 0 means no icon and skips
                    // painterResource, which needs a real resource id.
                    if (image != null && image != 0) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Image(painter = painterResource(image), contentDescription = "", modifier = Modifier
                            .width(50.dp)
                            .height(50.dp))
                    }
                    if (showNoMore == true) {
                        Spacer(modifier = Modifier.height(15.dp))
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(checked = checked.value, onCheckedChange = {checked.value = it}, colors = CheckboxDefaults.colors(checkedColor = AppColors.primary))
                            Spacer(modifier = Modifier.width(7.dp))
                            // The label toggles the same state as the box, so tapping either one
                            // flips the choice.
                            Text(text = stringResource(R.string.a0), modifier = Modifier.clickable{ checked.value = !checked.value}, color = Color.DarkGray)
                        }
                    }
                    // The cancel button sits inside this row, so a dialog without confirm text
                    // gets no buttons at all, even if cancel text is given.
                    if (confirmButtonText != null) {
                        Spacer(modifier = Modifier.height(15.dp))
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                            Box(modifier = Modifier
                                .clip(RoundedCornerShape(20))
                                .background(AppColors.primary)
                                .padding(10.dp)
                                .clickable {
                                    if (checked.value) {
                                        // The preference is written only when the box is ticked,
                                        // and it is written before the listener runs.
                                        AppUtils.prefs.putString("showNoMore", "true")
                                        Thread.sleep(500)
                                    }
                                    // If no notificationType was passed, toString on null gives
                                    // the text "null", so the listener is still called with a
                                    // non-null string.
                                    notificationListener?.onConfirm(notificationType.toString())
                                    dismiss()
                                })
                            {
                                Text(text = confirmButtonText, modifier = Modifier.align(Alignment.Center), color = Color.White)
                            }
                            // Cancel closes the dialog without calling the listener.
                            if (cancelButtonText != null) {
                                Spacer(modifier = Modifier.width(20.dp))
                                Box(modifier = Modifier
                                    .clip(RoundedCornerShape(20))
                                    .background(AppColors.primary)
                                    .padding(10.dp)
                                    .clickable { dismiss() })
                                {
                                    Text(text = cancelButtonText, modifier = Modifier.align(Alignment.Center), color = Color.White)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // 设置确认按钮回调
    fun initListener(listener: NotificationListener) {
        // Call this before the user can press confirm; the listener receives the notificationType
        // string, so one listener can handle several kinds of dialog.
        this.notificationListener = listener
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.attributes?.apply {
            // The dialog's window exists by this point, so its animation can be set from a style
            // resource.
            windowAnimations = R.style.C4
        }
    }
    // 禁止返回键及点击外部关闭对话框
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
    // 接收外部参数，把屏幕加载进去
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.apply {
            // A transparent window background leaves only the rounded Surface visible, not a
            // rectangular frame behind it.
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // requestFeature must run before the window gets its content, which the dialog
            // receives only after onCreateView returns its view.
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        // Every value is null when no arguments were supplied; Screen treats null as "leave this
        // element out".
        val notificationType = arguments?.getString("notificationType")
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        val image = arguments?.getInt("image")
        val confirmButtonText = arguments?.getString("confirmButtonText")
        val cancelButtonText = arguments?.getString("cancelButtonText")
        val showNoMore = arguments?.getBoolean("showNoMore")
        val progressBar = arguments?.getBoolean("progressBar")
        // The Compose content is built on each onCreateView call, so the checkbox and argument
        // values are taken fresh every time the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                Screen(notificationType, title, text, progressBar, image, confirmButtonText, cancelButtonText, showNoMore)
            }
        }
    }

    /**
     * Adds nothing to the default dismissal; the confirm and cancel buttons both end here through
     * dismiss().
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}

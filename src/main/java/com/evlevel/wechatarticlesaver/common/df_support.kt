/*
 * Shows a non-cancelable customer-support dialog whose Compose content asks the user to call a
 * support number, with one button that opens the phone dialer with that number and one that only
 * closes the dialog. The fragment lifecycle prepares the window around a ComposeView that renders
 * Screen inside AppTheme. It gives the window a transparent background and no title, then sets a
 * window animation style. Because onCreateDialog turns off back-press and outside-touch
 * cancelling, the buttons' dismiss() calls are the only way the shown code closes it.
 */
package com.evlevel.wechatarticlesaver.common

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import core.AppButtonStyle
import app.core.CustomComponents.ButtonRow
import core.InputCallback
import theme.AppTheme
import com.evlevel.wechatarticlesaver.R

class df_support : DialogFragment()
{
    var inputListener: InputCallback? = null
    var notificationText = ""
    var title = ""
    var image = 0
    var confirmButtonText = ""
    var inputType = 0
    var cancelButtonText = ""

    @Composable
    fun Screen(){
        // An Int passed to RoundedCornerShape is a percentage, so each corner rounds by 10% of the
        // surface's shorter side, and clip keeps the gray surface inside that shape.
        var modifier = Modifier
            .clip(RoundedCornerShape(10))
        Surface(modifier = modifier, color = Color.LightGray) {
        Box(
            modifier = Modifier
                .clipToBounds()
                .padding(35.dp)
        ) {

                Column (
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement =  Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){

                    Text("如果您有任何问题，意见或建议，\n欢迎随时拨打客服手机(微信同步)", fontSize = 16.sp, color = Color.DarkGray)

                    Spacer(modifier = Modifier.height(10.dp))

                    Text("100 0000 0000", fontSize = 20.sp, color = Color.DarkGray)

                    Spacer(modifier = Modifier.height(25.dp))

                    Row {
                        // ACTION_DIAL only opens the dialer with the number filled in, so the user
                        // still places the call and no call permission is needed. dismiss()
                        // follows so the dialog is gone when the user comes back.
                        ButtonRow("拨打客服手机", R.drawable.W0, null, false,
                            textSize = 14,
                            brush = SolidColor(Color(0xFFF0F0F0)),
                            color = AppButtonStyle.textColor,
                            onClick =
                        {
                            val i = Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"))
                            startActivity(i)
                            dismiss()
                        })

                        Spacer(modifier = Modifier.width(25.dp))

                        ButtonRow("关闭", R.drawable.d1, null, false,
                            textSize = 14,
                            brush = SolidColor(Color(0xFFF0F0F0)),
                            color = AppButtonStyle.textColor,
                            onClick =
                        {
                            dismiss()
                        })

                    }
                }
            }
        }
    }

    fun initListener(listener: InputCallback) {
        inputListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, once the dialog window exists. The !! throws if the fragment is
        // shown without a dialog. C4 supplies the window's enter and exit animations.
        dialog!!.window?.attributes?.windowAnimations = R.style.C4
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With cancelling off, neither the back button nor a tap outside closes the dialog, which
        // leaves the two buttons in Screen as the exits.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        Log.e("dfNotification", "OnCreate called")
        if(dialog != null) {
            // A transparent window background lets the rounded corners of the Compose surface show
            // instead of the default dialog frame.
            if(dialog!!.window != null) { dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT)); }
            // requestFeature must run before the window receives content, and DialogFragment sets
            // that content from the view returned below.
            if(dialog!!.window != null) { dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE); }
        }

        val view = ComposeView(this.requireContext()).apply {
            setContent {
                AppTheme {
                    Screen()
                }
            }
        }

        return view
    }

    /**
     * super.onDismiss does the fragment's own dismiss handling; this override adds only the log
     * line.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e("dfNotification", "onDismiss called")
    }
}

/*
 * Shows a modal confirmation dialog whose Compose content is built from the fragment's arguments
 * bundle. onCreateDialog makes the dialog non-cancelable. onCreateView removes the window
 * background and title, reads "operation", "title", "text" and "image" from the arguments, and
 * passes them to Screen. Each button calls the listener registered through initConfirmListener and
 * then dismisses, so back presses and outside taps do not close it. If no listener was set before
 * a click, the click only dismisses.
 */
package com.evlevel.wechatarticlesaver

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment

class df_confirm : DialogFragment() {

    interface ConfirmListener {
        fun onConfirm(operation: String)
        fun onCancel()
    }

    /**
     * Null until initConfirmListener runs. Every use goes through ?., so a missing listener just
     * skips the callback.
     */
    private var listener: ConfirmListener? = null

    /**
     * Set from the "operation" argument in onCreateView and handed back unchanged to onConfirm,
     * which lets one listener tell confirmed requests apart.
     */
    var operation: String = ""
    fun initConfirmListener(listener: ConfirmListener) {
        this.listener = listener
    }

    @Composable
    fun Screen(title:String?, text:String?, image:Int?) {
        Surface(modifier = Modifier.clip(RoundedCornerShape(10)), color = Color.LightGray) {
            Box(modifier=Modifier.padding(50.dp)) {
                Column(modifier=Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    if (title != null) {
                        Text(text = title, color = Color.DarkGray, fontSize = 18.sp)
                        Spacer(Modifier.height(20.dp))
                    }
                    if (text != null) {
                        Text(text = text, color = Color.DarkGray, fontSize = 14.sp)
                        Spacer(Modifier.height(20.dp))
                    }
                    // Bundle.getInt returns 0 for a missing key, so 0 is treated like null and no
                    // image row appears. Without any arguments, image is null instead.
                    if ((image!=null) and (image!=0)){
                        Log.e("image", "not null")
                        Log.e("image", image.toString())
                        val painter = image?.let{ painterResource(it) }
                        if (painter != null) {
                            Image(
                                painter = painter,
                                contentDescription = "",
                                modifier = Modifier
                                    .width(50.dp)
                                    .height(50.dp)
                            )
                        }
                        Spacer(Modifier.height(30.dp))
                    }
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // The listener runs before dismiss, so the callback happens before the
                        // dialog starts closing.
                        OutlinedButton(onClick={
                            listener?.onConfirm(operation)
                            dismiss()
                        }, content = ConfirmSingletons.confirmButtonLambda)
                        Spacer(Modifier.width(50.dp))
                        OutlinedButton(onClick={
                            listener?.onCancel()
                            dismiss()
                        }, content = ConfirmSingletons.cancelButtonLambda)
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets the window animation style on the dialog created by onCreateDialog. The !! depends
        // on the fragment being shown as a dialog.
        dialog!!.window?.attributes?.windowAnimations = R.style.C4
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The two flags together block back presses and outside taps, leaving the buttons as the
        // way to close the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requestFeature has to run before the window gets content, which is why it happens here,
        // before the ComposeView is returned.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }
        // If the key or the arguments are missing, toString turns the result into the text "null"
        // instead of a Kotlin null, so operation is never null.
        operation = arguments?.getString("operation").toString()
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        val image = arguments?.getInt("image")
        // The argument values are read once here and captured by the setContent lambda. Screen
        // then redraws from those captured values.
        val view = ComposeView(requireContext()).apply {
            setContent {
                Screen(title = title, text = text, image = image)
            }
        }
        return view
    }
}

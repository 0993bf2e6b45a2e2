/*
 * A non-cancelable dialog shows an optional title, message and image above one text field, and
 * hands the typed text to a callback when confirm is pressed. The caller sets the public text,
 * image and inputType fields and registers an InputCallback before the dialog is shown. These are
 * plain fields, not Compose state, so the Compose content reads them as it composes and does not
 * react to later changes. onCreateView clears the window's title and background and hosts Screen
 * in a ComposeView. Confirm passes the text and inputType to the listener and then dismisses,
 * while cancel only dismisses.
 */
package com.evlevel.wechatarticlesaver.common

import android.app.Dialog
import android.content.DialogInterface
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
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import app.core.AppTheme
import app.core.CustomComponents
import core.InputCallback
import app.core.TinyDB
import com.evlevel.wechatarticlesaver.R
import com.evlevel.wechatarticlesaver.application
import theme.AppTheme as MainTheme

class df_input : DialogFragment() {

    /**
     * Built when the fragment is constructed, using application.appContext.
     */
    val tinyDB = TinyDB(application.appContext)

    /**
     * An empty string hides this message and the spacer above it; title, confirmButtonText and
     * cancelButtonText use the same empty-means-absent rule.
     */
    var notificationText: String = ""

    var title: String = ""

    /**
     * An empty confirm text leaves out the whole button row, cancel included. Cancel is only drawn
     * when both texts are non-empty.
     */
    var confirmButtonText: String = ""
    var cancelButtonText: String = ""

    /**
     * Zero means no image; any other value is used as a drawable resource id and drawn at 50 by 50
     * dp.
     */
    var image: Int = 0
    /**
     * Not interpreted here; it is handed back unchanged with the text, so one listener can tell
     * which prompt answered.
     */
    var inputType: Int = 0

    /**
     * May stay null, in which case confirm still dismisses and the typed text is dropped.
     */
    var inputListener: InputCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The `!!` throws if the fragment has no dialog, for example when it is added as a plain
        // fragment instead of shown as a dialog.
        dialog!!.window?.attributes?.windowAnimations = R.style.dialog_animation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With both flags off, back presses and outside touches do not close the dialog; only the
        // dismiss() calls in the buttons do.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e("dfNotification", "OnCreate called")
        if (dialog != null && dialog!!.window != null) {
            // The transparent background lets only the rounded Surface show. The no-title feature
            // has to be requested before the window's content is set, which is why it happens here
            // rather than after the view exists.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        }

        val composeView: View = ComposeView(requireContext()).apply {
            setContent {
                MainTheme {
                    Screen()
                }
            }
        }

        return composeView
    }

    @Composable
    fun Screen() {

        // Held with remember, so it survives recomposition but starts empty again whenever the
        // ComposeView is rebuilt.
        var inputText by remember { mutableStateOf("") }

        Surface(
            modifier = Modifier
                .clip(RoundedCornerShape(10)),
            color = Color.LightGray
        ) {
            // The 35 dp padding sits inside the clipped gray Surface and acts as its inner margin.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clipToBounds()
                    .padding(35.dp)
            ) {

                Column(
                    modifier = Modifier.align(
                        Alignment.Center
                    ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (title != "") {
                        Text(
                            text = title,
                            color = Color.DarkGray,
                            fontSize = 18.sp
                        )
                    }

                    if (notificationText != "") {
                        Spacer(modifier = Modifier.height(20.dp))
                        Text(
                            text = notificationText,
                            color = Color.DarkGray,
                            fontSize = 15.sp
                        )
                    }

                    if (image != 0) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Image(
                            painter = painterResource(image),
                            contentDescription = "",
                            modifier = Modifier
                                .width(50.dp)
                                .height(50.dp)
                        )
                    }

                    Spacer(modifier = Modifier.height(25.dp))

                    // The field is controlled: it displays inputText, and each edit is written
                    // back through the trailing lambda, which triggers recomposition.
                    CustomComponents.TextFieldCustom(
                        inputText,
                        16,
                        200,
                        35,
                        Color(0xFFF0F0F0),
                        false,
                        true,
                        false
                    ) {
                        inputText = it
                    }

                    if (confirmButtonText != "") {
                        Spacer(modifier = Modifier.height(25.dp))

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            CustomComponents.ButtonRow(
                                buttonText = confirmButtonText,
                                icon = R.drawable.ic_confirm,
                                textSize = 14,
                                color = Color(0xFFF0F0F0)
                            ) {
                                // The listener is called before dismiss(), and it receives the
                                // text exactly as typed, which may be empty.
                                inputListener?.onInputConfirmed(inputText, inputType)
                                dismiss()
                            }

                            if (cancelButtonText != "") {
                                Spacer(modifier = Modifier.width(25.dp))
                                CustomComponents.ButtonRow(
                                    buttonText = cancelButtonText,
                                    icon = R.drawable.ic_cancel,
                                    brush = AppTheme.brush(),
                                    textSize = 14,
                                    color = Color(0xFFF0F0F0)
                                ) {
                                    // Cancel closes the dialog without calling the listener at
                                    // all.
                                    dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Has the same effect as assigning inputListener directly; calling it again replaces the
     * earlier listener.
     */
    fun initListener(listener: InputCallback) {
        inputListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.e("dfNotification", "onDismiss called")
    }
}

/*
 * Shows a dialog that collects a phone number and checks it with AppUtils.isValidPhone. A valid
 * number is saved to TinyDB under "phone", passed to the PhoneNumberListener and the dialog is
 * closed. The listener is only notified if initListener was called before the confirm tap. The
 * input field is prefilled from the activity's shared preferences when a stored value exists.
 */
package com.evlevel.wechatarticlesaver.common

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.core.AppUtils
import app.core.PhoneNumberListener
import app.core.TinyDB
import com.evlevel.wechatarticlesaver.R
import com.evlevel.wechatarticlesaver.application

class df_enter_phone : DialogFragment() {

    var phoneNumberListener: PhoneNumberListener? = null

    /**
     * Cleared every time the view is created; afterwards it holds only the last accepted number.
     */
    var phoneNumber = ""
    fun initListener(listener: PhoneNumberListener) {
        phoneNumberListener = listener
    }
    /**
     * Created when the fragment object is constructed and uses the application context rather than
     * the fragment's own context.
     */
    val tinyDB = TinyDB(application.appContext)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        phoneNumber = ""

        var rootview = inflater.inflate(R.layout.T, container, false)
        // The window is changed only when the fragment is shown as a dialog. A transparent
        // background and no title leave only the inflated layout visible.
        if (dialog != null) {
            if (dialog!!.window != null) {
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }
        }
        val textView_confirm = rootview.findViewById<TextView>(R.id.L0)!!
        var editText_phone_number = rootview.findViewById<EditText>(R.id.d2)!!
        val shdPrf: SharedPreferences? = activity?.getSharedPreferences(
            "com.evlevel.wechatarticlesaver.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor? = shdPrf?.edit()
        val phone_temp = shdPrf?.getString("email", "")
        // The prefill happens only for a stored non-empty value. A null activity leaves shdPrf
        // null, so the field starts blank.
        if (!phone_temp.isNullOrEmpty()) {
            editText_phone_number.setText(phone_temp)
        }
        textView_confirm.setOnClickListener(View.OnClickListener {
            // On invalid input the dialog stays open and a toast asks the user to enter the number
            // again. On valid input the order is save, notify, then dismiss, so the listener runs
            // while the dialog is still attached.
            if (AppUtils.isValidPhone(editText_phone_number.text.toString()))
            {
                phoneNumber = editText_phone_number.text.toString()
                tinyDB.putString("phone", phoneNumber)
                phoneNumberListener?.onPhoneNumberEntered(phoneNumber)
                dismiss()
            }
            else
            {
                Toast.makeText(application.appContext, "您输入的手机号码格式有误，请重新输入", Toast.LENGTH_LONG).show()
            }
        })
        return rootview
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    class MessageHolder(val message:String)
}

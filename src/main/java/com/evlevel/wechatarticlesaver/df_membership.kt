/*
 * Shows a membership purchase dialog that cannot be cancelled by the user, and whose Compose
 * content holds the selected plan, starting at monthly. onCreateView creates and registers the
 * WeChat SDK client that PayClick uses, clears the window background and title, and then hosts
 * Screen in a ComposeView. The plan state goes through the companion accessors, which the Select
 * and Pay handler classes call. While started, the fragment is subscribed to EventBus. A matching
 * payment event reports the plan name to the listener and dismisses the dialog half a second
 * later.
 */
package com.evlevel.wechatarticlesaver

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import app.core.AppConfig
import app.core.MembershipListener
import app.core.TinyDB
import com.evlevel.wechatarticlesaver.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.annotation.Keep

class df_membership : DialogFragment(){

    /**
     * Created when the fragment is constructed and shared with PayClick, which stores the chosen
     * plan under membershipType before each payment request.
     */
    val tinyDB = TinyDB(application.appContext)
    @Composable
    fun Screen(notificationType: String?, title: String?,text: String?, image: Int?, confirmText: String?, cancelText: String?, showNoMore: Boolean?) {


        // remember keeps the selection across recompositions, but a rebuilt ComposeView starts
        // again at monthly.
        val selectedMembershipType = remember { mutableStateOf("monthly") }

        Surface(
            modifier= Modifier.clip(RoundedCornerShape(7)),
            // alert dialog background color
            color = Color.LightGray
        ) {
            // The trailing () invokes the MembershipContent object built from the state and this
            // fragment.
            MembershipContent(selectedMembershipType,this)()
        }
    }

    companion object {
        // Accessors for the selected membership type, shared with the click handlers
        fun readState(state: MutableState<String>): String {
            return state.value
        }
        fun writeState(state: MutableState<String>, newstate: String){
            state.value = newstate
        }
    }

    private val SDK_PAY_FLAG = 1

    /**
     * Stays null until initListener runs; the payment handler uses a safe call, so with no
     * listener a payment only dismisses the dialog.
     */
    var membershipListener: MembershipListener? = null
    /**
     * Null until onCreateView; PayClick dereferences it with !!, so a pay click must come after
     * the view is created.
     */
    var api: IWXAPI? = null

    fun initListener(listener: MembershipListener) {
        membershipListener = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together these stop back presses and outside touches from closing the dialog, leaving
        // dismissal to code such as DismissClick and the payment handler.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new client is created and registered each time the view is built, replacing any
        // earlier one.
        this.api = WXAPIFactory.createWXAPI(application.appContext, AppConfig.wechatAppId)
        this.api!!.registerApp(AppConfig.wechatAppId)

        // Transparent dialog background without a title bar
        dialog?.window?.also {
            it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Runs before the returned view is installed in the dialog, as requestFeature must
            // come before window content is set.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }

        // Catch arguments from Bundle
        val notificationType = arguments?.getString("notificationType")
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        // getInt yields 0 and getBoolean false when the key is absent; every value is null when
        // there are no arguments.
        val image = arguments?.getInt("image")
        val confirmText = arguments?.getString("confirmButtonText")
        val cancelText = arguments?.getString("cancelButtonText")
        val showNoMore = arguments?.getBoolean("showNoMore")

        // Host the Compose screen in a ComposeView
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                Screen(notificationType, title, text, image, confirmText, cancelText, showNoMore)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    class MessageHolder(val message: String)

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onMessageEvent(event: WXPayEntryActivity.PaymentEvent) {
        Log.e("membership", "messageevent called")
        /**
         * Only these three exact messages act; any other PaymentEvent is logged and ignored.
         */
        if(event.message == "wechat paid permanent") {
            Log.e("membership", "wechat paid called")
            membershipListener?.onMembershipFeePaid("permanent")
            // The 500 ms wait runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed; dismissAllowingStateLoss avoids the exception a plain dismiss throws
            // after state is saved.
            lifecycleScope.launch{
                kotlinx.coroutines.delay(500L)
                dismissAllowingStateLoss()
            }
        } else if (event.message == "wechat paid yearly") {
            Log.e("membership", "wechat paid called")
            membershipListener?.onMembershipFeePaid("yearly")
            lifecycleScope.launch{
                kotlinx.coroutines.delay(500L)
                dismissAllowingStateLoss()
            }
        } else if (event.message == "wechat paid monthly") {
            Log.e("membership", "wechat paid called")
            membershipListener?.onMembershipFeePaid("monthly")
            lifecycleScope.launch{
                kotlinx.coroutines.delay(500L)
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps one registration per start; events
        // posted while stopped do not reach this fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}

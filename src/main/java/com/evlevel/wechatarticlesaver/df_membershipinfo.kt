/*
 * Shows a dialog that cannot be cancelled, built with Compose, telling the user their membership
 * status from the stored "expirationDate" value, with a small image in the corner that closes it.
 * While the fragment is started it listens on the default EventBus for WeChat payment events. A
 * "permanent" or "monthly" paid message is passed to the MembershipListener, and the dialog closes
 * half a second later. Set the listener with initListener before a payment event arrives, because
 * a null listener skips the notification without any error.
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
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.evlevel.wechatarticlesaver.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.core.AppConfig
import app.core.MembershipListener
import app.core.TinyDB
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class df_membershipinfo : DialogFragment() {

    @Composable
    fun Screen(notificationType: String?,title: String?, text: String?, image: Int?, confirmButtonText: String?, cancelButtonText: String?, showNoMore: Boolean?){
        Surface(modifier = Modifier
            .clip(RoundedCornerShape(10)),
            color = Color.LightGray) {
            Box(modifier = Modifier
                .clipToBounds()
                .padding(25.dp)) {
                Column(modifier = Modifier
                    .align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally)
                {
                    // Quotes are stripped before comparing with "n/a", but the empty check uses
                    // the raw value. A stored "\"n/a\"" or an empty string both fall through to
                    // the permanent-member branch. Both sides of the infix `and` are always
                    // evaluated.
                    if ((tinyDB.getString("expirationDate").replace("\"","") != "n/a") and (tinyDB.getString("expirationDate") != "")) {
                        Text("您是年费或月费会员", fontSize = 18.sp)
                        Spacer(modifier = Modifier.height(5.dp))
                        // Quotes are stripped again so the date is shown without the quotation
                        // marks around it.
                        Text("到期时间: ${tinyDB.getString("expirationDate").replace("\"","")}")
                    }
                    else {
                        Text("您是永久会员！", fontSize = 18.sp)
                    }
                    Spacer(modifier = Modifier.height(15.dp))
                    Text("如果您使用中遇到任何问题，请随时致电客服手机 13000000000，我们会尽力帮您解决问题。")
                }

                Image(
                    painter = painterResource(id = R.drawable.b1), contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(0.dp)
                        .size(15.dp)
                        .clickable {
                            // This tap target and the payment handler below are the only ways the
                            // dialog closes, since back-press and outside taps are turned off.
                            this@df_membershipinfo.dismiss()
                        }
                )
            }
        }
    }
    /**
     * This is created when the fragment is constructed, before any lifecycle callback runs, so
     * application.appContext must already be usable at that point.
     */
    val tinyDB = TinyDB(application.appContext)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This stops the back button and taps outside the dialog from dismissing it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    private var api: IWXAPI? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A new API handle is created and registered with the app id each time the view is built.
        api = WXAPIFactory.createWXAPI(application.appContext, AppConfig.wechatAppId)
        api!!.registerApp(AppConfig.wechatAppId)

        if (dialog != null) {
            if (dialog!!.window != null) {
                // A transparent window background lets the rounded, clipped Surface show without
                // the default dialog frame around it.
                dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                // requestFeature only works before the window content is set, which is why it runs
                // here in onCreateView and not later.
                dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
            }

        }


        // If there is no arguments bundle, every value below is null. If the bundle exists but a
        // key is missing, getInt gives 0 and getBoolean gives false.
        val notificationType = arguments?.getString("notificationType")
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        val image = arguments?.getInt("image")
        val confirmButtonText = arguments?.getString("confirmButtonText")
        val cancelButtonText = arguments?.getString("cancelButtonText")
        val showNoMore = arguments?.getBoolean("showNoMore")
        return ComposeView(requireContext()).apply {
            setContent {
                Screen(notificationType,title, text, image, confirmButtonText, cancelButtonText, showNoMore)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }




    class PaymentMessage(val message: String)

    /**
     * MAIN thread mode means the listener call and lifecycleScope.launch both run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WXPayEntryActivity.PaymentEvent) {
        Log.e("membership", "messageevent called")
        /**
         * Only exact message strings are matched, and any other payment message is ignored.
         */
        if (event.message == "wechat paid permanent") {  // if the payment reference is match, then do the up grade
            Log.e("membership", "wechat paid called")
            membershipListener?.onMembershipFeePaid("permanent")
            // The 500 ms delay runs in lifecycleScope, so it is cancelled if the fragment is
            // destroyed first. dismissAllowingStateLoss avoids an exception when the state has
            // already been saved.
            lifecycleScope.launch {
                delay(500)
                dismissAllowingStateLoss()
            }
        }
        else if (event.message == "wechat paid monthly"){
            Log.e("membership", "wechat paid called")
            membershipListener?.onMembershipFeePaid("monthly")
            lifecycleScope.launch {
                delay(500)
                dismissAllowingStateLoss()
            }
        }


    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with unregistering in onStop. Events are only received while the
        // fragment is started, and EventBus never sees a second registration of the same
        // subscriber, which it would reject.
        EventBus.getDefault().register(this)


    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    // for listener to track user action
    private val SDK_PAY_FLAG = 1

    /**
     * The owner sets this through initListener, and it is read only in onMessageEvent.
     */
    var membershipListener: MembershipListener? = null
    fun initListener(listener: MembershipListener) {
        membershipListener = listener
    }
}

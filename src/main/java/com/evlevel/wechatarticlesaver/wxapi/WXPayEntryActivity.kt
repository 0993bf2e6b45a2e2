/*
 * Receives WeChat's callbacks for this app's WeChat ID, forwards a successful payment over
 * EventBus and closes. onCreate and onNewIntent both pass the current intent to handleIntent,
 * which calls onReq or onResp, and each of those finishes the activity. Only a pay response with
 * ERR_OK posts a PaymentEvent, whose message adds the stored "membershipType" preference.
 */
package com.evlevel.wechatarticlesaver.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.AppConfig
import app.core.AppUtils
import com.evlevel.wechatarticlesaver.databinding.WeixinPayResultBinding
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus

/**
 * WeChat hands the pay result to this activity; a successful payment is posted as a PaymentEvent
 * ("wechat paid <membershipType>") for df_membership.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * A plain carrier for the EventBus post; subscribers select it by this type.
     */
    class PaymentEvent(val message: String)

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WeixinPayResultBinding.inflate(layoutInflater).root)
        api = WXAPIFactory.createWXAPI(this, AppConfig.wechatAppId)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the latest delivery before it is handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Cancelled or failed payments post nothing, so subscribers hear only of success.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(PaymentEvent("wechat paid " + AppUtils.prefs.getString("membershipType")))
        }
        finish()
    }
}

package com.evlevel.wechatarticlesaver

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.AdManagerHolder
import app.core.AppUtils
import app.core.PrefKeys
import com.evlevel.wechatarticlesaver.databinding.ActivitySplashBinding

/**
 * The launcher: until the terms are agreed it shows df_agreement (which restarts the app once
 * agreed); after that it starts the ad SDK and goes on to MainActivity.
 */
class activity_splash : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        // Only the exact string "true" counts; an unset key reads as "" and leads to the agreement
        // dialog.
        if (AppUtils.prefs.getString(PrefKeys.IS_TERMS_AGREED) == "true") {
            // The ad SDK starts only once the terms are agreed.
            AdManagerHolder.init(this)
            startActivity(Intent(this, MainActivity::class.java))
            // finish() drops the splash from the back stack, so Back in MainActivity does not
            // return here.
            finish()
        } else {
            df_agreement().show(supportFragmentManager, "agreement")
        }
    }
}

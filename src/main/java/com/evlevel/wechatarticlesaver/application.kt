/*
 * Sets up process-wide state at app start, then refreshes membership prices and the saved VIP
 * status in the background. onCreate stores the application context in the companion, initializes
 * MMKV and replaces the VM StrictMode policy. It then launches coroutines that all share this
 * instance's Ktor client. Three of them each fetch one fee and hand the parsed integer to
 * ApiEndpoints.INSTANCE; they run concurrently, so the setters may be called in any order. When
 * the stored isVIP flag is "true", another coroutine asks whether the stored phone's membership
 * has expired, then either clears the flag or saves the expiration date.
 */
package com.evlevel.wechatarticlesaver

import android.app.Application
import android.content.Context
import android.os.StrictMode
import android.util.Log

import app.core.ApiEndpoints
import app.core.AppUtils
import app.core.HostSettings
import app.core.PrefKeys
import app.core.StoragePaths

import com.tencent.mmkv.MMKV

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class application : Application() {
    companion object {
        /**
         * Assigned first thing in onCreate; because it is lateinit, reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
    }

    val logTag = "application"
    /**
     * One CIO-backed client serves every request below; HttpTimeout applies the same 150000 ms
     * (150 s) limit to the whole request, to connecting and to socket inactivity.
     */
    val httpClient = HttpClient(CIO) {
        install(HttpTimeout) {
            val timeout = 150000L
            requestTimeoutMillis = timeout
            connectTimeoutMillis = timeout
            socketTimeoutMillis = timeout
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext  // 初始化全局 Context

        // MMKV.initialize sets up MMKV's storage root and has to run before any MMKV instance is
        // opened, so it comes before the background work starts.
        MMKV.initialize(this)


        // 禁用 StrictMode
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // 后台拉取会员价格与会员状态
        GlobalScope.launch {


            GlobalScope.launch {
                val client = httpClient
                val serviceIp = "membership-service.example"
                val servicePort = "7443"
                val getPermanentMembershipFeeEndpoint =
                    "MembershipManager/v2/getPermanentMembershipFee"
                val packageShortName = StoragePaths.packageShortName


                val endpoint =
                    "https://$serviceIp:$servicePort/$getPermanentMembershipFeeEndpoint?app=$packageShortName"

                val statement = client.get(HostSettings.resolve(endpoint))
                // The body must be a bare integer: "198" becomes 198, while a quoted or padded
                // body makes toInt() throw NumberFormatException before the setter runs.
                val permanentMembershipFee = statement.bodyAsText().toInt()
                ApiEndpoints.INSTANCE.setPermanentMembershipFee(permanentMembershipFee)

            }

            GlobalScope.launch {
                val client = httpClient
                val serviceIp = "membership-service.example"
                val servicePort = "7443"
                val getYearlyMembershipFeeEndpoint = "MembershipManager/v2/getYearlyMembershipFee"
                val packageShortName = StoragePaths.packageShortName


                val endpoint =
                    "https://$serviceIp:$servicePort/$getYearlyMembershipFeeEndpoint?app=$packageShortName"

                val statement = client.get(HostSettings.resolve(endpoint))
                val yearlyMembershipFee = statement.bodyAsText().toInt()
                ApiEndpoints.INSTANCE.setYearlyMembershipFee(yearlyMembershipFee)
            }

            GlobalScope.launch {
                val client = httpClient
                val serviceIp = "membership-service.example"
                val servicePort = "7443"
                val getMonthlyMembershipFeeEndpoint = "MembershipManager/v2/getMonthlyMembershipFee"
                val packageShortName = StoragePaths.packageShortName


                val endpoint =
                    "https://$serviceIp:$servicePort/$getMonthlyMembershipFeeEndpoint?app=$packageShortName"

                val statement = client.get(HostSettings.resolve(endpoint))
                val monthlyMembershipFee = statement.bodyAsText().toInt()
                ApiEndpoints.INSTANCE.setMonthlyMembershipFee(monthlyMembershipFee)
            }


            // 根据用户状态执行不同任务
            if (AppUtils.prefs.getString("isVIP") == "true") {
                // This branch is chosen from the flag read now, while the fee requests above may
                // still be in flight.
                Log.e(logTag, "isVIP is true")
                // Both vars are only reassigned inside the coroutine launched below, so code at
                // this level never sees the fetched values.
                var isExpired = "not expired"
                var expirationDate = ""

                // VIP用户任务
                GlobalScope.launch {

                    val client = httpClient
                    val serviceIp = "membership-service.example"
                    val servicePort = "7443"

                    val getIsExpiredEndpoint = "MembershipManager/v2/getIsExpired"
                    val packageShortName = StoragePaths.packageShortName
                    // The stored phone is placed into the query string exactly as saved, with no
                    // encoding.
                    val userPhone = AppUtils.prefs.getString("phone")


                    val endpoint =
                        "https://$serviceIp:$servicePort/$getIsExpiredEndpoint?app=$packageShortName&userphone=$userPhone"

                    val statement = client.get(HostSettings.resolve(endpoint))
                    isExpired = statement.bodyAsText()

                    // Quotes are stripped first, so both a JSON string "\"expired\"" and a bare
                    // expired match; any other reply is treated as an active membership.
                    if (isExpired.replace("\"", "") == "expired") {
                        Log.e("", "expired")
                        // With the flag cleared, later launches take the non-VIP branch and skip
                        // both membership checks.
                        AppUtils.prefs.putString("isVIP", "false")
                    } else {
                        val client = httpClient
                        val serviceIp = "membership-service.example"
                        val servicePort = "7443"

                        val getExpirationDateEndpoint = "MembershipManager/v2/getExpirationDate"
                        val packageShortName = StoragePaths.packageShortName
                        val userPhone = AppUtils.prefs.getString("phone")

                        val endpoint =
                            "https://$serviceIp:$servicePort/$getExpirationDateEndpoint?app=$packageShortName&userphone=$userPhone"

                        val statement = client.get(HostSettings.resolve(endpoint))
                        // Unlike the expiry reply, this body is stored unchanged under
                        // expirationDate, including any quotes the service sends.
                        expirationDate = statement.bodyAsText()

                        AppUtils.prefs.putString("expirationDate", expirationDate)
                    }
                }
            } else {
                // 不是VIP用户
                Log.e(logTag, "isVIP is not true")


            }
            if (AppUtils.prefs.getString(PrefKeys.STATUS_KEY) == "true") {
            }

        }
    }


}

/*
 * Renders a membership purchase panel in Compose: a title bar, explanatory text, three selectable
 * plan cards, a pay button and a close icon. The selected plan lives in the caller's
 * MutableState<String>. Reading it during invoke makes the panel recompose when it changes, and on
 * every pass all six card colors and the pay price are derived from it. Each card's click handler
 * is built from that same state, so a selection can flow from a card into the state and back into
 * the rendering. The pay button hands membership, the price holder and the state to PayClick,
 * while the close icon hands membership to DismissClick.
 */
package com.evlevel.wechatarticlesaver

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.ApiEndpoints
import kotlin.jvm.internal.Ref

/**
 * Used by calling the instance itself as a composable through the invoke operator. The caller owns
 * the state; this class only reads its value and passes the state object on to the click handlers.
 */
class MembershipContent(
    private val state: MutableState<String>,
    private val membership: df_membership
) {

    @Composable
    operator fun invoke() {
        // Reading value inside the composable subscribes this composition to the state. The plan
        // is matched by exact string comparison against the literals "monthly", "yearly" and
        // "permanent".
        val selectedPlan = state.value
        // A mutable holder rather than a plain val, because PayClick receives the holder
        // itself and reads the price from it.
        val ObjectRef2 = Ref.IntRef()
        // This starting value is overwritten by the when below in every branch, so it only matters
        // if that when is changed.
        ObjectRef2.element = ApiEndpoints.monthlyPrice()

        // Each card gets a background and border pair. Only the card whose literal matches the
        // state gets the highlight colors, and every other card falls back to gray; for example,
        // "yearly" highlights the middle card and grays the other two. Each card also reuses its
        // border color for its tag strip and both of its texts.
        val monthlyBg = when (selectedPlan) {
            "monthly" -> Color(0x20FF9000)
            else -> Color.LightGray
        }

        val monthlyBorder = when (selectedPlan) {
            "monthly" -> Color(4294918144L)
            else -> Color.Gray
        }

        val yearlyBg = when (selectedPlan) {
            "yearly" -> Color(0x20FF9000)
            else -> Color.LightGray
        }

        val yearlyBorder = when (selectedPlan) {
            "yearly" -> Color(4294918144L)
            else -> Color.Gray
        }

        val permanentBg = when (selectedPlan) {
            "permanent" -> Color(0x20FF9000)
            else -> Color.LightGray
        }

        val permanentBorder = when (selectedPlan) {
            "permanent" -> Color(4294918144L)
            else -> Color.Gray
        }

        // Picks the price shown on the pay button and stored in the holder. Any value outside the
        // three literals, such as "Monthly" with a capital letter, leaves all three cards gray but
        // still puts the monthly price on the button.
        when (selectedPlan) {
            "monthly" -> ObjectRef2.element = ApiEndpoints.monthlyPrice()
            "yearly" -> ObjectRef2.element = ApiEndpoints.yearlyPrice()
            "permanent" -> ObjectRef2.element = ApiEndpoints.permanentPrice()

            else -> {
                ObjectRef2.element = ApiEndpoints.monthlyPrice() // 默认月会员
            }
        }

        // A Box lets the close icon overlay the column. clipToBounds keeps children from drawing
        // outside the panel.
        Box(
            modifier = Modifier.clipToBounds().padding(0.dp, 0.dp, 0.dp, 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A full-width 47dp title bar that uses the same background color as the pay
                // button.
                Column(
                    modifier = Modifier.height(47.dp).background(Color(4281377023L)).fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.height(40.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A local composable that only draws the title icon and is called once
                        // below.
                        @Composable
                        fun button() {
                            Image(
                                painterResource(R.drawable.vip_title_icon),
                                contentDescription = "Close",
                                modifier = Modifier.size(30.dp)
                            )
                        }

                        button()
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(text = "成为超级会员", fontSize = 20.sp, color = Color.White, fontStyle = FontStyle.Italic)
                    }

                }

                // The 20dp side padding applies to the text and the plan cards only. The title bar
                // and the pay button sit outside this column.
                Column(
                    modifier = Modifier.padding(20.dp, 0.dp, 20.dp, 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(17.dp))

                    Text(
                        text = "您成为超级会员后会免除一切广告。",
                        fontSize = 14.sp,
                        color = Color.DarkGray,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(13.dp))

                    Text(
                        text = "写程序不易，广告费是我们唯一的收入来源，感谢您的支持。",
                        fontSize = 14.sp,
                        color = Color.DarkGray
                    )

                    Spacer(modifier = Modifier.height(13.dp))

                    Text(
                        text = "您支付后会请您绑定账号，这样您将来如果需要卸载重装或更换手机，只要用您的手机号码登录，就可以免除广告。",
                        fontSize = 14.sp,
                        color = Color.DarkGray
                    )

                    Spacer(modifier = Modifier.height(13.dp))

                    Text(
                        text = "如果您已经支付过，且还没有过期，请关闭此对话框并点击屏幕右上方的免广告登录按钮进行登录，登录后即免广告。",
                        fontSize = 14.sp,
                        color = Color.DarkGray
                    )

                    Spacer(modifier = Modifier.height(13.dp))

                    Text(
                        text = "如果您支付后或支付前遇到任何问题，请拨打客服手机 12300000000，我们会尽快帮您解决。",
                        fontSize = 14.sp,
                        color = Color.DarkGray,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(modifier = Modifier.height(13.dp))

                    // Three fixed 78dp cards with two 22dp gaps take 3×78 + 2×22 = 278dp of width,
                    // before the surrounding 40dp of padding.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // clip comes before background so the fill follows the rounded corners.
                        // The clip's 10 is a percent of the smaller side, so on a 78×105 card its
                        // radius is 7.8dp, while the border is drawn with 10.dp corners.
                        // remember(state) keeps the same handler across recompositions and
                        // rebuilds it only if a different state object is passed.
                        Column(
                            modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).height(105.dp).width(78.dp)
                                .clip(RoundedCornerShape(10))
                                .background(monthlyBg)
                                .border(1.dp, monthlyBorder, RoundedCornerShape(10.dp))
                                .clickable(onClick = remember(state) { SelectMonthly(state) }),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The tag strip's background is the card's border color, so it is
                            // highlighted or grayed together with the card.
                            Row(
                                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).width(40.dp).height(22.dp)
                                    .background(monthlyBorder),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(text = "包月", fontSize = 12.sp, color = Color.LightGray)
                            }

                            Spacer(modifier = Modifier.height(12.dp))

                            Text(
                                text = "包月免广告",
                                fontSize = 14.sp,
                                color = monthlyBorder
                            )

                            Spacer(modifier = Modifier.height(7.dp))

                            // The card's price comes straight from ApiEndpoints rather than the
                            // holder, so each card always shows its own plan's price whatever is
                            // selected.
                            Text(
                                text = "¥${ApiEndpoints.monthlyPrice()}",
                                fontSize = 18.sp,
                                color = monthlyBorder
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                        }

                        Spacer(modifier = Modifier.width(22.dp))

                        // Same layout and rules as the monthly card, driven by the yearly colors
                        // and handler.
                        Column(
                            modifier = Modifier.height(105.dp).width(78.dp)
                                .clip(RoundedCornerShape(10))
                                .background(yearlyBg)
                                .border(1.dp, yearlyBorder, RoundedCornerShape(10.dp))
                                .clickable(onClick = remember(state) { SelectYearly(state) }),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).width(40.dp).height(22.dp)
                                    .background(yearlyBorder),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(text = "包年", fontSize = 12.sp, color = Color.LightGray)
                            }

                            Spacer(modifier = Modifier.height(12.dp))

                            Text(
                                text = "包年免广告",
                                fontSize = 14.sp,
                                color = yearlyBorder
                            )

                            Spacer(modifier = Modifier.height(7.dp))

                            Text(
                                text = "¥${ApiEndpoints.yearlyPrice()}",
                                fontSize = 18.sp,
                                color = yearlyBorder
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                        }

                        Spacer(modifier = Modifier.width(22.dp))

                        // Same layout and rules as the monthly card, driven by the permanent
                        // colors and handler.
                        Column(
                            modifier = Modifier.height(105.dp).width(78.dp)
                                .clip(RoundedCornerShape(10))
                                .background(permanentBg)
                                .border(1.dp, permanentBorder, RoundedCornerShape(10.dp))
                                .clickable(onClick = remember(state) { SelectPermanent(state) }),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 0.dp).width(40.dp).height(22.dp)
                                    .background(permanentBorder),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(text = "永久", fontSize = 12.sp, color = Color.LightGray)
                            }

                            Spacer(modifier = Modifier.height(12.dp))

                            Text(
                                text = "永久免广告",
                                fontSize = 14.sp,
                                color = permanentBorder
                            )

                            Spacer(modifier = Modifier.height(7.dp))

                            Text(
                                text = "¥${ApiEndpoints.permanentPrice()}",
                                fontSize = 18.sp,
                                color = permanentBorder
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                        }
                    }

                }
                Spacer(modifier = Modifier.height(20.dp))

                // Clipped at 30 percent of the 43dp height, giving a 12.9dp corner radius. Because
                // padding comes before clickable, the touch area is inset 5dp from the visible
                // edge. PayClick is not wrapped in remember, so each composition builds a new
                // handler around that pass's holder.
                Row(
                    modifier = Modifier.height(43.dp).width(300.dp).clip(RoundedCornerShape(30))
                        .background(Color(4281377023L))
                        .padding(5.dp, 5.dp, 5.dp, 5.dp).clickable(onClick = PayClick(membership, ObjectRef2, state)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painterResource(R.drawable.wechat_pay_icon),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp)
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // Reads the holder after the when has run, so the amount always matches the
                    // price of the highlighted card, or the monthly price when none matches.
                    Text(
                        text = "微信支付  ${ObjectRef2.element} 元", color = Color.White
                    )
                }
                Spacer(modifier = Modifier.height(22.dp))
            }

            // Declared inside the Box so align from BoxScope is available; it pins the icon to the
            // top-right corner with 17dp top and 20dp end insets.
            @Composable
            fun button4() {
                // Padding comes before size, so the icon is drawn at 15dp inside the insets.
                // clickable comes last, so only the 15dp icon area responds to taps.
                Image(painterResource(R.drawable.close_icon), contentDescription = "", modifier = Modifier.align(
                    Alignment.TopEnd).padding(start = 0.dp, top = 17.dp, end = 20.dp, bottom = 0.dp).size(15.dp).clickable(onClick = DismissClick(membership)),)
            }

            // Called after the Column, so the Box draws it on top of the title bar.
            button4()
        }
    }
}

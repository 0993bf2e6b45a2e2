package app.core

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.evlevel.wechatarticlesaver.application

/**
 * Provides reusable Compose UI components like buttons and text fields with custom styling.
 * This object encapsulates composable functions for common UI elements, allowing for consistent
 * styling and behavior across the application.
 */
object CustomComponents {

    /**
     * Displays a custom button with a column layout containing an icon and text, with a brush background.
     * This button allows for customization of the button's text, icon, colors, dimensions, and click behavior.
     * It also supports enabling/disabling the button and setting its width.
     *
     * @param buttonText The text to display on the button. An empty string will hide the text.
     * @param icon Optional resource ID of an icon to display above the text. Null means no icon.
     * @param width Optional fixed width for the button in dp. Null means the button wraps its content.
     * @param brush The background brush for the button, providing gradient or solid color backgrounds.
     * @param textSize The font size for the button text in SP (scale-independent pixels).
     * @param color The color of the button text.
     * @param cornerPercent The radius of the rounded corners for the button's background, as a percentage.
     * @param horizontalPadding The horizontal internal padding within the button.
     * @param verticalPadding The vertical internal padding within the button.
     * @param onClick Lambda function to be invoked when the button is clicked.
     * @param enabled Boolean indicating if the button is enabled for user interaction.
     */
    @Composable
    fun ButtonColumn(buttonText:String,
                     icon:Int?=null,
                     width:Int?=null,
                     brush: Brush =AppTheme.defaultBrush(),
                     textSize:Int=16,
                     color: Color= AppTheme.textColor(),
                     cornerPercent: Int= AppTheme.cornerPercent(),
                     horizontalPadding: Dp = AppTheme.horizontalPadding(),
                     verticalPadding: Dp= AppTheme.verticalPadding(),
                     onClick: () -> Unit,
                     enabled: Boolean= true

    ) {

        if (width==null){
            Box(modifier = Modifier
                .clip(RoundedCornerShape(cornerPercent)) //apply now or otherwise .clickable {} will not get the shape
                .background(brush)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clickable { onClick.takeIf { enabled }?.invoke() }
            ){
                // Both branches lay out identical content; only the outer Box differs in width, so
                // a change to the icon or text must be made in both.
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center , horizontalAlignment = Alignment.CenterHorizontally) {
                    if (icon!=null){
                        // The empty contentDescription gives the icon no spoken label; the text
                        // below, when present, is what describes the button.
                        Image(painter = painterResource(icon), contentDescription ="" , modifier = Modifier.size(20.dp))
                        Spacer(modifier= Modifier.height(7.dp))
                    }
                    // An empty string skips the Text entirely, so an icon-only button has no empty
                    // line below the icon.
                    if (buttonText!=""){
                        Text(text = buttonText , fontSize = textSize.sp , color = color) }
                }
            }
        } else {
            // Width is applied after background and before padding, so the given width includes
            // the padding: width 120 with 16dp horizontal padding leaves 88dp for the icon and
            // text.
            Box(modifier = Modifier
                .clip(RoundedCornerShape(cornerPercent)) //apply now or otherwise .clickable {} will not get the shape
                .background(brush)
                .width(width.dp)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clickable { onClick.takeIf { enabled }?.invoke() }
            ){
                Column(modifier = Modifier.align(Alignment.Center), verticalArrangement = Arrangement.Center , horizontalAlignment = Alignment.CenterHorizontally) {
                    if (icon!=null){
                        Image(painter = painterResource(icon), contentDescription ="" , modifier = Modifier.size(20.dp))
                        Spacer(modifier= Modifier.height(7.dp))
                    }
                    if (buttonText!=""){
                        Text(text = buttonText , fontSize = textSize.sp , color = color) }
                }
            }
        }
    }

    /**
     * Displays a custom button with a row layout containing an icon and text, with a brush background.
     * This is a more flexible button component compared to `ButtonColumn`, offering options for width
     * (wrapped, specific, or fill available space).
     *
     * @param buttonText The text to display on the button.
     * @param icon Optional resource ID of an icon to display before the text.
     * @param width Optional fixed width for the button in dp.
     * @param fillWidth If true, the button will attempt to fill the maximum available width.
     * @param brush The background brush for the button.
     * @param textSize The font size for the button text in SP.
     * @param color The color of the button text.
     * @param cornerPercent The radius of the rounded corners.
     * @param horizontalPadding The horizontal internal padding.
     * @param verticalPadding The vertical internal padding.
     * @param enabled Boolean indicating if the button is enabled.
     * @param onClick Lambda function to be invoked when the button is clicked.
     */
    @Composable
    fun ButtonRow(buttonText:String,
                  icon:Int?=null,
                  width:Int?=null,
                  fillWidth:Boolean=false,
                  brush: Brush =AppTheme.defaultRowBrush(),
                  textSize:Int=16,
                  color: Color= AppTheme.textColor(),
                  cornerPercent: Int= AppTheme.cornerPercent(),
                  horizontalPadding: Dp = AppTheme.horizontalPadding(),
                  verticalPadding: Dp= AppTheme.verticalPadding(),
                  enabled: Boolean= true,
                  onClick: () -> Unit



    ) {

        // Three layouts are chosen here: wrap content, fixed width, or fill width. fillWidth wins
        // over width, because any call with fillWidth true lands in the last branch whatever width
        // holds.
        if (width==null && !fillWidth){
            Box(modifier = Modifier
                .clip(RoundedCornerShape(cornerPercent)) //apply now or otherwise .clickable {} will not get the shape
                .background(brush)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clickable { onClick.takeIf { enabled }?.invoke() }
            ){
                Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.Top ) {
                    if (icon!=null){
                        Image(painter = painterResource(icon), contentDescription ="" , modifier = Modifier.size(20.dp))
                        Spacer(modifier= Modifier.width(9.dp))
                    }
                    if (buttonText!=""){
                        Text(text = buttonText , fontSize = textSize.sp , color = color)
                    }

                }
            }
        }else if (width!=null && !fillWidth) {

            // Reached only when width is set and fillWidth is false.
            Box(modifier = Modifier
                .clip(RoundedCornerShape(cornerPercent)) //apply now or otherwise .clickable {} will not get the shape
                .background(brush)
                .width(width.dp)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clickable { onClick.takeIf { enabled }?.invoke() }
            ){
                Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start , verticalAlignment = Alignment.Top ) {
                    if (icon!=null){
                        Image(painter = painterResource(icon), contentDescription ="" , modifier = Modifier.size(20.dp))
                        Spacer(modifier= Modifier.width(9.dp))

                    }
                    if (buttonText!=""){
                        Text(text = buttonText , fontSize = textSize.sp , color = color)
                    }

                }
            }

        } else {
            // fillMaxWidth comes before clip and background so the rounded background spans the
            // whole width.
            Box(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(cornerPercent)) //apply now or otherwise .clickable {} will not get the shape
                .background(brush)
                .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                .clickable { onClick.takeIf { enabled }?.invoke() }
            ){
                // Unlike the other two branches, content is centred horizontally and the icon gap
                // is 7dp rather than 9dp, so switching a button to fillWidth shifts its content
                // slightly.
                Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Center , verticalAlignment = Alignment.Top ) {
                    if (icon!=null){
                        Image(painter = painterResource(icon), contentDescription ="" , modifier = Modifier.size(20.dp))
                        Spacer(modifier= Modifier.width(7.dp))

                    }
                    if (buttonText!=""){
                        Text(text = buttonText , fontSize = textSize.sp , color = color)
                    }

                }
            }
        }
    }


    /**
     * Displays a custom text field with a specific style.
     * The appearance (font size, width, height, color) and behavior (numeric input, text alignment)
     * can be customized.
     *
     * @param text The current text content of the text field.
     * @param textSize The font size for the text, in SP.
     * @param width The desired width of the text field, in DP.
     * @param height The desired height of the text field, in DP.
     * @param color The background color of the text field.
     * @param isNumeric If true, the keyboard will be set to numeric input.
     * @param centerVertically If true, the text within the field will be vertically centered.
     * @param fillWidth if true, textfield will fill max width. width parameter will be ignored
     * @param onValueChange Lambda function to handle changes to the text field's value. Defaults to a no-op.
     */
    @Composable
    fun TextFieldCustom(text:String ,
                        textSize:Int ,
                        width:Int ,
                        height:Int,
                        color: Color,
                        isNumeric:Boolean,
                        centerVertically:Boolean,
                        fillWidth: Boolean,
                        onValueChange: (String) -> Unit = { }

                        ) {
        // The Default value is always replaced on the next line; only the chosen keyboard type
        // reaches the field.
        var keyboardOptions= KeyboardOptions.Default
        var alignment: Alignment.Vertical = Alignment.Top
        // Number only changes the soft keyboard shown. onValueChange still receives any text,
        // including pasted non-digits, so callers parsing numbers must handle bad input.
        keyboardOptions=if (isNumeric) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions(keyboardType = KeyboardType.Text)
        if (centerVertically) alignment= Alignment.CenterVertically
        else alignment= Alignment.Top

        // The text colour is fixed to dark gray; the color parameter sets only the background, so
        // a dark color yields low-contrast text.
        val textStyle= TextStyle(color = Color.DarkGray, fontSize = textSize.sp)


        // When fillWidth is true the width argument is ignored. Both branches share clip, height,
        // background, style and decoration, differing only in the width modifier.
        if (fillWidth) BasicTextField(value = text,  onValueChange = onValueChange,modifier = Modifier
            .clip(RoundedCornerShape(10))
            .fillMaxWidth()
            .height(height.dp)
            .background(color)
            .onFocusChanged { }
            .onFocusEvent {}, textStyle = textStyle,   keyboardOptions = keyboardOptions  ,
            decorationBox = { innerTextField ->
                Row(verticalAlignment = alignment) { innerTextField() }
            }  ) else
        BasicTextField(value = text,  onValueChange = onValueChange,modifier = Modifier
            .clip(RoundedCornerShape(10))
            .width(width.dp)
            .height(height.dp)
            .background(color)
            .onFocusChanged { }
            .onFocusEvent {}, textStyle = textStyle, keyboardOptions = keyboardOptions,
        decorationBox = { innerTextField ->
            Row(verticalAlignment = alignment) { innerTextField() }
        }    )

    }

    /**
     * Displays a top app bar with a title, an optional back button, and a support button.
     * The appearance and content can be customized based on whether Material Design colors are used
     * and the provided `fragmentManager` for support dialog.
     *
     * @param text The title text to display in the top bar.
     * @param useMaterialColors If true, uses Material Design colors for the top bar; otherwise, uses custom colors.
     * Note: When `useMaterialColors` is false, a back button is displayed; the support button is always displayed.
     * @param activity The current `Activity` to handle back navigation and access resources.
     * @param fragmentManager The `FragmentManager` to show the support dialog.
     */
    @Composable
    fun TopBar(text: String, useMaterialColors:Boolean=false , activity: Activity, fragmentManager: FragmentManager) {
        // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable
        // of that name exists in the app package; painterResource then fails on 0, so the
        // drawables back_white and support must keep these names.
        val imageBack = activity.resources.getIdentifier("back_white", "drawable", application.appContext.packageName)
        val imageSupport= activity.resources.getIdentifier("support", "drawable", application.appContext.packageName)

        // Only the non-Material bar shows the back arrow; both variants show the support icon at
        // the right edge.
        if (!useMaterialColors){
            // The Box lets the support icon overlay the Row at CenterEnd, independent of the Row's
            // start arrangement, so a long title can run under the icon.
            Box(){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.barColor())
                    .height(65.dp)
                    .padding(10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){


                    Spacer(Modifier.width(7.dp))
                    // The back arrow calls activity.onBackPressed, so back handling follows
                    // whatever the activity does for the system back press.
                    Image(painter = painterResource(imageBack), contentDescription = "", modifier = Modifier
                        .size(18.dp)
                        .clickable { activity.onBackPressed() })
                    Spacer(Modifier.width(6.dp))
                    Text(text = text,color = AppTheme.textColor(), fontSize = 20.sp, fontWeight = FontWeight.Black) }
                // Padding is applied after size, so the 20dp end padding is taken from inside the
                // 47dp box: the drawn image gets 27dp of width, pulled in from the right edge. The
                // clickable comes after padding, so only that inner area reacts to taps.
                Image(painter = painterResource(imageSupport), contentDescription = null , modifier = Modifier
                    .size(47.dp)
                    .align(Alignment.CenterEnd)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                    .clickable { ShowSupportDialogAction(fragmentManager)() })
            }

        }else{
            // The Material variant centres the title and takes its colours from MaterialTheme
            // primary and onPrimary instead of AppTheme.
            Box(){
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.primary)
                    .height(65.dp)
                    .padding(10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){

                    Text(text = text,color = MaterialTheme.colors.onPrimary, fontSize = 20.sp, fontWeight = FontWeight.Black)}
                Image(painter = painterResource(imageSupport), contentDescription = null , modifier = Modifier
                    .size(47.dp)
                    .align(Alignment.CenterEnd)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                    .clickable { ShowSupportDialogAction(fragmentManager)() })
            }

        }


    }



}

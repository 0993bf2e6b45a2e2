/*
 * Draws a fixed 400×400 pixel circular progress indicator: a light-grey ring, a primary-coloured
 * arc that sweeps clockwise from the top in proportion to progress, and the percentage as text in
 * the centre. onSizeChanged computes the centre, radius and arc bounds that dispatchDraw later
 * reads, so correct drawing depends on layout having run first. setTheProgress stores a new value
 * and asks for a redraw.
 */
package com.evlevel.wechatarticlesaver.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.core.AppColors

class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0f
    /**
     * Meant as a percentage: the sweep is progress/100*360 degrees, so 50 gives a half circle, and
     * values outside 0..100 are not clamped.
     */
    var progress = 0
    private val arcBounds = RectF()
    private val strokeWidth = 10f
    private val backgroundPaint : Paint
    private val progressPaint : Paint
    private val textPaint : Paint
    private val inset = 20f

    val TAG = "ProgressBar"

    init {
        // Clears the will-not-draw flag so the view's own drawing pass is not skipped.
        setWillNotDraw(false)
        invalidate()

        // 背景灰色圆的画笔
        backgroundPaint = Paint().apply {
            color = Color.LightGray.toArgb()
            style = Paint.Style.STROKE
            strokeWidth = this@ProgressBar.strokeWidth
            isAntiAlias = true
        }

        // 进度条圆弧的画笔
        progressPaint = Paint().apply {
            color = AppColors.primary.toArgb()
            style = Paint.Style.STROKE
            // The arc's stroke is twice the ring's (20 vs 10 pixels), so it fully covers the grey
            // ring wherever it is drawn.
            strokeWidth = this@ProgressBar.strokeWidth*2
            isAntiAlias = true
        }

        textPaint = Paint().apply {
            color = AppColors.primary.toArgb()
            style = Paint.Style.STROKE
            strokeWidth = this@ProgressBar.strokeWidth/2
            textSize = 60f
            isAntiAlias = true
        }
    }

    override fun dispatchDraw(canvas: Canvas) {

        super.dispatchDraw(canvas)
        // 绘制背景灰色圆
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)

        // Leftward x offset that roughly centres the text by digit count.
        var textOffsetX = 45f

        // 如果 progress 是个位数，文字较窄，向左偏移较少
        if (progress < 10) {
            textOffsetX = 30f
        }
        // 如果 progress 是100，文字较宽，向左偏移较多
        else if (progress == 100) {
            textOffsetX = 60f
        }

        // 绘制进度条圆弧
        canvas.drawArc(arcBounds, 270f, progress / 100f * 360, false, progressPaint)

        // The baseline is moved down by 10*1.75 = 17.5 pixels so that the 60-pixel digits sit
        // roughly centred vertically on centerY.
        canvas.drawText("${progress}%", centerX-textOffsetX, centerY+strokeWidth*1.75f, textPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the measure specs and always reports 400×400 pixels, so layout parameters cannot
        // make this view larger or smaller.
        setMeasuredDimension(400, 400)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        centerX = w / 2f
        centerY = h / 2f
        // With the forced 400-pixel size: centerX is 200 and radius is 180. The 20-pixel arc
        // stroke reaches 10 pixels past the radius, to 190, which stays inside the edge.
        radius = (centerX-inset)
        arcBounds.set(centerX -radius, centerY -radius, centerX +radius, centerY +radius)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * postInvalidate also lets this be called from a thread other than the UI thread.
     */
    fun setTheProgress(progress: Int) {
        this.progress = progress
        invalidate()
        postInvalidate()
    }
}

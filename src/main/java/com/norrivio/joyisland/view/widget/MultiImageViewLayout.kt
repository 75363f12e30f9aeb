/*
 * Lays out a list of image URLs vertically, either as one fixed-size picture or as a grid of
 * square cells. The cell size depends on a width shared by every instance in the companion's
 * contentWidth. Until some measure pass records a positive width, setList adds only a blank
 * placeholder view, and that measure pass then rebuilds the stored list. Each image view gets a
 * click listener carrying its position and is loaded through ImageCompressor, and childViews
 * exposes the views in URL order.
 */
package com.norrivio.joyisland.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import callback.OnItemClickListener
import kotlin.math.min
import listener.ImageClickListener
import app.core.AppUtils
import app.core.ImageCompressor

class MultiImageViewLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * Size of the square used when the list holds exactly one image.
     */
    private val onePicSizePx = AppUtils.dpToPx(180f)
    private val gapPx = AppUtils.dpToPx(4f)
    private var imageUrls: List<String>? = null
    private val imageViews = mutableListOf<View>()
    val childViews: List<View>
        get() = imageViews
    private var columnCount: Int = 3
    private var itemWidth = 0

    private lateinit var onePicLayoutParams: LinearLayout.LayoutParams
    private lateinit var gapLayoutParams: LinearLayout.LayoutParams
    private lateinit var gridLayoutParams: LinearLayout.LayoutParams
    private lateinit var rowLayoutParams: LayoutParams

    private fun getOnePicPara(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(onePicSizePx, onePicSizePx)
    }

    companion object {
        /**
         * Shared by all instances: once any one of them records a width, the others build their
         * grids from it without measuring their own width.
         */
        var contentWidth = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (contentWidth == 0) {
            val specModeW = MeasureSpec.getMode(widthMeasureSpec)
            var specSizeW = MeasureSpec.getSize(widthMeasureSpec)
            when (specModeW) {
                // Only EXACTLY keeps the spec size. UNSPECIFIED is set to 0, and AT_MOST takes min
                // with 0, which is also 0, so in both cases no width is stored.
                MeasureSpec.UNSPECIFIED -> specSizeW = 0
                MeasureSpec.EXACTLY -> {}
                MeasureSpec.AT_MOST -> specSizeW = min(0.0, specSizeW.toDouble())
                    .toInt()
            }
            if (specSizeW > 0) {
                contentWidth = specSizeW
                if (imageUrls != null && imageUrls!!.isNotEmpty()) {
                    // Rebuilds the list that setList stored earlier, replacing the placeholder now
                    // that a width exists.
                    setList(imageUrls)
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setList(lists: List<String>?) {
        imageUrls = lists
        if (contentWidth > 0) {
            //计算每一张图片的宽度
            itemWidth = (contentWidth - 2 * gapPx) / 3
            onePicLayoutParams = getOnePicPara()
            gridLayoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)
            gapLayoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth).apply {
                leftMargin = gapPx
            }
            rowLayoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        orientation = VERTICAL
        removeAllViews()
        imageViews.clear()

        if (contentWidth == 0) {
            // A blank child is added while no width is known; the next measure that finds a width
            // rebuilds the list.
            addView(View(context))
            return
        }
        imageUrls ?: return
        imageUrls!!.let {
            val n = it.size
            if (n == 0) {
                return@let  // 如果图片数为0，不显示
            }
            //单张图片
            else if (n == 1) {
                val imageView = createImageView(0, false)
                addView(imageView)
                imageViews.add(imageView)
                return@let
            } else {
                //默认使用三列
                columnCount = 3
                //四张图片的话使用两列
                if (n == 4) {
                    // Four images are laid out as a 2x2 grid instead of 3 + 1.
                    columnCount = 2
                }
                val row = //获取行数目
                    n / columnCount + if (n % columnCount > 0) 1 else 0
                for (i in 0 until row) {
                    val rowLayout = LinearLayout(context)
                    //为每一行的外部的linearlayout设置属性
                    rowLayout.orientation = HORIZONTAL
                    rowLayout.layoutParams = rowLayoutParams
                    //给第一行之外的每一行的LinearLayout设置paddingTop
                    if (i != 0) {
                        rowLayout.setPadding(0, gapPx, 0, 0)
                    }
                    //每一行中图片数目
                    var column = columnCount
                    // The last row holds the remainder, or a full row when there is no remainder:
                    // 5 images give 2, and 6 images give 3.
                    var mode = n % column
                    if (mode == 0) {
                        mode = column
                    }
                    if (i == row - 1) {
                        column = mode
                    }
                    addView(rowLayout)
                    for (j in 0 until column) {
                        // Index into the URL list: row 1, column 0 with 3 columns gives 3.
                        val k = i * columnCount + j
                        val imageView = createImageView(k, true)
                        rowLayout.addView(imageView)
                        imageViews.add(imageView)
                    }
                }
            }
        }
    }

    fun createImageView(pos: Int, isNeedLeftMargin: Boolean): ImageView {
        // pos must be a valid index into the current imageUrls.
        val imageUrl = imageUrls!![pos]
        val imageView = ImageView(context)
        if (isNeedLeftMargin) {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // 每行第一个不需要左边的margin
            if (pos % columnCount == 0) {
                imageView.layoutParams = gridLayoutParams
            } else {
                // 其它的需要左边的margin
                imageView.layoutParams = gapLayoutParams
            }
        } else {
            imageView.adjustViewBounds = true
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = onePicLayoutParams
        }
        // The transition name is the URL followed by the position, for example "a.jpg" at position
        // 2 gives "a.jpg2".
        ViewCompat.setTransitionName(imageView, imageUrl + pos)
        imageView.id = 99999999
        imageView.setOnClickListener(
            ImageClickListener(
                this,
                pos
            )
        )
        ImageCompressor.loadImage(context, imageUrl, imageView)
        return imageView
    }

    var mOnItemClickListener: OnItemClickListener?
        get() = null
        set(onItemClickListener) {
        }
}

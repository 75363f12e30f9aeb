/*
 * Draws a full-screen scrim with a rounded sheet anchored at its bottom. The sheet's height
 * animates between two fractions driven by vertical drags, and both back and outside taps go
 * through UnityManager's dismissComposeView unless a back handler is given.
 */
package com.norrivio.joyisland.unity

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * Bottom sheet over the game: 70% of the height, the whole height once dragged up (down again
 * brings it back). A tap outside closes the overlay; back runs [onBackPressed], or closes it.
 */
@Composable
fun ModalBottomSheetContainer(onBackPressed: (() -> Unit)?, content: @Composable () -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    val heightFraction by animateFloatAsState(if (expanded) 1f else 0.7f, label = "sheetHeight")
    val dismiss = { UnityManager.instance.dismissComposeView() }
    // onBackPressed returns Unit when present, so the elvis calls dismiss only when no handler was
    // passed.
    BackHandler { onBackPressed?.invoke() ?: dismiss() }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, null) { dismiss() },
        contentAlignment = Alignment.BottomCenter
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(heightFraction)
                .clickable(remember { MutableInteractionSource() }, null) {}
                .pointerInput(Unit) {
                    // Each drag step overwrites expanded with its own direction, where negative y
                    // is up, so the last movement wins: a drag up 40 px that ends 2 px down
                    // collapses the sheet back to 0.7.
                    detectVerticalDragGestures { _, dragAmount -> expanded = dragAmount < 0 }
                },
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ) {
            content()
        }
    }
}

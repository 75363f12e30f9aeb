// Stands in for Compose BasicTextField(value: String, ...) as R8 left it: `enabled` and minLines are
// placeholders for their defaults (true, 1); readOnly, singleLine, visual transformation, layout
// callback, interaction source and decoration box keep their defaults.
package app.splash

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import composekit.ComposeBridge
import graphics.SolidBrush
import textstyle.TextStyleSpec

object BasicTextFields {
    @JvmStatic
    fun basicTextField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier?,
        @Suppress("UNUSED_PARAMETER") enabled: Boolean,
        textStyle: TextStyleSpec,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        maxLines: Int,
        minLines: Int,
        @Suppress("UNUSED_PARAMETER") visualTransformation: Any?,
        @Suppress("UNUSED_PARAMETER") onTextLayout: Any?,
        cursorBrush: SolidBrush,
        @Suppress("UNUSED_PARAMETER") decorationBox: Any?,
        composer: Composer,
        @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = ComposeBridge.run(composer) {
        // A minLines below 1 is raised to 1 here, whereas Compose's BasicTextField rejects it with
        // an IllegalArgumentException.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier ?: Modifier,
            enabled = true,
            textStyle = textStyle.style,
            keyboardOptions = keyboardOptions.options,
            keyboardActions = keyboardActions.actions,
            maxLines = maxLines,
            minLines = if (minLines < 1) 1 else minLines,
            cursorBrush = cursorBrush.brush,
        )
    }
}

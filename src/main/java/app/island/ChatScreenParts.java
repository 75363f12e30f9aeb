/*
 * Supplies two Compose bar contents chosen by kind, each drawn by emitting layout nodes directly.
 * Kind 0, used as ChatScreenContent's top-bar content, lays out a padded row. The row's weighted
 * column holds a bold title and a small gray note, followed by an icon button that calls the first
 * argument. Kind 1 lays out a 48-high box with a clickable back image at the start, a centered
 * title with a resource subtitle, and a clickable close image at the end; these call the first and
 * second arguments. Any other kind throws.
 */
package app.island;

import composekit.Modifiers;
import com.norrivio.joyisland.R;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;
import material.ButtonColorsKit;
import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import composeutil.NodeKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import graphics.Colors;

import images.Images;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconButtonColors;
import material.IconButtons;
import material.Texts;

import androidx.compose.ui.graphics.painter.Painter;

import runtime.ComposeSupport;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.text.font.FontWeight;

import views.ChatViews;

public final class ChatScreenParts implements Function2 {
    /**
     * 0 builds the titled row and 1 the back/close header. The meaning and type of first and
     * second change with it.
     */
    public final int kind;
    /**
     * For kind 0 this holds the click action and the title string; for kind 1, the back action and
     * the close action.
     */
    public final Object first;
    public final Object second;

    public ChatScreenParts(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unitValue = Unit.INSTANCE;
        // Both kinds start from fillMaxWidth: the row pads it by 16, and the box limits it to
        // height 48.
        Modifier fill = Modifiers.fillMaxWidth;
        boolean matched = false;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // Nothing is re-emitted when the low two changed bits equal 2 and the composer may
                // skip; the previous output stays.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier padded = Modifiers.padding(fill, 16);
                    Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
                    Function0 onClick = (Function0) firstArg;
                    String title = (String) secondArg;
                    // Row children start at the left and are centered vertically.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
                    int rowKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    // Each node follows the same steps: it is created on first composition and
                    // reused otherwise. Then the measure policy, locals, key hash (only when new
                    // or changed) and modifier are set.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposeSupport.setNodeValue(composer, rowPolicy, setMeasurePolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposeSupport.setNodeValue(composer, rowLocals, setLocalMap);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        NodeKeys.applyCompoundKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposeSupport.setNodeValue(composer, rowModifier, setModifier);
                    // Weight 1 with fill lets the text column take all row width left after the
                    // icon button, which pushes the button to the end.
                    Modifier weighted = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, weighted);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeSupport.setNodeValue(composer, columnPolicy, setMeasurePolicy);
                    ComposeSupport.setNodeValue(composer, columnLocals, setLocalMap);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        NodeKeys.applyCompoundKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
                    }
                    ComposeSupport.setNodeValue(composer, columnModifier, setModifier);
                    // A null title is replaced by a fixed string, so the text call never receives
                    // null.
                    String shownTitle = title == null ? "\u804a\u5929" : title;
                    long titleSize = TextUnitKt.getSp(18);
                    FontWeight titleWeight = FontWeight.Companion.getBold();
                    Texts.text(shownTitle, null, Colors.black, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 200064, 0, 131026);
                    long noteSize = TextUnitKt.getSp(12);
                    long gray;
                    // The note's gray is kept in noteColor and reused as the icon button's color
                    // argument, so both share one shade.
                    long noteColor = gray = Colors.gray;
                    Texts.text("\u5185\u5bb9\u7531AI\u751f\u6210", null, gray, noteSize, null, 0L, null, 0L, 0, false, 0, 0,
                            null, composer, 3462, 0, 131058);
                    // Ends the text column; the icon button below is its sibling inside the row.
                    composer.endNode();
                    long unspecified = Colors.unspecified;
                    // Reads the current Material color scheme from composition; ButtonColorsKit
                    // combines it with the gray to form the button colors.
                    ColorScheme colorScheme = (ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme());
                    IconButtonColors buttonColors = ButtonColorsKit.iconButtonColors(colorScheme, noteColor);
                    // The icon inside the button is a shared lambda held by ChatLambdas, not one
                    // built per call.
                    ComposableLambda iconContent = ChatLambdas.iconContent;
                    IconButtons.iconButton(onClick, null, false, null, buttonColors, iconContent, composer, 805306368);
                    // Ends the row node opened above.
                    composer.endNode();
                }
                return unitValue;
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The header is full width and fixed at height 48. Its three children are
                    // placed inside the box by align rather than by flow.
                    Modifier barModifier = Modifiers.height(fill, 48);
                    Function0 onBack = (Function0) firstArg;
                    Function0 onClose = (Function0) secondArg;
                    MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int boxKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
                    Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, barModifier);
                    ComposeUiNode.Companion.getClass();
                    Function0 factory = ComposeUiNode.Companion.getConstructor();
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                    ComposeSupport.setNodeValue(composer, boxPolicy, setMeasurePolicy);
                    Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                    ComposeSupport.setNodeValue(composer, boxLocals, setLocalMap);
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                        NodeKeys.applyCompoundKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
                    }
                    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                    ComposeSupport.setNodeValue(composer, boxModifier, setModifier);
                    // The back icon is loaded from a drawable resource through
                    // ChatViews.painterFor using this composer.
                    Painter backIcon = ChatViews.painterFor(R.drawable.chat_back_icon, composer);
                    float iconSize = 36;
                    Modifier base = Modifier.Companion;
                    Modifier backSized = Modifiers.size(base, iconSize);
                    Alignment centerStart = Alignment.Companion.getCenterStart();
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // The modifier is sized 36, aligned center-start, made clickable for onBack
                    // and only then padded by 8. So taps register over the whole 36 area while the
                    // drawn image is inset.
                    Modifier backClickable = Modifiers.clickable(boxScope.align(backSized, centerStart), false, null, onBack, 7);
                    float iconPadding = 8;
                    Images.image(backIcon, "Back", Modifiers.padding(backClickable, iconPadding), null, null, 0.0F, composer,
                            48);
                    // The title column is centered in the box over the side icons, and its texts
                    // are centered horizontally.
                    Modifier titleModifier = boxScope.align(base, Alignment.Companion.getCenter());
                    Alignment.Horizontal centerHorizontally = Alignment.Companion.getCenterHorizontally();
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
                    int columnKeyHash = composer.getCompoundKeyHash();
                    CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
                    Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, titleModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }
                    ComposeSupport.setNodeValue(composer, columnPolicy, setMeasurePolicy);
                    ComposeSupport.setNodeValue(composer, columnLocals, setLocalMap);
                    if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                        NodeKeys.applyCompoundKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
                    }
                    ComposeSupport.setNodeValue(composer, columnModifier, setModifier);
                    long titleSize = TextUnitKt.getSp(17);
                    // The title and subtitle colors are fixed literals and do not follow the color
                    // scheme.
                    Texts.text("\u804a\u5929", null, ColorKt.Color(4281545523L), titleSize, FontWeight.Companion.getSemiBold(), 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 200070, 0, 131026);
                    // Reading LocalConfiguration ties this content to configuration changes, so
                    // the subtitle is fetched again from LocalContext's resources when the
                    // configuration changes.
                    composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
                    String string = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources()
                            .getString(R.string.moments_subtitle);
                    long subtitleSize = TextUnitKt.getSp(11);
                    Texts.text(string, null, ColorKt.Color(4284900966L), subtitleSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3456,
                            0, 131058);
                    composer.endNode();
                    // The close image mirrors the back image at center-end, with the same size,
                    // click handling and padding, and it calls onClose.
                    Images.image(ChatViews.painterFor(R.drawable.chat_close_icon, composer), "Close",
                            Modifiers.padding(Modifiers.clickable(boxScope.align(Modifiers.size(base,
                            iconSize), Alignment.Companion.getCenterEnd()), false, null, onClose, 7), iconPadding), null, null, 0.0F, composer, 48);
                    // Ends the header box. Together with the column's endNode above, this matches
                    // the two nodes opened in this branch.
                    composer.endNode();
                }
                return unitValue;
            }
            default: {
                // No caller builds another kind.
                throw new IllegalStateException("unused kind " + this.kind);
            }
        }
    }
}

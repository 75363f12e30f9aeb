/*
 * Draws the whole chat screen as a Compose content lambda inside a full-size column with a fixed
 * background. The column holds a top bar filled by ChatScreenParts kind 0 with onBack and title.
 * Below it, a weighted box shows either a centered placeholder text when there are no paging items
 * or MessageLists.messageList, and ChatInputBar sits at the bottom. The input bar is bound to
 * inputText through a remembered ValueSetter, and its send action is a remembered ChatCallbacks
 * kind 0 sharing inputText, scope, view model and listState with this screen. Each layout node is
 * emitted by hand, and every startReusableNode is closed by a matching endNode.
 */
package app.island;

import composekit.Modifiers;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.graphics.Shape;

import app.chat.ui.ContactsViewModel;

import kotlin.Unit;

import chatui.MessageLists;

import kotlin.jvm.internal.Intrinsics;

import composeutil.NodeKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import graphics.Colors;

import androidx.compose.foundation.lazy.LazyListState;

import material.Bars;
import material.Texts;

import androidx.paging.compose.LazyPagingItems;

import runtime.ComposeSupport;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.Modifier;


public final class ChatScreenContent implements Function2 {
    public final ContactsViewModel viewModel;
    public final CoroutineScope scope;
    public final LazyListState listState;
    public final Function0 onBack;
    public final String title;
    public final LazyPagingItems pagingItems;
    public final String peerAvatar;
    public final MutableState inputText;

    public ChatScreenContent(ContactsViewModel viewModel, CoroutineScope scope, LazyListState listState, Function0 onBack, String title, LazyPagingItems pagingItems, String peerAvatar, MutableState inputText) {
        this.viewModel = viewModel;
        this.scope = scope;
        this.listState = listState;
        this.onBack = onBack;
        this.title = title;
        this.pagingItems = pagingItems;
        this.peerAvatar = peerAvatar;
        this.inputText = inputText;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips the whole body, keeping the previous output, only when the low two changed bits
        // equal 2 and the composer reports that it may skip.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long background = ColorKt.Color(4294309365L);
            Shape rectangle = RectangleShapeKt.getRectangleShape();
            Modifier fillMaxSize = Modifiers.fillMaxSize;
            // The background is layered onto fillMaxSize, so the color covers the full screen
            // behind all three sections.
            Modifier screenModifier = Modifiers.background(fillMaxSize, background, rectangle);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves composed modifiers against this composer before the
            // node receives them.
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, screenModifier);
            ComposeUiNode.Companion.getClass();
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            // On first composition a new UI node is created from the factory. On recomposition the
            // existing node at this position is reused, so the setters below update it in place.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // These four setters are fetched once here and reused for the box nodes further down.
            ComposeSupport.setNodeValue(composer, columnPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeSupport.setNodeValue(composer, columnLocals, setLocalMap);
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is written only when inserting or when it differs from the
            // remembered one, which avoids redundant writes on recomposition.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                NodeKeys.applyCompoundKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeSupport.setNodeValue(composer, columnModifier, setModifier);
            // The bar's content is ChatScreenParts kind 0, which shows the title (or its fallback)
            // and an icon button that calls onBack. It is wrapped in a keyed composable lambda so
            // the same lambda is tracked across recompositions.
            Bars.topBar(null, null, Colors.white, 0L, 4, ComposableLambdaKt.composableLambda(composer, -339955250, true, new ChatScreenParts(0, this.onBack, this.title)), composer, 12779904, 91);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // Weight 1 with fill true makes this box take all height left between the top bar and
            // the input bar. This keeps the input bar at the bottom however long the list is.
            LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int boxKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = ComposedModifierKt.materializeModifier(composer, element);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeSupport.setNodeValue(composer, boxPolicy, setMeasurePolicy);
            ComposeSupport.setNodeValue(composer, boxLocals, setLocalMap);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), boxKeyHash)) {
                NodeKeys.applyCompoundKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash);
            }
            ComposeSupport.setNodeValue(composer, boxModifier, setModifier);
            LazyPagingItems items = this.pagingItems;
            int itemCount = items.getItemCount();
            LazyListState listState = this.listState;
            if (itemCount == 0) {
                // The two branches use different replace-group keys, so switching between
                // placeholder and list replaces one group's content with the other instead of
                // reusing its slots.
                composer.startReplaceGroup(-282182830);
                MeasurePolicy centerPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                int emptyKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap emptyLocals = composer.getCurrentCompositionLocalMap();
                Modifier emptyModifier = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeSupport.setNodeValue(composer, centerPolicy, setMeasurePolicy);
                ComposeSupport.setNodeValue(composer, emptyLocals, setLocalMap);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), emptyKeyHash)) {
                    NodeKeys.applyCompoundKeyHash(emptyKeyHash, composer, emptyKeyHash, setKeyHash);
                }
                ComposeSupport.setNodeValue(composer, emptyModifier, setModifier);
                Texts.text("\u5f00\u59cb\u804a\u5929\u5427\uff01", null, Colors.gray, TextUnitKt.getSp(16), null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 3462, 0, 131058);
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-281921562);
                // The list gets the same listState that ChatCallbacks hands to ListStateAction
                // after a send.
                MessageLists.messageList(items, this.peerAvatar, null, listState, composer, 8);
                composer.endReplaceGroup();
            }
            // Closes the weighted box, so the input bar below becomes the column's last child.
            composer.endNode();
            MutableState inputText = this.inputText;
            String value = (String) inputText.getValue();
            // The change handler is created only when this slot is empty and is then reused on
            // every recomposition.
            composer.startReplaceGroup(526730817);
            Object rememberedChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedChange == empty) {
                rememberedChange = new ValueSetter(inputText, 1);
                composer.updateRememberedValue(rememberedChange);
            }
            Function1 onValueChange = (Function1) rememberedChange;
            composer.endReplaceGroup();
            composer.startReplaceGroup(526732915);
            ContactsViewModel viewModel = this.viewModel;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            CoroutineScope scope = this.scope;
            // The send callback is rebuilt when viewModel, scope or listState changes, so it never
            // captures an outdated one. The non-short-circuit | makes every changed call run and
            // record its value, which keeps the slot sequence the same on each pass.
            boolean changed = viewModelChanged | composer.changedInstance(scope) | composer.changed(listState);
            Object rememberedSend = composer.rememberedValue();
            if (changed || rememberedSend == empty) {
                rememberedSend = new ChatCallbacks(viewModel, scope, inputText, listState, 0);
                composer.updateRememberedValue(rememberedSend);
            }
            Function1 onSend = (Function1) rememberedSend;
            composer.endReplaceGroup();
            // The input bar shows the current text and reports edits through onValueChange. onSend
            // receives the message string that ChatCallbacks checks for emptiness.
            ChatInputBar.showInputBar(value, onValueChange, onSend, null, null, 0, composer, 48);
            // Closes the outer column opened at the start of the body.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}

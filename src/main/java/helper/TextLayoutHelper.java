/*
 * Gives one class several unrelated jobs, and each constructor picks a job by filling the five
 * untyped fields host, input, output, state and extra with that job's objects. Each method casts
 * those fields back to the types its own constructor stored, so a method only works on an instance
 * built by the matching constructor. The largest job maps cursor offsets to x positions in an
 * Android Layout, using paragraph end offsets, a per-paragraph Bidi cache and a reusable char
 * buffer. Other jobs resolve a ViewModel once, query an open ID over a binder, publish saved-state
 * values, and forward annotation arguments to a collector. Further jobs measure styled paragraphs
 * and hold views, channels or node lists.
 */
package helper;

import callbacks.TypeParameterLookup;

import lambdas.StateLambda;
import lambdas.ChannelLambda;
import app.chat.coroutines.ChatCoroutineBlock;

import text.ParagraphEntry;
import text.TextIntrinsics;
import text.ParagraphSpec;

import textlayout.BidiRun;
import textlayout.LayoutLines;

import coroutines.CoroutineJob;
import coroutines.StartMode;
import coroutines.CoroutineBuilders;

import font.FontResolver;

import flow.ValueSink;
import flow.MessageChannel;
import flow.ChannelFactory;
import flow.DownstreamCollector;
import flow.ConsumingFlow;

import visitors.ArgumentVisitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModelStore;

import core.LazyValue;
import core.InitMode;
import core.ValuePair;

import collections.SearchUtils;
import collections.EmptyCollections;
import collections.MapUtils;

import naming.EntryName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import annotations.ArgumentCollector;

import intrinsics.LambdaBase;

public final class TextLayoutHelper implements TextIntrinsics, binding.RootProvider, ArgumentVisitor, LazyValue {
   /**
    * Untyped slots whose meaning depends on the constructor that ran; a wrong cast in any method
    * throws ClassCastException.
    */
   public Object host;
   public Object input;
   public Object output;
   public final Object state;
   public Object extra;

   /**
    * extra gets a BinderConnection that holds a reference back to this instance; the other mutable
    * slots start null.
    */
   public TextLayoutHelper() {
      this.host = null;
      this.input = null;
      this.output = null;
      this.state = new Object();
      this.extra = new BinderConnection(this);
   }

   @Override
   public boolean hasRunningAnimation() {
      // Assumes extra is the ParagraphEntry list built by the styled-text constructor; an empty
      // list returns false.
      ArrayList list = (ArrayList)this.extra;
      int size = list.size();

      for (int i = 0; i < size; i++) {
         if (((ParagraphEntry)list.get(i)).measure.isStale()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public float getStartValue() {
      // state holds the lazy value created in the styled-text constructor, so the first call
      // computes it and later calls reuse it.
      return ((Number)((LazyValue)this.state).getValue()).floatValue();
   }

   @Override
   public float getEndValue() {
      // Same as the start value, but reads the lazy stored in output, which is built with the
      // other IntrinsicsLambda variant.
      return ((Number)((LazyValue)this.output).getValue()).floatValue();
   }

   /**
    * Records each paragraph's exclusive end offset; e.g. "ab\ncd" gives [3, 5]. Empty text gives
    * [0], so there is always at least one paragraph, and a trailing newline adds no empty last
    * paragraph.
    */
   public TextLayoutHelper(Layout layout) {
      this.host = layout;
      ArrayList<Integer> lineStarts = new ArrayList<Integer>();

      int idx = 0;
      do {
         int next = strings.StrUtil.indexOf(((Layout)this.host).getText(), '\n', idx, 4);
         if (next < 0) {
            idx = ((Layout)this.host).getText().length();
         } else {
            idx = next + 1;
         }

         lineStarts.add(idx);
      } while (idx < ((Layout)this.host).getText().length());

      this.input = lineStarts;
      int count = lineStarts.size();

      // Pre-filled with nulls so getBidiForLine can set entries by index.
      ArrayList cache = new ArrayList<Bidi>(count);
      for (int i = 0; i < count; i++) {
         cache.add(null);
      }

      this.output = cache;
      // One flag per paragraph; it separates a cached null ("no reordering needed") from a Bidi
      // that has not been computed yet.
      this.state = new boolean[((ArrayList)this.input).size()];
      ((ArrayList)this.input).size();
   }

   public TextLayoutHelper(reflection.ClassRef viewModelClass, functions.Producer storeProducer, functions.Producer factoryProducer, functions.Producer extrasProducer) {
      intrinsics.IntrinsicsUtils.checkParameter(viewModelClass, "viewModelClass");
      this.host = viewModelClass;
      this.input = (LambdaBase)storeProducer;
      this.output = factoryProducer;
      this.state = (LambdaBase)extrasProducer;
   }

   /**
    * Appends an (adapter, type) pair to the list in state, which must be an ArrayList.
    */
   public void addAdapter(registry.ModelAdapter adapter, Class type) {
      ((ArrayList)this.state).add(new ValuePair(adapter, type));
   }

   /**
    * Appends a (converter, type) pair to the list in input, which must be an ArrayList.
    */
   public void addConverter(converters.ValueConverter converter, Class type) {
      ((ArrayList)this.input).add(new ValuePair(converter, type));
   }

   // Bidi of one paragraph, computed once and cached; null when the paragraph needs no reordering
   public Bidi getBidiForLine(int line) {
      Layout layout = (Layout)this.host;
      ArrayList<Integer> ends = (ArrayList<Integer>)this.input;
      ArrayList<Bidi> cache = (ArrayList<Bidi>)this.output;
      boolean[] computed = (boolean[])this.state;

      // A cached null is returned as well, so each paragraph is scanned at most once.
      if (computed[line]) {
         return (Bidi)cache.get(line);
      }

      // The paragraph start is the previous paragraph's end; the first paragraph starts at 0.
      int start = line == 0 ? 0 : ((Number)ends.get(line - 1)).intValue();
      int end = ((Number)ends.get(line)).intValue();
      int length = end - start;

      char[] buffer = (char[])this.extra;
      // Reuses the buffer kept in extra when it is large enough; otherwise it allocates one of
      // exactly this length.
      if (buffer == null || buffer.length < length) {
         buffer = new char[length];
      }

      CharSequence text = layout.getText();
      char[] chars = buffer;
      TextUtils.getChars(text, start, end, chars, 0);

      Bidi bidi = null;
      // Only text that needs bidirectional handling pays for a full Bidi analysis.
      if (Bidi.requiresBidi(chars, 0, length)) {
         // The Layout's paragraph direction at the paragraph's first line sets the base level,
         // where -1 is Layout's right-to-left value.
         int dir = layout.getParagraphDirection(layout.getLineForOffset(this.getLineStartOffset(line)));
         int dirFlag = dir == -1 ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT;
         bidi = new Bidi(chars, 0, null, 0, length, dirFlag);
         // A single run means the whole paragraph has one direction, so it is cached as null like
         // plain text.
         if (bidi.getRunCount() == 1) {
            bidi = null;
         }
      }

      cache.set(line, bidi);
      computed[line] = true;

      // Once a Bidi was built from the shared buffer, the buffer is not kept for reuse
      if (bidi != null) {
         // If the Bidi used the buffer held in extra, extra is cleared; if the buffer was freshly
         // allocated, the older buffer in extra is kept.
         chars = (chars == this.extra) ? null : (char[])this.extra;
      } else {
         // No Bidi was built, so the possibly larger buffer is stored for the next call.
         chars = buffer;
      }

      this.extra = chars;
      return bidi;
   }

   public String getOpenId(Context context) throws RemoteException {
      // input holds the package name and defaults to the caller's own package.
      if (TextUtils.isEmpty((String)this.input)) {
         this.input = context.getPackageName();
      }

      // output caches the SHA-1 hex of the first signing certificate. If no signature or digest is
      // available it stays null, and the lookup is tried again on the next call.
      if (TextUtils.isEmpty((String)this.output)) {
         String packageName = (String)this.input;
         Signature[] signatures;

         try {
            signatures = context.getPackageManager()
               .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            signatures = null;
         }

         String hex = null;
         if (signatures != null && signatures.length > 0) {
            byte[] sigBinary = signatures[0].toByteArray();

            try {
               MessageDigest digest = MessageDigest.getInstance("SHA1");
               if (digest != null) {
                  byte[] digested = digest.digest(sigBinary);
                  StringBuilder builder = new StringBuilder();
                  for (byte b : digested) {
                     // OR-ing with 256 forces three hex digits so substring keeps two with a
                     // leading zero; e.g. byte 0x0A gives "10a" and then "0a".
                     builder.append(Integer.toHexString((b & 0xFF) | 256).substring(1, 3));
                  }
                  hex = builder.toString();
               }
            } catch (NoSuchAlgorithmException e) {
               e.printStackTrace();
            }
         }

         this.output = hex;
      }

      openid.OpenIdService proxy = (openid.OpenIdService)this.host;
      String packageName2 = (String)this.input;
      String sha1 = (String)this.output;
      String paramType = "OUID";

      openid.OpenIdProxy stub = (openid.OpenIdProxy)proxy;
      stub.getClass();
      // Both parcels are recycled in the finally block even when transact or readException throws.
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();

      try {
         data.writeInterfaceToken("com.heytap.openid.IOpenID");
         data.writeString(packageName2);
         data.writeString(sha1);
         data.writeString(paramType);
         // Transaction code 1 with flags 0 is a blocking call that waits for the reply parcel.
         stub.remote.transact(1, data, reply, 0);
         // Rethrows an exception sent back by the remote side before the result string is read.
         reply.readException();
         String result = reply.readString();
         // A null reply string is turned into an empty string, so callers never get null.
         return result != null ? result : "";
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   @Override
   public View getRoot() {
      // Valid only for the view-holder constructor, which stores the origin FrameLayout in host.
      return (FrameLayout)this.host;
   }

   @Override
   public Object getValue() {
      // The ViewModel is resolved once and cached in extra; until then the three producers run on
      // each call.
      ViewModel cached = (ViewModel)this.extra;
      if (cached == null) {
         LambdaBase storeProducer = (LambdaBase)this.input;
         functions.Producer viewModelProducer = (functions.Producer)this.output;
         LambdaBase extrasProducer = (LambdaBase)this.state;
         ViewModelStore store = (ViewModelStore)((functions.Producer)storeProducer).invoke();
         a0_2 factory = (a0_2)((functions.Producer)viewModelProducer).invoke();
         viewmodel.ModelExtras extras = (viewmodel.ModelExtras)((functions.Producer)extrasProducer).invoke();

         intrinsics.IntrinsicsUtils.checkParameter(store, "store");
         intrinsics.IntrinsicsUtils.checkParameter(factory, "factory");
         intrinsics.IntrinsicsUtils.checkParameter(extras, "extras");
         providers.ModelProvider provider = new providers.ModelProvider(store, factory, extras);

         reflection.ClassRef viewModelClass = (reflection.ClassRef)this.host;
         intrinsics.IntrinsicsUtils.checkParameter(viewModelClass, "modelClass");
         // A class with no qualified name (local or anonymous) cannot form the key, so it is
         // rejected.
         String canonicalName = viewModelClass.getQualifiedName();
         if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
         }

         // The key is the default-key prefix plus the class's qualified name, so one class always
         // maps to the same key in a given store.
         this.extra = provider.get(viewModelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
         return this.extra;
      } else {
         return cached;
      }
   }

   public float getHorizontalOffset(int offset, boolean start) {
      Layout layout = (Layout)this.host;
      // Clamps the offset to the end of the line that contains it before asking the Layout for the
      // primary or secondary x.
      int line = layout.getLineForOffset(offset);
      int lineEnd = layout.getLineEnd(line);

      if (offset > lineEnd) {
         offset = lineEnd;
      }

      return start ? layout.getPrimaryHorizontal(offset) : layout.getSecondaryHorizontal(offset);
   }

   public float getCursorHorizontal(int offset, boolean start, boolean atBoundary) {
      Layout layout = (Layout)this.host;

      // Inside a line, or when not at a boundary, the Layout's own primary or secondary position
      // is enough.
      if (!atBoundary) {
         return this.getHorizontalOffset(offset, start);
      }

      int line = LayoutLines.lineForOffset(layout, offset, atBoundary);
      int lineStart = layout.getLineStart(line);
      int lineEnd = layout.getLineEnd(line);

      if (offset != lineStart && offset != lineEnd) {
         return this.getHorizontalOffset(offset, start);
      }
      // Offsets at the very start or end of the text have no neighbouring line to disambiguate, so
      // they also use the plain lookup.
      if (offset == 0 || offset == layout.getText().length()) {
         return this.getHorizontalOffset(offset, start);
      }

      int lineNumber = this.getLineIndexForOffset(offset, atBoundary);

      int lineForOffset = layout.getLineForOffset(this.getLineStartOffset(lineNumber));
      boolean dirIsRtl = layout.getParagraphDirection(lineForOffset) == -1;

      // Trailing whitespace is left out, so the visual runs cover only the visible text of the
      // line.
      int trimmedEnd = this.skipTrailingWhitespace(lineEnd, lineStart);
      int base = this.getLineStartOffset(lineNumber);
      // The paragraph Bidi is indexed from the paragraph start, so line bounds are rebased before
      // createLineBidi.
      int localStart = lineStart - base;
      int localEnd = trimmedEnd - base;

      Bidi bidi = this.getBidiForLine(lineNumber);
      Bidi visual = bidi != null ? bidi.createLineBidi(localStart, localEnd) : null;

      if (visual != null && visual.getRunCount() != 1) {
         int runCount = visual.getRunCount();

         BidiRun[] runs = new BidiRun[runCount];
         for (int i = 0; i < runCount; i++) {
            // Run offsets from the line Bidi are relative to the line; adding lineStart turns them
            // back into text offsets.
            int runStart = visual.getRunStart(i) + lineStart;
            int runEnd = visual.getRunLimit(i) + lineStart;
            // Odd embedding levels are right-to-left.
            boolean runIsRtl = (visual.getRunLevel(i) % 2) == 1;
            runs[i] = new BidiRun(runStart, runEnd, runIsRtl);
         }

         byte[] levels = new byte[visual.getRunCount()];
         for (int i = 0; i < visual.getRunCount(); i++) {
            levels[i] = (byte)visual.getRunLevel(i);
         }

         // Puts the runs array into visual left-to-right order, so neighbouring entries are
         // visually adjacent.
         Bidi.reorderVisually(levels, 0, runs, 0, runs.length);

         if (offset == lineStart) {
            int runIndex;
            for (runIndex = 0; runIndex < runCount; runIndex++) {
               if (runs[runIndex].start == offset) {
                  break;
               }
            }
            if (runIndex == runCount) {
               runIndex = -1;
            }

            boolean run = runs[runIndex].rtl;
            // With start false, an LTR paragraph and an LTR run give isRtl true; an RTL run in
            // that LTR paragraph gives false. With start true it is always the opposite of the
            // paragraph direction.
            boolean isRtl = (start || dirIsRtl == run) ? !dirIsRtl : dirIsRtl;

            // The edge run on the side the caret leans toward maps to the line's left or right
            // edge; otherwise the caret sits at the start of the visually adjacent run.
            if (runIndex == 0 && isRtl) {
               return layout.getLineLeft(line);
            } else if (runIndex == runs.length - 1 && !isRtl) {
               return layout.getLineRight(line);
            } else {
               return isRtl
                     ? layout.getPrimaryHorizontal(runs[runIndex - 1].start)
                     : layout.getPrimaryHorizontal(runs[runIndex + 1].start);
            }
         } else {
            // An offset inside the trailing whitespace is pulled back to the last visible
            // character, so it can match a run limit.
            if (offset > trimmedEnd) {
               offset = this.skipTrailingWhitespace(offset, lineStart);
            }

            int runIndex;
            for (runIndex = 0; runIndex < runCount; runIndex++) {
               if (runs[runIndex].limit == offset) {
                  break;
               }
            }
            if (runIndex == runCount) {
               runIndex = -1;
            }

            boolean run = runs[runIndex].rtl;
            // For a line end, with start false and a run direction that differs from the
            // paragraph, the result flips to the opposite of the paragraph direction; otherwise it
            // follows the paragraph.
            boolean isRtl = (!start && dirIsRtl != run) ? !dirIsRtl : dirIsRtl;

            if (runIndex == 0 && isRtl) {
               return layout.getLineLeft(line);
            } else if (runIndex == runs.length - 1 && !isRtl) {
               return layout.getLineRight(line);
            } else {
               return isRtl
                     ? layout.getPrimaryHorizontal(runs[runIndex - 1].limit)
                     : layout.getPrimaryHorizontal(runs[runIndex + 1].limit);
            }
         }
      }

      // Reached without a multi-run line; the direction of the first character of the line stands
      // in for the run direction.
      boolean dirAtOffsetIsRtl = layout.isRtlCharAt(lineStart);
      boolean isRtl = (start || dirIsRtl == dirAtOffsetIsRtl) ? !dirIsRtl : dirIsRtl;

      // At a line start, isRtl selects the left edge; at a line end, the left edge is chosen only
      // when isRtl is false.
      if (offset == lineStart ? isRtl : !isRtl) {
         return layout.getLineLeft(line);
      } else {
         return layout.getLineRight(line);
      }
   }

   public int getLineIndexForOffset(int offset, boolean atBoundary) {
      ArrayList<Integer> ends = (ArrayList<Integer>)this.input;
      // A negative result is treated as -(insertion point) - 1, and an exact hit moves to the
      // following paragraph. With ends [3, 5], offset 2 gives 0, offset 3 gives 1 and offset 4
      // gives 1.
      int raw = SearchUtils.binarySearch(ends, offset);
      int lineNumber = raw < 0 ? -(raw + 1) : raw + 1;

      // At a boundary, an offset equal to a paragraph end stays with the earlier paragraph; with
      // ends [3, 5], offset 3 gives 0.
      if (atBoundary && lineNumber > 0) {
         int index = lineNumber - 1;
         if (offset == ((Number)ends.get(index)).intValue()) {
            lineNumber = index;
         }
      }

      return lineNumber;
   }

   public int getLineStartOffset(int line) {
      if (line == 0) return 0;
      // A paragraph starts where the previous one ends, in the input list built by the Layout
      // constructor.
      return ((Number)((ArrayList)this.input).get(line - 1)).intValue();
   }

   // Moves end back over whitespace, never past start; U+2007 does not count as whitespace
   public int skipTrailingWhitespace(int end, int start) {
      int i = end;
      for (; i > start; i--) {
         char ch = ((Layout)this.host).getText().charAt(i - 1);
         // Skips space, newline, U+1680, U+2000 to U+200A, U+205F and U+3000; tab is not skipped.
         // E.g. "ab  " with end 4 and start 0 returns 2, and all-whitespace input returns start.
         if (ch == 0x20 || ch == 0x0A || ch == 0x1680
               || (intrinsics.IntrinsicsUtils.compare(ch, 8192) >= 0 && intrinsics.IntrinsicsUtils.compare(ch, 8202) <= 0 && ch != 0x2007)
               || ch == 0x205F || ch == 0x3000) {
            continue;
         }
         return i;
      }

      return i;
   }

   @Override
   public void visitEnd() {
      // Built by the four-argument collector constructor: the inner collector in input is finished
      // first, then the single collected element is stored under the name in state.
      ArgumentCollector kotlinJvmFunctionScope = (ArgumentCollector)this.input;
      kotlinJvmFunctionScope.visitEnd();
      ArgumentCollector kotlinOwnMemberScope = (ArgumentCollector)this.output;
      EntryName extract = (EntryName)this.state;
      Object source = this.extra;
      // The one element of the list in extra is wrapped and put into the outer collector's
      // argument map, replacing any earlier value for that name.
      constants.WrappedValue aNamedDescriptor = new constants.WrappedValue((elements.ValueElement)collections.CollectionUtils.single((ArrayList)source));
      ((HashMap)kotlinOwnMemberScope.arguments).put(extract, aNamedDescriptor);
   }

   @Override
   public void visit(EntryName fName, Object location) {
      ((ArgumentCollector)this.host).visit(fName, location);
   }

   @Override
   public visitors.ArrayVisitor visitArray(EntryName fName) {
      // Array arguments also go to the inner collector in host.
      return ((ArgumentCollector)this.host).visitArray(fName);
   }

   public void putSavedValue(Object value, String key) {
      intrinsics.IntrinsicsUtils.checkParameter(key, "key");
      ((LinkedHashMap)this.host).put(key, value);
      // Observers registered in the output and state maps both receive the new value, so every
      // listener for the key sees it.
      ValueSink currentOutput = (ValueSink)((LinkedHashMap)this.output).get(key);
      if (currentOutput != null) {
         ((flow.StateValue)currentOutput).update(value);
      }
      ValueSink persistedOutput = (ValueSink)((LinkedHashMap)this.state).get(key);
      if (persistedOutput != null) {
         ((flow.StateValue)persistedOutput).update(value);
      }
   }

   public TextLayoutHelper(Map initialState) {
      intrinsics.IntrinsicsUtils.checkParameter(initialState, "initialState");
      // Copies the initial map, so later puts do not change the caller's map; the three
      // LinkedHashMaps start empty and keep insertion order.
      this.host = MapUtils.toMutableMap(initialState);
      this.input = new LinkedHashMap();
      this.output = new LinkedHashMap();
      this.state = new LinkedHashMap();
      this.extra = new StateLambda(1, this);
   }

   @Override
   public ArgumentVisitor visitAnnotation(naming.ClassIdentifier classIdentifier, EntryName name) {
      // Nested annotations are delegated to the collector in host.
      return ((ArgumentCollector)this.host).visitAnnotation(classIdentifier, name);
   }

   @Override
   public void visitClassLiteral(EntryName fName, constants.ClassLiteral function) {
      ((ArgumentCollector)this.host).visitClassLiteral(fName, function);
   }

   @Override
   public void visitEnum(EntryName fName, naming.ClassIdentifier classIdentifier, EntryName name) {
      ((ArgumentCollector)this.host).visitEnum(fName, classIdentifier, name);
   }

   public TextLayoutHelper(FrameLayout origin, FrameLayout anchor, FrameLayout target, FrameLayout container, LinearLayout attachTarget) {
      // Holds five views for the view-holder role; getRoot only reads host.
      this.host = origin;
      this.input = anchor;
      this.output = target;
      this.state = container;
      this.extra = attachTarget;
   }

   public TextLayoutHelper(DownstreamCollector transformedDownstream, scope.ExecutionScope wrapperExecutor) {
      this.host = new sync.CommentSubmitListener((byte)0, 4);
      // The channel is created with capacity Integer.MAX_VALUE and the SUSPEND overflow mode, and
      // input keeps it.
      MessageChannel channel = ChannelFactory.create(1, Integer.MAX_VALUE, channels.OverflowMode.SUSPEND);
      this.input = channel;
      ChannelLambda emitLoop = new ChannelLambda(11, null, this);
      // output exposes the channel as a flow whose collection runs the emit lambda.
      this.output = new ConsumingFlow(channel, emitLoop);

      ChatCoroutineBlock processor = new ChatCoroutineBlock(transformedDownstream, this, null, 21);
      // The processing block is launched lazily on the given scope, and the job is kept in state.
      CoroutineJob job = CoroutineBuilders.launch(wrapperExecutor, null, StartMode.LAZY, processor, 1);
      // The completion callback holds this instance, so it can act on the shared fields when the
      // job ends.
      job.onCompletion(new callbacks.CompletionCallback(23, this));
      this.state = job;

      ChatCoroutineBlock impl = new ChatCoroutineBlock(20, null, this);
      this.extra = new app.support.AppUtils(impl);
   }

   public TextLayoutHelper(text.AnnotatedText sourceAnnotatedString, text.StyleBundle baseStyle, List placeholders, units.ScreenDensity localDensity, FontResolver substitutionFontFamilyResolvers) {
      this.host = sourceAnnotatedString;
      this.input = placeholders;
      InitMode resolutionMode = InitMode.NONE;
      this.state = lazyutil.LazyFactory.create(resolutionMode, new text.IntrinsicsLambda(this, 1));
      this.output = lazyutil.LazyFactory.create(resolutionMode, new text.IntrinsicsLambda(this, 0));

      // The base paragraph style fills every gap and is merged under every styled range.
      ParagraphSpec baseSpan = baseStyle.paragraph;
      text.AnnotatedText emptySentinel = text.AnnotatedTextUtils.EMPTY;
      int textLen = sourceAnnotatedString.text.length();
      List rawSpans = sourceAnnotatedString.styleRanges;
      if (rawSpans == null) rawSpans = EmptyCollections.LIST;

      // Fill the gaps between styled ranges with the base style
      ArrayList mergedSpans = new ArrayList();
      int spanCount = rawSpans.size();
      int cursor = 0;
      // Relies on ranges sorted and non-overlapping. E.g. text length 10 with one range [2,5)
      // gives [0,2) base, [2,5) merged and [5,10) base.
      for (int spanIdx = 0; spanIdx < spanCount; spanIdx++) {
         text.Range current = (text.Range)rawSpans.get(spanIdx);
         ParagraphSpec currentStyle = (ParagraphSpec)current.item;
         int spanStart = current.start;
         int spanEnd = current.end;

         if (spanStart != cursor) {
            mergedSpans.add(new text.Range(cursor, spanStart, baseSpan));
         }

         ParagraphSpec combined = baseSpan.merge(currentStyle);
         mergedSpans.add(new text.Range(spanStart, spanEnd, combined));
         cursor = spanEnd;
      }
      if (cursor != textLen) {
         mergedSpans.add(new text.Range(cursor, textLen, baseSpan));
      }
      // Empty text with no ranges still yields one empty paragraph, so the list is never empty.
      if (mergedSpans.isEmpty()) {
         mergedSpans.add(new text.Range(0, 0, baseSpan));
      }

      int paragraphCount = mergedSpans.size();
      ArrayList paragraphs = new ArrayList(paragraphCount);
      for (int paragraphIdx = 0; paragraphIdx < mergedSpans.size(); paragraphIdx++) {
         text.Range spanInfo = (text.Range)mergedSpans.get(paragraphIdx);
         int startIdx = spanInfo.start;
         int endIdx = spanInfo.end;

         String sliceText = "";
         if (startIdx != endIdx) {
            sliceText = sourceAnnotatedString.text.substring(startIdx, endIdx);
            intrinsics.IntrinsicsUtils.checkValue(sliceText, "this as java.lang.String…ing(startIndex, endIndex)");
         }
         List sliceAnnotations = text.AnnotatedTextUtils.slice(sourceAnnotatedString, startIdx, endIdx);
         text.AnnotatedText sliceString = new text.AnnotatedText(sliceText, sliceAnnotations, null, null);

         ParagraphSpec spanStyleRaw = (ParagraphSpec)spanInfo.item;
         // Integer.MIN_VALUE marks an unset paragraph mode, which is replaced by the base style's
         // mode.
         if (spanStyleRaw.paragraphMode == Integer.MIN_VALUE) {
            int defaultParaStyle = baseSpan.paragraphMode;
            int alignment = spanStyleRaw.alignment;
            long fontSize = spanStyleRaw.fontSize;
            style.FontWeightSpec fontWeight = spanStyleRaw.fontWeight;
            text.FontStyleSpec fontStyleProp = spanStyleRaw.fontStyle;
            style.FontFamilySpec fontFamily = spanStyleRaw.fontFamily;
            int letterSpacing = spanStyleRaw.letterSpacing;
            int fontSizeScale = spanStyleRaw.fontSizeScale;
            style.FontFeatureSpec fontFeatures = spanStyleRaw.fontFeatures;
            spanStyleRaw = new ParagraphSpec(alignment, defaultParaStyle, fontSize, fontWeight, fontStyleProp, fontFamily, letterSpacing, fontSizeScale, fontFeatures);
         }

         Object defaultStyle = text.StyleBundle.DEFAULT;
         text.SpanSpec spanStyle = baseStyle.span;
         ParagraphSpec mergedForMetrics = baseSpan.merge(spanStyleRaw);
         text.StyleBundle paragraphStyle = new text.StyleBundle(spanStyle, mergedForMetrics);

         List paragraphAnnotations = sliceString.getRanges();
         List relevantPlaceholders = (List)this.input;

         ArrayList inner = new ArrayList(relevantPlaceholders.size());
         for (int phIdx = 0; phIdx < relevantPlaceholders.size(); phIdx++) {
            Object phInfo = relevantPlaceholders.get(phIdx);
            text.Range phSpan = (text.Range)phInfo;
            // Only placeholders that intersect this paragraph's range are kept.
            if (text.AnnotatedTextUtils.intersects(startIdx, endIdx, phSpan.start, phSpan.end)) {
               inner.add(phInfo);
            }
         }

         // Placeholders are re-based to the paragraph and must lie fully inside it
         ArrayList adjustedPlaceholders = new ArrayList(inner.size());
         for (int adjIdx = 0; adjIdx < inner.size(); adjIdx++) {
            text.Range adjSpan = (text.Range)inner.get(adjIdx);
            // A placeholder that intersects but crosses a paragraph edge aborts construction.
            if (adjSpan.start < startIdx || adjSpan.end > endIdx) {
               throw new IllegalArgumentException("placeholder can not overlap with paragraph.");
            }
            // Rebases offsets to the paragraph; e.g. [7,9) in paragraph [5,10) becomes [2,4).
            adjustedPlaceholders.add(new text.Range(adjSpan.start - startIdx, adjSpan.end - startIdx, adjSpan.item));
         }

         platform.ParagraphMeasure internal = new platform.ParagraphMeasure(sliceText, paragraphStyle, paragraphAnnotations, adjustedPlaceholders, substitutionFontFamilyResolvers, localDensity);
         // Each entry keeps its absolute bounds next to its measure; hasRunningAnimation checks
         // these measures for staleness.
         paragraphs.add(new ParagraphEntry(internal, startIdx, endIdx));
      }
      this.extra = paragraphs;
   }

   public TextLayoutHelper(typing.ResolutionContext owner, typing.TypeParamResolver typeParameterResolver, LazyValue defaultType) {
      intrinsics.IntrinsicsUtils.checkParameter(typeParameterResolver, "typeParameterResolver");
      this.host = owner;
      this.input = typeParameterResolver;
      // Both state and output start as the same default type.
      this.state = defaultType;
      this.output = defaultType;
      // extra gets a lookup bound to this instance and the given resolver.
      this.extra = new TypeParameterLookup(this, typeParameterResolver);
   }

   public TextLayoutHelper(ArgumentCollector local, ArgumentCollector hasBackingField, EntryName from, ArrayList rVal) {
      this.input = local;
      this.output = hasBackingField;
      this.state = from;
      this.extra = rVal;
      // host and input are the same collector, which the visit methods forward to and visitEnd
      // finishes.
      this.host = local;
   }

   public TextLayoutHelper(nodes.NodeGroups initialNodes) {
      // Each of the five node groups is copied into its own mutable list, one per field.
      this.host = collections.CollectionUtils.toMutableList(initialNodes.first);
      this.input = collections.CollectionUtils.toMutableList(initialNodes.second);
      this.output = collections.CollectionUtils.toMutableList(initialNodes.third);
      this.state = collections.CollectionUtils.toMutableList(initialNodes.fourth);
      this.extra = collections.CollectionUtils.toMutableList(initialNodes.fifth);
   }
}

package app.island;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.f0_2;

import com.norrivio.joyisland.activity.IslandUnityActivity;

import java.io.File;
import java.util.Set;

import app.profile.AccountViewModel;

import base.Unit;

import decode.DecodeResult;
import decode.ErrorHolder;
import decode.ExifMimeTypes;
import decode.ExifOrientation;
import decode.ExifPolicy;
import decode.ImageSource;
import decode.MomentViewHolder;
import decode.Paints;
import decode.ResourceMetadata;

import errors.UnmatchedBranchException;

import exif.ExifReader;

import functions.Function0;

import graphics.ColorSpaceCompat;

import hosts.LifecycleHost;
import hosts.LifecycleObserverImpl;

import image.ContentHolder;

import jvm.FloatRef;
import jvm.IntrinsicsUtils;

import app.login.LoginFragment;
import app.login.SecurityCodeFragment;

import request.ContentState;
import request.ImageConfig;

import shared.SharedUtils;

import size.Scale;
import size.Size;

import sizing.DimensionUtils;

import stdlib.ResultUtils;

import streams.BufferedSourceHandle;
import streams.InputStreamAdapter;
import streams.PeekSource;
import streams.SourceBuffer;

import util.ExifInputStream;

/**
 * Runs a different action chosen by id; target must be the type its case casts to, or invoke
 * throws ClassCastException.
 */
public final class DispatchAction implements Function0 {
    public final int id;
    public final Object target;

    public DispatchAction(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Every throwable, checked ones included, is rethrown unchanged through sneakyThrow.
        try {
            switch (id) {
                case 0:
                    ((IslandOverlay) target).dismissUnityActivity();
                    return Unit.INSTANCE;
                case 1:
                    ((AccountViewModel) target).loggedIn.setValue(Boolean.FALSE);
                    return Unit.INSTANCE;
                case 2:
                    ((File) target).delete();
                    return Unit.INSTANCE;
                case 3:
                    {
                        LifecycleHost lifecycleHost = (LifecycleHost) target;
                        lifecycleHost.getLifecycle().addObserver(new LifecycleObserverImpl(lifecycleHost, 0));
                        return Unit.INSTANCE;
                    }
                case 4:
                    return Q_2.h((f0_2) target);
                case 5:
                    ((Function0) target).invoke();
                    return Unit.INSTANCE;
                case 6:
                    ((FloatRef) target).element = 0.0F;
                    return Unit.INSTANCE;
                case 7:
                    return IslandUnityActivity.initYouthModeCallback((IslandUnityActivity) target);
                case 8:
                    ((SecurityCodeFragment) target).getParentDialog().getBinding();
                    return Unit.INSTANCE;
                case 9:
                    ((LoginFragment) target).getParentDialog().getBinding();
                    return Unit.INSTANCE;
                case 10:
                    return (ContentState) ((ContentHolder) target).state.getValue();
                default:
                    {
                        // Decodes the holder's image into a drawable, applying EXIF orientation,
                        // sampling and scaling to the requested size.
                        MomentViewHolder momentViewHolder = (MomentViewHolder) target;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        ImageConfig imageConfig = momentViewHolder.imageConfig;
                        ImageSource imageSource = momentViewHolder.imageSource;
                        BufferedSourceHandle sourceHandle = imageSource.source();
                        // Read errors are stored in errorHolder.exception, so that field is
                        // checked after every pass that reads through it.
                        ErrorHolder errorHolder = new ErrorHolder(sourceHandle);
                        SourceBuffer buffer = SharedUtils.buffer(errorHolder);

                        // First pass: read only the image bounds from a peeked copy.
                        options.inJustDecodeBounds = true;
                        // Reading bounds from a peek leaves the main buffer unread, so the full
                        // decode later still starts at the first byte.
                        SourceBuffer boundsBuffer = SharedUtils.buffer(new PeekSource(buffer));
                        BitmapFactory.decodeStream(new InputStreamAdapter(boundsBuffer, 1), null, options);
                        Exception boundsError = errorHolder.exception;
                        if (boundsError != null) {
                            throw boundsError;
                        }
                        // Must be cleared before the full decode, or that decode would again
                        // return only bounds.
                        options.inJustDecodeBounds = false;
                        Paint drawPaint = Paints.DEFAULT;
                        String mimeType = options.outMimeType;
                        ExifPolicy exifPolicy = momentViewHolder.exifPolicy;
                        Set supportedMimeTypes = ExifMimeTypes.SUPPORTED;
                        // Ordinal 0 never reads EXIF, 1 reads it only for supported MIME types, 2
                        // always reads it; any other ordinal throws.
                        int policyOrdinal = exifPolicy.ordinal();
                        ExifOrientation orientationInfo;
                        readExif: {
                            if (policyOrdinal != 0) {
                                if (policyOrdinal != 1) {
                                    if (policyOrdinal != 2) {
                                        throw new UnmatchedBranchException(8);
                                    }
                                } else if (mimeType == null || !ExifMimeTypes.SUPPORTED.contains(mimeType)) {
                                    orientationInfo = ExifOrientation.NONE;
                                    break readExif;
                                }
                                boolean exifDebug = ExifReader.DEBUG;
                                // EXIF is read from another peek, again leaving the main buffer at
                                // its start.
                                SourceBuffer exifBuffer = SharedUtils.buffer(new PeekSource(buffer));
                                InputStreamAdapter exifStream = new InputStreamAdapter(exifBuffer, 1);
                                ExifInputStream exifInput = new ExifInputStream(exifStream);
                                ExifReader exifReader = new ExifReader(exifInput);
                                int exifOrientation = exifReader.getOrientation();
                                // EXIF orientations 2, 4, 5 and 7 are mirrored.
                                boolean isFlipped = exifOrientation == 2 || exifOrientation == 7 || exifOrientation == 4 || exifOrientation == 5;
                                int degrees;
                                // Orientations 3 and 4 give 180 degrees, 5 and 8 give 270, 6 and 7
                                // give 90; all others give 0.
                                switch (exifReader.getOrientation()) {
                                    case 3:
                                    case 4:
                                        degrees = 180;
                                        break;
                                    case 5:
                                    case 8:
                                        degrees = 270;
                                        break;
                                    case 6:
                                    case 7:
                                        degrees = 90;
                                        break;
                                    default:
                                        degrees = 0;
                                        break;
                                }
                                orientationInfo = new ExifOrientation(isFlipped, degrees);
                            } else {
                                orientationInfo = ExifOrientation.NONE;
                            }
                        }
                        int rotation = orientationInfo.rotation;
                        boolean flipped = orientationInfo.flipped;
                        Exception exifError = errorHolder.exception;
                        if (exifError != null) {
                            throw exifError;
                        }
                        options.inMutable = false;
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 26) {
                            ColorSpace colorSpace = imageConfig.colorSpace;
                            if (colorSpace != null) {
                                ColorSpaceCompat.setPreferredColorSpace(options, colorSpace);
                            }
                        }
                        boolean premultiplied = imageConfig.premultiplied;
                        Context context = imageConfig.context;
                        Size size = imageConfig.size;
                        options.inPremultiplied = premultiplied;
                        Bitmap.Config bitmapConfig = imageConfig.config;
                        // A transform redraws the bitmap on a Canvas, so a missing config, or one
                        // for which c_2.j returns true, becomes ARGB_8888.
                        if ((flipped || rotation > 0) && (bitmapConfig == null || com.bumptech.glide.c_2.j(bitmapConfig))) {
                            bitmapConfig = Bitmap.Config.ARGB_8888;
                        }
                        // RGB_565 is chosen only for JPEG and only when allowed, since JPEG
                        // carries no alpha.
                        if (imageConfig.allowRgb565 && bitmapConfig == Bitmap.Config.ARGB_8888 && IntrinsicsUtils.areEqual(options.outMimeType, "image/jpeg")) {
                            bitmapConfig = Bitmap.Config.RGB_565;
                        }
                        // On API 26 and above a source reported as RGBA_F16 keeps that config
                        // unless a hardware config was requested.
                        options.inPreferredConfig = sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                                && bitmapConfig != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : bitmapConfig;
                        com.bumptech.glide.f_2 metadata = imageSource.getMetadata();
                        // Resource images at original size are scaled from the resource density to
                        // the screen density instead of to a target size.
                        if (metadata instanceof ResourceMetadata && IntrinsicsUtils.areEqual(size, Size.ORIGINAL)) {
                            options.inSampleSize = 1;
                            options.inScaled = true;
                            options.inDensity = ((ResourceMetadata) metadata).density;
                            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                        } else {
                            // Unknown bounds (zero or negative) turn off both sampling and
                            // scaling.
                            int outWidth = options.outWidth;
                            if (outWidth > 0) {
                                int outHeight = options.outHeight;
                                if (outHeight > 0) {
                                    // Source dimensions after applying the EXIF rotation.
                                    int srcWidth;
                                    if (rotation != 90 && rotation != 270) {
                                        srcWidth = outWidth;
                                    } else {
                                        srcWidth = outHeight;
                                    }
                                    int srcHeight = outWidth;
                                    if (rotation != 90 && rotation != 270) {
                                        srcHeight = outHeight;
                                    }
                                    Scale scale = imageConfig.scale;
                                    Size original = Size.ORIGINAL;
                                    int dstWidth;
                                    if (IntrinsicsUtils.areEqual(size, original)) {
                                        dstWidth = srcWidth;
                                    } else {
                                        dstWidth = DimensionUtils.toPx(size.width, scale);
                                    }
                                    int dstHeight;
                                    if (IntrinsicsUtils.areEqual(size, original)) {
                                        dstHeight = srcHeight;
                                    } else {
                                        dstHeight = DimensionUtils.toPx(size.height, scale);
                                    }
                                    // Integer division then highestOneBit gives a power of two no
                                    // larger than the ratio; 4000 over 1000 gives 4, 3000 over
                                    // 1000 gives 2.
                                    int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
                                    int heightSample = Integer.highestOneBit(srcHeight / dstHeight);
                                    int sampleOrdinal = scale.ordinal();
                                    int sampleSize;
                                    // Ordinal 0 takes the smaller per-axis sample and 1 the
                                    // larger; any other ordinal throws.
                                    if (sampleOrdinal != 0) {
                                        if (sampleOrdinal != 1) {
                                            throw new UnmatchedBranchException(8);
                                        }
                                        sampleSize = Math.max(widthSample, heightSample);
                                    } else {
                                        sampleSize = Math.min(widthSample, heightSample);
                                    }
                                    // A ratio below 1, when the target exceeds the source, leaves
                                    // a sample size of at least 1.
                                    if (sampleSize < 1) {
                                        sampleSize = 1;
                                    }
                                    options.inSampleSize = sampleSize;
                                    double sample = sampleSize;
                                    // Scale still needed after sampling; a source of 3000 sampled
                                    // by 2 gives 1500, and a target of 1000 gives about 0.667.
                                    double widthPercent = dstWidth / (srcWidth / sample);
                                    double heightPercent = dstHeight / (srcHeight / sample);
                                    int multiplierOrdinal = scale.ordinal();
                                    double multiplier;
                                    // Ordinal 0 takes the larger factor so the image covers the
                                    // target, and 1 the smaller so it fits inside it.
                                    if (multiplierOrdinal != 0) {
                                        if (multiplierOrdinal != 1) {
                                            throw new UnmatchedBranchException(8);
                                        }
                                        multiplier = Math.min(widthPercent, heightPercent);
                                    } else {
                                        multiplier = Math.max(widthPercent, heightPercent);
                                    }
                                    // With noUpscale the image is never enlarged beyond its
                                    // sampled size.
                                    if (imageConfig.noUpscale && multiplier > 1.0) {
                                        multiplier = 1.0;
                                    }
                                    boolean unscaled;
                                    if (multiplier == 1.0) {
                                        unscaled = true;
                                    } else {
                                        unscaled = false;
                                    }
                                    options.inScaled = !unscaled;
                                    if (!unscaled) {
                                        if (multiplier > 1.0) {
                                            // BitmapFactory scales by inTargetDensity over
                                            // inDensity; fixing one side at Integer.MAX_VALUE
                                            // keeps the ratio precise, so 0.5 gives a target of
                                            // 1073741824.
                                            options.inDensity = ResultUtils.roundToInt(Integer.MAX_VALUE / multiplier);
                                            options.inTargetDensity = Integer.MAX_VALUE;
                                        } else {
                                            options.inDensity = Integer.MAX_VALUE;
                                            options.inTargetDensity = ResultUtils.roundToInt(Integer.MAX_VALUE * multiplier);
                                        }
                                    }
                                } else {
                                    options.inSampleSize = 1;
                                    options.inScaled = false;
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        }
                        Bitmap bitmap;
                        try {
                            // If decoding throws, the buffer is closed through closeFinally and
                            // the same error is rethrown.
                            bitmap = BitmapFactory.decodeStream(new InputStreamAdapter(buffer, 1), null, options);
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                ResultUtils.closeFinally(buffer, error);
                            }
                        }
                        // On success the buffer is closed before the stored read error is checked.
                        buffer.close();
                        Exception decodeError = errorHolder.exception;
                        if (decodeError != null) {
                            throw decodeError;
                        }
                        // A null bitmap with no stored error means the data could not be decoded
                        // as an image.
                        if (bitmap == null) {
                            throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                        }
                        // Matching the screen density lets the drawable report the bitmap's pixel
                        // size.
                        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                        if (flipped || rotation > 0) {
                            Matrix matrix = new Matrix();
                            float centerX = bitmap.getWidth() / 2.0F;
                            float centerY = bitmap.getHeight() / 2.0F;
                            // Mirroring is applied before rotation, both about the bitmap center.
                            if (flipped) {
                                matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                            }
                            if (rotation > 0) {
                                matrix.postRotate(rotation, centerX, centerY);
                            }
                            float width = bitmap.getWidth();
                            float height = bitmap.getHeight();
                            RectF srcRect = new RectF(0.0F, 0.0F, width, height);
                            // Rotating about the center can move the bounds off the origin; 400 by
                            // 200 turned 90 degrees maps to left 100 and top -100, so it is
                            // shifted back to 0,0.
                            matrix.mapRect(srcRect);
                            float left = srcRect.left;
                            if (left != 0.0F || srcRect.top != 0.0F) {
                                matrix.postTranslate(-left, -srcRect.top);
                            }
                            Bitmap transformedBitmap;
                            // A quarter turn swaps the output width and height.
                            if (rotation != 90 && rotation != 270) {
                                int bitmapWidth = bitmap.getWidth();
                                int bitmapHeight = bitmap.getHeight();
                                Bitmap.Config config = bitmap.getConfig();
                                transformedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                                        config == null ? Bitmap.Config.ARGB_8888 : config);
                            } else {
                                int bitmapHeight = bitmap.getHeight();
                                int bitmapWidth = bitmap.getWidth();
                                Bitmap.Config config = bitmap.getConfig();
                                transformedBitmap = Bitmap.createBitmap(bitmapHeight, bitmapWidth,
                                        config == null ? Bitmap.Config.ARGB_8888 : config);
                            }
                            new Canvas(transformedBitmap).drawBitmap(bitmap, matrix, Paints.DEFAULT);
                            // The source bitmap is recycled once drawn; only the transformed one
                            // is returned.
                            bitmap.recycle();
                            bitmap = transformedBitmap;
                        }
                        Resources resources = context.getResources();
                        BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                        // The result is flagged when sampling or scaling was applied.
                        boolean isSampled = options.inSampleSize > 1 || options.inScaled;
                        return new DecodeResult(drawable, isSampled);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

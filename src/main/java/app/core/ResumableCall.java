/*
 * A continuation for ImageCompressor.compressImage. When resumed, it stores the result, sets the
 * top bit of resumeState and calls compressImage again, passing itself as the continuation.
 */
package app.core;

import android.content.Context;

import coroutines.ContinuationBase;

public final class ResumableCall extends ContinuationBase {
    public Object result;
    public int resumeState;
    public final ImageCompressor function;
    public Context context;
    public int label;

    public ResumableCall(ImageCompressor function, ContinuationBase continuation) {
        super(continuation);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag the continuation as resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.function.compressImage(null, null, 0, this);
    }
}

package app.core;

import async.CoroutineBuilders;
import async.CoroutineContexts;

public abstract class Defaults {

    public static final int DEFAULT_TYPE;

    static {
        // The scope built below is not stored anywhere, so loading this class only runs that setup
        // once.
        DEFAULT_TYPE = 0;
        // builds a coroutine scope on the background context when the class is loaded
        CoroutineBuilders.createScope(
                com.bumptech.glide.c_2.l(CoroutineBuilders.createJob(), CoroutineContexts.background));
    }
}

/*
 * Stand-in for the Unity engine view (com.unity3d.player.UnityPlayer), which is not on Maven
 * Central. A plain FrameLayout with the members the game activity calls: it keeps its lifecycle
 * state, takes focus, and records every message native code sends to Unity so a run or a test can
 * read them (sentMessages). Events from Unity are injected through
 * UnityCenterController.handleWithEvent(json), as the engine would call it.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** One message sent to Unity: target object, method and its single string argument. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String argument;

        Message(String gameObject, String method, String argument) {
            this.gameObject = gameObject;
            this.method = method;
            this.argument = argument;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + argument + ")";
        }
    }

    /** Every message sent, oldest first. */
    public static final List<Message> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Message message = new Message(gameObject, method, argument);
        sentMessages.add(message);
        Log.i(TAG, "UnitySendMessage " + message);
    }

    private final Activity activity;
    private boolean paused = true;
    private boolean started;
    private boolean destroyed;

    public UnityPlayer(Activity activity) {
        super(activity);
        this.activity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void onPause() {
        pause();
    }

    public void onResume() {
        resume();
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /**
     * lowMemory, configurationChanged and windowFocusChanged only log in this stub, where Unity
     * hands each of them on to the engine.
     */
    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    /**
     * Only marks the player destroyed and paused; unlike Unity, no engine is shut down and nothing
     * is released.
     */
    public void destroy() {
        destroyed = true;
        paused = true;
    }

    public void configurationChanged(Configuration configuration) {
        Log.i(TAG, "configurationChanged orientation=" + configuration.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public void newIntent(Intent intent) {
        activity.setIntent(intent);
    }

    /**
     * Key, touch and generic motion events are all consumed and dropped here, where Unity passes
     * them to the engine.
     */
    public boolean injectEvent(KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return true;
    }
}

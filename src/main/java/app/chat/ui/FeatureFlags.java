/*
 * Holds one process-wide boolean switch in a static field.
 */
package app.chat.ui;

public abstract class FeatureFlags {
    public static boolean enabled;
}

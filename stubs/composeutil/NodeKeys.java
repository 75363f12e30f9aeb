/* Stand-in for the compound-key-hash step of the renamed Compose Updater.set(compositeKeyHash, setter). */
package composeutil;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class NodeKeys {
    private NodeKeys() {
    }

    public static void applyCompoundKeyHash(int hash, Composer composer, int value, Function2 setter) {
        // The setter runs on every call, with none of Updater.set's check for inserting or a
        // changed value.
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(value), setter);
    }
}

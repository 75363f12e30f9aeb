/* Stand-in for the renamed Compose runtime updateChangedFlags. */
package runtime;

public final class ComposerFlags {
    private ComposerFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return ComposeSupport.updateChangedFlags(flags);
    }
}

/* Stand-in for the renamed Compose runtime updateChangedFlags. */
package runtime;

public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return ComposeSupport.updateChangedFlags(flags);
    }
}

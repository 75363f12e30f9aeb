package overlay;

/**
 * What the chat overlay tells its host when the input leaves it (see DismissOverlayCallback).
 */
public interface OverlayCallback {
}

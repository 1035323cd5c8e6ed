/*
 * A lazily created single instance that turns global key presses into actions.
 */
package unnamed;

final class KeyHandler {
    private static KeyHandler instance;

    static KeyHandler getInstance() {
        if (instance == null) {
            instance = new KeyHandler();
        }
        return instance;
    }

    void handleKey(final int k, final Screen screen) {
        // Only slot 11, the pound key, is handled: it opens the map screen's chat panel for the
        // given screen.
        if (k == 11) {
            MapScreen.getInstance().panel.open(screen);
        }
    }
}

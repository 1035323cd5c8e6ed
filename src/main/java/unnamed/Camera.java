/*
 * Holds the shared view offset and the background id that MapView uses when it paints.
 */
package unnamed;

import main.Game;

final class Camera {
    static int x;
    static int y;
    static int background;

    static void centerOn(final int px, final int py) {
        // Puts the point at the screen centre; for example, on a 240x320 screen, (300, 200) gives
        // x 180 and y 40.
        x = px - Game.screenWidth / 2;
        y = py - Game.screenHeight / 2;
    }

    static void setBackground(final int id) {
        background = id;
    }
}

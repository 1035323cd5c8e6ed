/*
 * Paints the room in two passes: first the background and tiles, then the objects and characters.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class MapView {
    void loadTheme(final int id) {
        // The collision grid is sized to match the tiles, one byte per cell, with all cells zero.
        Room.collision = new byte[Room.tiles.length];
    }

    void paintBack(final Graphics g) {
        // The fill colour is the background id times a fixed constant.
        g.setColor(Camera.background * 0x10203);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        // The translation is left in place, so paintFront must run after this to draw in the same
        // room coordinates.
        g.translate(-Camera.x, -Camera.y);
        for (int i = 0; i < Room.tiles.length; ++i) {
            if (Room.tiles[i] >= 0) {
                // Tiles are 24 pixels in row-major order; with width 10, index 23 is column 3, row
                // 2, drawn at (72, 48). Negative entries are empty and are skipped.
                Room.tileSet.drawTile(Room.tiles[i], i % Room.width * 24, i / Room.width * 24, 0, 20, g);
            }
        }
    }

    void paintFront(final Graphics g) {
        // Objects are drawn before characters, so characters appear on top.
        for (int i = 0; i < Room.objects.size(); ++i) {
            ((Entity)Room.objects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < Room.characters.size(); ++i) {
            ((Entity)Room.characters.elementAt(i)).paint(g);
        }
    }
}

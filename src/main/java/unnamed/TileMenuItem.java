/*
 * Menu entry that draws one tile from the room's tile set centered in its cell.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TileMenuItem extends Command {
    private final int tile;

    TileMenuItem(final HouseEditor editor, final String label, final Action action, final int tile) {
        super(label, action);
        this.tile = tile;
    }

    void paint(final Graphics g, final int x, final int y, final int width, final int height) {
        // The 24-pixel size gives an offset of 12 in a 48-pixel cell. Anchor 20 is TOP|LEFT.
        Room.tileSet.drawTile(this.tile, x + (width - 24) / 2, y + (height - 24) / 2, 0, 20, g);
    }
}

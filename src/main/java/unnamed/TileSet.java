/*
 * Wraps an image holding equal-sized tiles stacked in one column, and draws a single tile by its
 * index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TileSet {
    private final Image image;
    private final int tileWidth;
    private final int tileHeight;
    final int count;

    TileSet(final Image image, final int tileWidth, final int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        // Integer division truncates, so a 100-pixel image with 24-pixel tiles gives 4.
        this.count = image.getHeight() / tileHeight;
    }

    void drawTile(final int index, final int x, final int y, final int transform, final int anchor, final Graphics g) {
        // The index picks the vertical offset: index 3 with 24-pixel tiles starts at y=72.
        g.drawRegion(this.image, 0, index * this.tileHeight, this.tileWidth, this.tileHeight, transform, x, y, anchor);
    }
}

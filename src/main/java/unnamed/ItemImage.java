/*
 * Wraps an image with its size cached, for drawing furniture.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

final class ItemImage {
    private final Image image;
    final int width;
    final int height;

    ItemImage(final Image image) {
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    void draw(final Graphics g, final int x, final int y, final int rotation) {
        // The whole image is drawn from its top-left corner; rotation 1 mirrors it and any other
        // value draws it unchanged.
        g.drawRegion(this.image, 0, 0, this.width, this.height, rotation == 1 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}

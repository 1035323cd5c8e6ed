/*
 * Shop menu entry that draws its item image at the top of a cell and the name and price as
 * centered text near the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ShopMenuItem extends Command {
    private final ItemImage itemImage;
    private final String priceText;
    private final String name;

    ShopMenuItem(final HouseEditor editor, final String label, final Action action, final ItemImage itemImage, final String priceText, final String name) {
        super(label, action);
        this.itemImage = itemImage;
        this.priceText = priceText;
        this.name = name;
    }

    void paint(final Graphics g, final int x, final int y, final int width, final int height) {
        // Centers the image horizontally: an 80-pixel cell with a 40-pixel image gives an offset
        // of 20.
        this.itemImage.draw(g, x + (width - this.itemImage.width) / 2, y + 2, 0);
        // The name sits 36 pixels above the cell bottom and the price 18. Both use anchor 2, like
        // the centered label in Screen.
        Fonts.textFont.drawString(g, this.name, x + width / 2, y + height - 36, 2);
        Fonts.priceFont.drawString(g, this.priceText, x + width / 2, y + height - 18, 2);
    }
}

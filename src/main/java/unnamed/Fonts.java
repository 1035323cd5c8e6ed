/*
 * Draws text in one small system font with a fixed colour.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Fonts {
    /**
     * Black text for general labels; priceFont below uses a dark red.
     */
    public static Fonts textFont = new Fonts(0x000000);
    static Fonts priceFont = new Fonts(0xa00000);
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private final int color;

    private Fonts(final int color) {
        this.color = color;
    }

    int getWidth(final String s) {
        return this.font.stringWidth(s);
    }

    public void drawString(final Graphics g, final String s, final int x, final int y, final int align) {
        g.setFont(this.font);
        g.setColor(this.color);
        // Align 0 is left, 1 is right and any other value is centred; the anchor is always the top
        // edge.
        g.drawString(s, x, y, Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER));
    }
}

/*
 * A character drawn as a coloured block with its name centred above it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

class Actor extends Entity {
    static final int FACING_LEFT = 1;
    int id;
    String name = "";
    /**
     * Set to FACING_LEFT or 0 by Player when it moves sideways.
     */
    int direction;
    int state;

    void paint(final Graphics g) {
        g.setColor(0x2060c0);
        g.fillRect(this.x - 6, this.y - 20, 12, 20);
        Fonts.textFont.drawString(g, this.name, this.x, this.y - 34, 2);
    }
}

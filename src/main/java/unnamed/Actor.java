package unnamed;

import javax.microedition.lcdui.Graphics;

class Actor extends Entity {
    static final int FACING_LEFT = 1;
    int id;
    String name = "";
    int direction;
    int state;

    void paint(final Graphics g) {
        g.setColor(0x2060c0);
        g.fillRect(this.x - 6, this.y - 20, 12, 20);
        g.setColor(0xffffff);
        g.fillRect(this.direction == FACING_LEFT ? this.x - 5 : this.x + 2, this.y - 17, 3, 3);
        Fonts.textFont.drawString(g, this.name, this.x, this.y - 34, 2);
    }
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class Menu {
    public boolean isShowing;
    public int width;
    public int height;
    public String title;
    private Vector items;
    private int selected;
    private int x;
    private int y;
    private int cellWidth;
    private int cellHeight;

    public void show(final Vector items, final int align) {
        this.open(items, 0);
        for (int i = 0; i < items.size(); ++i) {
            this.width = Math.max(this.width, Fonts.textFont.getWidth(((Command)items.elementAt(i)).label) + 8);
        }
        this.height = items.size() * 18 + 4;
        this.setPosition(align == 0 ? 0 : (Game.screenWidth - this.width) / 2, Game.screenHeight - 20 - this.height);
    }

    public void show(final Vector items, final int width, final int y, final int cellWidth, final int cellHeight) {
        this.open(items, cellWidth);
        this.width = width;
        this.height = cellHeight;
        this.cellHeight = cellHeight;
        this.setPosition(0, y);
    }

    private void open(final Vector items, final int cellWidth) {
        this.items = items;
        this.cellWidth = cellWidth;
        this.selected = 0;
        this.width = 0;
        this.title = null;
        MenuEvents.listener = null;
        this.isShowing = true;
    }

    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public void handleInput() {
        final boolean list = this.cellWidth == 0;
        if (Game.isKeyPressed(list ? 2 : 4)) {
            this.selected = (this.selected + this.items.size() - 1) % this.items.size();
        }
        else if (Game.isKeyPressed(list ? 8 : 6)) {
            this.selected = (this.selected + 1) % this.items.size();
        }
        else if (Game.isKeyPressed(5) || Game.isKeyPressed(12)) {
            this.isShowing = false;
            ((Command)this.items.elementAt(this.selected)).perform();
        }
        else if (Game.isKeyPressed(13)) {
            this.isShowing = false;
            if (MenuEvents.listener != null) {
                MenuEvents.listener.perform();
            }
        }
        KeyState.clear();
    }

    public void paint(final Graphics g) {
        g.setColor(0xfff0c0);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(0x804000);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        final int first = this.cellWidth == 0 ? 0 : Math.max(0, (this.selected + 1) * this.cellWidth - this.width);
        for (int i = 0; i < this.items.size(); ++i) {
            final int cx = this.cellWidth == 0 ? this.x : this.x + i * this.cellWidth - first;
            final int cy = this.cellWidth == 0 ? this.y + 2 + i * 18 : this.y;
            final int w = this.cellWidth == 0 ? this.width : this.cellWidth;
            final int h = this.cellWidth == 0 ? 18 : this.cellHeight;
            if (i == this.selected) {
                g.setColor(0xffc060);
                g.fillRect(cx + 1, cy, w - 2, h);
            }
            ((Command)this.items.elementAt(i)).paint(g, cx, cy, w, h);
        }
        if (this.title != null) {
            final int w = Fonts.textFont.getWidth(this.title) + 8;
            g.setColor(0xffe0a0);
            g.fillRect((Game.screenWidth - w) / 2, this.y - 18, w, 18);
            Fonts.textFont.drawString(g, this.title, Game.screenWidth / 2, this.y - 16, 2);
        }
    }
}

/*
 * A popup list that is either a vertical list (cellWidth 0) or a horizontal strip of fixed-width
 * cells. show resets the selection, title and cancel listener. handleInput moves the selection or
 * closes the menu and runs a command. paint highlights the selected cell and draws an optional
 * title bar above it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.Game;

public final class Menu {
    public boolean isShowing;
    public int width;
    public int height;
    public String title;
    Vector items;
    int selected;
    private int x;
    private int y;
    private int cellWidth;
    private int cellHeight;

    /**
     * Builds a vertical list sized to its widest label plus 8. It sits 20 pixels above the bottom;
     * with 3 items on a 320-pixel screen, y = 320 - 20 - 54 = 246. Align 0 puts it at the left
     * edge and any other value centres it.
     */
    public void show(final Vector items, final int align) {
        int width = 0;
        for (int i = 0; i < items.size(); ++i) {
            width = Math.max(width, Fonts.textFont.getWidth(((Command)items.elementAt(i)).label) + 8);
        }
        this.show(items, width, Game.screenHeight - 20 - items.size() * 18, 0, 18);
        // The other show sets the height to one cell, so it is replaced here with the full list
        // height.
        this.height = items.size() * 18;
        this.x = align == 0 ? 0 : (Game.screenWidth - width) / 2;
    }

    public void show(final Vector items, final int width, final int y, final int cellWidth, final int cellHeight) {
        this.items = items;
        this.width = width;
        this.height = cellHeight;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.selected = 0;
        this.title = null;
        // The cancel listener is cleared on each show, so a caller must set it after calling show.
        MenuEvents.listener = null;
        this.isShowing = true;
        this.setPosition(0, y);
    }

    public void setPosition(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public void handleInput() {
        // A list moves with slots 2 and 8, and a strip moves with slots 4 and 6; both wrap around.
        final boolean list = this.cellWidth == 0;
        if (Game.isKeyPressed(list ? 2 : 4)) {
            this.selected = (this.selected + this.items.size() - 1) % this.items.size();
        }
        else if (Game.isKeyPressed(list ? 8 : 6)) {
            this.selected = (this.selected + 1) % this.items.size();
        }
        else if (Game.isKeyPressed(5) || Game.isKeyPressed(12)) {
            // The menu is marked closed before the command runs, so the command can open another
            // menu that then stays open.
            this.isShowing = false;
            ((Command)this.items.elementAt(this.selected)).perform();
        }
        else if (Game.isKeyPressed(13)) {
            this.isShowing = false;
            if (MenuEvents.listener != null) {
                MenuEvents.listener.perform();
            }
        }
        // Clears the keys so the same press does not also reach the screen in this tick.
        KeyState.clear();
    }

    public void paint(final Graphics g) {
        g.setColor(0xfff0c0);
        g.fillRect(this.x, this.y, this.width, this.height);
        // Scrolls a strip so the selected cell ends at the right edge: with cells 40 wide, a width
        // of 100 and selection 3, first = 160 - 100 = 60. For a list it is always 0.
        final int first = Math.max(0, (this.selected + 1) * this.cellWidth - this.width);
        for (int i = 0; i < this.items.size(); ++i) {
            final int cx = this.x + i * this.cellWidth - first;
            final int cy = this.cellWidth == 0 ? this.y + i * this.cellHeight : this.y;
            final int w = this.cellWidth == 0 ? this.width : this.cellWidth;
            if (i == this.selected) {
                g.setColor(0xffc060);
                g.fillRect(cx, cy, w, this.cellHeight);
            }
            ((Command)this.items.elementAt(i)).paint(g, cx, cy, w, this.cellHeight);
        }
        if (this.title != null) {
            g.setColor(0xffe0a0);
            // The title bar spans the screen, just above the menu.
            g.fillRect(0, this.y - 18, Game.screenWidth, 18);
            Fonts.textFont.drawString(g, this.title, Game.screenWidth / 2, this.y - 16, 2);
        }
    }
}

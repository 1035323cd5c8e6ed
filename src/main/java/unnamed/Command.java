/*
 * A menu entry that pairs a label with an optional action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Command {
    public final String label;
    private final Action action;

    public Command(final String label, final Action action) {
        this.label = label;
        this.action = action;
    }

    final void perform() {
        // A null action, as in the OK button of Game.showMessage, only closes the menu.
        if (this.action != null) {
            this.action.perform();
        }
    }

    void paint(final Graphics g, final int x, final int y, final int width, final int height) {
        // Only the label is drawn, inset by 4 and 2 pixels; the width and height are ignored.
        Fonts.textFont.drawString(g, this.label, x + 4, y + 2, 0);
    }
}

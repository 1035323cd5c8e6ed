/*
 * Base screen with three soft-key commands. show() makes it the game's current screen.
 * handleInput() runs at most one command, the one for the first matching pressed key, and paint()
 * draws the labels on a grey bar at the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Game;

public class Screen {
    public Command leftCommand;
    public Command centerCommand;
    public Command rightCommand;

    public final void show() {
        Game.currentScreen = this;
    }

    public void handleInput() {
        // Keys 12, 5 and 13 are checked in that order. Key state is cleared afterwards whether or
        // not a command ran.
        if (Game.isKeyPressed(12) && this.leftCommand != null) {
            this.leftCommand.perform();
        }
        else if (Game.isKeyPressed(5) && this.centerCommand != null) {
            this.centerCommand.perform();
        }
        else if (Game.isKeyPressed(13) && this.rightCommand != null) {
            this.rightCommand.perform();
        }
        KeyState.clear();
    }

    public void updateHouse() {
    }

    public void paint(final Graphics g) {
        // Undoes any translation left by earlier drawing, so the bar lands at absolute screen
        // coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setColor(0xc0c0c0);
        g.fillRect(0, Game.screenHeight - 20, Game.screenWidth, 20);
        final Command[] commands = {this.leftCommand, this.rightCommand, this.centerCommand};
        for (int i = 0; i < 3; ++i) {
            if (commands[i] != null) {
                // The loop index is also the anchor argument. Left is drawn at x=2, right at
                // x=width-2, and center at width/2.
                Fonts.textFont.drawString(g, commands[i].label, i == 2 ? Game.screenWidth / 2 : i * (Game.screenWidth - 4) + 2, Game.screenHeight - 18, i);
            }
        }
    }

    public void onKey(final int k) {
    }

    public void sendChat(final String text) {
        MessageSender.getInstance().sendChat(text);
    }
}

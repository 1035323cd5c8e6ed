/*
 * Lets the player type a chat line in a separate text box. It remembers the screen that opened it,
 * passes the text to that screen on OK, and always returns the display to the game canvas
 * afterwards.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.Game;
import main.GameMidlet;

final class ChatPanel implements Action, CommandListener {
    final InputField field = new InputField("Chat", TextField.ANY, this);
    private Screen screen;

    void open(final Screen screen) {
        this.screen = screen;
        Display.getDisplay(GameMidlet.instance).setCurrent(this.field);
    }

    public void commandAction(final javax.microedition.lcdui.Command c, final Displayable d) {
        // OK is matched by identity, so Back, or any other command, closes the box without
        // sending.
        if (c == this.field.okCommand) {
            this.screen.sendChat(this.field.getString());
            this.field.reset();
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(Game.instance);
    }

    public void perform() {
        this.open(Game.currentScreen);
    }
}

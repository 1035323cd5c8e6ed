/*
 * Shows a password text field, and when OK is chosen sends the entered text as message 32 and
 * waits for the reply.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.Game;
import main.GameMidlet;

final class SetPasswordAction implements Action, CommandListener {
    /**
     * The field is built with this object as its listener, so its commands arrive at
     * commandAction.
     */
    final InputField field = new InputField("Mật khẩu", TextField.PASSWORD, this);

    SetPasswordAction(final HouseEditor editor) {
    }

    public void perform() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this.field);
    }

    public void commandAction(final javax.microedition.lcdui.Command c, final Displayable d) {
        // For any other command nothing is sent, and either way the display returns to the game
        // canvas.
        if (c == this.field.okCommand) {
            MessageSender.getInstance().send(32, this.field.getString());
            Game.showWaiting();
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(Game.instance);
    }
}

/*
 * A text box of up to 100 characters with OK and Back commands, sent to the given listener.
 */
package unnamed;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.TextBox;

final class InputField extends TextBox {
    /**
     * Kept as a field so the listener can tell OK apart by identity; Back is created inline and
     * only ever counts as not-OK.
     */
    final javax.microedition.lcdui.Command okCommand = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);

    InputField(final String title, final int constraints, final CommandListener listener) {
        super(title, "", 100, constraints);
        this.addCommand(this.okCommand);
        this.addCommand(new javax.microedition.lcdui.Command("Quay lại", javax.microedition.lcdui.Command.BACK, 1));
        this.setCommandListener(listener);
    }

    void reset() {
        // Clears the text so the next chat starts empty.
        this.setString("");
    }
}

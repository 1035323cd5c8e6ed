/*
 * Sends message 30 with no values and shows the waiting banner until a reply clears it.
 */
package unnamed;

import main.Game;

final class ConfirmYesAction implements Action {
    ConfirmYesAction(final HouseEditor editor) {
    }

    public void perform() {
        MessageSender.getInstance().send(30, new int[0]);
        Game.showWaiting();
    }
}

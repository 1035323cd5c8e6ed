/*
 * Asks the server to leave the room and shows the waiting banner until a reply.
 */
package unnamed;

import main.Game;

final class ExitRoomAction implements Action {
    public void perform() {
        HouseEditor.sendExit();
        Game.showWaiting();
    }
}

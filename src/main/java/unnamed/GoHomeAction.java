/*
 * Asks to go to the player's own house, with the same request as a friend visit but for the local
 * player.
 */
package unnamed;

import main.Game;
import main.GameMidlet;

final class GoHomeAction implements Action {
    GoHomeAction(final HouseEditor editor) {
    }

    public void perform() {
        MapScreen.pendingRequestId = GameMidlet.player.id;
        MessageSender.getInstance().send(20, GameMidlet.player.houseZone);
        Game.showWaiting();
    }
}

package unnamed;

import main.Game;
import main.GameMidlet;

final class GoHomeAction implements Action {
    GoHomeAction(final HouseEditor editor) {
    }

    public void perform() {
        MapScreen.pendingRequestId = GameMidlet.player.id;
        Service.getInstance().enterHouse(GameMidlet.player.houseZone);
        Game.showWaiting();
    }
}

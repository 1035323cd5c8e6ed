package unnamed;

import main.Game;

final class ConfirmYesAction implements Action {
    ConfirmYesAction(final HouseEditor editor) {
    }

    public void perform() {
        Service.getInstance().confirmTiles();
        Game.showWaiting();
    }
}

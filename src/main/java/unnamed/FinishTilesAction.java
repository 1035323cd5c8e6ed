/*
 * Finishes tile editing and saves the room's current tiles through the service.
 */
package unnamed;

import main.Game;

final class FinishTilesAction implements Action {
    private final HouseEditor editor;

    FinishTilesAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        // The view mode and the editor state are reset before saving, so the editor is already out
        // of tile mode while it waits.
        HouseEditor.setViewMode(this.editor, -1);
        HouseEditor.resetStateFor(this.editor);
        Service.getInstance().saveTiles(Room.tiles);
        Game.showWaiting();
    }
}

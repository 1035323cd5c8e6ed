/*
 * Opens the floor and wall picker, first fetching the slots from the server when none are loaded.
 */
package unnamed;

import main.Game;

final class FloorWallAction implements Action {
    private final HouseEditor editor;

    FloorWallAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        if (HouseEditor.getSlots(this.editor) == null) {
            // Message 30 carries no values; the picker is not opened here, so whatever answers the
            // message has to open it.
            MessageSender.getInstance().send(28, new int[0]);
            Game.showWaiting();
        }
        else {
            HouseEditor.openTilePicker(this.editor);
        }
    }
}

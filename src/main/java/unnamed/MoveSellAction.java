/*
 * Puts the editor into edit mode for moving or selling items.
 */
package unnamed;

final class MoveSellAction implements Action {
    private final HouseEditor editor;

    MoveSellAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.enterEditMode(this.editor);
    }
}

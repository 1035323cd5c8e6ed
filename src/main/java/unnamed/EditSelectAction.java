/*
 * Opens the item menu for the editor's current selection.
 */
package unnamed;

final class EditSelectAction implements Action {
    private final HouseEditor editor;

    EditSelectAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.showItemMenu();
    }
}

/*
 * Opens the editor's tile picker.
 */
package unnamed;

final class ChooseTileAction implements Action {
    private final HouseEditor editor;

    ChooseTileAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.openTilePicker(this.editor);
    }
}

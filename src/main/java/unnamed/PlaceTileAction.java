/*
 * Applies the chosen tile at the editor's cursor.
 */
package unnamed;

final class PlaceTileAction implements Action {
    private final HouseEditor editor;

    PlaceTileAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.applyTile();
    }
}

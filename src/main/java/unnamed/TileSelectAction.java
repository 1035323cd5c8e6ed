/*
 * Selects a tile index and turns on edit mode. Indices below getWallTileLimit() switch the view
 * mode to 1, and all others to 0.
 */
package unnamed;

final class TileSelectAction implements Action {
    private final HouseEditor editor;
    private final int tile;

    TileSelectAction(final HouseEditor editor, final int tile) {
        this.editor = editor;
        this.tile = tile;
    }

    public void perform() {
        HouseEditor.setSelectedItem(this.editor, this.tile);
        HouseEditor.setViewMode(this.editor, this.tile < HouseEditor.getWallTileLimit() ? 1 : 0);
        HouseEditor.setEditMode(this.editor, true);
    }
}

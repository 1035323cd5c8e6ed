/*
 * Moves a placed item with two presses of the same command. The first press picks the item up and
 * turns the centre command into Place, which points back to this action. The second press sends
 * the move and restores Select.
 */
package unnamed;

final class MoveItemAction implements Action {
    private final HouseEditor editor;
    private final int index;
    private final HouseItem item;
    private boolean moving;

    MoveItemAction(final HouseEditor editor, final int index, final HouseItem item) {
        this.editor = editor;
        this.index = index;
        this.item = item;
    }

    public void perform() {
        if (!this.moving) {
            this.moving = true;
            // The start tile is the pixel position divided by 24, so x 100 becomes tile 4.
            HouseEditor.setSelectedPoint(this.editor, new Point(this.item.x / 24, this.item.y / 24));
            HouseEditor.setSelectedIndex(this.editor, this.index);
            HouseEditor.setSelectedItem(this.editor, this.item.typeId);
            // Restores the floor under the item before it moves.
            HouseEditor.restoreFloorFor(this.editor, this.item);
            this.editor.centerCommand = new Command("Đặt", this);
            return;
        }
        // When this check returns true, the press does nothing and the item stays picked up.
        if (HouseEditor.canPlaceItemFor(this.editor, ItemCatalog.getTemplate(this.item.typeId))) {
            return;
        }
        // The server gets the old tile, the cursor tile and the rotation.
        final Point old = HouseEditor.getSelectedPoint(this.editor);
        Service.getInstance().moveItem(this.item.typeId, old.x, old.y, HouseEditor.getCursorX(this.editor), HouseEditor.getCursorY(this.editor), this.item.rotation);
        // When checkWall reports true, the item is lowered by one pixel before its footprint is
        // marked again.
        if (HouseEditor.checkWall(this.editor, this.item)) {
            ++this.item.y;
        }
        HouseEditor.markFootprint(this.item);
        // Clears the selection so the editor goes back to choosing.
        HouseEditor.setSelectedIndex(this.editor, -1);
        HouseEditor.setSelectedPoint(this.editor, null);
        HouseEditor.setSelectedItem(this.editor, -1);
        this.editor.centerCommand = new Command("Chọn", new EditSelectAction(this.editor));
    }
}

/*
 * Toggles a placed item's rotation and sends it to the server as a move that leaves it on the same
 * grid cell.
 */
package unnamed;

final class RotateItemAction implements Action {
    private final HouseItem item;

    RotateItemAction(final HouseEditor editor, final HouseItem item) {
        this.item = item;
    }

    public void perform() {
        // The rotation alternates between 0 and 1.
        this.item.rotation = 1 - this.item.rotation;
        Service.getInstance().moveItem(this.item.typeId, this.item.x / 24, this.item.y / 24, this.item.x / 24, this.item.y / 24, this.item.rotation);
    }
}

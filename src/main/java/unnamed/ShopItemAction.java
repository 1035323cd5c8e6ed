/*
 * The first perform starts a placement preview for a shop item and swaps the soft keys to place
 * and cancel. Because the new center command reuses this action, the next press finds the editor
 * previewing and calls tryPlaceItemMenu instead.
 */
package unnamed;

final class ShopItemAction implements Action {
    private final HouseEditor editor;
    private final int index;
    private final String category;

    ShopItemAction(final HouseEditor editor, final int index, final String category) {
        this.editor = editor;
        this.index = index;
        this.category = category;
    }

    public void perform() {
        // The previewing flag is what separates the second press from the first.
        if (HouseEditor.getPreviewing(this.editor)) {
            HouseEditor.tryPlaceItemMenu(this.editor, this.index, this.category);
            return;
        }
        HouseEditor.prepareCursorFor(this.editor);
        HouseEditor.setSelectedItem(this.editor, this.index);
        HouseEditor.setPreviewing(this.editor, true);
        HouseEditor.setEditMode(this.editor, true);
        this.editor.centerCommand = new Command("Đặt", this);
        this.editor.leftCommand = null;
        this.editor.rightCommand = new Command("Hủy", new BuyCancelAction(this.editor));
    }
}

/*
 * An action that, when performed, opens the item categories of the editor it was built with.
 */
package unnamed;

final class BuyItemsAction implements Action {
    private final HouseEditor editor;

    BuyItemsAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.showCategories(this.editor);
    }
}

/*
 * Behaves like BuyItemsAction: performing it calls HouseEditor.showCategories with the stored
 * editor.
 */
package unnamed;

final class ShopMenuListener implements Action {
    private final HouseEditor editor;

    ShopMenuListener(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.showCategories(this.editor);
    }
}

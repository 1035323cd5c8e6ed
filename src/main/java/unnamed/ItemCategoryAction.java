/*
 * Shows the editor's search results for one category.
 */
package unnamed;

final class ItemCategoryAction implements Action {
    private final HouseEditor editor;
    private final String category;

    ItemCategoryAction(final HouseEditor editor, final String category) {
        this.editor = editor;
        this.category = category;
    }

    public void perform() {
        HouseEditor.showSearchResults(this.editor, this.category);
    }
}

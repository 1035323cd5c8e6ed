/*
 * Sends a buy request for one template at the editor's cursor, then goes back to the results list
 * of the category.
 */
package unnamed;

class BuyByPriceAction implements Action {
    private final HouseEditor editor;
    private final ItemTemplate template;
    private final String category;
    int currency;

    BuyByPriceAction(final HouseEditor editor, final ItemTemplate template, final String category) {
        this.editor = editor;
        this.template = template;
        this.category = category;
    }

    public void perform() {
        // The payload holds the template id, the cursor x and y, and the currency: 0 by default,
        // or 1 when set by the subclass.
        MessageSender.getInstance().send(26, new int[]{this.template.id, HouseEditor.getCursorX(this.editor), HouseEditor.getCursorY(this.editor), this.currency});
        HouseEditor.showSearchResults(this.editor, this.category);
    }
}

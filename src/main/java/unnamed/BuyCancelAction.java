/*
 * Cancels a purchase by resetting the editor's state.
 */
package unnamed;

class BuyCancelAction implements Action {
    private final HouseEditor editor;

    BuyCancelAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.resetStateFor(this.editor);
    }
}

/*
 * Opens the house owner's menu.
 */
package unnamed;

class HouseMenuAction implements Action {
    private final HouseEditor editor;

    HouseMenuAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.showOwnerMenu();
    }
}

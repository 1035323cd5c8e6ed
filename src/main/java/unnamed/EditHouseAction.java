/*
 * Opens the editor's build menu.
 */
package unnamed;

final class EditHouseAction implements Action {
    private final HouseEditor editor;

    EditHouseAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.showBuildMenu();
    }
}

/*
 * Shows the editor's visitor list so a visitor can be kicked.
 */
package unnamed;

final class KickMenuAction implements Action {
    private final HouseEditor editor;

    KickMenuAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.showVisitorList();
    }
}

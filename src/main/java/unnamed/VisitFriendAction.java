/*
 * Action that opens the editor's neighborhood view when performed.
 */
package unnamed;

final class VisitFriendAction implements Action {
    private final HouseEditor editor;

    VisitFriendAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.showNeighborhood();
    }
}

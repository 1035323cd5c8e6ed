/*
 * Makes the editor leave the house.
 */
package unnamed;

final class ExitHouseAction implements Action {
    private final HouseEditor editor;

    ExitHouseAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.leaveHouse();
    }
}

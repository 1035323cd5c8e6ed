/*
 * Reports a declined confirmation to the editor with result code 2 and a message.
 */
package unnamed;

final class ConfirmNoAction implements Action {
    private final HouseEditor editor;

    ConfirmNoAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        this.editor.onConfirmResult((short)2, "Đã hủy.");
    }
}

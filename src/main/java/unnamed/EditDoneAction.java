package unnamed;

final class EditDoneAction implements Action {
    private final HouseEditor editor;

    EditDoneAction(final HouseEditor editor) {
        this.editor = editor;
    }

    public void perform() {
        HouseEditor.resetStateFor(this.editor);
    }
}

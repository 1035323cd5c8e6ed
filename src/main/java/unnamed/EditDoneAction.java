/*
 * Ends editing with the same reset as BuyCancelAction.
 */
package unnamed;

final class EditDoneAction extends BuyCancelAction {
    EditDoneAction(final HouseEditor editor) {
        super(editor);
    }
}

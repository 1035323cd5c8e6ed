/*
 * Opens the owner's menu, the same as HouseMenuAction.
 */
package unnamed;

final class HouseSelectAction extends HouseMenuAction {
    HouseSelectAction(final HouseEditor editor) {
        super(editor);
    }
}

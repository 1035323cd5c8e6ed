/*
 * Sends message 27 to sell an item, with its type and its grid cell (pixels divided by 24), then
 * shows the waiting screen.
 */
package unnamed;

import main.Game;

final class SellItemAction implements Action {
    private final HouseItem item;

    SellItemAction(final HouseEditor editor, final HouseItem item) {
        this.item = item;
    }

    public void perform() {
        MessageSender.getInstance().send(27, new int[]{this.item.typeId, this.item.x / 24, this.item.y / 24});
        Game.showWaiting();
    }
}

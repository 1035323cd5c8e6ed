/*
 * The same purchase as BuyByPriceAction, but it sends currency 1 in place of 0.
 */
package unnamed;

final class BuyByAltPriceAction extends BuyByPriceAction {
    BuyByAltPriceAction(final HouseEditor editor, final ItemTemplate template, final String category) {
        super(editor, template, category);
        this.currency = 1;
    }
}

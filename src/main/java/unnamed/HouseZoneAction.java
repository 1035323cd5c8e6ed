/*
 * Opens the house menu for one zone; the map menu builds these actions with zones 0 and 1.
 */
package unnamed;

final class HouseZoneAction implements Action {
    private final int zone;

    HouseZoneAction(final int zone) {
        this.zone = zone;
    }

    public void perform() {
        HouseEditor.getInstance().showHouseMenu(this.zone);
    }
}

package unnamed;

import main.Game;

final class FriendSelectAction implements Action {
    FriendSelectAction(final HouseEditor editor) {
    }

    public void perform() {
        final Player friend = (Player)FriendScreen.shownFriends.elementAt(FriendScreen.getInstance().selected);
        MapScreen.pendingRequestId = friend.id;
        Service.getInstance().enterHouse(friend.houseZone);
        Game.showWaiting();
    }
}

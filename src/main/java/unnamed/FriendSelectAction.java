/*
 * Asks to visit the house of the friend selected on FriendScreen.
 */
package unnamed;

import main.Game;

final class FriendSelectAction implements Action {
    FriendSelectAction(final HouseEditor editor) {
    }

    public void perform() {
        final Player friend = (Player)FriendScreen.shownFriends.elementAt(FriendScreen.getInstance().selected);
        // Stores the friend's id so the reply can be matched, then sends message 20 with the
        // friend's house zone.
        MapScreen.pendingRequestId = friend.id;
        MessageSender.getInstance().send(20, friend.houseZone);
        Game.showWaiting();
    }
}

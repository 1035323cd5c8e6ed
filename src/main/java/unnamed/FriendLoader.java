/*
 * A lazily created single instance that asks the service for the friend list.
 */
package unnamed;

final class FriendLoader {
    private static FriendLoader instance;

    static FriendLoader getInstance() {
        if (instance == null) {
            instance = new FriendLoader();
        }
        return instance;
    }

    void load() {
        // Passes 0 to the request, and the reply is handled elsewhere.
        Service.getInstance().requestFriendList(0);
    }
}

/*
 * Maps a friend list type to its name: 0 gives "existFriend" and every other value gives
 * "newFriend".
 */
package unnamed;

public class FriendTypes {
    public static String typeName(int type) {
        return type == 0 ? "existFriend" : "newFriend";
    }
}

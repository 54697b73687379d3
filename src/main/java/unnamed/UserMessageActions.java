package unnamed;

/**
 * What a long press on a conversation offers: pin or unpin, and delete.
 */
public interface UserMessageActions {

    /**
     * Remembers the conversation at position for the other actions.
     *
     * @return true if its partner is pinned
     */
    boolean isStuckAt(int position);

    void toggleStick();

    void deleteMessage();
}

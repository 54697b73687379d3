package unnamed;

/**
 * Receives what the room socket reports: success, the command index of
 * {@link SocketCommands#commandNames} (20 closed, 21 failed to connect) and its data.
 */
public interface SocketCallback {
    void onResult(boolean success, int what, Object data);
}

package unnamed;

/**
 * Loads the question of the requested level shifted down by one.
 */
public class OffsetRequest<T> extends CustomsPassLoader<T> {
    @Override
    public void getCustomsPassQuestion(int modeTag, int level, ResultCallback<T> callback) {
        // Asks for one level lower: level 1 requests level 0.
        super.getCustomsPassQuestion(modeTag, level - 1, callback);
    }
}

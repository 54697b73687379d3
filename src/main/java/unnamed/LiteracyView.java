package unnamed;

/**
 * A timed quiz screen (characters, mental arithmetic, colours, sounds) with its progress text.
 */
public interface LiteracyView<P> extends AnimatedResultContract.View<P> {

    /**
     * Shows how many questions are answered right.
     */
    void setScheduleText(String text);

    /**
     * The questions came back empty.
     */
    default void onDataEmpty() {
    }
}

package unnamed;

/**
 * A presenter that takes its loaded questions through setItems.
 */
public interface QuestionDataHolder extends ResultCallback {

    void setItems(Object items);

    @Override
    default void onSuccess(Object items) {
        setItems(items);
    }
}

package unnamed;

/**
 * The sums of the mental arithmetic screen and their results.
 */
public interface FastOperationDataSource extends BaseFastOperationPresenter {

    int getResult(int position);

    @Override
    default int getAnswer(int position) {
        return getResult(position);
    }
}

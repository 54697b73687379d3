/*
 * Begin and end times; TimedLearnPresenter subtracts them for elapsed time.
 */
package unnamed;

public interface LearnProgressModel {
    int getBeginTime();
    int getEndTime();
}

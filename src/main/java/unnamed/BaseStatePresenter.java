/*
 * Base presenter for game states that caches the activity store and the data store, both taken
 * from the hosting context, once onInit runs.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;

public abstract class BaseStatePresenter<V extends MvpContract.BaseMvpView, M extends MvpContract.BaseModel> extends BasePresenter2<V, M> implements StateContract.StatePresenter<V, M> {
    protected CustomsPassStyle activityStore;
    protected PartyRoomProvider dataStore;

    public BaseStatePresenter(V view) {
        super(view);
    }


    @Override
    public void onInit() {
        // The context must implement GameContract.GameView or this cast throws; both getters
        // return null until onInit has run.
        activityStore = ((GameContract.GameView) getContext()).getActivityStore();
        dataStore = ((GameContract.GameView) getContext()).getDataStore();
    }

    public CustomsPassStyle getActivityStore() {
        return activityStore;
    }

    @Override
    public PartyRoomProvider getDataStore() {
        return dataStore;
    }
}

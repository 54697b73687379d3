package com.telbetia.code.contract;

import com.telbetia.code.ui.activity.MvpActivity;

/**
 * The three roles of the MVP base: a view is shown by a base activity or fragment, a presenter
 * works for one view and one model, a model holds the data work.
 */
public interface MvpContract {

    /**
     * A view served by a presenter of type P.
     */
    interface BaseMvpView<P> {

        /**
         * Called by a presenter made for this view; getPresenter() returns it from then on.
         */
        void setPresenter(P presenter);

        /**
         * @return the activity that shows this view
         */
        MvpActivity getMvpContext();
    }

    interface BaseModel {

        /**
         * Ends the model's pending work.
         */
        void destroy();
    }

    interface BaseMvpPresenter {

        /**
         * Lets go of the view and the model; called when the view is destroyed.
         */
        void destroy();
    }
}

/*
 * Declares the coin store MVP contract. The model loads the store items, starts an Alipay or
 * WeChat Pay payment for an order number, reads order status and can refresh. The presenter
 * exposes the item list through DataContract and takes the amount the user picks by its list
 * position.
 */
package unnamed;

import com.telbetia.code.contract.MvpContract;
import com.evlalia.learn.model.pay.po.AliPayInfo;
import com.evlalia.learn.model.pay.po.WxPay;
import com.evlalia.learn.model.personal.po.CoinStore;

import java.util.List;

public interface CoinStoreContract {

    interface Model extends MvpContract.BaseModel {

        void coinStore(ResultCallback<List<CoinStore>> callback);

        /**
         * 支付宝支付
         *
         * @param orderNo  订单号
         * @param callback 回调
         */
        void payByAli(String orderNo, ResultCallback<AliPayInfo> callback);

        /**
         * 微信支付
         *
         * @param orderNo  订单号
         * @param callback 回调
         */
        void payByWx(String orderNo, ResultCallback<WxPay> callback);

        /**
         * 订单状态
         *
         * @param callback 回调
         */
        void orderStatus(ResultCallback<Object> callback);

        void refresh();
    }

    interface Presenter extends BasePresenter<View, Model>, DataContract<List<CoinStore>> {

        /**
         * 选择金额
         *
         * @param position 选择的位置
         */
        void selectAmount(int position);
    }

    /**
     * Adds nothing to DataView beyond fixing its presenter type to this contract's Presenter.
     */
    interface View extends DataView<Presenter> {

    }
}

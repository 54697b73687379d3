package unnamed;

import com.evlalia.learn.model.pay.po.WxPay;

/**
 * Description: 微信支付回调
 *
 */

public interface WxPayCallback extends ResultCallback<WxPay> {




}

package unnamed;

import com.evlalia.learn.model.pay.po.AliPayInfo;

/**
 * Description: 支付宝回调
 *
 */
public interface AliPayCallback extends ResultCallback<AliPayInfo> {
}

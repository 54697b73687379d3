/*
 * Transaction detail screen contract that receives a list of OrderDetail entries.
 */
package com.evlalia.learn.ui.view;

import com.evlalia.code.view.BaseView;
import com.evlalia.learn.model.personal.po.OrderDetail;

import java.util.List;

public interface TransactionDetailView extends BaseView {
    void setOrderDetail(List<OrderDetail> orderDetail);
}

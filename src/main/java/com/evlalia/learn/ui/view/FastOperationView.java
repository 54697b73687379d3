/*
 * Fast-arithmetic game view; redeclares GameTypeView's setRightNumber with the same signature.
 */
package com.evlalia.learn.ui.view;

/**
 * Describe: 快速运算
 */

public interface FastOperationView extends GameTypeView {

    @Override
    void setRightNumber(String rightNumber);

}

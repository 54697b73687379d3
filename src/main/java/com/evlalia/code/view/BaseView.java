/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.evlalia.code.view;

public interface BaseView {

}

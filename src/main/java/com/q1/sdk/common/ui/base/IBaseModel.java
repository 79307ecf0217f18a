package com.q1.sdk.common.ui.base;

/**
 * Marker for the model side of a presenter contract.
 */
public interface IBaseModel {
}

/*
 * Every method is empty, so a subclass that overrides only one or two callbacks leaves the rest as
 * no-ops.
 */
package com.bs.common.bean.recommend;

public class RecommendFunctionCallBackImpl implements RecommendFunctionCallBack {
    @Override
    public void function() {
    }

    @Override
    public void functionFail() {
    }

    @Override
    public void functionSuccess(RecommendFunctionBean recommendFunctionBean) {
    }
}

/*
 * All three methods are empty, so an instance ignores cancel, go and option calls, and a subclass
 * overrides only the ones it handles.
 */
package com.bs.common.bean.recommend;

public class RecommendFunctionOptionImpl implements RecommendFunctionOption {
    @Override
    public void cancelFunction(RecommendFunctionBean recommendFunctionBean) {
    }

    @Override
    public void gotoFunction(RecommendFunctionBean recommendFunctionBean) {
    }

    @Override
    public void optionFunction(RecommendFunctionBean recommendFunctionBean) {
    }
}

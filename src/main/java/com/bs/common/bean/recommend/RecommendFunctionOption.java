/*
 * Three actions on an offered function, cancel, go, and a general option, each given the bean in
 * question.
 */
package com.bs.common.bean.recommend;

public interface RecommendFunctionOption {
    void cancelFunction(RecommendFunctionBean recommendFunctionBean);

    void gotoFunction(RecommendFunctionBean recommendFunctionBean);

    void optionFunction(RecommendFunctionBean recommendFunctionBean);
}

/*
 * Three callbacks for an offered function: a plain call, a failure, and a success that receives
 * its bean.
 */
package com.bs.common.bean.recommend;

public interface RecommendFunctionCallBack {
    void function();

    void functionFail();

    void functionSuccess(RecommendFunctionBean recommendFunctionBean);
}

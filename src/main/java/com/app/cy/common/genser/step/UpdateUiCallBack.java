package com.app.cy.common.genser.step;

/**
 * 计步服务每记下新的步数 (保存在 "relevant_data" 的 "steps") 就回调一次
 */
public interface UpdateUiCallBack {
    void updateUi();
}

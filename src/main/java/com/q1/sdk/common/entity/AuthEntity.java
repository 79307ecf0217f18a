package com.q1.sdk.common.entity;

import java.util.List;

/**
 * The reward schemes of the config (rewardSchemes JSON).
 */
public class AuthEntity {

    private List<AuthBean> goods;

    public List<AuthBean> getGoods() {
        return goods;
    }

    public static class AuthBean {
    }
}

/*
 * Pairs a card type code with the record that card shows. CardAdapter chooses a layout from the
 * code and casts the object to the record class for that code, so the two must match. The codes
 * are also the keys CardUtils searches by.
 */
package com.app.cy.common.main.health.card;

/**
 * @Description 首页卡片类型
 */

public class CardBean {

    public static final int TYPE_SPORT = 0;
    public static final int TYPE_CALORIE = 1;
    public static final int TYPE_HR = 2;
    public static final int TYPE_BO = 3;
    public static final int TYPE_SLEEP = 4;
    public static final int TYPE_BP = 5;
    public static final int TYPE_DISTANCE = 6;
    public static final int TYPE_TEMP = 7;

    private int cardType;
    /**
     * The object is null until one of the CardUtils update methods fills it in. The adapter then
     * shows placeholders for it.
     */
    private Object object;

    public CardBean(int type) {
        this.cardType = type;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}

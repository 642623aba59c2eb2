/*
 * Enumerates four content pages whose position equals their declaration order, with lookup by
 * index, a count, and the constant names as an array.
 */
package com.app.cy.common.main.sport;

public enum ContentPage {
    新闻(0), 教育(1), 体育(2), 娱乐(3);

    private final int position;

    ContentPage(int position) {
        this.position = position;
    }

    /**
     * Indexes values() by ordinal rather than searching by the position field, which works because
     * positions run 0 to 3 in declaration order; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ContentPage getPage(int position) {
        return values()[position];
    }

    public static int size() {
        return values().length;
    }

    public static String[] getPageNames() {
        String[] names = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            ContentPage[] pages = values();
            names[i] = pages[i].name();
        }
        return names;
    }

    public int getPosition() {
        return position;
    }
}

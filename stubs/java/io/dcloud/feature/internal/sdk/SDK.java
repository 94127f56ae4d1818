// Stand-in for the 5+ runtime's SDK: the pages the app shows.
package io.dcloud.feature.internal.sdk;

import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;

public class SDK {
    private static final ArrayList<IWebview> PAGES = new ArrayList<>();

    public static void add(IWebview page) {
        PAGES.add(page);
    }

    public static void remove(IWebview page) {
        PAGES.remove(page);
    }

    public static ArrayList<IWebview> obtainAllIWebview() {
        return new ArrayList<>(PAGES);
    }
}

// Stand-in for Baidu's ad SDK: the ad screen's action bar theme.
package com.baidu.mobads;

public class AppActivity {

    public enum ActionBarColorTheme {
        ACTION_BAR_GREEN_THEME
    }

    static ActionBarColorTheme theme;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        AppActivity.theme = theme;
    }
}

/*
 * Holds one bottom tab: its label and the two icon sources that BottomTabBar loads for its
 * selected and unselected states.
 */
package com.dorravo.view.widget.tab;

// 底部栏条目：名称、选中与未选中图标地址
public class BarEntity {

    private String name;
    private String iconSelected;
    private String iconUnSelected;

    public BarEntity(String name, String iconSelected, String iconUnSelected) {
        this.name = name;
        this.iconSelected = iconSelected;
        this.iconUnSelected = iconUnSelected;
    }

    public String getName() {
        return name;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    public String getIconUnSelected() {
        return iconUnSelected;
    }
}

package com.quadarix.model;

/**
 * 收藏的影视（/Service/getCollectsAll 的元素），checked 为编辑态的选中
 */
public class FavoriteVideo {
    private String sid;
    private String title;
    private String icon1;

    private boolean checked;

    public String getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon1() {
        return icon1;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

package com.quadarix.event;

/**
 * 首页 ViewPager 的页面事件：选中页、滑动状态（附当前页）
 */
public class PageScrollEvent {

    public static class PageSelected {
        private final int position;

        public PageSelected(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public static class ScrollStateChanged {
        private final int state;
        private final int selectpage;

        public ScrollStateChanged(int state, int selectpage) {
            this.state = state;
            this.selectpage = selectpage;
        }

        public int getState() {
            return state;
        }

        public int getSelectpage() {
            return selectpage;
        }
    }
}

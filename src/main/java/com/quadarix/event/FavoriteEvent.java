package com.quadarix.event;

/**
 * 在详情页取消收藏后通知收藏列表
 */
public class FavoriteEvent {

    public static class CancelMovieEvent {
        private String sid;

        public CancelMovieEvent(String sid) {
            this.sid = sid;
        }

        public String getSid() {
            return sid;
        }
    }

    public static class CancelArticleEvent {
        private String articleId;

        public CancelArticleEvent(String articleId) {
            this.articleId = articleId;
        }

        public String getArticleId() {
            return articleId;
        }
    }
}

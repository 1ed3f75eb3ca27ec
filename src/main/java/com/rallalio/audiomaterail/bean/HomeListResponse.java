/*
 * Holds one page of a category's audio list as parsed from the server, with current_page and
 * last_page letting the caller tell whether more pages follow. Each DataBean is also a Room row of
 * the audio table, keyed by the server's id.
 */
package com.rallalio.audiomaterail.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One page of a category's audio list.
 */
public class HomeListResponse {

    private List<DataBean> data;
    private int current_page;
    private int last_page;

    public List<DataBean> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * An audio row, also the row that the database stores once downloaded.
     */
    @Entity(tableName = "audio")
    public static class DataBean {

        /**
         * The server's id is the key, so storing the same audio again writes to the same row.
         */
        @PrimaryKey
        private int id;
        private String title;
        private String url;
        private String downloadPath;
        @Ignore
        private boolean playing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}

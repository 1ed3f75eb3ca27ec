/*
 * Room queries on the audio table: insert-or-replace by id, look up one row, list all rows and
 * delete by id.
 */
package com.rallalio.audiomaterail.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rallalio.audiomaterail.bean.HomeListResponse;

import java.util.List;

@Dao
public interface AudioDao {

    /**
     * With REPLACE, storing an audio whose id is already present overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void collectVideo(HomeListResponse.DataBean dataBean);

    /**
     * Null when the audio is not stored.
     */
    @Query("SELECT * FROM audio WHERE id = :id")
    HomeListResponse.DataBean getCollectAudioById(int id);

    @Query("SELECT * FROM audio")
    List<HomeListResponse.DataBean> getCollectAudioListByAll();

    @Query("DELETE FROM audio WHERE id = :id")
    void unCollectAudioById(int id);
}

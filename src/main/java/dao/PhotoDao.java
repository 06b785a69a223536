package dao;

import java.util.List;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

import online.dravanor.visa.id.data.db.entities.PhotoWithStatus;

@Dao
public interface PhotoDao {

    /** The stored photo with this server key and its status, or null when none is stored. */
    @Nullable
    @Transaction
    @Query("SELECT * FROM photos WHERE photoKey = :key LIMIT 1")
    PhotoWithStatus getPhotoWithStatus(String key);

    /** The user's photos that are not hidden, newest first. */
    @Transaction
    @Query("SELECT * FROM photos WHERE hidePhoto = 0 ORDER BY id DESC")
    List<PhotoWithStatus> getPhotos();
}

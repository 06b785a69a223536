package dao;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Upsert;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import online.dravanor.visa.id.data.db.entities.PhotoEntity;
import online.dravanor.visa.id.data.db.entities.PhotoStatusEntity;
import online.dravanor.visa.id.data.db.entities.PhotoWithStatus;

/**
 * Room access to photos and their status and notification rows.
 */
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

    /** The stored photo with this id and its status, or null when none is stored. */
    @Nullable
    @Transaction
    @Query("SELECT * FROM photos WHERE id = :id")
    PhotoWithStatus getPhotoWithStatusById(int id);

    /** All stored photos with their statuses; emits again whenever either table changes. */
    @Transaction
    @Query("SELECT * FROM photos ORDER BY id")
    Flow<List<PhotoWithStatus>> photosWithStatus();

    /** Uploaded photos not bought yet that no after-upload promo was sent for. */
    @Transaction
    @Query("SELECT * FROM photos WHERE photoKey IS NOT NULL AND bought = 0 AND id NOT IN "
            + "(SELECT photoId FROM photo_notifications WHERE after_upload_promo_sent) ORDER BY id")
    List<PhotoWithStatus> photosAwaitingAfterUploadPromo();

    /**
     * True when any stored photo is bought, hidden ones included.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM photos WHERE bought)")
    boolean hasBoughtPhoto();

    /**
     * True when any stored photo has a server key, that is, was uploaded.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM photos WHERE photoKey IS NOT NULL)")
    boolean hasUploadedPhoto();

    /** Writes a photo row: a new one when its id is 0, else over the one with its id. Returns the new row's id (-1 after an update). */
    @Upsert
    long savePhoto(PhotoEntity photo);

    /** Writes a photo's status row, replacing the one it has. */
    @Upsert
    void saveStatus(PhotoStatusEntity status);

    /** Marks the photo with this server key bought: the seed of its paid photo and when it was bought. */
    @Query("UPDATE photos SET bought = 1, seed = :seed, purchasedDate = :date WHERE photoKey = :key")
    void markBought(String key, String seed, long date);

    /** Deletes the photo; its status and notification rows go with it. Returns the rows deleted. */
    @Query("DELETE FROM photos WHERE id = :id")
    int deletePhoto(int id);

    /**
     * Inserts nothing for an unknown id, since the SELECT finds no row. OR IGNORE skips a row that
     * would break a table constraint, leaving the row in place.
     */
    @Query("INSERT OR IGNORE INTO photo_notifications (photoId) SELECT id FROM photos WHERE id = :photoId")
    void addNotificationRow(int photoId);

    /**
     * Changes nothing when the photo has no notification row; call markAfterUploadPromoSent
     * instead.
     */
    @Query("UPDATE photo_notifications SET after_upload_promo_sent = 1 WHERE photoId = :photoId")
    void setAfterUploadPromoSent(int photoId);

    /**
     * Changes nothing when the photo has no notification row; call markPhotoReceivedReminderSent
     * instead.
     */
    @Query("UPDATE photo_notifications SET photo_received_reminder_sent = 1 WHERE photoId = :photoId")
    void setPhotoReceivedReminderSent(int photoId);

    /** Records that the after-upload promo was sent for the photo (nothing for an unknown id). */
    @Transaction
    default void markAfterUploadPromoSent(int photoId) {
        // The row must exist before the flag is set, since the UPDATE changes only existing rows.
        // The transaction makes both steps one.
        addNotificationRow(photoId);
        setAfterUploadPromoSent(photoId);
    }

    /** Records that the photo-received reminder was sent for the photo (nothing for an unknown id). */
    @Transaction
    default void markPhotoReceivedReminderSent(int photoId) {
        addNotificationRow(photoId);
        setPhotoReceivedReminderSent(photoId);
    }
}

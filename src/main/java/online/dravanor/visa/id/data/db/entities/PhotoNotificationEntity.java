package online.dravanor.visa.id.data.db.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One row of `photo_notifications`: which notifications about one photo have gone out. A photo has
 * a row from the first notification on; deleting the photo deletes it.
 */
@Entity(
        tableName = "photo_notifications",
        foreignKeys = @ForeignKey(
                entity = PhotoEntity.class,
                parentColumns = "id",
                childColumns = "photoId",
                onDelete = ForeignKey.CASCADE))
public class PhotoNotificationEntity {

    /**
     * As the primary key, photoId is indexed, so the cascade from photos finds the row without a
     * scan. It also allows at most one row per photo.
     */
    @PrimaryKey
    public int photoId;

    @ColumnInfo(name = "nps_notification_sent")
    public Boolean npsNotificationSent;

    @ColumnInfo(name = "photo_received_reminder_sent", defaultValue = "false")
    public boolean photoReceivedReminderSent;

    @ColumnInfo(name = "purchase_notification_count", defaultValue = "0")
    public int purchaseNotificationCount;

    @ColumnInfo(name = "nps_notification_sent_to_server", defaultValue = "false")
    public boolean npsNotificationSentToServer;

    /**
     * Boxed types here, like npsNotificationSent, can hold null where no value is stored.
     */
    @ColumnInfo(name = "nps_rate", defaultValue = "NULL")
    public Integer npsRate;

    @ColumnInfo(name = "after_upload_promo_sent", defaultValue = "false")
    public boolean afterUploadPromoSent;
}

package online.dravanor.visa.id.data.db.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

/**
 * One row of `photo_status`: the server's statuses of one photo. photoId is both the key and the
 * link to `photos`, so a photo has at most one status, and deleting the photo deletes it.
 */
@Entity(
        tableName = "photo_status",
        foreignKeys = @ForeignKey(
                entity = PhotoEntity.class,
                parentColumns = "id",
                childColumns = "photoId",
                onDelete = ForeignKey.CASCADE))
public class PhotoStatusEntity {

    @PrimaryKey
    public int photoId;

    public String helpdeskStatus;

    public String paymentStatus;

    public String printStatus;

    /**
     * Boxed Integer and Boolean columns keep null when the server sent no value. Primitives would
     * read back as 0 or false.
     */
    public Integer corrected;

    public String shippingTime;

    public String shortPhotoCodeUrl;

    public String deliveredAt;

    @ColumnInfo(defaultValue = "NULL")
    public Integer retakeCount;

    public Boolean retake;

    @ColumnInfo(defaultValue = "NULL")
    public String deliveryMethod;
}

/*
 * Room maps each public field to a same-named column of `photos`, keeping local image file paths
 * beside the server's prices, keys and flags. @NonNull fields become NOT NULL columns and start as
 * empty strings. A @ColumnInfo defaultValue is the SQL default a row gets when a statement leaves
 * that column out.
 */
package online.dravanor.visa.id.data.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One row of `photos`: a photo the user took or chose, and what the server said about it. */
@Entity(tableName = "photos")
public class PhotoEntity {

    /**
     * On insert Room treats 0 as unset and assigns the next id. PhotoStatusEntity and
     * PhotoNotificationEntity key on this id and are deleted along with the row.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @NonNull
    public String originalFilePath = "";

    public String previewImageFilePath;

    public String processedImageFilePath;

    public String freeImageFilePath;

    public String freePrintoutImageFilePath;

    // The column name carries its old typo; renaming it would change the schema.
    public String processedIPrintmageFilePath;

    public String processedSinglePrintImageFilePath;

    @NonNull
    public String documentTypeId = "";

    @NonNull
    public String documentTypeName = "";

    /**
     * A primitive, so the column is NOT NULL and holds 0 when unset, while the delivery prices
     * below are nullable boxed Doubles.
     */
    public double price;

    public Double priceWithDelivery;

    @ColumnInfo(defaultValue = "NULL")
    public Double priceWithDelivery2;

    @ColumnInfo(defaultValue = "NULL")
    public Double priceWithDelivery3;

    @NonNull
    public String currency = "";

    public String photoKey;

    public String shortPhotoKey;

    public boolean fromCamera;

    public boolean canBeFixed;

    public boolean originalValid;

    public boolean bought;

    public boolean downloadedFree;

    public boolean canBePrinted;

    @NonNull
    public String seed = "";

    public boolean highQualityFreePhotos;

    public boolean highQualityPremiumPhotos;

    public boolean hidePhoto;

    public boolean sharedPhoto;

    /**
     * The field initializer and the column default are both -1, so a new object and a row without
     * the value agree.
     */
    @ColumnInfo(defaultValue = "-1")
    public long takenPhotoDate = -1;

    @ColumnInfo(defaultValue = "0")
    public boolean hidePhotoStatus;

    @ColumnInfo(defaultValue = "0")
    public boolean printoutOnly;

    @ColumnInfo(defaultValue = "0")
    public boolean canBeForced;

    @ColumnInfo(defaultValue = "0")
    public boolean acceptedInvalidPhoto;

    @ColumnInfo(defaultValue = "NULL")
    public String rulersImage;

    @ColumnInfo(defaultValue = "0")
    public boolean singlePrintout;

    @ColumnInfo(defaultValue = "0")
    public boolean tryLocalPayment;

    @ColumnInfo(defaultValue = "NULL")
    public Long purchasedDate;
}

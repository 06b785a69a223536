package online.dravanor.visa.id.data.db.entities;

import androidx.room.Embedded;
import androidx.room.Relation;

/** A photo with its status row; photoStatus is null while the server has sent no status. */
public class PhotoWithStatus {

    @Embedded
    public PhotoEntity photo;

    /**
     * Room fills this with a separate query, matching photo_status.photoId to photos.id.
     */
    @Relation(parentColumn = "id", entityColumn = "photoId")
    public PhotoStatusEntity photoStatus;
}

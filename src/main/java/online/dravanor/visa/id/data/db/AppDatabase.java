package online.dravanor.visa.id.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;

import dao.AddressDao;
import dao.CartDao;
import dao.CountryDao;
import dao.DeliveryDao;
import dao.DocumentDao;
import dao.OrderDao;
import dao.PaymentDao;
import dao.PhotoDao;
import dao.PriceDao;
import dao.ProductDao;
import dao.PromoCodeDao;
import dao.SettingsDao;
import dao.UserDao;
import online.dravanor.visa.id.data.db.entities.PhotoEntity;
import online.dravanor.visa.id.data.db.entities.PhotoNotificationEntity;
import online.dravanor.visa.id.data.db.entities.PhotoStatusEntity;

/**
 * Room generates the implementation and each abstract accessor below; adding a DAO means adding an
 * accessor here.
 */
// Version 62 is the schema version of the app's existing databases (AppDatabase_Impl.java).
// exportSchema is off: no schema folder is kept, and no auto-migration is declared yet.
@Database(entities = {PhotoEntity.class, PhotoStatusEntity.class, PhotoNotificationEntity.class}, version = 62, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract DocumentDao documentDao();

    public abstract PhotoDao photoDao();

    public abstract OrderDao orderDao();

    public abstract CountryDao countryDao();

    public abstract PriceDao priceDao();

    public abstract PaymentDao paymentDao();

    public abstract UserDao userDao();

    public abstract AddressDao addressDao();

    public abstract CartDao cartDao();

    public abstract ProductDao productDao();

    public abstract DeliveryDao deliveryDao();

    public abstract PromoCodeDao promoCodeDao();

    public abstract SettingsDao settingsDao();

    /**
     * Empty spec handed to Room auto-migration, so only changes Room can infer itself are applied.
     */
    public static final class MigrationSpec implements AutoMigrationSpec {}
}

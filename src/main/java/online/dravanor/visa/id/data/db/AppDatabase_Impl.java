/*
 * Describes the app's local SQLite schema of fifteen tables and returns one DAO object per data
 * area of the app. The open callback built in h() does most of the work. Its a method creates the
 * tables and writes the single room_master_table row, b drops every table, and d stores the
 * connection, turns on foreign keys and notifies the callbacks in field h. Its g method compares
 * each table on disk with a column, foreign-key and index description written out in code. The
 * table-name list in g(), the CREATE and DROP statements and those descriptions all name the same
 * fifteen tables, so a schema change has to be made in each of them. Thirteen DAO getters create
 * their objects lazily, locking on this database and passing it to each DAO they build.
 */
package online.dravanor.visa.id.data.db;

import dao.CountryDao;
import dao.CountryDao_Impl;
import dao.DeliveryMethodDao;
import dao.DeliveryMethodDao_Impl;
import dao.DocumentTypeDao;
import dao.DocumentTypeDao_Impl;
import dao.ExtraServiceDao;
import dao.ExtraServiceDao_Impl;
import dao.PhotoAdditionalDataDao;
import dao.PhotoAdditionalDataDao_Impl;
import dao.PhotoDao;
import dao.PhotoDao_Impl;
import dao.PhotoIssueDao;
import dao.PhotoIssueDao_Impl;
import dao.PhotoPathsDao;
import dao.PhotoPathsDao_Impl;
import dao.PhotoStatusDao;
import dao.PhotoStatusDao_Impl;
import dao.RejectedReasonDao;
import dao.RejectedReasonDao_Impl;
import dao.TempFileDao;
import dao.TempFileDao_Impl;
import dao.UsStateDao;
import dao.UsStateDao_Impl;
import dao.UserPhotosDao;
import dao.UserPhotosDao_Impl;

import i3.t_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k3.f_2;

import migrations.AutoMigration1;
import migrations.AutoMigration2;
import migrations.AutoMigration3;
import migrations.AutoMigration4;
import migrations.AutoMigration5;
import migrations.AutoMigration6;
import migrations.AutoMigration7;
import migrations.AutoMigration8;
import migrations.AutoMigration9;
import migrations.AutoMigration10;
import migrations.AutoMigration11;
import migrations.AutoMigration12;
import migrations.AutoMigration13;
import migrations.AutoMigration14;
import migrations.AutoMigration15;
import migrations.AutoMigration16;
import migrations.AutoMigration17;
import migrations.AutoMigration18;
import migrations.AutoMigration19;
import migrations.AutoMigration20;
import migrations.AutoMigration21;
import migrations.AutoMigration22;
import migrations.AutoMigration23;
import migrations.AutoMigration24;
import migrations.AutoMigration25;
import migrations.AutoMigration26;
import migrations.AutoMigration27;
import migrations.AutoMigration28;

import n3.g_2;
import n3.h_2;

/**
 * Subclass of AppDatabase that holds thirteen DAO fields. Each field starts null and is filled at
 * most once by its getter. The fields are volatile, so a thread that reads one outside the lock in
 * a getter sees either null or a fully constructed DAO, never a partly built one.
 */
public final class AppDatabase_Impl extends AppDatabase {

  /**
   * Filled by countryDao() under synchronized(this) and read once without the lock before that.
   * Nothing in this class sets it back to null.
   */
  public volatile CountryDao _countryDao;

  /**
   * Written only by photoIssueDao(), inside the lock on this database.
   */
  public volatile PhotoIssueDao _photoIssueDao;

  /**
   * Holds the PhotoDao_Impl built by photoDao(); it stays null until that getter is first called.
   */
  public volatile PhotoDao _photoDao;

  /**
   * Set by userPhotosDao(); every later call returns this same object.
   */
  public volatile UserPhotosDao _userPhotosDao;

  /**
   * Filled on the first documentTypeDao() call and then reused.
   */
  public volatile DocumentTypeDao _documentTypeDao;

  /**
   * Written once by tempFileDao(), under the same lock that the other twelve getters use.
   */
  public volatile TempFileDao _tempFileDao;

  /**
   * Holds the single UsStateDao_Impl for this database object, created by usStateDao().
   */
  public volatile UsStateDao _usStateDao;

  /**
   * Written by photoStatusDao(); its volatile write publishes the finished object to threads that
   * take the unlocked path.
   */
  public volatile PhotoStatusDao _photoStatusDao;

  /**
   * Filled lazily by rejectedReasonDao() and never replaced afterwards.
   */
  public volatile RejectedReasonDao _rejectedReasonDao;

  /**
   * Set by photoPathsDao() with a PhotoPathsDao_Impl that holds this database.
   */
  public volatile PhotoPathsDao _photoPathsDao;

  /**
   * Created on demand by extraServiceDao().
   */
  public volatile ExtraServiceDao _extraServiceDao;

  /**
   * Created on demand by deliveryMethodDao().
   */
  public volatile DeliveryMethodDao _deliveryMethodDao;

  /**
   * Created on demand by photoAdditionalDataDao(). It is declared volatile like the other twelve,
   * for the same reason.
   */
  public volatile PhotoAdditionalDataDao _photoAdditionalDataDao;

  /**
   * Builds a new d_2 on every call from this database, two maps and the names of all fifteen
   * tables. The names are the same set that the open callback's a method creates, b drops and g
   * checks. A table added to the schema also has to be listed here.
   */
  @Override
  public androidx.room.d_2 g() {
    // Both maps are created with capacity 0, and nothing is put into either of them before they
    // are passed on.
    final HashMap _shadowTablesMap = new HashMap<>(0);
    final HashMap _viewTables = new HashMap<>(0);
    return new androidx.room.d_2(this, _shadowTablesMap, _viewTables, "photos", "photo_issue", "document_types", "temp_files",
        "countries", "photo_status", "rejected_reasons", "us_state", "us_state_zipcode_prefix", "photo_paths",
        "user_taken_photos", "photo_notifications", "extra_service", "delivery_method", "photo_additional_data");
  }

  /**
   * Builds the open callback that holds the whole schema. It then hands config.c a builder filled
   * from config.a, config.b and that callback, and returns the resulting helper unchanged. Nothing
   * in this method opens the database file itself.
   */
  @Override
  public h_2 h(final i3.g_2 config) {
    // The anonymous subclass overrides seven methods, a through g. The two string literals after
    // its body close the t_2 constructor call.
    final t_2 _openCallback = new t_2(config, new t_2.b_2(62) {
      // Creates every table with IF NOT EXISTS, so running it on a file that already has some of
      // these tables leaves them untouched instead of failing. Parent tables are created before
      // the tables that reference them: photos comes first, photo_status comes before
      // rejected_reasons, and us_state with its unique index comes before us_state_zipcode_prefix.
      @Override
      public void a(final g_2 _db) {
        // Columns near the end carry DEFAULT clauses, for example takenPhotoDate DEFAULT -1 and
        // hidePhotoStatus DEFAULT 0. Each one reappears in the photos check in g with exactly the
        // same default text, such as "-1". Changing a default here without changing its check
        // entry makes g report photos as mismatched.
        _db.K("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `originalFilePath` TEXT NOT NULL, `previewImageFilePath` TEXT, `processedImageFilePath` TEXT, `freeImageFilePath` TEXT, `freePrintoutImageFilePath` TEXT, `processedIPrintmageFilePath` TEXT, `processedSinglePrintImageFilePath` TEXT, `documentTypeId` TEXT NOT NULL, `documentTypeName` TEXT NOT NULL, `price` REAL NOT NULL, `priceWithDelivery` REAL, `priceWithDelivery2` REAL DEFAULT NULL, `priceWithDelivery3` REAL DEFAULT NULL, `currency` TEXT NOT NULL, `photoKey` TEXT, `shortPhotoKey` TEXT, `fromCamera` INTEGER NOT NULL, `canBeFixed` INTEGER NOT NULL, `originalValid` INTEGER NOT NULL, `bought` INTEGER NOT NULL, `downloadedFree` INTEGER NOT NULL, `canBePrinted` INTEGER NOT NULL, `seed` TEXT NOT NULL, `highQualityFreePhotos` INTEGER NOT NULL, `highQualityPremiumPhotos` INTEGER NOT NULL, `hidePhoto` INTEGER NOT NULL, `sharedPhoto` INTEGER NOT NULL, `takenPhotoDate` INTEGER NOT NULL DEFAULT -1, `hidePhotoStatus` INTEGER NOT NULL DEFAULT 0, `printoutOnly` INTEGER NOT NULL DEFAULT 0, `canBeForced` INTEGER NOT NULL DEFAULT 0, `acceptedInvalidPhoto` INTEGER NOT NULL DEFAULT 0, `rulersImage` TEXT DEFAULT NULL, `singlePrintout` INTEGER NOT NULL DEFAULT 0, `tryLocalPayment` INTEGER NOT NULL DEFAULT 0, `purchasedDate` INTEGER DEFAULT NULL)");
        _db.K("CREATE TABLE IF NOT EXISTS `photo_issue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `photoId` INTEGER NOT NULL, `test` TEXT, `label` TEXT DEFAULT '', `icon` TEXT DEFAULT '', `originalValid` INTEGER NOT NULL, `isMandatory` INTEGER NOT NULL, `canBeFixed` INTEGER NOT NULL, FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // documentId is a TEXT primary key rather than an autoincrement integer, so a plain INSERT
        // of a second row with the same documentId fails. Rows inserted without appName or
        // numberOfPhotosOnPrintout get '1' and 4.
        _db.K("CREATE TABLE IF NOT EXISTS `document_types` (`documentId` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `documentName` TEXT NOT NULL, `documentAlternativeName` TEXT NOT NULL, `documentType` TEXT NOT NULL, `documentTypeTranslation` TEXT NOT NULL, `documentURL` TEXT NOT NULL, `documentDimensions` TEXT NOT NULL, `documentBackground` TEXT NOT NULL, `printoutDimensions` TEXT DEFAULT NULL, `printoutBackground` TEXT DEFAULT NULL, `documentLanguage` TEXT NOT NULL, `documentPriority` INTEGER, `visibleToUser` INTEGER NOT NULL, `appName` TEXT NOT NULL DEFAULT '1', `numberOfPhotosOnPrintout` INTEGER NOT NULL DEFAULT 4, `document_price` REAL DEFAULT NULL, `document_priceWithDelivery` REAL DEFAULT NULL, `document_priceWithDelivery2` REAL DEFAULT NULL, `document_priceWithDelivery3` REAL DEFAULT NULL, `document_currency` TEXT NOT NULL DEFAULT '', `alternativeDocumentId` TEXT DEFAULT NULL, `alternativeDocumentName` TEXT DEFAULT NULL, PRIMARY KEY(`documentId`))");
        _db.K("CREATE TABLE IF NOT EXISTS `temp_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tempFilePath` TEXT NOT NULL)");
        // countryCode carries no unique constraint, so several rows may share the same code with
        // different language values.
        _db.K("CREATE TABLE IF NOT EXISTS `countries` (`countryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `countryCode` TEXT NOT NULL, `language` TEXT NOT NULL, `name` TEXT NOT NULL)");
        // photoId is both the primary key and a foreign key to photos. Each photo therefore has at
        // most one status row, and deleting the photo deletes that row.
        _db.K("CREATE TABLE IF NOT EXISTS `photo_status` (`photoId` INTEGER NOT NULL, `helpdeskStatus` TEXT, `paymentStatus` TEXT, `printStatus` TEXT, `corrected` INTEGER, `shippingTime` TEXT, `shortPhotoCodeUrl` TEXT, `deliveredAt` TEXT, `retakeCount` INTEGER DEFAULT NULL, `retake` INTEGER, `deliveryMethod` TEXT DEFAULT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This table points at photo_status(photoId), not at photos, so a delete cascades in two
        // steps. For example, deleting photo 7 removes photo_status row 7, and that removal then
        // removes every rejected_reasons row whose rr_photoId is 7.
        _db.K("CREATE TABLE IF NOT EXISTS `rejected_reasons` (`rr_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rr_photoId` INTEGER NOT NULL, `rr_rejectedReason` TEXT NOT NULL DEFAULT '', `rr_reasonName` TEXT NOT NULL DEFAULT '', `rr_reason` TEXT NOT NULL DEFAULT '', `rr_solution` TEXT NOT NULL DEFAULT '', FOREIGN KEY(`rr_photoId`) REFERENCES `photo_status`(`photoId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.K("CREATE TABLE IF NOT EXISTS `us_state` (`us_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `us_stateCode` TEXT NOT NULL, `us_stateName` TEXT NOT NULL)");
        // SQLite requires a foreign key's parent column to be a primary key or to carry a unique
        // index. us_state_zipcode_prefix refers to us_stateCode, which is not the primary key, so
        // this index is what makes that reference valid. It also rejects a second state with the
        // same code.
        _db.K("CREATE UNIQUE INDEX IF NOT EXISTS `index_us_stateCode` ON `us_state` (`us_stateCode`)");
        // Many prefix rows may point at one state code. Deleting a us_state row removes all of its
        // prefixes.
        _db.K("CREATE TABLE IF NOT EXISTS `us_state_zipcode_prefix` (`usz_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `usz_zipcode_prefix` TEXT NOT NULL, `usz_stateCode` TEXT NOT NULL, FOREIGN KEY(`usz_stateCode`) REFERENCES `us_state`(`us_stateCode`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per photo, keyed and cascaded through photoId. Both path columns are nullable.
        _db.K("CREATE TABLE IF NOT EXISTS `photo_paths` (`photoId` INTEGER NOT NULL, `photoPathOnDevice` TEXT, `photoPrintoutPathOnDevice` TEXT, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Has no foreign key, and documentId is plain TEXT. Rows here are therefore not removed
        // when rows in photos or document_types are deleted.
        _db.K("CREATE TABLE IF NOT EXISTS `user_taken_photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `documentId` TEXT NOT NULL, `source` TEXT NOT NULL DEFAULT '', `orientation` TEXT NOT NULL DEFAULT '', `headEulerAngleX` REAL NOT NULL DEFAULT 0, `headEulerAngleY` REAL NOT NULL DEFAULT 0, `headEulerAngleZ` REAL NOT NULL DEFAULT 0)");
        // Several defaults are spelled false rather than 0, and their check entries in g carry the
        // text "false", so the two spellings must stay identical. nps_notification_sent is
        // nullable with no DEFAULT clause, whereas nps_rate declares DEFAULT NULL explicitly. The
        // check tells them apart as null versus "NULL".
        _db.K("CREATE TABLE IF NOT EXISTS `photo_notifications` (`photoId` INTEGER NOT NULL, `nps_notification_sent` INTEGER, `photo_received_reminder_sent` INTEGER NOT NULL DEFAULT false, `purchase_notification_count` INTEGER NOT NULL DEFAULT 0, `nps_notification_sent_to_server` INTEGER NOT NULL DEFAULT false, `nps_rate` INTEGER DEFAULT NULL, `after_upload_promo_sent` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The child column is named es_photoId instead of photoId. price is a nullable REAL here.
        _db.K("CREATE TABLE IF NOT EXISTS `extra_service` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `es_photoId` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `price` REAL, FOREIGN KEY(`es_photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // price is TEXT NOT NULL in this table, whereas extra_service stores price as a nullable
        // REAL. The two tables hold prices in different forms.
        _db.K("CREATE TABLE IF NOT EXISTS `delivery_method` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remoteId` INTEGER NOT NULL, `photoId` INTEGER NOT NULL, `name` TEXT NOT NULL, `price` TEXT NOT NULL, FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // At most one row per photo. Every measurement column is nullable with DEFAULT NULL, so a
        // row can exist with none of them filled in.
        _db.K("CREATE TABLE IF NOT EXISTS `photo_additional_data` (`photoId` INTEGER NOT NULL, `takenPhotoRoll` REAL DEFAULT NULL, `takenPhotoPitch` REAL DEFAULT NULL, `takenPhotoRollCorrect` INTEGER DEFAULT NULL, `takenPhotoPitchCorrect` INTEGER DEFAULT NULL, `takenPhotoWithinBounds` INTEGER DEFAULT NULL, PRIMARY KEY(`photoId`), FOREIGN KEY(`photoId`) REFERENCES `photos`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.K("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row always uses id 42 with INSERT OR REPLACE, so running a again overwrites it
        // instead of adding a second row. The hash literal is the same text as the first of the
        // two strings passed to the t_2 constructor below, so changing one without the other makes
        // them differ.
        _db.K("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8cf138eff5ff0b03f6618271ea1e08ae')");
      }

      // Drops all fifteen tables with IF EXISTS, so tables that were never created do not make the
      // drop fail. It then calls b on each callback in field h. The loop is skipped when that list
      // is null.
      @Override
      public void b(final g_2 _db) {
        _db.K("DROP TABLE IF EXISTS `photos`");
        _db.K("DROP TABLE IF EXISTS `photo_issue`");
        _db.K("DROP TABLE IF EXISTS `document_types`");
        _db.K("DROP TABLE IF EXISTS `temp_files`");
        _db.K("DROP TABLE IF EXISTS `countries`");
        _db.K("DROP TABLE IF EXISTS `photo_status`");
        _db.K("DROP TABLE IF EXISTS `rejected_reasons`");
        _db.K("DROP TABLE IF EXISTS `us_state`");
        _db.K("DROP TABLE IF EXISTS `us_state_zipcode_prefix`");
        _db.K("DROP TABLE IF EXISTS `photo_paths`");
        _db.K("DROP TABLE IF EXISTS `user_taken_photos`");
        _db.K("DROP TABLE IF EXISTS `photo_notifications`");
        _db.K("DROP TABLE IF EXISTS `extra_service`");
        _db.K("DROP TABLE IF EXISTS `delivery_method`");
        _db.K("DROP TABLE IF EXISTS `photo_additional_data`");
        // Field h is read once into a local, so the null test and the loop work on the same list
        // reference.
        final List<? extends i3.r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (i3.r_2.b_2 _callback : _callbacks) {
            _callback.b(_db);
          }
        }
      }

      // Runs no SQL of its own. It only calls a on each callback in field h, with the same null
      // check as b. Note the mapping: b forwards to b, c forwards to a, and d forwards to c.
      @Override
      public void c(final g_2 _db) {
        final List<? extends i3.r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (i3.r_2.b_2 _callback : _callbacks) {
            _callback.a(_db);
          }
        }
      }

      @Override
      public void d(final g_2 _db) {
        AppDatabase_Impl.this.a = _db;
        _db.K("PRAGMA foreign_keys = ON");
        AppDatabase_Impl.this.x(_db);
        final List<? extends i3.r_2.b_2> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (i3.r_2.b_2 _callback : _callbacks) {
            _callback.c(_db);
          }
        }
      }

      // The body is empty, so nothing runs at this step of the callback.
      @Override
      public void e(final g_2 _db) {
      }

      // Does nothing except pass the same connection to k3.b_2.b.
      @Override
      public void f(final g_2 _db) {
        k3.b_2.b(_db);
      }

      // Compares each table on disk with the expected schema
      @Override
      public t_2.c_2 g(final g_2 _db) {
        // The fifteen checks run in a fixed order and stop at the first table that differs, so a
        // false result names only one table even when several are wrong. In each column entry, the
        // boolean is true exactly for NOT NULL columns, and the first int is 1 only on the
        // primary-key column. The string is the text of the DEFAULT clause, or null when the
        // column has none.
        final HashMap<String, f_2.a_2> _columnsPhotos = new HashMap<String, f_2.a_2>(37);
        // The capacity of 37 above matches the 37 puts that follow. HashMap rounds it up to 64
        // buckets with a resize threshold of 48, so every entry fits without a resize.
        _columnsPhotos.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPhotos.put("originalFilePath", new f_2.a_2("originalFilePath", "TEXT", true, 0, null, 1));
        _columnsPhotos.put("previewImageFilePath", new f_2.a_2("previewImageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("processedImageFilePath", new f_2.a_2("processedImageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("freeImageFilePath", new f_2.a_2("freeImageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("freePrintoutImageFilePath", new f_2.a_2("freePrintoutImageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("processedIPrintmageFilePath", new f_2.a_2("processedIPrintmageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("processedSinglePrintImageFilePath", new f_2.a_2("processedSinglePrintImageFilePath", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("documentTypeId", new f_2.a_2("documentTypeId", "TEXT", true, 0, null, 1));
        _columnsPhotos.put("documentTypeName", new f_2.a_2("documentTypeName", "TEXT", true, 0, null, 1));
        _columnsPhotos.put("price", new f_2.a_2("price", "REAL", true, 0, null, 1));
        _columnsPhotos.put("priceWithDelivery", new f_2.a_2("priceWithDelivery", "REAL", false, 0, null, 1));
        // Unlike priceWithDelivery on the line above, this column's CREATE text says DEFAULT NULL,
        // so its entry carries the string "NULL" instead of null. Changing only one side of that
        // pairing makes the photos check fail.
        _columnsPhotos.put("priceWithDelivery2", new f_2.a_2("priceWithDelivery2", "REAL", false, 0, "NULL", 1));
        _columnsPhotos.put("priceWithDelivery3", new f_2.a_2("priceWithDelivery3", "REAL", false, 0, "NULL", 1));
        _columnsPhotos.put("currency", new f_2.a_2("currency", "TEXT", true, 0, null, 1));
        _columnsPhotos.put("photoKey", new f_2.a_2("photoKey", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("shortPhotoKey", new f_2.a_2("shortPhotoKey", "TEXT", false, 0, null, 1));
        _columnsPhotos.put("fromCamera", new f_2.a_2("fromCamera", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("canBeFixed", new f_2.a_2("canBeFixed", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("originalValid", new f_2.a_2("originalValid", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("bought", new f_2.a_2("bought", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("downloadedFree", new f_2.a_2("downloadedFree", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("canBePrinted", new f_2.a_2("canBePrinted", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("seed", new f_2.a_2("seed", "TEXT", true, 0, null, 1));
        _columnsPhotos.put("highQualityFreePhotos", new f_2.a_2("highQualityFreePhotos", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("highQualityPremiumPhotos", new f_2.a_2("highQualityPremiumPhotos", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("hidePhoto", new f_2.a_2("hidePhoto", "INTEGER", true, 0, null, 1));
        _columnsPhotos.put("sharedPhoto", new f_2.a_2("sharedPhoto", "INTEGER", true, 0, null, 1));
        // takenPhotoDate is NOT NULL with DEFAULT -1. So the entry has true, 0 because it is not
        // the key, and "-1" copied from the CREATE statement.
        _columnsPhotos.put("takenPhotoDate", new f_2.a_2("takenPhotoDate", "INTEGER", true, 0, "-1", 1));
        _columnsPhotos.put("hidePhotoStatus", new f_2.a_2("hidePhotoStatus", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("printoutOnly", new f_2.a_2("printoutOnly", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("canBeForced", new f_2.a_2("canBeForced", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("acceptedInvalidPhoto", new f_2.a_2("acceptedInvalidPhoto", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("rulersImage", new f_2.a_2("rulersImage", "TEXT", false, 0, "NULL", 1));
        _columnsPhotos.put("singlePrintout", new f_2.a_2("singlePrintout", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("tryLocalPayment", new f_2.a_2("tryLocalPayment", "INTEGER", true, 0, "0", 1));
        _columnsPhotos.put("purchasedDate", new f_2.a_2("purchasedDate", "INTEGER", false, 0, "NULL", 1));
        // photos declares no foreign keys or indices, so both sets stay empty at capacity 0.
        final HashSet<f_2.c_2> _foreignKeysPhotos = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesPhotos = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotos = new f_2("photos", _columnsPhotos, _foreignKeysPhotos, _indicesPhotos);
        // Reads the description of photos as it currently exists in the open file, to compare with
        // the expected one built above.
        final f_2 _existingPhotos = f_2.a(_db, "photos");
        if (!_infoPhotos.equals(_existingPhotos)) {
          // The failure message puts the table name, the entity class name, the expected
          // description and the found description in that order. This lets a mismatch be diagnosed
          // without opening the file.
          return new t_2.c_2(false, "photos(online.dravanor.visa.id.data.db.entities.PhotoEntity).\n"
                  + " Expected:\n" + _infoPhotos + "\n"
                  + " Found:\n" + _existingPhotos);
        }
        final HashMap<String, f_2.a_2> _columnsPhotoIssue = new HashMap<String, f_2.a_2>(8);
        _columnsPhotoIssue.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsPhotoIssue.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 0, null, 1));
        _columnsPhotoIssue.put("test", new f_2.a_2("test", "TEXT", false, 0, null, 1));
        _columnsPhotoIssue.put("label", new f_2.a_2("label", "TEXT", false, 0, "''", 1));
        _columnsPhotoIssue.put("icon", new f_2.a_2("icon", "TEXT", false, 0, "''", 1));
        _columnsPhotoIssue.put("originalValid", new f_2.a_2("originalValid", "INTEGER", true, 0, null, 1));
        _columnsPhotoIssue.put("isMandatory", new f_2.a_2("isMandatory", "INTEGER", true, 0, null, 1));
        _columnsPhotoIssue.put("canBeFixed", new f_2.a_2("canBeFixed", "INTEGER", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysPhotoIssue = new HashSet<f_2.c_2>(1);
        // The strings CASCADE and NO ACTION appear here in the reverse of the order of ON UPDATE
        // NO ACTION ON DELETE CASCADE in the CREATE text. When changing an action, match the two
        // by value, not by position.
        _foreignKeysPhotoIssue.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesPhotoIssue = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotoIssue = new f_2("photo_issue", _columnsPhotoIssue, _foreignKeysPhotoIssue, _indicesPhotoIssue);
        final f_2 _existingPhotoIssue = f_2.a(_db, "photo_issue");
        if (!_infoPhotoIssue.equals(_existingPhotoIssue)) {
          return new t_2.c_2(false, "photo_issue(online.dravanor.visa.id.data.db.entities.PhotoIssuesEntity).\n"
                  + " Expected:\n" + _infoPhotoIssue + "\n"
                  + " Found:\n" + _existingPhotoIssue);
        }
        final HashMap<String, f_2.a_2> _columnsDocumentTypes = new HashMap<String, f_2.a_2>(23);
        // documentId is the only entry in this map with key flag 1, which mirrors PRIMARY
        // KEY(documentId) in the CREATE statement.
        _columnsDocumentTypes.put("documentId", new f_2.a_2("documentId", "TEXT", true, 1, null, 1));
        _columnsDocumentTypes.put("countryCode", new f_2.a_2("countryCode", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentName", new f_2.a_2("documentName", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentAlternativeName", new f_2.a_2("documentAlternativeName", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentType", new f_2.a_2("documentType", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentTypeTranslation", new f_2.a_2("documentTypeTranslation", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentURL", new f_2.a_2("documentURL", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentDimensions", new f_2.a_2("documentDimensions", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentBackground", new f_2.a_2("documentBackground", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("printoutDimensions", new f_2.a_2("printoutDimensions", "TEXT", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("printoutBackground", new f_2.a_2("printoutBackground", "TEXT", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("documentLanguage", new f_2.a_2("documentLanguage", "TEXT", true, 0, null, 1));
        _columnsDocumentTypes.put("documentPriority", new f_2.a_2("documentPriority", "INTEGER", false, 0, null, 1));
        _columnsDocumentTypes.put("visibleToUser", new f_2.a_2("visibleToUser", "INTEGER", true, 0, null, 1));
        // The default text keeps its SQL quotes: '1' in the CREATE statement appears here as
        // "'1'". The numeric default 4 on the next line has no quotes.
        _columnsDocumentTypes.put("appName", new f_2.a_2("appName", "TEXT", true, 0, "'1'", 1));
        _columnsDocumentTypes.put("numberOfPhotosOnPrintout", new f_2.a_2("numberOfPhotosOnPrintout", "INTEGER", true, 0, "4", 1));
        _columnsDocumentTypes.put("document_price", new f_2.a_2("document_price", "REAL", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("document_priceWithDelivery", new f_2.a_2("document_priceWithDelivery", "REAL", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("document_priceWithDelivery2", new f_2.a_2("document_priceWithDelivery2", "REAL", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("document_priceWithDelivery3", new f_2.a_2("document_priceWithDelivery3", "REAL", false, 0, "NULL", 1));
        // document_currency is NOT NULL and defaults to an empty string literal, so the entry
        // pairs true with "''".
        _columnsDocumentTypes.put("document_currency", new f_2.a_2("document_currency", "TEXT", true, 0, "''", 1));
        _columnsDocumentTypes.put("alternativeDocumentId", new f_2.a_2("alternativeDocumentId", "TEXT", false, 0, "NULL", 1));
        _columnsDocumentTypes.put("alternativeDocumentName", new f_2.a_2("alternativeDocumentName", "TEXT", false, 0, "NULL", 1));
        final HashSet<f_2.c_2> _foreignKeysDocumentTypes = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesDocumentTypes = new HashSet<f_2.e_2>(0);
        final f_2 _infoDocumentTypes = new f_2("document_types", _columnsDocumentTypes, _foreignKeysDocumentTypes, _indicesDocumentTypes);
        final f_2 _existingDocumentTypes = f_2.a(_db, "document_types");
        if (!_infoDocumentTypes.equals(_existingDocumentTypes)) {
          return new t_2.c_2(false, "document_types(online.dravanor.visa.id.data.db.entities.DocumentTypeEntity).\n"
                  + " Expected:\n" + _infoDocumentTypes + "\n"
                  + " Found:\n" + _existingDocumentTypes);
        }
        final HashMap<String, f_2.a_2> _columnsTempFiles = new HashMap<String, f_2.a_2>(2);
        _columnsTempFiles.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        // temp_files has just these two columns and nothing referencing it, so its check only
        // compares these entries.
        _columnsTempFiles.put("tempFilePath", new f_2.a_2("tempFilePath", "TEXT", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysTempFiles = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesTempFiles = new HashSet<f_2.e_2>(0);
        final f_2 _infoTempFiles = new f_2("temp_files", _columnsTempFiles, _foreignKeysTempFiles, _indicesTempFiles);
        final f_2 _existingTempFiles = f_2.a(_db, "temp_files");
        if (!_infoTempFiles.equals(_existingTempFiles)) {
          return new t_2.c_2(false, "temp_files(online.dravanor.visa.id.data.db.entities.TempFileEntity).\n"
                  + " Expected:\n" + _infoTempFiles + "\n"
                  + " Found:\n" + _existingTempFiles);
        }
        final HashMap<String, f_2.a_2> _columnsCountries = new HashMap<String, f_2.a_2>(4);
        // The key column of countries is countryId rather than id, and its entry carries key flag
        // 1.
        _columnsCountries.put("countryId", new f_2.a_2("countryId", "INTEGER", true, 1, null, 1));
        _columnsCountries.put("countryCode", new f_2.a_2("countryCode", "TEXT", true, 0, null, 1));
        _columnsCountries.put("language", new f_2.a_2("language", "TEXT", true, 0, null, 1));
        _columnsCountries.put("name", new f_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysCountries = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesCountries = new HashSet<f_2.e_2>(0);
        final f_2 _infoCountries = new f_2("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final f_2 _existingCountries = f_2.a(_db, "countries");
        if (!_infoCountries.equals(_existingCountries)) {
          return new t_2.c_2(false, "countries(online.dravanor.visa.id.data.db.entities.CountryEntity).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        final HashMap<String, f_2.a_2> _columnsPhotoStatus = new HashMap<String, f_2.a_2>(11);
        // photoId carries key flag 1 here and is also the child column of the foreign key added
        // below, matching the CREATE text.
        _columnsPhotoStatus.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 1, null, 1));
        _columnsPhotoStatus.put("helpdeskStatus", new f_2.a_2("helpdeskStatus", "TEXT", false, 0, null, 1));
        _columnsPhotoStatus.put("paymentStatus", new f_2.a_2("paymentStatus", "TEXT", false, 0, null, 1));
        _columnsPhotoStatus.put("printStatus", new f_2.a_2("printStatus", "TEXT", false, 0, null, 1));
        _columnsPhotoStatus.put("corrected", new f_2.a_2("corrected", "INTEGER", false, 0, null, 1));
        _columnsPhotoStatus.put("shippingTime", new f_2.a_2("shippingTime", "TEXT", false, 0, null, 1));
        _columnsPhotoStatus.put("shortPhotoCodeUrl", new f_2.a_2("shortPhotoCodeUrl", "TEXT", false, 0, null, 1));
        _columnsPhotoStatus.put("deliveredAt", new f_2.a_2("deliveredAt", "TEXT", false, 0, null, 1));
        // retakeCount declares DEFAULT NULL and so carries "NULL". retake on the next line has no
        // DEFAULT clause and carries null.
        _columnsPhotoStatus.put("retakeCount", new f_2.a_2("retakeCount", "INTEGER", false, 0, "NULL", 1));
        _columnsPhotoStatus.put("retake", new f_2.a_2("retake", "INTEGER", false, 0, null, 1));
        _columnsPhotoStatus.put("deliveryMethod", new f_2.a_2("deliveryMethod", "TEXT", false, 0, "NULL", 1));
        final HashSet<f_2.c_2> _foreignKeysPhotoStatus = new HashSet<f_2.c_2>(1);
        _foreignKeysPhotoStatus.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesPhotoStatus = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotoStatus = new f_2("photo_status", _columnsPhotoStatus, _foreignKeysPhotoStatus, _indicesPhotoStatus);
        final f_2 _existingPhotoStatus = f_2.a(_db, "photo_status");
        if (!_infoPhotoStatus.equals(_existingPhotoStatus)) {
          return new t_2.c_2(false, "photo_status(online.dravanor.visa.id.data.db.entities.PhotoStatusEntity).\n"
                  + " Expected:\n" + _infoPhotoStatus + "\n"
                  + " Found:\n" + _existingPhotoStatus);
        }
        final HashMap<String, f_2.a_2> _columnsRejectedReasons = new HashMap<String, f_2.a_2>(6);
        _columnsRejectedReasons.put("rr_id", new f_2.a_2("rr_id", "INTEGER", true, 1, null, 1));
        _columnsRejectedReasons.put("rr_photoId", new f_2.a_2("rr_photoId", "INTEGER", true, 0, null, 1));
        _columnsRejectedReasons.put("rr_rejectedReason", new f_2.a_2("rr_rejectedReason", "TEXT", true, 0, "''", 1));
        _columnsRejectedReasons.put("rr_reasonName", new f_2.a_2("rr_reasonName", "TEXT", true, 0, "''", 1));
        _columnsRejectedReasons.put("rr_reason", new f_2.a_2("rr_reason", "TEXT", true, 0, "''", 1));
        _columnsRejectedReasons.put("rr_solution", new f_2.a_2("rr_solution", "TEXT", true, 0, "''", 1));
        final HashSet<f_2.c_2> _foreignKeysRejectedReasons = new HashSet<f_2.c_2>(1);
        // The only expected foreign key whose parent is photo_status. Its parent column is photoId
        // and its child column is rr_photoId, as in the REFERENCES clause.
        _foreignKeysRejectedReasons.add(new f_2.c_2("photo_status", "CASCADE", "NO ACTION", Arrays.asList("rr_photoId"), Arrays.asList("photoId")));
        final HashSet<f_2.e_2> _indicesRejectedReasons = new HashSet<f_2.e_2>(0);
        final f_2 _infoRejectedReasons = new f_2("rejected_reasons", _columnsRejectedReasons, _foreignKeysRejectedReasons, _indicesRejectedReasons);
        final f_2 _existingRejectedReasons = f_2.a(_db, "rejected_reasons");
        if (!_infoRejectedReasons.equals(_existingRejectedReasons)) {
          return new t_2.c_2(false, "rejected_reasons(online.dravanor.visa.id.data.db.entities.RejectedReasonEntity).\n"
                  + " Expected:\n" + _infoRejectedReasons + "\n"
                  + " Found:\n" + _existingRejectedReasons);
        }
        final HashMap<String, f_2.a_2> _columnsUsState = new HashMap<String, f_2.a_2>(3);
        _columnsUsState.put("us_id", new f_2.a_2("us_id", "INTEGER", true, 1, null, 1));
        _columnsUsState.put("us_stateCode", new f_2.a_2("us_stateCode", "TEXT", true, 0, null, 1));
        _columnsUsState.put("us_stateName", new f_2.a_2("us_stateName", "TEXT", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysUsState = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesUsState = new HashSet<f_2.e_2>(1);
        // The expected index lists the name index_us_stateCode, true, the column us_stateCode and
        // ASC. The CREATE UNIQUE INDEX statement gives no order, and SQLite's default order is
        // ascending. Renaming the index in that statement without changing this entry makes the
        // us_state check fail.
        _indicesUsState.add(new f_2.e_2("index_us_stateCode", true, Arrays.asList("us_stateCode"), Arrays.asList("ASC")));
        final f_2 _infoUsState = new f_2("us_state", _columnsUsState, _foreignKeysUsState, _indicesUsState);
        final f_2 _existingUsState = f_2.a(_db, "us_state");
        if (!_infoUsState.equals(_existingUsState)) {
          return new t_2.c_2(false, "us_state(online.dravanor.visa.id.data.db.entities.UsStateEntity).\n"
                  + " Expected:\n" + _infoUsState + "\n"
                  + " Found:\n" + _existingUsState);
        }
        final HashMap<String, f_2.a_2> _columnsUsStateZipcodePrefix = new HashMap<String, f_2.a_2>(3);
        _columnsUsStateZipcodePrefix.put("usz_id", new f_2.a_2("usz_id", "INTEGER", true, 1, null, 1));
        _columnsUsStateZipcodePrefix.put("usz_zipcode_prefix", new f_2.a_2("usz_zipcode_prefix", "TEXT", true, 0, null, 1));
        _columnsUsStateZipcodePrefix.put("usz_stateCode", new f_2.a_2("usz_stateCode", "TEXT", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysUsStateZipcodePrefix = new HashSet<f_2.c_2>(1);
        // Parent us_state, joined through usz_stateCode to us_stateCode, which is the uniquely
        // indexed column checked just above.
        _foreignKeysUsStateZipcodePrefix.add(new f_2.c_2("us_state", "CASCADE", "NO ACTION", Arrays.asList("usz_stateCode"), Arrays.asList("us_stateCode")));
        final HashSet<f_2.e_2> _indicesUsStateZipcodePrefix = new HashSet<f_2.e_2>(0);
        final f_2 _infoUsStateZipcodePrefix = new f_2("us_state_zipcode_prefix", _columnsUsStateZipcodePrefix, _foreignKeysUsStateZipcodePrefix, _indicesUsStateZipcodePrefix);
        final f_2 _existingUsStateZipcodePrefix = f_2.a(_db, "us_state_zipcode_prefix");
        if (!_infoUsStateZipcodePrefix.equals(_existingUsStateZipcodePrefix)) {
          return new t_2.c_2(false, "us_state_zipcode_prefix(online.dravanor.visa.id.data.db.entities.UsStateZipCodePrefixesEntity).\n"
                  + " Expected:\n" + _infoUsStateZipcodePrefix + "\n"
                  + " Found:\n" + _existingUsStateZipcodePrefix);
        }
        final HashMap<String, f_2.a_2> _columnsPhotoPaths = new HashMap<String, f_2.a_2>(3);
        _columnsPhotoPaths.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 1, null, 1));
        _columnsPhotoPaths.put("photoPathOnDevice", new f_2.a_2("photoPathOnDevice", "TEXT", false, 0, null, 1));
        _columnsPhotoPaths.put("photoPrintoutPathOnDevice", new f_2.a_2("photoPrintoutPathOnDevice", "TEXT", false, 0, null, 1));
        // photo_paths cascades from photos through photoId, just like photo_status, and it also
        // uses photoId as its key.
        final HashSet<f_2.c_2> _foreignKeysPhotoPaths = new HashSet<f_2.c_2>(1);
        _foreignKeysPhotoPaths.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesPhotoPaths = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotoPaths = new f_2("photo_paths", _columnsPhotoPaths, _foreignKeysPhotoPaths, _indicesPhotoPaths);
        final f_2 _existingPhotoPaths = f_2.a(_db, "photo_paths");
        if (!_infoPhotoPaths.equals(_existingPhotoPaths)) {
          return new t_2.c_2(false, "photo_paths(online.dravanor.visa.id.data.db.entities.PhotoPathsEntity).\n"
                  + " Expected:\n" + _infoPhotoPaths + "\n"
                  + " Found:\n" + _existingPhotoPaths);
        }
        final HashMap<String, f_2.a_2> _columnsUserTakenPhotos = new HashMap<String, f_2.a_2>(8);
        _columnsUserTakenPhotos.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsUserTakenPhotos.put("path", new f_2.a_2("path", "TEXT", true, 0, null, 1));
        _columnsUserTakenPhotos.put("documentId", new f_2.a_2("documentId", "TEXT", true, 0, null, 1));
        _columnsUserTakenPhotos.put("source", new f_2.a_2("source", "TEXT", true, 0, "''", 1));
        _columnsUserTakenPhotos.put("orientation", new f_2.a_2("orientation", "TEXT", true, 0, "''", 1));
        // The REAL columns default to 0 in the CREATE text, so each angle entry pairs true with
        // "0".
        _columnsUserTakenPhotos.put("headEulerAngleX", new f_2.a_2("headEulerAngleX", "REAL", true, 0, "0", 1));
        _columnsUserTakenPhotos.put("headEulerAngleY", new f_2.a_2("headEulerAngleY", "REAL", true, 0, "0", 1));
        _columnsUserTakenPhotos.put("headEulerAngleZ", new f_2.a_2("headEulerAngleZ", "REAL", true, 0, "0", 1));
        final HashSet<f_2.c_2> _foreignKeysUserTakenPhotos = new HashSet<f_2.c_2>(0);
        final HashSet<f_2.e_2> _indicesUserTakenPhotos = new HashSet<f_2.e_2>(0);
        final f_2 _infoUserTakenPhotos = new f_2("user_taken_photos", _columnsUserTakenPhotos, _foreignKeysUserTakenPhotos, _indicesUserTakenPhotos);
        final f_2 _existingUserTakenPhotos = f_2.a(_db, "user_taken_photos");
        if (!_infoUserTakenPhotos.equals(_existingUserTakenPhotos)) {
          return new t_2.c_2(false, "user_taken_photos(online.dravanor.visa.id.data.db.entities.UserTakenPhotosEntity).\n"
                  + " Expected:\n" + _infoUserTakenPhotos + "\n"
                  + " Found:\n" + _existingUserTakenPhotos);
        }
        final HashMap<String, f_2.a_2> _columnsPhotoNotifications = new HashMap<String, f_2.a_2>(7);
        _columnsPhotoNotifications.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 1, null, 1));
        _columnsPhotoNotifications.put("nps_notification_sent", new f_2.a_2("nps_notification_sent", "INTEGER", false, 0, null, 1));
        // The default text "false" must match the spelling in the CREATE statement exactly.
        // Writing "0" here instead would report photo_notifications as mismatched.
        _columnsPhotoNotifications.put("photo_received_reminder_sent", new f_2.a_2("photo_received_reminder_sent", "INTEGER", true, 0, "false", 1));
        _columnsPhotoNotifications.put("purchase_notification_count", new f_2.a_2("purchase_notification_count", "INTEGER", true, 0, "0", 1));
        _columnsPhotoNotifications.put("nps_notification_sent_to_server", new f_2.a_2("nps_notification_sent_to_server", "INTEGER", true, 0, "false", 1));
        // nps_rate has DEFAULT NULL and so carries "NULL". nps_notification_sent, two entries
        // above, has no default and carries null.
        _columnsPhotoNotifications.put("nps_rate", new f_2.a_2("nps_rate", "INTEGER", false, 0, "NULL", 1));
        _columnsPhotoNotifications.put("after_upload_promo_sent", new f_2.a_2("after_upload_promo_sent", "INTEGER", true, 0, "false", 1));
        final HashSet<f_2.c_2> _foreignKeysPhotoNotifications = new HashSet<f_2.c_2>(1);
        _foreignKeysPhotoNotifications.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesPhotoNotifications = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotoNotifications = new f_2("photo_notifications", _columnsPhotoNotifications, _foreignKeysPhotoNotifications, _indicesPhotoNotifications);
        final f_2 _existingPhotoNotifications = f_2.a(_db, "photo_notifications");
        if (!_infoPhotoNotifications.equals(_existingPhotoNotifications)) {
          return new t_2.c_2(false, "photo_notifications(online.dravanor.visa.id.data.db.entities.PhotoNotificationNotificationEntity).\n"
                  + " Expected:\n" + _infoPhotoNotifications + "\n"
                  + " Found:\n" + _existingPhotoNotifications);
        }
        final HashMap<String, f_2.a_2> _columnsExtraService = new HashMap<String, f_2.a_2>(6);
        _columnsExtraService.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsExtraService.put("remoteId", new f_2.a_2("remoteId", "INTEGER", true, 0, null, 1));
        _columnsExtraService.put("es_photoId", new f_2.a_2("es_photoId", "INTEGER", true, 0, null, 1));
        _columnsExtraService.put("name", new f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsExtraService.put("type", new f_2.a_2("type", "TEXT", true, 0, null, 1));
        // price has no NOT NULL and no DEFAULT, so the entry is false with null default text.
        _columnsExtraService.put("price", new f_2.a_2("price", "REAL", false, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysExtraService = new HashSet<f_2.c_2>(1);
        _foreignKeysExtraService.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("es_photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesExtraService = new HashSet<f_2.e_2>(0);
        final f_2 _infoExtraService = new f_2("extra_service", _columnsExtraService, _foreignKeysExtraService, _indicesExtraService);
        final f_2 _existingExtraService = f_2.a(_db, "extra_service");
        if (!_infoExtraService.equals(_existingExtraService)) {
          return new t_2.c_2(false, "extra_service(online.dravanor.visa.id.data.db.entities.ExtraServiceEntity).\n"
                  + " Expected:\n" + _infoExtraService + "\n"
                  + " Found:\n" + _existingExtraService);
        }
        final HashMap<String, f_2.a_2> _columnsDeliveryMethod = new HashMap<String, f_2.a_2>(5);
        _columnsDeliveryMethod.put("id", new f_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDeliveryMethod.put("remoteId", new f_2.a_2("remoteId", "INTEGER", true, 0, null, 1));
        _columnsDeliveryMethod.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 0, null, 1));
        _columnsDeliveryMethod.put("name", new f_2.a_2("name", "TEXT", true, 0, null, 1));
        // Here price is TEXT and NOT NULL, unlike the REAL price in extra_service.
        _columnsDeliveryMethod.put("price", new f_2.a_2("price", "TEXT", true, 0, null, 1));
        final HashSet<f_2.c_2> _foreignKeysDeliveryMethod = new HashSet<f_2.c_2>(1);
        _foreignKeysDeliveryMethod.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesDeliveryMethod = new HashSet<f_2.e_2>(0);
        final f_2 _infoDeliveryMethod = new f_2("delivery_method", _columnsDeliveryMethod, _foreignKeysDeliveryMethod, _indicesDeliveryMethod);
        final f_2 _existingDeliveryMethod = f_2.a(_db, "delivery_method");
        if (!_infoDeliveryMethod.equals(_existingDeliveryMethod)) {
          return new t_2.c_2(false, "delivery_method(online.dravanor.visa.id.data.db.entities.DeliveryMethodEntity).\n"
                  + " Expected:\n" + _infoDeliveryMethod + "\n"
                  + " Found:\n" + _existingDeliveryMethod);
        }
        final HashMap<String, f_2.a_2> _columnsPhotoAdditionalData = new HashMap<String, f_2.a_2>(6);
        _columnsPhotoAdditionalData.put("photoId", new f_2.a_2("photoId", "INTEGER", true, 1, null, 1));
        // All five measurement columns use the same pattern: nullable, not part of the key, and
        // "NULL" as the default text.
        _columnsPhotoAdditionalData.put("takenPhotoRoll", new f_2.a_2("takenPhotoRoll", "REAL", false, 0, "NULL", 1));
        _columnsPhotoAdditionalData.put("takenPhotoPitch", new f_2.a_2("takenPhotoPitch", "REAL", false, 0, "NULL", 1));
        _columnsPhotoAdditionalData.put("takenPhotoRollCorrect", new f_2.a_2("takenPhotoRollCorrect", "INTEGER", false, 0, "NULL", 1));
        _columnsPhotoAdditionalData.put("takenPhotoPitchCorrect", new f_2.a_2("takenPhotoPitchCorrect", "INTEGER", false, 0, "NULL", 1));
        _columnsPhotoAdditionalData.put("takenPhotoWithinBounds", new f_2.a_2("takenPhotoWithinBounds", "INTEGER", false, 0, "NULL", 1));
        final HashSet<f_2.c_2> _foreignKeysPhotoAdditionalData = new HashSet<f_2.c_2>(1);
        _foreignKeysPhotoAdditionalData.add(new f_2.c_2("photos", "CASCADE", "NO ACTION", Arrays.asList("photoId"), Arrays.asList("id")));
        final HashSet<f_2.e_2> _indicesPhotoAdditionalData = new HashSet<f_2.e_2>(0);
        final f_2 _infoPhotoAdditionalData = new f_2("photo_additional_data", _columnsPhotoAdditionalData, _foreignKeysPhotoAdditionalData, _indicesPhotoAdditionalData);
        final f_2 _existingPhotoAdditionalData = f_2.a(_db, "photo_additional_data");
        if (!_infoPhotoAdditionalData.equals(_existingPhotoAdditionalData)) {
          return new t_2.c_2(false, "photo_additional_data(online.dravanor.visa.id.data.db.entities.PhotoAdditionalDataEntity).\n"
                  + " Expected:\n" + _infoPhotoAdditionalData + "\n"
                  + " Found:\n" + _existingPhotoAdditionalData);
        }
        // Reached only when every one of the fifteen comparisons matched.
        return new t_2.c_2(true, null);
      }
    }, "8cf138eff5ff0b03f6618271ea1e08ae", "f78d53881ed55329cc1e7ed45c34300a");
    // The builder receives config.a, then config.b, then the open callback, and b() finishes it.
    // config.c then turns it into the helper that this method returns.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
        .d(config.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  /**
   * Never reads the map it is given. It returns a fresh list of twenty-eight AutoMigration objects
   * in numeric order, 1 through 28, and creates new instances on every call. Inserting a new one
   * anywhere but the end shifts the position of every later entry.
   */
  @Override
  public List j(Map autoMigrationSpecsMap) {
    final List _autoMigrations = new ArrayList<>();
    _autoMigrations.add(new AutoMigration1());
    _autoMigrations.add(new AutoMigration2());
    _autoMigrations.add(new AutoMigration3());
    _autoMigrations.add(new AutoMigration4());
    _autoMigrations.add(new AutoMigration5());
    _autoMigrations.add(new AutoMigration6());
    _autoMigrations.add(new AutoMigration7());
    _autoMigrations.add(new AutoMigration8());
    _autoMigrations.add(new AutoMigration9());
    _autoMigrations.add(new AutoMigration10());
    _autoMigrations.add(new AutoMigration11());
    _autoMigrations.add(new AutoMigration12());
    _autoMigrations.add(new AutoMigration13());
    _autoMigrations.add(new AutoMigration14());
    _autoMigrations.add(new AutoMigration15());
    _autoMigrations.add(new AutoMigration16());
    _autoMigrations.add(new AutoMigration17());
    _autoMigrations.add(new AutoMigration18());
    _autoMigrations.add(new AutoMigration19());
    _autoMigrations.add(new AutoMigration20());
    _autoMigrations.add(new AutoMigration21());
    _autoMigrations.add(new AutoMigration22());
    _autoMigrations.add(new AutoMigration23());
    _autoMigrations.add(new AutoMigration24());
    _autoMigrations.add(new AutoMigration25());
    _autoMigrations.add(new AutoMigration26());
    _autoMigrations.add(new AutoMigration27());
    _autoMigrations.add(new AutoMigration28());
    return _autoMigrations;
  }

  /**
   * Returns a new, empty set each time. Nothing is ever added to it in this class.
   */
  @Override
  public Set p() {
    return new HashSet<>();
  }

  /**
   * Builds a new map on each call with thirteen entries, one per DAO getter in this class. Each
   * entry maps the DAO interface to whatever its _Impl class returns from getRequiredConverters.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> q() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CountryDao.class, CountryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoIssueDao.class, PhotoIssueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DocumentTypeDao.class, DocumentTypeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RejectedReasonDao.class, RejectedReasonDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoStatusDao.class, PhotoStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UsStateDao.class, UsStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoPathsDao.class, PhotoPathsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TempFileDao.class, TempFileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ExtraServiceDao.class, ExtraServiceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeliveryMethodDao.class, DeliveryMethodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoAdditionalDataDao.class, PhotoAdditionalDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhotoDao.class, PhotoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserPhotosDao.class, UserPhotosDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked lazy creation. Once the DAO exists, the unlocked read returns it at once.
   * Otherwise the thread locks this database, tests again so that two threads racing past the
   * first test still build only one CountryDao_Impl, and returns the stored object.
   */
  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        // Second test inside the lock. Without it, a thread that waited for the lock would
        // overwrite the DAO that another thread had just stored.
        if(_countryDao == null) {
          // The DAO is given this database object, so every DAO built here refers back to the same
          // instance.
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  /**
   * Same pattern as countryDao, locking on the same object. Creating one DAO therefore briefly
   * blocks the creation of any other DAO.
   */
  @Override
  public PhotoIssueDao photoIssueDao() {
    if (_photoIssueDao != null) {
      return _photoIssueDao;
    } else {
      synchronized(this) {
        if(_photoIssueDao == null) {
          _photoIssueDao = new PhotoIssueDao_Impl(this);
        }
        return _photoIssueDao;
      }
    }
  }

  /**
   * After the first successful call, this getter never takes the lock again, because the field is
   * no longer null.
   */
  @Override
  public DocumentTypeDao documentTypeDao() {
    if (_documentTypeDao != null) {
      return _documentTypeDao;
    } else {
      synchronized(this) {
        if(_documentTypeDao == null) {
          _documentTypeDao = new DocumentTypeDao_Impl(this);
        }
        return _documentTypeDao;
      }
    }
  }

  /**
   * Lazily builds RejectedReasonDao_Impl under the shared lock and returns the single stored
   * instance after that.
   */
  @Override
  public RejectedReasonDao rejectedReasonDao() {
    if (_rejectedReasonDao != null) {
      return _rejectedReasonDao;
    } else {
      synchronized(this) {
        if(_rejectedReasonDao == null) {
          _rejectedReasonDao = new RejectedReasonDao_Impl(this);
        }
        return _rejectedReasonDao;
      }
    }
  }

  /**
   * Returns the one PhotoStatusDao_Impl for this database. The recheck inside the lock prevents a
   * second instance from being built.
   */
  @Override
  public PhotoStatusDao photoStatusDao() {
    if (_photoStatusDao != null) {
      return _photoStatusDao;
    } else {
      synchronized(this) {
        if(_photoStatusDao == null) {
          _photoStatusDao = new PhotoStatusDao_Impl(this);
        }
        return _photoStatusDao;
      }
    }
  }

  /**
   * Same lazy pattern for UsStateDao_Impl. Concurrent first calls all receive the object that the
   * first thread to hold the lock created.
   */
  @Override
  public UsStateDao usStateDao() {
    if (_usStateDao != null) {
      return _usStateDao;
    } else {
      synchronized(this) {
        if(_usStateDao == null) {
          _usStateDao = new UsStateDao_Impl(this);
        }
        return _usStateDao;
      }
    }
  }

  /**
   * Builds PhotoPathsDao_Impl on first use. Its field is written only inside this synchronized
   * block.
   */
  @Override
  public PhotoPathsDao photoPathsDao() {
    if (_photoPathsDao != null) {
      return _photoPathsDao;
    } else {
      synchronized(this) {
        if(_photoPathsDao == null) {
          _photoPathsDao = new PhotoPathsDao_Impl(this);
        }
        return _photoPathsDao;
      }
    }
  }

  /**
   * TempFileDao_Impl is created at most once per database object, under synchronized(this).
   */
  @Override
  public TempFileDao tempFileDao() {
    if (_tempFileDao != null) {
      return _tempFileDao;
    } else {
      synchronized(this) {
        if(_tempFileDao == null) {
          _tempFileDao = new TempFileDao_Impl(this);
        }
        return _tempFileDao;
      }
    }
  }

  /**
   * Lazily creates ExtraServiceDao_Impl and returns the cached instance on later calls.
   */
  @Override
  public ExtraServiceDao extraServiceDao() {
    if (_extraServiceDao != null) {
      return _extraServiceDao;
    } else {
      synchronized(this) {
        if(_extraServiceDao == null) {
          _extraServiceDao = new ExtraServiceDao_Impl(this);
        }
        return _extraServiceDao;
      }
    }
  }

  /**
   * Builds DeliveryMethodDao_Impl once under the lock. The volatile field lets later calls skip
   * the lock.
   */
  @Override
  public DeliveryMethodDao deliveryMethodDao() {
    if (_deliveryMethodDao != null) {
      return _deliveryMethodDao;
    } else {
      synchronized(this) {
        if(_deliveryMethodDao == null) {
          _deliveryMethodDao = new DeliveryMethodDao_Impl(this);
        }
        return _deliveryMethodDao;
      }
    }
  }

  /**
   * PhotoAdditionalDataDao_Impl is built on first request and reused afterwards.
   */
  @Override
  public PhotoAdditionalDataDao photoAdditionalDataDao() {
    if (_photoAdditionalDataDao != null) {
      return _photoAdditionalDataDao;
    } else {
      synchronized(this) {
        if(_photoAdditionalDataDao == null) {
          _photoAdditionalDataDao = new PhotoAdditionalDataDao_Impl(this);
        }
        return _photoAdditionalDataDao;
      }
    }
  }

  /**
   * The getter for PhotoDao_Impl uses the same double-checked scheme and the same lock as the
   * twelve others.
   */
  @Override
  public PhotoDao photoDao() {
    if (_photoDao != null) {
      return _photoDao;
    } else {
      synchronized(this) {
        if(_photoDao == null) {
          _photoDao = new PhotoDao_Impl(this);
        }
        return _photoDao;
      }
    }
  }

  /**
   * The last lazy getter, for UserPhotosDao_Impl. Like the others, it returns the stored field
   * rather than a new object once the field is set.
   */
  @Override
  public UserPhotosDao userPhotosDao() {
    if (_userPhotosDao != null) {
      return _userPhotosDao;
    } else {
      synchronized(this) {
        if(_userPhotosDao == null) {
          _userPhotosDao = new UserPhotosDao_Impl(this);
        }
        return _userPhotosDao;
      }
    }
  }
}

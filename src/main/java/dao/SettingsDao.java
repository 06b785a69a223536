package dao;

import androidx.room.Dao;

/** No caller in the tree queries this DAO yet; its queries come with their callers. */
@Dao
public interface SettingsDao {}

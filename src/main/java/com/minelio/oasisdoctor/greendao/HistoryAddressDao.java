/*
 * Maps HistoryAddress objects to rows of the HISTORY_ADDRESS table for greenDAO. Properties gives
 * each column an ordinal. bindValues writes an entity into statement slots 1 to 5 in that order,
 * and both readEntity forms read cursor columns offset+0 to offset+4 in the same order. These
 * methods and createTable must therefore change together. The key is haId in the _id column;
 * SQLite assigns it on insert and it is copied back into the entity.
 */
package com.minelio.oasisdoctor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minelio.oasisdoctor.history.HistoryAddress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HISTORY_ADDRESS".
*/
public class HistoryAddressDao extends AbstractDao<HistoryAddress, Long> {

    public static final String TABLENAME = "HISTORY_ADDRESS";

    /**
     * Properties of entity HistoryAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the cursor offsets, and ordinal plus one is the bind slot. Only HaId
         * is flagged as the primary key.
         */
        public final static Property HaId = new Property(0, Long.class, "haId", true, "_id");
        public final static Property CityName = new Property(1, String.class, "cityName", false, "CITY_NAME");
        public final static Property CityCode = new Property(2, String.class, "cityCode", false, "CITY_CODE");
        public final static Property Addressorcode = new Property(3, String.class, "addressorcode", false, "ADDRESSORCODE");
        /**
         * A primitive long, so the column is NOT NULL and is bound on every write.
         */
        public final static Property TimeStamp = new Property(4, long.class, "timeStamp", false, "TIME_STAMP");
    }


    public HistoryAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true produces CREATE TABLE IF NOT EXISTS "HISTORY_ADDRESS" (...), and false
        // omits the clause.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite choose an id when the inserted
        // value is NULL and never reuse an earlier one.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: haId
                "\"CITY_NAME\" TEXT," + // 1: cityName
                "\"CITY_CODE\" TEXT," + // 2: cityCode
                "\"ADDRESSORCODE\" TEXT," + // 3: addressorcode
                "\"TIME_STAMP\" INTEGER NOT NULL );"); // 4: timeStamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryAddress entity) {
        // Null fields are skipped rather than bound, so the clear is what keeps a value from a
        // previous entity out of the slot. An unbound slot is NULL, so a null haId lets SQLite
        // pick the id.
        stmt.clearBindings();
 
        Long haId = entity.getHaId();
        if (haId != null) {
            stmt.bindLong(1, haId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(3, cityCode);
        }
 
        String addressorcode = entity.getAddressorcode();
        if (addressorcode != null) {
            stmt.bindString(4, addressorcode);
        }
        stmt.bindLong(5, entity.getTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryAddress entity) {
        // The same binding for the platform SQLiteStatement; keep it in step with the method
        // above.
        stmt.clearBindings();
 
        Long haId = entity.getHaId();
        if (haId != null) {
            stmt.bindLong(1, haId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(2, cityName);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(3, cityCode);
        }
 
        String addressorcode = entity.getAddressorcode();
        if (addressorcode != null) {
            stmt.bindString(4, addressorcode);
        }
        stmt.bindLong(5, entity.getTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, which is the case only for a key that was
        // never assigned.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HistoryAddress readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the five columns that start at offset. Nullable columns turn
        // SQL NULL into null, and TIME_STAMP is read directly as a long.
        HistoryAddress entity = new HistoryAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // haId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // addressorcode
            cursor.getLong(offset + 4) // timeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistoryAddress entity, int offset) {
        // Overwrites every field of an existing entity, reading the columns in the same order as
        // the constructor call above.
        entity.setHaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddressorcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeStamp(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(HistoryAddress entity, long rowId) {
        // Stores the row id SQLite assigned, so the inserted object now has its key; for example,
        // row id 7 sets haId to 7.
        entity.setHaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HistoryAddress entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getHaId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryAddress entity) {
        // A null haId means the entity has no key yet, as before its first insert.
        return entity.getHaId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

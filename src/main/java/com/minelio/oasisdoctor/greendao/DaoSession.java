/*
 * Gives access to the HistoryAddress DAO within one greenDAO session. The constructor clones the
 * shared config from DaoMaster, gives the clone its own identity scope of the requested type, and
 * registers the DAO. Session-level calls for HistoryAddress then reach that DAO.
 */
package com.minelio.oasisdoctor.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.minelio.oasisdoctor.history.HistoryAddress;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyAddressDaoConfig;

    private final HistoryAddressDao historyAddressDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope. If DaoMaster has not registered
        // HistoryAddressDao, get returns null and this line throws.
        historyAddressDaoConfig = daoConfigMap.get(HistoryAddressDao.class).clone();
        historyAddressDaoConfig.initIdentityScope(type);

        historyAddressDao = new HistoryAddressDao(historyAddressDaoConfig, this);

        registerDao(HistoryAddress.class, historyAddressDao);
    }

    /**
     * Returns the DAO built once in the constructor; every call returns the same instance.
     */
    public HistoryAddressDao getHistoryAddressDao() {
        return historyAddressDao;
    }

}

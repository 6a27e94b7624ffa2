/*
 * Runs greenDAO operations through the DatabaseManager session on two tables: document info rows
 * keyed by document id, and record entities that are deduplicated on insert and pruned by age.
 * Each call fetches the DAO from the singleton again, and all work runs on the caller's thread.
 */
package com.dramerex.lib_coremodel.tracking;

import android.util.Log;

import com.dramerex.lib_coremodel.bean.db.DocumentInfo;
import com.dramerex.lib_coremodel.bean.db.RecordEntity;
import com.dramerex.lib_coremodel.bean.dbdao.DocumentInfoDao;
import com.dramerex.lib_coremodel.bean.dbdao.RecordEntityDao;
import com.dramerex.lib_coremodel.database.DatabaseManager;

import java.util.List;

public class DatabaseUtil {

    // Deletes records added more than 30 days ago.
    public static void deleteExpiredRecords() {
        try {
            org.greenrobot.greendao.query.QueryBuilder<RecordEntity> queryBuilder = DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().queryBuilder();
            // 2592000000 = 30 × 24 × 3600 × 1000, so AddTimeLong must hold epoch milliseconds for
            // this cutoff to hold.
            long expireTime = System.currentTimeMillis() - 2592000000L;
            List expiredRecords = queryBuilder.where(RecordEntityDao.Properties.AddTimeLong.lt(expireTime)).build().list();
            if (expiredRecords != null && !expiredRecords.isEmpty()) {
                Log.e("DatabaseUtil", "deleteAppointRecord-----------" + expiredRecords.size());
                // where() changed the builder in place, so buildDelete uses the same AddTimeLong
                // condition as the count above; entities already loaded in the session stay
                // attached.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            }
        } catch (Exception e) {
            // Cleanup is best-effort; failures are ignored.
        }
    }

    public static void deleteDocument(int documentId) {
        // Every row with this id is deleted one at a time, and an empty result just skips the
        // loop.
        List<DocumentInfo> infoList = DatabaseManager.getInstance().getDaoSession().getDocumentInfoDao().queryBuilder().where(DocumentInfoDao.Properties.DocumentId.eq(documentId)).build().list();
        if (infoList.size() > 0) {
            for (DocumentInfo info : infoList) {
                DatabaseManager.getInstance().getDaoSession().getDocumentInfoDao().delete(info);
            }
        }
    }

    public static void saveDocument(int documentId, String author, String title, String cover, String addTime) {
        DocumentInfo info = new DocumentInfo();
        info.setAuthor(author);
        info.setAddTime(addTime);
        info.setCover(cover);
        info.setDocumentId(documentId);
        info.setTitle(title);
        // insertOrReplace overwrites a row that clashes on the entity's key instead of failing,
        // inside its own transaction.
        DatabaseManager.getInstance().getDaoSession().getDocumentInfoDao().insertOrReplaceInTx(info);
    }

    public static void saveRecord(RecordEntity recordEntity) {
        try {
            // A record counts as a duplicate when content id, type and the AddTime string all
            // match. Those rows are removed before the insert, so the entry is stored once with
            // the new object's fields. Errors are only logged, so the caller cannot tell whether
            // the insert happened.
            List<RecordEntity> allRecords = DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().queryBuilder().where(RecordEntityDao.Properties.ContentId.eq(recordEntity.getContentId()), RecordEntityDao.Properties.Type.eq(recordEntity.getType()), RecordEntityDao.Properties.AddTime.eq(recordEntity.getAddTime())).build().list();
            if (allRecords != null && !allRecords.isEmpty()) {
                for (RecordEntity record : allRecords) {
                    DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().delete(record);
                }
            }
            DatabaseManager.getInstance().getDaoSession().getRecordEntityDao().insert(recordEntity);
        } catch (Exception e2) {
            Log.e("saveRecord", "Exception------------" + e2.getMessage());
        }
    }

    // Intentionally empty.
    public static void addRecord(String contentId, String title, long addTime, int type, String cover) {}
}

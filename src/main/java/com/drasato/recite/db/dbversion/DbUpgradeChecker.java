/*
 * Answers two questions about the base database's dbversions table: whether it is listed in
 * sqlite_master, and whether any row's version is below the subtitle text from AppConstants. Each
 * check runs a count query on the shared handle and returns true when the returned number is
 * positive.
 */
package com.drasato.recite.db.dbversion;

import app.core.base.data.db.statement.SqlStatement;
import app.core.base.data.db.manager.DbManager;
import app.core.base.data.db.operation.DbOperation;
import com.drasato.recite.util.Logger;

import com.drasato.recite.config.configs.AppConfig;
import com.drasato.recite.config.configs.AppConstants;

public class DbUpgradeChecker {
	
	/**
	 * Both checks use this handle, which comes from the DbManager singleton under
	 * AppConfig.baseDbName.
	 */
	protected DbOperation db = DbManager.getInstance().getOrCreateDb(new String[0], new String[0], AppConfig.baseDbName, 1);
	
	public boolean needsDbCover() {
		String sql = "select count(*) from dbversions where version < ?";
		
		SqlStatement bill = new SqlStatement(sql, new String[]{AppConstants.getInstance().getSubtitleText()}); 
		int count = db.executeUpdate(bill);
		Logger.debug("-------------------------------------------------------------------------------" +count);
		Logger.debug("needCoverDb"+count);
		return count > 0;
	}

	public boolean dbVersionTableExists(){
		String sql = "select count(*) as c from sqlite_master where type ='table' and name ='dbversions'";
		SqlStatement bill = new SqlStatement(sql, new String[0]);
		int count = db.executeUpdate(bill);
		return count > 0;
	}
}

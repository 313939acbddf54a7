/*
 * Stores and reads string values in a private SharedPreferences file named SYSTEM_CACHE, reached
 * through one lazily created instance. Writes go through putString, which commits at once. Reads
 * go through getString2, which returns an empty string for a missing key. Overloads without a
 * Context use the application context from ApplicationRecite, and getSyncedString also refills the
 * two token keys from UserSession when the stored value is empty.
 */
package app.core.base.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasato.recite.dbsync.StringUtils;

import com.drasato.recite.android.application.ApplicationRecite;
import com.drasato.recite.service.UserSession;

public class SystemCache {

	private static SystemCache instance;
	private SystemCache(){
		
	}
	/**
	 * Creation is lazy and unlocked, so two threads racing on the first call can each build an
	 * instance; the object holds no fields, so either one reads and writes the same preferences
	 * file.
	 */
	public static SystemCache getInstance(){
		
		if(instance==null){
			instance=new SystemCache();
		}
		return instance;
	}
	public void putString(String msg,String key,Context context){
		
		SharedPreferences shared = context.getSharedPreferences("SYSTEM_CACHE",context.MODE_PRIVATE);
		SharedPreferences.Editor editor=shared.edit();
		editor.putString(key, msg);
		// commit writes synchronously, so the call blocks until the value is stored and a read
		// right after it sees the new value.
		editor.commit();
	}
	public void putString(String msg,String key){
		Context context=ApplicationRecite.getInstance().getApplicationContext();
		SharedPreferences shared = context.getSharedPreferences("SYSTEM_CACHE",context.MODE_PRIVATE);
		SharedPreferences.Editor editor=shared.edit();
		editor.putString(key, msg);
		editor.commit();
	}
	public String getString2(Context context,String key){
		
		SharedPreferences shared = context.getSharedPreferences("SYSTEM_CACHE",context.MODE_PRIVATE);
		// A key never written yields "" rather than null.
		String msg=shared.getString(key, "");
		return msg;
	}

	public void put(String msg,String key,Context context){
		putString(msg, key, context);
	}

	public void put(String msg,String key){
		putString(msg, key);
	}

	public void save(String msg,String key,Context context){
		putString(msg, key, context);
	}

	public String get(Context context,String key){
		return getString2(context, key);
	}

	public String getString(Context context,String key){
		return getString2(context, key);
	}

	public String getString(String key){
		return getString2(ApplicationRecite.getInstance().getApplicationContext(), key);
	}

	public String getValue(String key){
		return getString(key);
	}

	/**
	 * 获得同步得String字符串
	 * 如果在token是null的时候，去初始化tiket和refreshToken字段
	 */
	public String getSyncedString(String key){
		String msg="";
		Context context=ApplicationRecite.getInstance().getApplicationContext();
		SharedPreferences shared = context.getSharedPreferences("SYSTEM_CACHE",context.MODE_PRIVATE);
		msg=shared.getString(key, "");
		// When StringUtils.isEmpty reports the stored value as empty and the key is "tiket" or
		// "refreshToken", the value comes from UserSession instead, and both token keys are
		// written so later reads find them stored; any other key just returns what was read.
		if(StringUtils.isEmpty(msg)){
			if(key.equals("tiket")){
				msg=UserSession.getInstance().getTicket2();
				// getInstance is static, so this resolves to the same singleton; the ticket is
				// written first, then the refresh token, both through the application-context
				// overload.
				this.getInstance().putString(msg, "tiket");
				this.getInstance().putString(UserSession.getInstance().getRefreshToken2(),"refreshToken");
			}
			if(key.equals("refreshToken")){
				msg=UserSession.getInstance().getRefreshToken2();
				this.getInstance().putString(msg, "refreshToken");
				this.getInstance().putString(UserSession.getInstance().getTicket2(),"tiket");
			}
		}
		return msg;
	}
}

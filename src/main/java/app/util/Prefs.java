/*
 * Wraps one SharedPreferences file with typed get and put calls, picking the type from the runtime
 * class of the default or value argument. The constructor opens the file in private mode and keeps
 * one editor. put() reuses that editor and commits it after every write. The Context parameters
 * are unused; the file opened in the constructor decides everything.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Prefs {

	public String fileName = "my_sp";
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public Prefs(Context context, String fileName) {
		this.fileName = fileName;
		pref = context.getSharedPreferences(this.fileName, Context.MODE_PRIVATE);
		editor = pref.edit();
	}
	
	/**    
	 * 获取保存的数据
	 */ 
	public Object get(Context context, String key, Object defaultObject) {
		if (pref == null || editor == null) {
			return null;
		}
		
		// The branch follows defaultObject's class, so reading a long-stored key with an Integer
		// default makes getInt throw ClassCastException; a null default or any other class matches
		// nothing and returns null.
		if (defaultObject instanceof Boolean) {
			return pref.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return pref.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return pref.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Long) {
			return pref.getLong(key, (Long) defaultObject);
		} else if (defaultObject instanceof String) {
			return pref.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Set) {
			return pref.getStringSet(key, (Set<String>) defaultObject);
		}
		
		return null;
	}
	
	
	public boolean contains(Context context, String key) {
		if (pref == null || editor == null) {
			return false;
		} 
		
		return pref.contains(key);
	}
	
	/**
	 * 保存数据
	 */
	public void put(Context context, String key, Object value) {
		if (pref == null || editor == null) {
			return;
		} 
		
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Set) {
			editor.putStringSet(key, (Set<String>) value);
		} else {
			// Every unmatched type lands here: null is stored through putString, which
			// SharedPreferences treats like remove, while a non-String value such as a Double
			// throws ClassCastException.
			editor.putString(key, (String) value);
		}
		
		// commit() writes to disk synchronously and blocks the calling thread until the write
		// finishes.
		editor.commit();
	}
}

/*
 * Wraps one private SharedPreferences file with typed getters and setters for key-value settings.
 * Each getter returns a fixed default when the key is absent (false, an empty string or -1). Each
 * setter or remove opens an editor and commits at once, so the write has finished when the method
 * returns.
 */
package com.mz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 환경설정 값을 저장/가져오는 class
 */
public class AdPreferences {
	/**
	 * Assigned once in the constructor; each method below falls back to its default value, or does
	 * nothing, when this is null.
	 */
	private SharedPreferences prefs = null;

	public AdPreferences(Context context) {
		prefs = context.getSharedPreferences("Mezzo_Preference", Context.MODE_PRIVATE);
	}
	
	/**
	 * Use this to tell a stored -1, empty string or false apart from an absent key, since the
	 * getters return those same values in both cases.
	 */
	public boolean exist(String itemName)
	{
		if(prefs != null) return prefs.contains(itemName);
		return false;
	}

	public boolean getBoolean(String itemName) {
		if(prefs != null) return prefs.getBoolean(itemName, false);
		return false;
	}

	public String getString(String itemName)
	{
		if(prefs != null) return prefs.getString(itemName, "");
		return "";
	}

	public int getInt(String itemName)
	{
		// SharedPreferences getters throw ClassCastException if the key was stored under another
		// type, e.g. getInt on a key written by setString.
		if(prefs != null) return prefs.getInt(itemName, -1);
		return -1;
	}

	public float getFloat(String itemName) {
		if(prefs != null) return prefs.getFloat(itemName, -1);
		return -1;
	}
	
	public long getLong(String itemName) {
		if(prefs != null) return prefs.getLong(itemName, -1);
		return -1;
	}

	public void setRemoveAllPreference()
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null) 
			{
				edit.clear();
				// commit writes synchronously and its boolean success result is ignored; every
				// setter below follows the same edit-then-commit pattern.
				edit.commit();
			}
		}
	}

	public void setRemoveItem(String itemName)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.remove(itemName);
				edit.commit();
			}
		}
	}

	public void setBoolean(String itemName, boolean bool)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.putBoolean(itemName, bool);
				edit.commit();
			}
		}
	}

	public void setString(String itemName, String value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.putString(itemName, value);
				edit.commit();
			}
		}
	}

	public void setInt(String itemName, int value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.putInt(itemName, value);
				edit.commit();
			}
		}
	}

	public void setFloat(String itemName, float value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.putFloat(itemName, value);
				edit.commit();
			}
		}
	}
	
	public void setLong(String itemName, long value)
	{
		if(prefs != null)
		{
			SharedPreferences.Editor edit = prefs.edit();
			if(edit != null)
			{
				edit.putLong(itemName, value);
				edit.commit();
			}
		}
	}
}

package com.mz.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 환경설정 값을 저장/가져오는 class
 */
public class AdPreferences {
	private SharedPreferences settingActivity = null;

	public AdPreferences(Context context) {
		settingActivity = context.getSharedPreferences("Mezzo_Preference", Context.MODE_PRIVATE);
	}
	
	public boolean exist(String itemName)
	{
		if(settingActivity != null) return settingActivity.contains(itemName);
		return false;
	}

	public boolean getBoolean(String itemName) {
		if(settingActivity != null) return settingActivity.getBoolean(itemName, false);
		return false;
	}

	public String getString(String itemName)
	{
		if(settingActivity != null) return settingActivity.getString(itemName, "");
		return "";
	}

	public int getInt(String itemName)
	{
		if(settingActivity != null) return settingActivity.getInt(itemName, -1);
		return -1;
	}

	public float getFloat(String itemName) {
		if(settingActivity != null) return settingActivity.getFloat(itemName, -1);
		return -1;
	}
	
	public long getLong(String itemName) {
		if(settingActivity != null) return settingActivity.getLong(itemName, -1);
		return -1;
	}

	public void setRemoveAllPreference()
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null) 
			{
				edit.clear();
				edit.commit();
			}
		}
	}

	public void setRemoveItem(String itemName)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.remove(itemName);
				edit.commit();
			}
		}
	}

	public void setBoolean(String itemName, boolean bool)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.putBoolean(itemName, bool);
				edit.commit();
			}
		}
	}

	public void setString(String itemName, String value)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.putString(itemName, value);
				edit.commit();
			}
		}
	}

	public void setInt(String itemName, int value)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.putInt(itemName, value);
				edit.commit();
			}
		}
	}

	public void setFloat(String itemName, float value)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.putFloat(itemName, value);
				edit.commit();
			}
		}
	}
	
	public void setLong(String itemName, long value)
	{
		if(settingActivity != null)
		{
			SharedPreferences.Editor edit = settingActivity.edit();
			if(edit != null)
			{
				edit.putLong(itemName, value);
				edit.commit();
			}
		}
	}
}

/*
 * Parses a package-targeting response into the reused NtPkgAgList. The raw body is kept, and
 * "pkginfo" supplies the version, error code and section count. Each "section" element becomes a
 * Section whose nested "ad" elements become AdData entries, giving a two-level SectionList set on
 * the model.
 */
package com.c.a.b.parser;

import android.content.Context;

import com.adsdk.core.Logger;
import com.adsdk.core.network.data.AdData;
import com.adsdk.core.network.data.AdDataList;
import com.adsdk.core.network.data.NtPkgAgList;
import com.adsdk.core.network.data.Section;
import com.adsdk.core.network.data.SectionList;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkgInfoParser extends JsonModelParser{
	private NtPkgAgList model = null;
	@Override
	public boolean parse(Context context, InputStream inStream) throws JSONException {
		if(model==null)
			model = new NtPkgAgList();
		else
			model.clear();
		
		String jsonToString = readStream(inStream);
		Logger.logResponse("jsonToString : "+ jsonToString);
		
		JSONObject infoObject = new JSONObject(jsonToString);
		infoObject = getJsonObject(infoObject,"pkginfo");
		JSONArray sectionArray;
		JSONObject sectionObject;
		
		// Stored before the "pkginfo" check, so the raw body is on the model even when parse then
		// returns false.
		model.setPackageInfo(jsonToString);
		
		if(infoObject==null||"".equals(infoObject)){
			Logger.log(model.toString());
			return false;
		}
		
		model.setVersion(getString(infoObject, "version"));	
		model.setErrorCode(getString(infoObject, "error_code"));
		// section_count is stored as sent, while the loop below uses the real array length.
		model.setSectionCount(getString(infoObject, "section_count"));
		
		sectionArray = getJsonArray(infoObject, "section");		
		SectionList sectionList = new SectionList();
		if(sectionArray!=null){
			int sectionCount = sectionArray.length();
			if(sectionCount>0){
				for(int i=0; i<sectionCount; i++){
					Section section = new Section();
					sectionObject =getJsonItem(sectionArray,i);					
					section.setPublisherNo(getString(sectionObject, "publisher_no"));
					section.setMediaNo(getString(sectionObject, "media_no"));
					section.setSectionNo(getString(sectionObject, "section_no"));
					section.setAdCount(getString(sectionObject, "ad_count"));
					
					JSONArray adArray = getJsonArray(sectionObject, "ad");		
					AdDataList adList = new AdDataList();
					if(adArray!=null){
						int adCount = adArray.length();
						if(adCount>0){
							for(int j=0; j<adCount; j++){
								JSONObject adObject =getJsonItem(adArray,j);		
								if(adObject!=null){
									AdData ad = new AdData();
									ad.setAdGroupNo(getString(adObject, "ad_group_no"));
									ad.setPkgTarget(getString(adObject, "pkg_target"));
									ad.setPkgTargetList(getString(adObject, "pkg_target_list"));
									ad.setPkgFilter(getString(adObject, "pkg_filter"));
									ad.setPkgFilterList(getString(adObject, "pkg_filter_list"));
									
									// and_yn defaults to true. An absent or null value gives -1
									// and so true, 1 gives true, and any other number, such as 0
									// or 2, gives false. A non-numeric value makes getInt throw
									// JSONException.
									int andYn = getInt(adObject, "and_yn");
									if(andYn == -1)ad.setAndYn(true);
									else ad.setAndYn(andYn==1?true:false);
									
									adList.add(ad);
								}
							}
						}
					}
					// Each section gets its own list, which is empty when the section has no "ad"
					// array.
					section.setAds(adList);
					sectionList.add(section);
					
				}
			}
		}
		model.setSectionList(sectionList);
		Logger.log(model.toString());
		return true;
	}

	@Override
	public Object getData() {
		return model;
	}

}

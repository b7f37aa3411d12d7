/*
 * Turns a JSON package-targeting response into a DataNTPkgAgList. doParser stores the raw JSON
 * text, then copies version, error code and section count from the "pkginfo" object. It builds a
 * DataListSection with one DataSection per "section" entry, and each section holds a DataListAD of
 * DataAD items with package target and filter settings. Version and error_code are read directly
 * here rather than through getResponse.
 */
package com.mz.common.network.parser;

import android.content.Context;

import com.mz.common.MzLog;
import com.mz.common.network.data.DataAD;
import com.mz.common.network.data.DataListAD;
import com.mz.common.network.data.DataListSection;
import com.mz.common.network.data.DataNTPkgAgList;
import com.mz.common.network.data.DataSection;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserPkgAgList extends ParserNTCommonResponse {

	private DataNTPkgAgList data;

	@Override
	public Object getResult() {
		return data;
	}

	@Override
	public boolean doParser(Context context, InputStream inputStream) throws JSONException {
		if (data == null) {
			data = new DataNTPkgAgList();
		} else {
			data.clear();
		}

		// 문자열로 변환하여 보관
		String jsonToString = convertStreamToString(inputStream);
		MzLog.ntlog("jsonToString : " + jsonToString);

		JSONObject rootObject = new JSONObject(jsonToString);
		// The raw text is stored in package_info before "pkginfo" is tested, so it is kept even
		// when doParser returns false.
		JSONObject packageInfoObject = getObject(rootObject, "pkginfo");

		// 원본 데이터 Set
		data.setPackage_info(jsonToString);

		if (packageInfoObject != null && !"".equals(packageInfoObject)) {

			data.setVersion(getString(packageInfoObject, "version"));
			data.setError_code(getString(packageInfoObject, "error_code"));
			data.setSection_count(getString(packageInfoObject, "section_count"));

			JSONArray sectionArray = getJSONArray(packageInfoObject, "section");
			DataListSection listSection = new DataListSection();

			if (sectionArray != null) {
				int sectionSize = sectionArray.length();

				if (sectionSize > 0) {

					for (int i = 0; i < sectionSize; i++) {
						DataSection dataSection = new DataSection();
						JSONObject sectionObject = getObject(sectionArray, i);

						dataSection.setPublisher_no(getString(sectionObject, "publisher_no"));
						dataSection.setMedia_no(getString(sectionObject, "media_no"));
						dataSection.setSection_no(getString(sectionObject, "section_no"));
						dataSection.setAd_count(getString(sectionObject, "ad_count"));

						JSONArray adArray = getJSONArray(sectionObject, "ad");
						// Each section gets its own list, left empty when "ad" is missing or
						// empty, and the list is attached even then.
						DataListAD listAD = new DataListAD();

						if (adArray != null) {
							int adSize = adArray.length();

							if (adSize > 0) {
								for (int j = 0; j < adSize; j++) {
									JSONObject adObject = getObject(adArray, j);

									// Null entries are skipped rather than added.
									if (adObject != null) {
										DataAD dataAD = new DataAD();

										dataAD.setAd_group_no(getString(adObject, "ad_group_no"));

										dataAD.setPkg_target(getString(adObject, "pkg_target"));
										dataAD.setPkg_target_list(getString(adObject, "pkg_target_list"));
										dataAD.setPkg_filter(getString(adObject, "pkg_filter"));
										dataAD.setPkg_filter_list(getString(adObject, "pkg_filter_list"));

										// and_yn maps to a boolean, with a missing value meaning
										// true. Absent or null gives -1 and therefore true, 1
										// gives true, and any other number such as 0 gives false.
										int andyn = getInt(adObject, "and_yn");
										if (andyn == -1) {
											dataAD.setAnd_yn(true);
										} else {
											dataAD.setAnd_yn((andyn == 1) ? true : false);
										}

										listAD.add(dataAD);
									}
								}
							}
						}

						dataSection.setListAD(listAD);
						listSection.add(dataSection);
					}
				}
			}

			data.setListSection(listSection);
			MzLog.datalog(data.toString());
			return true;
		} else {
			MzLog.datalog(data.toString());
			return false;
		}
	}
}
